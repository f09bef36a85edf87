/*
 * Wires the system module into Spring: it finds mapper interfaces anywhere under com.velbetec,
 * scans the listed module packages for components, and pulls in the Swagger groups. It also
 * registers two MyBatis-Plus beans, a properties customizer that adds the system entity and vo
 * packages as type aliases, and an interceptor that handles pagination.
 */
package com.velbetec.bpm.autoconfigure.system;

import com.baomidou.mybatisplus.annotation.DbType;
import com.baomidou.mybatisplus.extension.plugins.MybatisPlusInterceptor;
import com.baomidou.mybatisplus.extension.plugins.inner.PaginationInnerInterceptor;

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
        return new SystemMybatisPlusPropertiesCustomizer();
    }

    /**
     * 分页插件，使 selectPage、page 按页查询并返回总数
     */
    @Bean
    MybatisPlusInterceptor mybatisPlusInterceptor() {
        MybatisPlusInterceptor interceptor = new MybatisPlusInterceptor();
        // The PostgreSQL dialect sets the limit and offset syntax added to page queries. A
        // different database needs a matching DbType here, or page queries will use the wrong
        // syntax.
        interceptor.addInnerInterceptor(new PaginationInnerInterceptor(DbType.POSTGRE_SQL));
        return interceptor;
    }
}
