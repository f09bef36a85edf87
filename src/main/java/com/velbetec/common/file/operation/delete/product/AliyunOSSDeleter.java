/*
 * Deleter for Aliyun OSS storage that keeps the OSS connection settings passed in at construction
 * in a final field.
 */
package com.velbetec.common.file.operation.delete.product;

import com.velbetec.common.file.config.AliyunConfig;
import com.velbetec.common.file.operation.delete.Deleter;

/**
 * 阿里云OSS删除器
 */
public class AliyunOSSDeleter implements Deleter {

    //阿里云OSS配置
    private final AliyunConfig aliyunConfig;

    public AliyunOSSDeleter(AliyunConfig aliyunConfig) {
        this.aliyunConfig = aliyunConfig;
    }
}
