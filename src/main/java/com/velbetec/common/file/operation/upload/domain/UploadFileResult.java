package com.velbetec.common.file.operation.upload.domain;

import com.velbetec.common.file.constant.StorageTypeEnum;
import com.velbetec.common.file.constant.UploadFileStatusEnum;

import lombok.Data;

/**
 * 文件上传结果
 */
@Data
public class UploadFileResult {
    /*原文件名*/
    private String fileName;
    /*扩展名*/
    private String extendName;
    /*文件md5值*/
    private String md5;
    /*存储类型*/
    private StorageTypeEnum storageType;
    /*上传状态*/
    private UploadFileStatusEnum status;
    /*访问路径：本地存储为相对存储根路径的路径，其它存储为文件的访问地址*/
    private String httpAccessPath;
    /*存储路径：本地存储为文件的完整路径，其它存储为对象名或文件ID*/
    private String storagePath;
}
