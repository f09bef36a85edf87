/*
 * Contract for upload handlers, each identified by the string returned from getType. Default
 * methods give a date-based storage path and hooks that do nothing, so an implementation overrides
 * only what it needs. The hooks are named for stages of an upload: saving a result to the
 * database, acting after that save, and acting after all files are uploaded.
 */
package com.velbetec.file.service;

import com.alibaba.fastjson.JSONObject;
import com.velbetec.common.file.constant.StorageTypeEnum;
import com.velbetec.common.file.operation.upload.domain.UploadFileResult;
import com.velbetec.file.vo.FileUploadResultVo;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public interface FileUploadService {

    String VFILENAME = "vfileName"; //数据文件名
    String VFILESIZE = "vfileSize"; //数据文件大小

    String getType();

    default StorageTypeEnum getStorageType() { return null; }

    /**
     * Reads uploadClassify from param itself, so callers must have put it there. A null param
     * throws NullPointerException.
     */
    default String getFilePath(JSONObject param) {
        String uploadClassify = param.getString("uploadClassify");
        return getFilePath(uploadClassify, param);
    }

    default String getFilePath(String uploadClassify, JSONObject param) {
        // Builds the path from the handler type and the current date, for example
        // /doc/yyyyMM/yyyyMMdd for type doc where the separator is '/'. The uploadClassify and
        // param arguments are ignored by this default.
        String monthStr = new SimpleDateFormat("yyyyMM").format(new Date());
        String dayStr = new SimpleDateFormat("yyyyMMdd").format(new Date());
        return File.separator + getType() + File.separator + monthStr + File.separator + dayStr;
    }

    default boolean pathContainFileName(JSONObject param) {
        return false;
    }

    default Object saveToDb(String uploadClassify, String storageType, JSONObject param, UploadFileResult uploadFileResult) {
        return null;
    }

    default Object optAfterSaveDb(String uploadClassify, JSONObject param, UploadFileResult uploadFileResult, Object saveDbResult) {
        return null;
    }

    default Object optAfterFilesUploaded(String uploadClassify, JSONObject param, List<FileUploadResultVo> fileUploadResultList) {
        return null;
    }

    /**
     * Type filtering defaults to on, and the default list of matching types is a new empty list on
     * every call.
     */
    default boolean isFilterFileType(){
        return true;
    }

    default List<String> getMatchFileType(){
        return new ArrayList<String>();
    }
}
