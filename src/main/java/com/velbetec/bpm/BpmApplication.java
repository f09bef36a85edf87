/*
 * Boots the BPM platform as a Spring Boot application with auto-configuration and component
 * scanning rooted at this class's package.
 */
package com.velbetec.bpm;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * <p> BPM平台 启动类 </p>
 */
@SpringBootApplication
public class BpmApplication {

    public static void main(String[] args) {
        SpringApplication.run(BpmApplication.class, args);
    }
}
