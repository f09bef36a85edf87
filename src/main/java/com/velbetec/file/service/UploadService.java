/*
 * Contract behind UploadController. One call stores a batch of multipart files and returns an
 * UploadResultVo. The other three calls take type, classify, param, file name and MD5 values, or a
 * bound parameter object, and return R results.
 */
package com.velbetec.file.service;

import com.alibaba.fastjson.JSONObject;
import com.velbetec.base.vo.R;
import com.velbetec.file.vo.UploadFileParam;
import com.velbetec.file.vo.UploadResultVo;

import org.springframework.web.multipart.MultipartFile;

public interface UploadService {
    UploadResultVo uploadFile(String uploadType, String uploadClassify, JSONObject param,
                              MultipartFile[] files) throws Exception;

    R checkFilePart(String uploadType, String uploadClassify, JSONObject param, String fname, String fileMd5);

    R breakpointResumeUpload(UploadFileParam uploadFileParam);

    R checkFileAndSaveDb(String uploadType, String uploadClassify, JSONObject param,
                         String fname, String fileMd5);
}
