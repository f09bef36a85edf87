package com.velbetec.file.vo;

import com.velbetec.common.file.operation.upload.domain.UploadFileResult;

import lombok.Data;

/**
 * 单个文件的上传结果
 */
@Data
public class FileUploadResultVo {
    /*原文件名*/
    private String fileName;
    /*文件上传结果*/
    private UploadFileResult fileUploadResult;
    /*保存到库的结果*/
    private Object dbSaveResult;
    /*保存到库后执行操作的结果*/
    private Object optResult;
}
