package com.velbetec.common.file.operation.copy.product;

import com.velbetec.common.file.operation.copy.Copier;

/**
 * 本地临时文件复制器
 */
public class LocalTempStorageCopier implements Copier {
}
