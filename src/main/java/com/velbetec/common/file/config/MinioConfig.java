package com.velbetec.common.file.config;

import lombok.Data;

/**
 * Minio配置属性，绑定 diit.file.minio
 */
@Data
public class MinioConfig {
    /*服务地址，如 http://127.0.0.1:9000*/
    private String endpoint;
    /*访问账号*/
    private String accessKey;
    /*访问密钥*/
    private String secretKey;
    /*存储桶名称，不存在时上传前自动创建*/
    private String bucketName;
}
