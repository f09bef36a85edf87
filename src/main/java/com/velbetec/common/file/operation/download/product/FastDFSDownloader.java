package com.velbetec.common.file.operation.download.product;

import com.velbetec.common.file.operation.download.Downloader;

/**
 * FastDFS下载器
 */
public class FastDFSDownloader implements Downloader {
}
