package com.velbetec.liquibase.config;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 *  平台liquibase配置，diit.liquibase.enabled 控制是否执行平台表的liquibase，默认执行
 */
@Data
@Component
@ConfigurationProperties(prefix = "diit.liquibase")
public class BpmLiquibaseConfig {
  /*是否执行*/
  private Boolean enabled = true;

}
