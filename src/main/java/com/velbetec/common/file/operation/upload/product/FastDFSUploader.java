/*
 * Sends the file's bytes to FastDFS through a tracker connection built from the global client
 * settings. The returned file ID becomes both the access and the storage path. The computed save
 * path is not used, because FastDFS chooses where the file goes.
 */
package com.velbetec.common.file.operation.upload.product;

import com.velbetec.common.file.constant.StorageTypeEnum;
import com.velbetec.common.file.operation.upload.Uploader;
import com.velbetec.common.file.operation.upload.domain.UploadFile;
import com.velbetec.common.file.operation.upload.domain.UploadFileResult;

import org.csource.fastdfs.StorageClient1;
import org.csource.fastdfs.TrackerClient;
import org.csource.fastdfs.TrackerServer;

/**
 * FastDFS上传器：使用FastDFSConfig初始化的客户端全局配置，文件存放位置由FastDFS分配
 */
public class FastDFSUploader extends Uploader {

    @Override
    protected StorageTypeEnum getStorageType() {
        return StorageTypeEnum.FAST_DFS;
    }

    @Override
    protected void doUpload(UploadFile uploadFile, String savePath, UploadFileResult result) throws Exception {
        // Relies on the global tracker settings that FastDFSConfig initialises at startup.
        TrackerServer trackerServer = new TrackerClient().getConnection();
        try {
            //返回的文件ID形如 group1/M00/00/00/xxx.ext
            String fileId = new StorageClient1(trackerServer, null)
                    .upload_file1(uploadFile.getMultipartFile().getBytes(), result.getExtendName(), null);
            // Turning a null ID into an exception makes upload() record FAIL instead of SUCCESS.
            if (fileId == null) {
                throw new IllegalStateException("FastDFS未返回文件ID");
            }
            result.setHttpAccessPath(fileId);
            result.setStoragePath(fileId);
        } finally {
            trackerServer.close();
        }
    }
}
