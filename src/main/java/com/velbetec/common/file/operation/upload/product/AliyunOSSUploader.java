/*
 * Writes the file to Aliyun OSS with the relative save path as the object key, creating the bucket
 * first if it is missing. It reports the object's unsigned URL as the access path and the key as
 * the storage path. A new OSS client is built for each upload and shut down afterwards.
 */
package com.velbetec.common.file.operation.upload.product;

import com.aliyun.oss.OSS;
import com.aliyun.oss.OSSClientBuilder;
import com.velbetec.common.file.config.AliyunConfig;
import com.velbetec.common.file.constant.StorageTypeEnum;
import com.velbetec.common.file.operation.upload.Uploader;
import com.velbetec.common.file.operation.upload.domain.UploadFile;
import com.velbetec.common.file.operation.upload.domain.UploadFileResult;

import java.io.InputStream;
import java.net.URL;
import java.util.Date;

/**
 * 阿里云OSS上传器：文件以保存路径为对象名存入配置的存储空间，存储空间不存在时先创建
 */
public class AliyunOSSUploader extends Uploader {

    //阿里云OSS配置
    private final AliyunConfig aliyunConfig;

    public AliyunOSSUploader(AliyunConfig aliyunConfig) {
        this.aliyunConfig = aliyunConfig;
    }

    @Override
    protected StorageTypeEnum getStorageType() {
        return StorageTypeEnum.ALIYUN_OSS;
    }

    @Override
    protected void doUpload(UploadFile uploadFile, String savePath, UploadFileResult result) throws Exception {
        String bucketName = aliyunConfig.getBucketName();
        // The client is built outside the try block, so a failure here propagates before there is
        // anything to shut down. From then on, the finally block releases the client on every
        // path.
        OSS ossClient = new OSSClientBuilder().build(aliyunConfig.getEndpoint(), aliyunConfig.getAccessKeyId(), aliyunConfig.getAccessKeySecret());
        try (InputStream in = uploadFile.getMultipartFile().getInputStream()) {
            if (!ossClient.doesBucketExist(bucketName)) {
                ossClient.createBucket(bucketName);
            }
            ossClient.putObject(bucketName, savePath, in);
            //对象地址取SDK生成的访问地址（去掉签名参数），与SDK实际访问的地址一致
            URL url = ossClient.generatePresignedUrl(bucketName, savePath, new Date());
            // Keeping only the protocol, host and path drops the signature query that the
            // pre-signed URL carries.
            result.setHttpAccessPath(url.getProtocol() + "://" + url.getAuthority() + url.getPath());
        } finally {
            ossClient.shutdown();
        }
        // Set only after the upload and the client shutdown have both finished without an
        // exception.
        result.setStoragePath(savePath);
    }
}
