package com.velbetec.common.file.operation.upload.domain;

import lombok.Data;

import org.springframework.web.multipart.MultipartFile;

/**
 * 待上传的文件
 */
@Data
public class UploadFile {
    /*上传的文件内容*/
    private MultipartFile multipartFile;
    /*保存的相对路径*/
    private String filePath;
    /*保存路径是否已包含文件名，不包含时由上传器生成文件名*/
    private boolean pathContainFileName;
}
