package com.velbetec.common.file.operation.write.product;

import com.velbetec.common.file.operation.write.Writer;

/**
 * 本地存储写入器
 */
public class LocalStorageWriter implements Writer {
}
