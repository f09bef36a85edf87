package com.velbetec.common.file.operation.copy.product;

import com.velbetec.common.file.operation.copy.Copier;

/**
 * FastDFS复制器
 */
public class FastDFSCopier implements Copier {
}
