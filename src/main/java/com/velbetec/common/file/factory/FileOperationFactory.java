package com.velbetec.common.file.factory;

import com.velbetec.common.file.constant.StorageTypeEnum;
import com.velbetec.common.file.operation.copy.Copier;
import com.velbetec.common.file.operation.delete.Deleter;
import com.velbetec.common.file.operation.download.Downloader;
import com.velbetec.common.file.operation.upload.Uploader;
import com.velbetec.common.file.operation.write.Writer;

/**
 * 该类可产生指定存储类型的文件操作器
 *
 */
public interface FileOperationFactory {

    /**
     * 获取上传器
     * @return 上传器
     */
    Uploader getUploader();

    /**
     * 获取指定存储类型的上传器
     * @param storageType 存储类型
     * @return 上传器实现类
     */
    Uploader getUploader(StorageTypeEnum storageType);

    /**
     * 获取下载器
     * @return 下载器
     */
    Downloader getDownloader();

    /**
     * 获取指定存储类型的下载器
     * @param storageType 存储类型
     * @return 下载器实现类
     */
    Downloader getDownloader(StorageTypeEnum storageType);

    /**
     * 获取删除器
     * @return 删除器
     */
    Deleter getDeleter();

    /**
     * 获取指定存储类型的删除器
     * @param storageType 存储类型
     * @return 删除器实现类
     */
    Deleter getDeleter(StorageTypeEnum storageType);

    /**
     * 获取写入器
     * @return 写入器
     */
    Writer getWriter();

    /**
     * 获取指定存储类型的写入器
     * @param storageType 存储类型
     * @return 写入器实现类
     */
    Writer getWriter(StorageTypeEnum storageType);

    /**
     * 获取复制器
     * @return 复制器
     */
    Copier getCopier();

    /**
     * 获取指定存储类型的复制器
     * @param storageType 存储类型
     * @return 复制器实现类
     */
    Copier getCopier(StorageTypeEnum storageType);
}
