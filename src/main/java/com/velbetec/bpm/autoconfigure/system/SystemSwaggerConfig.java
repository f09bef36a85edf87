package com.velbetec.bpm.autoconfigure.system;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

import springfox.documentation.builders.ApiInfoBuilder;
import springfox.documentation.builders.PathSelectors;
import springfox.documentation.builders.RequestHandlerSelectors;
import springfox.documentation.service.ApiInfo;
import springfox.documentation.spi.DocumentationType;
import springfox.documentation.spring.web.plugins.Docket;
import springfox.documentation.swagger2.annotations.EnableSwagger2WebMvc;

/**
 * <p> system模块 Swagger配置 </p>
 */
@Configuration
@EnableSwagger2WebMvc
public class SystemSwaggerConfig {

    @Bean
    public Docket restfulApiSystem() {
        // Each Docket needs a distinct groupName. Swagger lists one group per Docket, and this
        // group covers only controllers under com.velbetec.system.basic, at any path.
        return new Docket(DocumentationType.SWAGGER_2)
            .apiInfo(apiInfo())
            .groupName("运维中心")
            .select()
            .apis(RequestHandlerSelectors.basePackage("com.velbetec.system.basic"))
            .paths(PathSelectors.any())
            .build();
    }

    @Bean
    public Docket restfulApiSystemMail() {
        // The mail group scans com.velbetec.mail, a package outside this configuration's component
        // scan, so these handlers appear only if another configuration registers them.
        return new Docket(DocumentationType.SWAGGER_2)
                .apiInfo(apiInfo())
                .groupName("邮件设置中心")
                .select()
                .apis(RequestHandlerSelectors.basePackage("com.velbetec.mail"))
                .paths(PathSelectors.any())
                .build();
    }

    @Bean
    public Docket restfulApiSystemFile() {
        return new Docket(DocumentationType.SWAGGER_2)
                .apiInfo(apiInfo())
                .groupName("文件管理")
                .select()
                .apis(RequestHandlerSelectors.basePackage("com.velbetec.file"))
                .paths(PathSelectors.any())
                .build();
    }

    @Bean
    public Docket restfulApiSystemDoc() {
        return new Docket(DocumentationType.SWAGGER_2)
                .apiInfo(apiInfo())
                .groupName("公文管理")
                .select()
                .apis(RequestHandlerSelectors.basePackage("com.velbetec.doc"))
                .paths(PathSelectors.any())
                .build();
    }

    /**
     * All four groups share this title and description. Changing it here changes the header shown
     * for every group.
     */
    private ApiInfo apiInfo() {
        return new ApiInfoBuilder()
            .title("BPM平台")
            .description("BPM平台")
            .build();
    }
}
