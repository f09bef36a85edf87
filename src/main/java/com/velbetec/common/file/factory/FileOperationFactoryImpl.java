/*
 * Builds a new upload, download, delete, write or copy operator for a chosen storage backend and
 * passes it the matching backend settings. The constructor copies the storage type, the local path
 * and the three nested backend configs out of FileProperties. It also writes the local path to the
 * static FileUtils.LOCAL_STORAGE_PATH field, so the most recently constructed factory sets that
 * shared value. Each no-argument getter passes the configured type to its overload. Each overload
 * tests the type against the enum constants in turn and returns null when none match.
 */
package com.velbetec.common.file.factory;

import com.velbetec.common.file.config.AliyunConfig;
import com.velbetec.common.file.config.FileProperties;
import com.velbetec.common.file.config.GoFastDFSConfig;
import com.velbetec.common.file.config.MinioConfig;
import com.velbetec.common.file.constant.StorageTypeEnum;
import com.velbetec.common.file.operation.copy.Copier;
import com.velbetec.common.file.operation.copy.product.AliyunOSSCopier;
import com.velbetec.common.file.operation.copy.product.FastDFSCopier;
import com.velbetec.common.file.operation.copy.product.GoFastDFSCopier;
import com.velbetec.common.file.operation.copy.product.LocalStorageCopier;
import com.velbetec.common.file.operation.copy.product.MinioCopier;
import com.velbetec.common.file.operation.delete.Deleter;
import com.velbetec.common.file.operation.delete.product.AliyunOSSDeleter;
import com.velbetec.common.file.operation.delete.product.FastDFSDeleter;
import com.velbetec.common.file.operation.delete.product.GoFastDFSDeleter;
import com.velbetec.common.file.operation.delete.product.LocalStorageDeleter;
import com.velbetec.common.file.operation.delete.product.MinioDeleter;
import com.velbetec.common.file.operation.download.Downloader;
import com.velbetec.common.file.operation.download.product.AliyunOSSDownloader;
import com.velbetec.common.file.operation.download.product.FastDFSDownloader;
import com.velbetec.common.file.operation.download.product.GoFastDFSDownloader;
import com.velbetec.common.file.operation.download.product.LocalStorageDownloader;
import com.velbetec.common.file.operation.download.product.MinioDownloader;
import com.velbetec.common.file.operation.upload.Uploader;
import com.velbetec.common.file.operation.upload.product.AliyunOSSUploader;
import com.velbetec.common.file.operation.upload.product.FastDFSUploader;
import com.velbetec.common.file.operation.upload.product.GoFastDFSUploader;
import com.velbetec.common.file.operation.upload.product.LocalStorageUploader;
import com.velbetec.common.file.operation.upload.product.MinioUploader;
import com.velbetec.common.file.operation.write.Writer;
import com.velbetec.common.file.operation.write.product.AliyunOSSWriter;
import com.velbetec.common.file.operation.write.product.FastDFSWriter;
import com.velbetec.common.file.operation.write.product.LocalStorageWriter;
import com.velbetec.common.file.operation.write.product.MinioWriter;
import com.velbetec.common.file.util.FileUtils;

/**
 * 非临时文件操作工厂类实现
 * 可产生指定类型的文件上传、下载、删除、复制、写入操作器
 *
 */
public class FileOperationFactoryImpl implements FileOperationFactory {

    //文件存储类型
    private StorageTypeEnum storageType;
    //本地存储路径
    private String localStoragePath;
    //阿里云OSS配置
    private AliyunConfig aliyunConfig;
    //Minio配置
    private MinioConfig minioConfig;
    //GoFastDFS配置
    private GoFastDFSConfig goFastDfsConfig;

    //构造方法，传入文件配置
    public FileOperationFactoryImpl(FileProperties fileProperties) {
        // These values are read only once, here; changing the storage type or local path on
        // FileProperties afterwards does not affect this factory.
        this.storageType = fileProperties.getStorageType();
        this.localStoragePath = fileProperties.getLocalStoragePath();
        this.aliyunConfig = fileProperties.getAliyun();
        this.minioConfig = fileProperties.getMinio();
        this.goFastDfsConfig = fileProperties.getGofastdfs();
        //将本地永久存储路径交给FileUtils工具类管理
        FileUtils.LOCAL_STORAGE_PATH = this.localStoragePath;
    }

    @Override
    public Uploader getUploader() {
        // Uses the type fixed at construction; for example, a configured type of MINIO yields a
        // MinioUploader built with the minio settings.
        return getUploader(this.storageType);
    }

