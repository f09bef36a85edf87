package com.velbetec.file.vo;

import lombok.Data;

import org.springframework.web.multipart.MultipartFile;

/**
 * 分片上传参数
 */
@Data
public class UploadFileParam {
    /*上传方式*/
    private String uploadType;
    /*上传分类*/
    private String uploadClassify;
    /*分类相关参数（JSON字符串）*/
    private String param;
    /*原文件名*/
    private String name;
    /*原文件md5值*/
    private String md5;
    /*分片大小（字节），须与前端设定一致*/
    private Long chunkSize;
    /*当前分片序号，从0开始*/
    private Integer chunk;
    /*分片总数*/
    private Integer chunks;
    /*当前分片内容*/
    private MultipartFile file;
}
