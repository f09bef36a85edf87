/*
 * Downloader for Aliyun OSS storage that keeps the OSS connection settings passed in at
 * construction in a final field.
 */
package com.velbetec.common.file.operation.download.product;

import com.velbetec.common.file.config.AliyunConfig;
import com.velbetec.common.file.operation.download.Downloader;

/**
 * 阿里云OSS下载器
 */
public class AliyunOSSDownloader implements Downloader {

    //阿里云OSS配置
    private final AliyunConfig aliyunConfig;

    public AliyunOSSDownloader(AliyunConfig aliyunConfig) {
        this.aliyunConfig = aliyunConfig;
    }
}
