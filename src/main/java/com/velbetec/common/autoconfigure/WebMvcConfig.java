/*
 * Customizes Spring MVC by adding JSONParamMethodArgumentResolver for controller arguments, an
 * open CORS mapping unless disabled, and a Date formatter, and by making a Jackson converter the
 * first HTTP message converter.
 */
package com.velbetec.common.autoconfigure;

import com.velbetec.common.rest.config.JSONParamMethodArgumentResolver;

import java.util.List;

import org.springframework.core.Ordered;
import org.springframework.format.FormatterRegistry;
import org.springframework.format.datetime.DateFormatter;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.method.support.HandlerMethodArgumentResolver;
import org.springframework.web.servlet.config.annotation.CorsRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

public class WebMvcConfig implements WebMvcConfigurer, Ordered {

    /**
     * Set once by the constructor and read only in addCorsMappings.
     */
    CorsProperties corsProperties;

    public WebMvcConfig(CorsProperties corsProperties) {
        this.corsProperties = corsProperties;
    }

    /**
     * 自定义参数处理器
     */
    @Override
    public void addArgumentResolvers(List<HandlerMethodArgumentResolver> resolvers) {
        resolvers.add(new JSONParamMethodArgumentResolver());
    }

    /**
     * 解决跨域
     */
    @Override
    public void addCorsMappings(CorsRegistry registry) {
        // The mapping is skipped only when the enable value equals the string "false", matched
        // case-sensitively. A null value, or "FALSE", leaves CORS on.
        if (!"false".equals(corsProperties.getEnable())) {
            // Covers every path, origin pattern, header and method. Credentials stay off.
            registry.addMapping("/**")
                    .allowedOriginPatterns("*")
                    .allowedHeaders("*")
                    .allowedMethods("*")
                    .allowCredentials(false);
        }
    }

    /**
     * 格式化日期
     */
    @Override
    public void addFormatters(FormatterRegistry registry) {
        // Date values bound from request text must match this pattern, which uses a 24-hour HH
        // field.
        registry.addFormatter(new DateFormatter("yyyy-MM-dd HH:mm:ss"));
    }

    /**
     * 将jackson移到消息转换器最前，优先序列化
     */
    @SuppressWarnings("rawtypes")
    @Override
    public void configureMessageConverters(List<HttpMessageConverter<?>> converters) {
        boolean bMoved = false;
        // Removing and re-adding changes the list during iteration, so the loop must break right
        // after the move. Continuing the iterator on a list such as ArrayList would throw
        // ConcurrentModificationException.
        for (HttpMessageConverter converter : converters) {
            if (converter instanceof MappingJackson2HttpMessageConverter) {
                // Jackson转换移到最前
                converters.remove(converter);
                converters.add(0, converter);
                bMoved = true;
                break;
            }
        }

        // Only reached when no Jackson converter was present. A new converter is then put at index
        // 0 so JSON still takes priority.
        if (!bMoved) {
            converters.add(0, new MappingJackson2HttpMessageConverter());
        }
    }

    @Override
    public int getOrder() {
        // Spring sorts WebMvcConfigurer beans by this value, so configurers with lower orders are
        // applied before this one.
        return 10;
    }
}
