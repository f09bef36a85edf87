/*
 * Copier for GoFastDFS storage that keeps the server URL and group settings passed in at
 * construction in a final field.
 */
package com.velbetec.common.file.operation.copy.product;

import com.velbetec.common.file.config.GoFastDFSConfig;
import com.velbetec.common.file.operation.copy.Copier;

/**
 * GoFastDFS复制器
 */
public class GoFastDFSCopier implements Copier {

    //GoFastDFS配置
    private final GoFastDFSConfig goFastDFSConfig;

    public GoFastDFSCopier(GoFastDFSConfig goFastDFSConfig) {
        this.goFastDFSConfig = goFastDFSConfig;
    }
}
