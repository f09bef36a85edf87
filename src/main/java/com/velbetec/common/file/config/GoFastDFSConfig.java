package com.velbetec.common.file.config;

import lombok.Data;

/**
 * GoFastDFS配置属性，绑定 diit.file.gofastdfs
 */
@Data
public class GoFastDFSConfig {
    /*服务地址，如 http://127.0.0.1:8080*/
    private String url;
    /*组名，上传地址为 服务地址/组名/upload*/
    private String group = "group1";
}