    @Override
    public Uploader getUploader(StorageTypeEnum storageType) {
        // The constant is on the left of equals, so a null type matches no branch and the method
        // returns null instead of throwing.
        if (StorageTypeEnum.LOCAL.equals(storageType)){
            // Only the local uploader receives the permanent directory; the local downloader,
            // deleter, writer and copier below are built without arguments.
            return new LocalStorageUploader(localStoragePath);
        }
        if (StorageTypeEnum.ALIYUN_OSS.equals(storageType)){
            return new AliyunOSSUploader(aliyunConfig);
        }
        if (StorageTypeEnum.FAST_DFS.equals(storageType)){
            // FastDFS operators are built here with no settings object, unlike the other remote
            // backends.
            return new FastDFSUploader();
        }
        if (StorageTypeEnum.MINIO.equals(storageType)){
            return new MinioUploader(minioConfig);
        }
        if (StorageTypeEnum.GO_FASTDFS.equals(storageType)){
            return new GoFastDFSUploader(this.goFastDfsConfig);
        }

        // Reached for TEMP or null, because temporary storage is handled by
        // TempFileOperationFactoryImpl; a caller that uses the result without checking it gets a
        // NullPointerException.
        return null;
    }

    @Override
    public Downloader getDownloader() {
        return getDownloader(this.storageType);
    }

    @Override
    public Downloader getDownloader(StorageTypeEnum storageType) {
        // Uses the same order of checks as getUploader; every call creates a new operator, so
        // callers never share one instance.
        if (StorageTypeEnum.LOCAL.equals(storageType)){
            return new LocalStorageDownloader();
        }
        if (StorageTypeEnum.ALIYUN_OSS.equals(storageType)){
            return new AliyunOSSDownloader(aliyunConfig);
        }
        if (StorageTypeEnum.FAST_DFS.equals(storageType)){
            return new FastDFSDownloader();
        }
        if (StorageTypeEnum.MINIO.equals(storageType)){
            return new MinioDownloader(minioConfig);
        }
        if (StorageTypeEnum.GO_FASTDFS.equals(storageType)){
            return new GoFastDFSDownloader(this.goFastDfsConfig);
        }

        return null;
    }

    @Override
    public Deleter getDeleter() {
        return getDeleter(this.storageType);
    }

    @Override
    public Deleter getDeleter(StorageTypeEnum storageType) {
        if (StorageTypeEnum.LOCAL.equals(storageType)){
            return new LocalStorageDeleter();
        }
        if (StorageTypeEnum.ALIYUN_OSS.equals(storageType)){
            return new AliyunOSSDeleter(aliyunConfig);
        }
        if (StorageTypeEnum.FAST_DFS.equals(storageType)){
            return new FastDFSDeleter();
        }
        if (StorageTypeEnum.MINIO.equals(storageType)){
            return new MinioDeleter(minioConfig);
        }
        if (StorageTypeEnum.GO_FASTDFS.equals(storageType)){
            return new GoFastDFSDeleter(this.goFastDfsConfig);
        }

        return null;
    }

    @Override
    public Writer getWriter() {
        return getWriter(this.storageType);
    }

    @Override
    public Writer getWriter(StorageTypeEnum storageType) {
        // This chain has four branches: GO_FASTDFS is not among them, so getWriter(GO_FASTDFS)
        // returns null, the same as an unknown type.
        if (StorageTypeEnum.LOCAL.equals(storageType)){
            return new LocalStorageWriter();
        }
        if (StorageTypeEnum.ALIYUN_OSS.equals(storageType)){
            return new AliyunOSSWriter(aliyunConfig);
        }
        if (StorageTypeEnum.FAST_DFS.equals(storageType)){
            return new FastDFSWriter();
        }
        if (StorageTypeEnum.MINIO.equals(storageType)){
            return new MinioWriter(minioConfig);
        }

        return null;
    }

    @Override
    public Copier getCopier() {
        return getCopier(this.storageType);
    }

    @Override
    public Copier getCopier(StorageTypeEnum storageType) {
        if (StorageTypeEnum.LOCAL.equals(storageType)){
            return new LocalStorageCopier();
        }
        if (StorageTypeEnum.ALIYUN_OSS.equals(storageType)){
            return new AliyunOSSCopier(aliyunConfig);
        }
        if (StorageTypeEnum.FAST_DFS.equals(storageType)){
            return new FastDFSCopier();
        }
        if (StorageTypeEnum.MINIO.equals(storageType)){
            return new MinioCopier(minioConfig);
        }
        if (StorageTypeEnum.GO_FASTDFS.equals(storageType)){
            return new GoFastDFSCopier(this.goFastDfsConfig);
        }

        // As in the other overloads, an unmatched type such as TEMP returns null.
        return null;
    }
}
