/*
 * Registers a Liquibase bean that applies the file module's changelog to the application data
 * source at startup. The shared BPM Liquibase setting decides whether it runs.
 */
package com.velbetec.file.liquibase;

import com.velbetec.liquibase.config.BpmLiquibaseConfig;

import javax.sql.DataSource;

import liquibase.integration.spring.SpringLiquibase;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.io.DefaultResourceLoader;

@Configuration
public class BpmFileLiquibaseConfig {
    @Autowired
    DataSource dataSource;
    @Autowired
    BpmLiquibaseConfig bpmLiquibaseConfig;
    @Bean
    public SpringLiquibase bpmFileliquibase(DataSource dataSource){
        SpringLiquibase liquibase = new SpringLiquibase();
        liquibase.setDataSource(dataSource);
        liquibase.setChangeLog("classpath:liquibase/bpm/fileMaster.xml");
        liquibase.setShouldRun(bpmLiquibaseConfig.getEnabled());//启用liquibase，true就是启用，false为不启用
        liquibase.setResourceLoader(new DefaultResourceLoader());
        // Custom history and lock table names keep these changesets' records apart from
        // Liquibase's default tables. Other changelogs that use the defaults therefore do not
        // share bookkeeping with this one.
        liquibase.setDatabaseChangeLogTable("BPM_DATABASECHANGELOG");
        liquibase.setDatabaseChangeLogLockTable("BPM_DATABASECHANGELOGLOCK");
        return liquibase;
    }

}
