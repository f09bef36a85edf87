package com.velbetec.file.vo;

import java.util.List;

import lombok.Data;

/**
 * 上传结果
 */
@Data
public class UploadResultVo {
    /*每个文件的上传结果*/
    private List<FileUploadResultVo> fileUploadResultList;
    /*全部文件上传后执行操作的结果*/
    private Object optResult4FilesUploaded;
}
