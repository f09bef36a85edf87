/*
 * Writes the file under a local root directory at the relative save path. The access path is the
 * save path with a leading slash, and the storage path is the full local file path.
 */
package com.velbetec.common.file.operation.upload.product;

import cn.hutool.core.io.FileUtil;

import com.velbetec.common.file.constant.StorageTypeEnum;
import com.velbetec.common.file.operation.upload.Uploader;
import com.velbetec.common.file.operation.upload.domain.UploadFile;
import com.velbetec.common.file.operation.upload.domain.UploadFileResult;

import java.io.File;
import java.io.InputStream;

/**
 * 本地存储上传器：文件保存在本地存储路径下
 */
public class LocalStorageUploader extends Uploader {

    //本地存储路径
    private final String localStoragePath;

    public LocalStorageUploader(String localStoragePath) {
        this.localStoragePath = localStoragePath;
    }

    @Override
    protected StorageTypeEnum getStorageType() {
        return StorageTypeEnum.LOCAL;
    }

    @Override
    protected void doUpload(UploadFile uploadFile, String savePath, UploadFileResult result) throws Exception {
        // Example: root "/data/files" and save path "a/b.pdf" give the storage path
        // "/data/files/a/b.pdf" and the access path "/a/b.pdf".
        File file = new File(localStoragePath, savePath);
        try (InputStream in = uploadFile.getMultipartFile().getInputStream()) {
            FileUtil.writeFromStream(in, file);
        }
        //访问路径为相对存储根路径的路径，由文件访问路径映射对外提供
        result.setHttpAccessPath("/" + savePath);
        result.setStoragePath(file.getPath());
    }
}
