package com.velbetec.common.file.operation.delete.product;

import com.velbetec.common.file.operation.delete.Deleter;

/**
 * 本地临时文件删除器
 */
public class LocalTempStorageDeleter implements Deleter {
}
