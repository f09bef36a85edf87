/*
 * Performs the same local write as its parent, but under the temporary storage root, and marks
 * results as TEMP instead of LOCAL.
 */
package com.velbetec.common.file.operation.upload.product;

import com.velbetec.common.file.constant.StorageTypeEnum;

/**
 * 本地临时文件上传器：文件保存在本地临时文件存储路径下
 */
public class LocalTempStorageUploader extends LocalStorageUploader {

    public LocalTempStorageUploader(String localTempStoragePath) {
        super(localTempStoragePath);
    }

    @Override
    protected StorageTypeEnum getStorageType() {
        return StorageTypeEnum.TEMP;
    }
}
