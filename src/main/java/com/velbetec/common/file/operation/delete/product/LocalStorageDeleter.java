package com.velbetec.common.file.operation.delete.product;

import com.velbetec.common.file.operation.delete.Deleter;

/**
 * 本地存储删除器
 */
public class LocalStorageDeleter implements Deleter {
}
