package com.velbetec.common.file.operation.copy.product;

import com.velbetec.common.file.operation.copy.Copier;

/**
 * 本地存储复制器
 */
public class LocalStorageCopier implements Copier {
}
