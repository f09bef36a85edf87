/*
 * Sets the FastDFS client's process-wide tracker settings once, when Spring creates this bean.
 * Uploaders later open tracker connections from those global settings.
 */
package com.velbetec.common.file.config;

import cn.hutool.core.util.StrUtil;

import org.csource.fastdfs.ClientGlobal;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * FastDFS客户端配置
 * FastDFS上传器不接收配置参数，这里按 diit.file.fastdfs.tracker-servers（如 127.0.0.1:22122，多个以逗号分隔）
 * 初始化FastDFS客户端的全局配置；未配置时不初始化
 */
@Component
public class FastDFSConfig {

    public FastDFSConfig(@Value("${diit.file.fastdfs.tracker-servers:}") String trackerServers) throws Exception {
        // The placeholder's empty default leaves the client uninitialised instead of failing
        // startup.
        if (StrUtil.isNotBlank(trackerServers)) {
            ClientGlobal.initByTrackers(trackerServers);
        }
    }
}
