package com.velbetec.common.file.operation.write;

/**
 * 文件写入器，由文件操作工厂按存储类型产生
 */
public interface Writer {
}
