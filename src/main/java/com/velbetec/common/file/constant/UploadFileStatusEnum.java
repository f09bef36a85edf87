package com.velbetec.common.file.constant;

/**
 * 文件上传状态
 */
public enum UploadFileStatusEnum {
    /*上传失败*/
    FAIL,
    /*上传成功*/
    SUCCESS
}
