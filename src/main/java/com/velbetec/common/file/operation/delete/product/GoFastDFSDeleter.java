/*
 * Deleter for GoFastDFS storage that keeps the server URL and group settings passed in at
 * construction in a final field.
 */
package com.velbetec.common.file.operation.delete.product;

import com.velbetec.common.file.config.GoFastDFSConfig;
import com.velbetec.common.file.operation.delete.Deleter;

/**
 * GoFastDFS删除器
 */
public class GoFastDFSDeleter implements Deleter {

    //GoFastDFS配置
    private final GoFastDFSConfig goFastDFSConfig;

    public GoFastDFSDeleter(GoFastDFSConfig goFastDFSConfig) {
        this.goFastDFSConfig = goFastDFSConfig;
    }
}
