package com.velbetec.base.util;

/**
 * 文件工具类
 */
public class FileUtil {

    /**
     * 文件大小转为便于阅读的形式，如 512 B、1.5 KB、5 GB
     */
    public static String getFileSize(long size) {
        // Hutool picks the unit from the size, so the text form depends on its rounding.
        return cn.hutool.core.io.FileUtil.readableFileSize(size);
    }
}
