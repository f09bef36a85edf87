/*
 * Writer for Aliyun OSS storage that keeps the OSS connection settings passed in at construction
 * in a final field.
 */
package com.velbetec.common.file.operation.write.product;

import com.velbetec.common.file.config.AliyunConfig;
import com.velbetec.common.file.operation.write.Writer;

/**
 * 阿里云OSS写入器
 */
public class AliyunOSSWriter implements Writer {

    //阿里云OSS配置
    private final AliyunConfig aliyunConfig;

    public AliyunOSSWriter(AliyunConfig aliyunConfig) {
        this.aliyunConfig = aliyunConfig;
    }
}
