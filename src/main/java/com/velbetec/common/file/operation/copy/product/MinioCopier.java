/*
 * Copier for MinIO storage that keeps the endpoint, credentials and bucket passed in at
 * construction in a final field.
 */
package com.velbetec.common.file.operation.copy.product;

import com.velbetec.common.file.config.MinioConfig;
import com.velbetec.common.file.operation.copy.Copier;

/**
 * Minio复制器
 */
public class MinioCopier implements Copier {

    //Minio配置
    private final MinioConfig minioConfig;

    public MinioCopier(MinioConfig minioConfig) {
        this.minioConfig = minioConfig;
    }
}
