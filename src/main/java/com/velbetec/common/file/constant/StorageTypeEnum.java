package com.velbetec.common.file.constant;

/**
 * 文件存储类型
 * 配置项 diit.file.storage-type 取其名称，保存到库时使用名称的小写形式
 */
public enum StorageTypeEnum {
    /*本地存储*/
    LOCAL,
    /*阿里云OSS*/
    ALIYUN_OSS,
    /*FastDFS*/
    FAST_DFS,
    /*Minio*/
    MINIO,
    /*GoFastDFS*/
    GO_FASTDFS,
    /*本地临时存储*/
    TEMP
}
