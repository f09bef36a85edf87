/*
 * Exposes the local storage directory over HTTP and supplies the servlet multipart limits, raising
 * Spring Boot's default upload caps before building them.
 */
package com.velbetec.common.autoconfigure.file;

import com.velbetec.common.file.config.FileProperties;

import java.io.File;

import javax.servlet.MultipartConfigElement;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.web.servlet.MultipartProperties;
import org.springframework.boot.web.servlet.MultipartConfigFactory;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.util.unit.DataSize;
import org.springframework.web.servlet.config.annotation.ResourceHandlerRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

/**
 * 文件上传下载的mvc配置类
 */
@Configuration
public class FileWebMvcConfig implements WebMvcConfigurer {

    @Autowired
    private FileProperties fileProperties;
    @Autowired
    private MultipartProperties multipartProperties;

    /**
     * Maps URLs under the access path to files under the storage path, so with access path /files
     * and storage path /data/up, /files/a/b.png is served from /data/up/a/b.png. The trailing
     * separator makes the location a directory, so request paths resolve inside it.
     */
    @Override
    public void addResourceHandlers(ResourceHandlerRegistry registry) {
        // 将本地存储目录映射为可访问的静态资源目录
        registry.addResourceHandler(fileProperties.getHttpAccessPath() + "/**")
                .addResourceLocations("file:" + fileProperties.getLocalStoragePath() + File.separator);
    }

    @Bean
    public MultipartConfigElement multipartConfigElement() {
        MultipartConfigFactory factory = new MultipartConfigFactory();

        /**
         * 上传大小限制仍为默认值时放宽到1024MB
         */
        DataSize maxFileSize = multipartProperties.getMaxFileSize();
        // Only the stock 1MB and 10MB defaults are raised. A configured 1MB looks the same as an
        // unset value and also becomes 1024MB, while 5MB stays 5MB. The shared MultipartProperties
        // bean is changed in place.
        if (maxFileSize.compareTo(DataSize.ofMegabytes(1)) == 0) {
            multipartProperties.setMaxFileSize(DataSize.parse("1024MB"));
        }
        DataSize maxRequestSize = multipartProperties.getMaxRequestSize();
        if (maxRequestSize.compareTo(DataSize.ofMegabytes(10)) == 0) {
            multipartProperties.setMaxRequestSize(DataSize.parse("1024MB"));
        }
        //设置单个文件大小
        factory.setMaxFileSize(multipartProperties.getMaxFileSize());
        //设置总上传数据总大小
        factory.setMaxRequestSize(multipartProperties.getMaxRequestSize());

        // Uploads larger than this threshold are written to disk instead of being held in memory.
        factory.setFileSizeThreshold(multipartProperties.getFileSizeThreshold());
        return factory.createMultipartConfig();
    }
}
