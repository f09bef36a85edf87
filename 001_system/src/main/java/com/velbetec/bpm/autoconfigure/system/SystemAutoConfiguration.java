package com.velbetec.bpm.autoconfigure.system;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;

/**
 * <p> system模块自动装配配置 </p>
 *
 */
@Configuration
@MapperScan("com.velbetec.**.mapper")
@ComponentScan({"com.velbetec.base", "com.velbetec.system","com.velbetec.number","com.velbetec.cache","com.velbetec.file","com.velbetec.liquibase","com.velbetec.encrypt"})
@Import(SystemSwaggerConfig.class)
public class SystemAutoConfiguration {
    /**
     * 配置 MybatisPlus 属性自定义配置类
     *
     * @return {@link SystemMybatisPlusPropertiesCustomizer}
     */
    @Bean
    SystemMybatisPlusPropertiesCustomizer systemMybatisPlusPropertiesCustomizer() {
        // The customizer is registered as a bean so the MyBatis-Plus setup can pick it up and
        // extend the type-alias packages with the system entity and VO packages.
        return new SystemMybatisPlusPropertiesCustomizer();
    }
}
