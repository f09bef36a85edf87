package com.velbetec.common.file.util;

/**
 * 本地临时文件存储工具类
 */
public class TempFileUtils {

    /**
     * 本地临时文件存储路径，由TempFileOperationFactoryImpl按配置设置
     */
    public static String LOCAL_TEMP_STORAGE_PATH;
}
