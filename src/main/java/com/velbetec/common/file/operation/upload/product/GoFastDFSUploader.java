/*
 * Posts the file as a multipart form to the GoFastDFS HTTP upload endpoint, splitting the save
 * path into a directory and a file name and asking for a JSON reply. The reply's url and path
 * fields become the access and storage paths. A non-2xx status or a reply without url raises an
 * exception, which the base class turns into FAIL.
 */
package com.velbetec.common.file.operation.upload.product;

import cn.hutool.http.HttpRequest;
import cn.hutool.http.HttpResponse;

import com.alibaba.fastjson.JSONObject;
import com.velbetec.common.file.config.GoFastDFSConfig;
import com.velbetec.common.file.constant.StorageTypeEnum;
import com.velbetec.common.file.operation.upload.Uploader;
import com.velbetec.common.file.operation.upload.domain.UploadFile;
import com.velbetec.common.file.operation.upload.domain.UploadFileResult;

/**
 * GoFastDFS上传器：通过GoFastDFS的HTTP上传接口（服务地址/组名/upload）保存文件
 */
public class GoFastDFSUploader extends Uploader {

    //GoFastDFS配置
    private final GoFastDFSConfig goFastDFSConfig;

    public GoFastDFSUploader(GoFastDFSConfig goFastDFSConfig) {
        this.goFastDFSConfig = goFastDFSConfig;
    }

    @Override
    protected StorageTypeEnum getStorageType() {
        return StorageTypeEnum.GO_FASTDFS;
    }

    @Override
    protected void doUpload(UploadFile uploadFile, String savePath, UploadFileResult result) throws Exception {
        // Example: "docs/a/x.pdf" gives index 6, so the name is "x.pdf" and the directory is
        // "docs/a". A path with no slash gives -1, so the whole string is the name and the
        // directory is empty.
        int index = savePath.lastIndexOf('/');
        String url = goFastDFSConfig.getUrl().replaceAll("/+$", "") + "/" + goFastDFSConfig.getGroup() + "/upload";
        //path为保存目录，文件以保存路径中的文件名上传
        try (HttpResponse response = HttpRequest.post(url)
                .form("file", uploadFile.getMultipartFile().getBytes(), savePath.substring(index + 1))
                .form("path", index < 0 ? "" : savePath.substring(0, index))
                .form("output", "json")
                .execute()) {
            JSONObject answer = response.isOk() ? JSONObject.parseObject(response.body()) : null;
            if (answer == null || answer.getString("url") == null) {
                throw new IllegalStateException("GoFastDFS上传失败：" + response.getStatus() + " " + response.body());
            }
            result.setHttpAccessPath(answer.getString("url"));
            result.setStoragePath(answer.getString("path"));
        }
    }
}
