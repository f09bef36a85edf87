package com.velbetec.common.file.config;

import lombok.Data;

/**
 * 阿里云OSS配置属性，绑定 diit.file.aliyun
 */
@Data
public class AliyunConfig {
    /*服务地址，如 https://oss-cn-hangzhou.aliyuncs.com*/
    private String endpoint;
    /*AccessKey ID*/
    private String accessKeyId;
    /*AccessKey Secret*/
    private String accessKeySecret;
    /*存储空间名称*/
    private String bucketName;
}
