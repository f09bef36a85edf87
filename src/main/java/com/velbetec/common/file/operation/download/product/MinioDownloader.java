/*
 * Downloader for MinIO storage that keeps the endpoint, credentials and bucket passed in at
 * construction in a final field.
 */
package com.velbetec.common.file.operation.download.product;

import com.velbetec.common.file.config.MinioConfig;
import com.velbetec.common.file.operation.download.Downloader;

/**
 * Minio下载器
 */
public class MinioDownloader implements Downloader {

    //Minio配置
    private final MinioConfig minioConfig;

    public MinioDownloader(MinioConfig minioConfig) {
        this.minioConfig = minioConfig;
    }
}
