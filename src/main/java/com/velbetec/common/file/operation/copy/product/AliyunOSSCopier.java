/*
 * Copier for Aliyun OSS storage that keeps the OSS connection settings passed in at construction
 * in a final field.
 */
package com.velbetec.common.file.operation.copy.product;

import com.velbetec.common.file.config.AliyunConfig;
import com.velbetec.common.file.operation.copy.Copier;

/**
 * 阿里云OSS复制器
 */
public class AliyunOSSCopier implements Copier {

    //阿里云OSS配置
    private final AliyunConfig aliyunConfig;

    public AliyunOSSCopier(AliyunConfig aliyunConfig) {
        this.aliyunConfig = aliyunConfig;
    }
}
