/*
 * Registers a Spring Liquibase bean that applies the platform system changelog from the classpath
 * to the data source, and runs it only when the shared Liquibase settings enable it.
 */
package com.velbetec.system.liquibase;

import com.velbetec.liquibase.config.BpmLiquibaseConfig;

import javax.sql.DataSource;

import liquibase.integration.spring.SpringLiquibase;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.io.DefaultResourceLoader;

/**
 *  平台表liquibase
 */
@Configuration
public class BpmSystemLiquibaseConfig {
	@Autowired
	DataSource dataSource;

	@Autowired
	BpmLiquibaseConfig bpmLiquibaseConfig;
	
	@Bean
	public SpringLiquibase bpmSystemliquibase(DataSource dataSource) {
		SpringLiquibase liquibase = new SpringLiquibase();
        liquibase.setDataSource(dataSource);
        liquibase.setChangeLog("classpath:liquibase/bpm/systemMaster.xml");
        // The shared settings bean decides whether this changelog runs at startup, so turning it
        // off there skips these migrations.
        liquibase.setShouldRun(bpmLiquibaseConfig.getEnabled());
        liquibase.setResourceLoader(new DefaultResourceLoader());	        
        // Separate history and lock table names keep this changelog's tracking apart from
        // Liquibase's default DATABASECHANGELOG tables.
        liquibase.setDatabaseChangeLogTable("BPM_DATABASECHANGELOG");
        liquibase.setDatabaseChangeLogLockTable("BPM_DATABASECHANGELOGLOCK");
		return liquibase;
	}
}
