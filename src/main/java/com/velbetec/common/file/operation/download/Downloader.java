package com.velbetec.common.file.operation.download;

/**
 * 文件下载器，由文件操作工厂按存储类型产生
 */
public interface Downloader {
}
