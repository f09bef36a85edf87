package com.velbetec.common.autoconfigure;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * 跨域配置
 */
@Data
@ConfigurationProperties(prefix = "diit.cors")
public class CorsProperties {
    /*是否允许跨域，为 false 时不允许，默认允许*/
    private String enable;
}
