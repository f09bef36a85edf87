/*
 * Template for storing one uploaded multipart file. upload() fills the storage-independent fields
 * of the result (original name, extension, storage type and the MD5 of the content) and derives a
 * relative save path. It then hands off to the subclass's doUpload, which writes the bytes and
 * fills in the access and storage paths. Any exception from hashing or storing is logged and
 * turned into a FAIL status, so callers check the status instead of catching exceptions.
 */
package com.velbetec.common.file.operation.upload;

import cn.hutool.core.io.file.FileNameUtil;
import cn.hutool.core.util.IdUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.crypto.digest.DigestUtil;

import com.velbetec.common.file.constant.StorageTypeEnum;
import com.velbetec.common.file.constant.UploadFileStatusEnum;
import com.velbetec.common.file.operation.upload.domain.UploadFile;
import com.velbetec.common.file.operation.upload.domain.UploadFileResult;

import java.io.InputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.multipart.MultipartFile;

/**
 * 文件上传器
 */
public abstract class Uploader {

    protected final Logger log = LoggerFactory.getLogger(getClass());

    /**
     * 上传文件
     * @param uploadFile 待上传的文件
     * @return 上传结果，上传失败时状态为FAIL
     */
    public UploadFileResult upload(UploadFile uploadFile) {
        MultipartFile multipartFile = uploadFile.getMultipartFile();
        UploadFileResult result = new UploadFileResult();
        result.setFileName(multipartFile.getOriginalFilename());
        result.setExtendName(FileNameUtil.extName(multipartFile.getOriginalFilename()));
        result.setStorageType(getStorageType());
        try (InputStream in = multipartFile.getInputStream()) {
            result.setMd5(DigestUtil.md5Hex(in));
            doUpload(uploadFile, getSavePath(uploadFile, result.getExtendName()), result);
            result.setStatus(UploadFileStatusEnum.SUCCESS);
        } catch (Exception e) {
            log.error("文件上传失败：" + result.getFileName(), e);
            result.setStatus(UploadFileStatusEnum.FAIL);
        }
        return result;
    }

    /**
     * 存储类型
     */
    protected abstract StorageTypeEnum getStorageType();

    /**
     * 将文件保存到savePath，并在结果中填写访问路径和存储路径
     * @param uploadFile 待上传的文件
     * @param savePath 以“/”分隔、不以“/”开头的相对保存路径（含文件名）
     * @param result 上传结果
     */
    protected abstract void doUpload(UploadFile uploadFile, String savePath, UploadFileResult result) throws Exception;

    /**
     * 相对保存路径：路径不含文件名时追加“随机名.扩展名”
     */
    private static String getSavePath(UploadFile uploadFile, String extendName) {
        // Backslashes become slashes, duplicate slashes collapse and a leading slash is dropped.
        // Example: "a\b/" with extension "pdf" gives "a/b/<uuid>.pdf". A null path with no
        // extension gives just "<uuid>".
        String path = StrUtil.nullToEmpty(uploadFile.getFilePath()).replace('\\', '/');
        if (!uploadFile.isPathContainFileName()) {
            path = path + "/" + IdUtil.simpleUUID() + (StrUtil.isEmpty(extendName) ? "" : "." + extendName);
        }
        return StrUtil.removePrefix(path.replaceAll("/+", "/"), "/");
    }
}
