/*
 * Registers the MVC customizer, wired with bound CorsProperties, and a Jackson object mapper
 * builder customizer, and scans com.velbetec.common.rest for further components.
 */
package com.velbetec.common.autoconfigure;

import org.springframework.boot.autoconfigure.jackson.Jackson2ObjectMapperBuilderCustomizer;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

/**
 * Rest定制 REST 消息数据转换和结果处理
 */
@Configuration
@ComponentScan(value = "com.velbetec.common.rest")
@EnableConfigurationProperties(CorsProperties.class)
public class RestAutoConfiguration {

    /**
     * CorsProperties arrives as a parameter because EnableConfigurationProperties above makes it a
     * bean. WebMvcConfig uses it to decide whether CORS mappings are added.
     */
    @Bean
    public WebMvcConfigurer WebMvcConfig(CorsProperties corsProperties) {
        return new WebMvcConfig(corsProperties);
    }

    @Bean
    public Jackson2ObjectMapperBuilderCustomizer JacksonConfig() {
        return new JacksonConfig();
    }
}
