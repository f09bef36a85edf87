/*
 * Deleter for MinIO storage that keeps the endpoint, credentials and bucket passed in at
 * construction in a final field.
 */
package com.velbetec.common.file.operation.delete.product;

import com.velbetec.common.file.config.MinioConfig;
import com.velbetec.common.file.operation.delete.Deleter;

/**
 * Minio删除器
 */
public class MinioDeleter implements Deleter {

    //Minio配置
    private final MinioConfig minioConfig;

    public MinioDeleter(MinioConfig minioConfig) {
        this.minioConfig = minioConfig;
    }
}
