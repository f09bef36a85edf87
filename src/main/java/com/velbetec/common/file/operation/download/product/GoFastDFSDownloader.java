/*
 * Downloader for GoFastDFS storage that keeps the server URL and upload group settings passed in
 * at construction in a final field.
 */
package com.velbetec.common.file.operation.download.product;

import com.velbetec.common.file.config.GoFastDFSConfig;
import com.velbetec.common.file.operation.download.Downloader;

/**
 * GoFastDFS下载器
 */
public class GoFastDFSDownloader implements Downloader {

    //GoFastDFS配置
    private final GoFastDFSConfig goFastDFSConfig;

    public GoFastDFSDownloader(GoFastDFSConfig goFastDFSConfig) {
        this.goFastDFSConfig = goFastDFSConfig;
    }
}
