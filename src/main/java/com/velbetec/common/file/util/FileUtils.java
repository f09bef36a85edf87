/*
 * Exposes the configured local storage root from a static field.
 */
package com.velbetec.common.file.util;

import java.io.File;

/**
 * 本地永久文件存储工具类
 */
public class FileUtils {

    /**
     * 本地永久文件存储路径，由FileOperationFactoryImpl按配置设置
     */
    public static String LOCAL_STORAGE_PATH;

    /**
     * 获取本地存储根路径（与File规范化后的路径写法一致，便于从文件路径中截取相对路径）
     * @return 根路径
     */
    public static String getRootPath() {
        // Throws NullPointerException if the static path has not been set yet, because File
        // rejects null.
        return new File(LOCAL_STORAGE_PATH).getPath();
    }
}
