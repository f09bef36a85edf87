package com.velbetec.common.file.operation.write.product;

import com.velbetec.common.file.operation.write.Writer;

/**
 * FastDFS写入器
 */
public class FastDFSWriter implements Writer {
}
