/*
 * Registers a SpringLiquibase bean that applies the numberMaster.xml changelog to the DataSource,
 * but only when the BPM Liquibase setting is enabled.
 */
package com.velbetec.number.liquibase;

import com.velbetec.liquibase.config.BpmLiquibaseConfig;

import javax.sql.DataSource;

import liquibase.integration.spring.SpringLiquibase;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.io.DefaultResourceLoader;

@Configuration
public class BpmNumberLiquibaseConfig {

    @Autowired
    DataSource dataSource;

    @Autowired
    BpmLiquibaseConfig bpmLiquibaseConfig;

    @Bean
    public SpringLiquibase bpmNumberliquibase(DataSource dataSource) {
        SpringLiquibase liquibase = new SpringLiquibase();
        liquibase.setDataSource(dataSource);
        liquibase.setChangeLog("classpath:liquibase/bpm/numberMaster.xml");
        // getEnabled decides whether this changelog runs at startup at all.
        liquibase.setShouldRun(bpmLiquibaseConfig.getEnabled());
        liquibase.setResourceLoader(new DefaultResourceLoader());
        // Applied changesets and the migration lock are kept in these BPM_-prefixed tables instead
        // of the Liquibase default tables.
        liquibase.setDatabaseChangeLogTable("BPM_DATABASECHANGELOG");
        liquibase.setDatabaseChangeLogLockTable("BPM_DATABASECHANGELOGLOCK");
        return liquibase;
    }
}
