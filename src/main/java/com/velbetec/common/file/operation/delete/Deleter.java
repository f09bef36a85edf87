package com.velbetec.common.file.operation.delete;

/**
 * 文件删除器，由文件操作工厂按存储类型产生
 */
public interface Deleter {
}
