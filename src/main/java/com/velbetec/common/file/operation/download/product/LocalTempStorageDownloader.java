package com.velbetec.common.file.operation.download.product;

import com.velbetec.common.file.operation.download.Downloader;

/**
 * 本地临时文件下载器
 */
public class LocalTempStorageDownloader implements Downloader {
}
