/*
 * Stores the file in a MinIO bucket with the relative save path as the object name, creating the
 * bucket if it is missing. The access path is built from the configured endpoint, the bucket and
 * the object name. A new client is built on every upload from the configured endpoint and
 * credentials.
 */
package com.velbetec.common.file.operation.upload.product;

import com.velbetec.common.file.config.MinioConfig;
import com.velbetec.common.file.constant.StorageTypeEnum;
import com.velbetec.common.file.operation.upload.Uploader;
import com.velbetec.common.file.operation.upload.domain.UploadFile;
import com.velbetec.common.file.operation.upload.domain.UploadFileResult;

import io.minio.BucketExistsArgs;
import io.minio.MakeBucketArgs;
import io.minio.MinioClient;
import io.minio.PutObjectArgs;

import java.io.InputStream;

import org.springframework.web.multipart.MultipartFile;

/**
 * Minio上传器：文件以保存路径为对象名存入配置的存储桶，存储桶不存在时先创建
 */
public class MinioUploader extends Uploader {

    //Minio配置
    private final MinioConfig minioConfig;

    public MinioUploader(MinioConfig minioConfig) {
        this.minioConfig = minioConfig;
    }

    @Override
    protected StorageTypeEnum getStorageType() {
        return StorageTypeEnum.MINIO;
    }

    @Override
    protected void doUpload(UploadFile uploadFile, String savePath, UploadFileResult result) throws Exception {
        MinioClient minioClient = MinioClient.builder().endpoint(minioConfig.getEndpoint())
                .credentials(minioConfig.getAccessKey(), minioConfig.getSecretKey()).build();
        String bucketName = minioConfig.getBucketName();
        if (!minioClient.bucketExists(BucketExistsArgs.builder().bucket(bucketName).build())) {
            minioClient.makeBucket(MakeBucketArgs.builder().bucket(bucketName).build());
        }
        MultipartFile multipartFile = uploadFile.getMultipartFile();
        PutObjectArgs.Builder builder = PutObjectArgs.builder().bucket(bucketName).object(savePath);
        // The content type is set only when the request supplied one; otherwise the SDK's default
        // applies.
        if (multipartFile.getContentType() != null) {
            builder.contentType(multipartFile.getContentType());
        }
        try (InputStream in = multipartFile.getInputStream()) {
            // Passing the known size with a part size of -1 lets the SDK choose the multipart part
            // size itself.
            minioClient.putObject(builder.stream(in, multipartFile.getSize(), -1).build());
        }
        result.setHttpAccessPath(minioConfig.getEndpoint().replaceAll("/+$", "") + "/" + bucketName + "/" + savePath);
        result.setStoragePath(savePath);
    }
}
