package com.velbetec.common.file.operation.copy;

/**
 * 文件复制器，由文件操作工厂按存储类型产生
 */
public interface Copier {
}
