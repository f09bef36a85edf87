/*
 * Builds operators for the local temporary storage area only. The constructor takes the temporary
 * directory from FileProperties and also stores it in the static
 * TempFileUtils.LOCAL_TEMP_STORAGE_PATH field, which is shared with other code. The storage type
 * is fixed to TEMP and has no setter, so each no-argument getter always returns a new operator.
 * The overloads return null for any type other than TEMP.
 */
package com.velbetec.common.file.factory;

import com.velbetec.common.file.config.FileProperties;
import com.velbetec.common.file.constant.StorageTypeEnum;
import com.velbetec.common.file.operation.copy.Copier;
import com.velbetec.common.file.operation.copy.product.LocalTempStorageCopier;
import com.velbetec.common.file.operation.delete.Deleter;
import com.velbetec.common.file.operation.delete.product.LocalTempStorageDeleter;
import com.velbetec.common.file.operation.download.Downloader;
import com.velbetec.common.file.operation.download.product.LocalTempStorageDownloader;
import com.velbetec.common.file.operation.upload.Uploader;
import com.velbetec.common.file.operation.upload.product.LocalTempStorageUploader;
import com.velbetec.common.file.operation.write.Writer;
import com.velbetec.common.file.operation.write.product.LocalTempStorageWriter;
import com.velbetec.common.file.util.TempFileUtils;

/**
 * 临时文件工厂类实现
 *
 */
public class TempFileOperationFactoryImpl implements TempFileOperationFactory {

    //临时文件存储类型
    private StorageTypeEnum storageType = StorageTypeEnum.TEMP;
    //本地临时文件存储路径
    private String localTempStoragePath;

    //构造方法，传入文件配置
    public TempFileOperationFactoryImpl(FileProperties fileProperties) {
        // Read only once, here; later changes to the property object are not seen, and
        // constructing another instance overwrites the static path.
        this.localTempStoragePath = fileProperties.getLocalTempStoragePath();
        TempFileUtils.LOCAL_TEMP_STORAGE_PATH = this.localTempStoragePath;
    }

    @Override
    public Uploader getUploader() {
        return getUploader(this.storageType);
    }

    @Override
    public Uploader getUploader(StorageTypeEnum storageType) {
        if (StorageTypeEnum.TEMP.equals(storageType)){
            // Only the uploader receives the temporary directory; the downloader, deleter, writer
            // and copier below are built without arguments.
            return new LocalTempStorageUploader(localTempStoragePath);
        }
        // LOCAL, MINIO, null or any other type lands here because this factory serves temporary
        // files only; for example, getUploader(LOCAL) returns null.
        return null;
    }

    @Override
    public Downloader getDownloader() {
        return getDownloader(this.storageType);
    }

    @Override
    public Downloader getDownloader(StorageTypeEnum storageType) {
        if (StorageTypeEnum.TEMP.equals(storageType)){
            return new LocalTempStorageDownloader();
        }
        return null;
    }

    @Override
    public Deleter getDeleter() {
        return getDeleter(this.storageType);
    }

    @Override
    public Deleter getDeleter(StorageTypeEnum storageType) {
        if (StorageTypeEnum.TEMP.equals(storageType)){
            return new LocalTempStorageDeleter();
        }
        return null;
    }

    @Override
    public Writer getWriter() {
        return getWriter(this.storageType);
    }

    @Override
    public Writer getWriter(StorageTypeEnum storageType) {
        if (StorageTypeEnum.TEMP.equals(storageType)){
            return new LocalTempStorageWriter();
        }
        return null;
    }

    @Override
    public Copier getCopier() {
        return getCopier(this.storageType);
    }

    @Override
    public Copier getCopier(StorageTypeEnum storageType) {
        if (StorageTypeEnum.TEMP.equals(storageType)){
            return new LocalTempStorageCopier();
        }
        // The same rule holds for every overload: only TEMP yields an operator.
        return null;
    }
}
