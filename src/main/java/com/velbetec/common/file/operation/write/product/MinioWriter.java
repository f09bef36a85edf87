/*
 * Writer for MinIO storage that keeps the endpoint, credentials and bucket passed in at
 * construction in a final field.
 */
package com.velbetec.common.file.operation.write.product;

import com.velbetec.common.file.config.MinioConfig;
import com.velbetec.common.file.operation.write.Writer;

/**
 * Minio写入器
 */
public class MinioWriter implements Writer {

    //Minio配置
    private final MinioConfig minioConfig;

    public MinioWriter(MinioConfig minioConfig) {
        this.minioConfig = minioConfig;
    }
}
