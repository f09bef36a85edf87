package com.velbetec.common.file.operation.delete.product;

import com.velbetec.common.file.operation.delete.Deleter;

/**
 * FastDFS删除器
 */
public class FastDFSDeleter implements Deleter {
}
