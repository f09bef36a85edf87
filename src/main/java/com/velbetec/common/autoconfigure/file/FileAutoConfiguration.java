/*
 * Registers default file-handling beans built from the bound FileProperties settings: a temp-file
 * operation factory, a main operation factory, and the uploader, downloader, writer, copier and
 * deleter that the main factory hands out. Every bean is conditional on no bean of its type
 * already existing, so an application can replace any one of them by declaring its own. The web
 * resource mapping and multipart limits are pulled in alongside through the imported MVC
 * configuration.
 */
package com.velbetec.common.autoconfigure.file;

import com.velbetec.common.file.config.FileProperties;
import com.velbetec.common.file.factory.FileOperationFactory;
import com.velbetec.common.file.factory.FileOperationFactoryImpl;
import com.velbetec.common.file.factory.TempFileOperationFactory;
import com.velbetec.common.file.factory.TempFileOperationFactoryImpl;
import com.velbetec.common.file.operation.copy.Copier;
import com.velbetec.common.file.operation.delete.Deleter;
import com.velbetec.common.file.operation.download.Downloader;
import com.velbetec.common.file.operation.upload.Uploader;
import com.velbetec.common.file.operation.write.Writer;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;

/**
 * 文件操作自动配置类
 */

@Configuration
@EnableConfigurationProperties(FileProperties.class)
@Import(FileWebMvcConfig.class)
@ComponentScan("com.velbetec.common.file")
public class FileAutoConfiguration {

    /**
     * Filled by Spring once FileProperties is bound through the enabling annotation, and both
     * factories receive this same instance.
     */
    @Autowired
    private FileProperties fileProperties;

    @Bean
    @ConditionalOnMissingBean
    public TempFileOperationFactory tempFileOperationFactory() {
        return new TempFileOperationFactoryImpl(fileProperties);
    }

    @Bean
    @ConditionalOnMissingBean
    public FileOperationFactory fileOperationFactory() {
        return new FileOperationFactoryImpl(fileProperties);
    }

    @Bean
    @ConditionalOnMissingBean
    public Uploader uploader() {
        // Inside a @Configuration class this call is routed through Spring's proxy, so the five
        // operation beans normally come from the one registered factory rather than from five new
        // ones.
        return fileOperationFactory().getUploader();
    }


    @Bean
    @ConditionalOnMissingBean
    public Downloader downloader() {
        return fileOperationFactory().getDownloader();
    }

    @Bean
    @ConditionalOnMissingBean
    public Writer writer() {
        return fileOperationFactory().getWriter();
    }

    @Bean
    @ConditionalOnMissingBean
    public Copier copier() {
        return fileOperationFactory().getCopier();
    }

    @Bean
    @ConditionalOnMissingBean
    public Deleter deleter() {
        return fileOperationFactory().getDeleter();
    }
}
