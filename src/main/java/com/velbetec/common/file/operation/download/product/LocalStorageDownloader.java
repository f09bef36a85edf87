package com.velbetec.common.file.operation.download.product;

import com.velbetec.common.file.operation.download.Downloader;

/**
 * 本地存储下载器
 */
public class LocalStorageDownloader implements Downloader {
}
