/*
 * Handles the user-signature kind of file upload. getType names the kind, getFilePath builds a
 * per-user storage folder from the userId request parameter, and saveToDb records the stored
 * file's paths and storage type on that user's row.
 */
package com.velbetec.system.basic.service.impl;

import com.alibaba.fastjson.JSONObject;
import com.velbetec.common.file.operation.upload.domain.UploadFileResult;
import com.velbetec.file.service.FileUploadService;
import com.velbetec.system.basic.entity.User;
import com.velbetec.system.basic.service.UserService;

import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @Description: 用户签名文件上传业务
 *
 */
@Service
public class UserSignFileUploadServiceImpl implements FileUploadService {
    private static final Logger log = LoggerFactory.getLogger(UserSignFileUploadServiceImpl.class);
    
    @Autowired
    UserService userService;
    final static String USERID = "userId";

    public String getType() {
        return "userSign";
    }

    public String getFilePath(JSONObject param) {
        String userId = param.getString(USERID);
        String path = getType() + File.separator + userId;
        // Normalizing rejects ids that leave or collapse onto the base folder. userId ../x gives
        // userSign/../x, which normalizes to x and does not start with userSign, and userId .
        // normalizes to userSign, which equals the base.
        Path base = Paths.get(getType()).normalize();
        Path target = Paths.get(path).normalize();
        if (!target.startsWith(base) || target.equals(base)) {
            throw new IllegalArgumentException("用户id不合法：" + userId);
        }
        return path;
    }

    @Override
    public JSONObject saveToDb(String uploadClassify, String storageType, JSONObject param, UploadFileResult uploadFileResult) {
        String userId = param.getString(USERID);
        // 文件记录保存到用户对象
        User user = new User();
        user.setId(userId);
        user.setStorageType(storageType);
        user.setSignFspath(uploadFileResult.getHttpAccessPath());
        user.setSignFpath(uploadFileResult.getStoragePath());
        // 更新用户签名文件路径信息
        boolean result = userService.updateById(user);
        if (!result) {
            log.error("用户签名文件更新路径信息失败，用户id：{}", userId);
            throw new RuntimeException("用户签名文件更新路径信息失败，用户id：" + userId);
        } else {
            // On success the method yields null rather than a result object.
            return null;
        }
    }
}
