package com.velbetec.common.file.operation.write.product;

import com.velbetec.common.file.operation.write.Writer;

/**
 * 本地临时文件写入器
 */
public class LocalTempStorageWriter implements Writer {
}
