/*
 * Binds the settings under diit.encrypt-machine-ext into a Spring bean that switches remote MD5
 * generation on and holds its URL.
 */
package com.velbetec.encrypt.machine.ext.config;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

@ConfigurationProperties(prefix = "diit.encrypt-machine-ext")
@Component
@Data
public class EncryptMachineExtConfig {

    /**
     * Stays null when this group is absent, which getMd5 treats as disabled.
     */
    private DataMd5 dataMd5;

    @Data
    public static class DataMd5 {

        private Boolean enable = false;

        private String md5GenerateUrl = "";
    }
}
