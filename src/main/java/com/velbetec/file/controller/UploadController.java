/*
 * Receives upload requests over HTTP and forwards them to UploadService without handling files
 * itself. One endpoint takes a batch of multipart files together with a JSON parameter string.
 * Three more endpoints pass part checks, resumable uploads and a final check-and-save step to the
 * service. The uploadType and uploadClassify strings are passed through unchanged, and the service
 * uses them to choose its behaviour.
 */
package com.velbetec.file.controller;

import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velbetec.base.vo.R;
import com.velbetec.common.rest.annotation.DiitRestController;
import com.velbetec.common.rest.annotation.JSONParam;
import com.velbetec.file.service.UploadService;
import com.velbetec.file.vo.UploadFileParam;
import com.velbetec.file.vo.UploadResultVo;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;

@DiitRestController
@RequestMapping("/upload")
public class UploadController {

    @Autowired
    UploadService uploadService;

    /**
     * 上传文件
     * @param uploadType 上传方式
     * @param uploadClassify 上传分类
     * @param paramStr 分类相关参数（JSON字符串）
     * @param files 文件内容
     * @param rootpaths 上传目录自定义定义
     * @return 上传信息
     */
    @PostMapping("/uploadFile")
    @ResponseBody
    public UploadResultVo uploadFile(@RequestParam("uploadType") String uploadType,
                                     @RequestParam("uploadClassify") String uploadClassify,
                                     @RequestParam("param") String paramStr,
                                     @RequestParam("file") MultipartFile[] files,
                                     @RequestParam(name = "rootpaths", required = false) String rootpaths) throws Exception {
        // Starting from an empty object means the service gets a non-null param even when the
        // param field is blank. A non-blank value must be valid JSON, or parsing throws before any
        // file is handled.
        JSONObject param = new JSONObject();
        if (!StrUtil.isBlank(paramStr)) {
            param = JSON.parseObject(paramStr);
        }
        // A non-blank rootpaths request field overrides any rootpaths key inside param. For
        // example, param {"rootpaths":"a"} with rootpaths=b leaves "b".
        if(StrUtil.isNotBlank(rootpaths)){
            param.put("rootpaths",rootpaths);
        }
        return uploadService.uploadFile(uploadType, uploadClassify, param, files);
    }

    @PostMapping("/checkFilePart")
    R checkFilePart(@JSONParam String uploadType, @JSONParam String uploadClassify, @JSONParam JSONObject param,
                                   @JSONParam String fname, @JSONParam String fileMd5) {
        return uploadService.checkFilePart(uploadType,uploadClassify,param,fname,fileMd5);
    }

    /**
     * Unlike the neighbouring endpoints, the argument has no annotation, so Spring binds its
     * fields from request parameters or form fields rather than from a JSON body.
     */
    @PostMapping("/breakpointResumeUpload")
    R breakpointResumeUpload(UploadFileParam uploadFileParam) {
        return uploadService.breakpointResumeUpload(uploadFileParam);
    }

    @PostMapping("/checkFileAndSaveDb")
    R checkFileAndSaveDb(@JSONParam String uploadType, @JSONParam String uploadClassify, @JSONParam JSONObject param,
                                         @JSONParam String fname, @JSONParam String fileMd5) {
        return uploadService.checkFileAndSaveDb(uploadType,uploadClassify,param,fname,fileMd5);
    }

}
