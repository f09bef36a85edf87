/*
 * Makes Jackson write and read java.util.Date values as yyyy-MM-dd HH:mm:ss in a fixed GMT+8 zone
 * when used as a customizer of Spring Boot's Jackson builder.
 */
package com.velbetec.common.autoconfigure;

import java.util.TimeZone;

import org.springframework.boot.autoconfigure.jackson.Jackson2ObjectMapperBuilderCustomizer;
import org.springframework.http.converter.json.Jackson2ObjectMapperBuilder;

/**
 * Jackson 定制：日期按 yyyy-MM-dd HH:mm:ss、东八区序列化
 */
public class JacksonConfig implements Jackson2ObjectMapperBuilderCustomizer {

    @Override
    public void customize(Jackson2ObjectMapperBuilder builder) {
        builder.simpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // A fixed offset rather than a region zone, so there are no daylight-saving shifts.
        builder.timeZone(TimeZone.getTimeZone("GMT+8"));
    }
}
