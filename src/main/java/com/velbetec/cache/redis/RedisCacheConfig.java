/*
 * Turns on Spring's annotation-driven caching and supplies a custom key generator and cache error
 * handler, while the cache manager itself comes from Spring Boot's spring.cache.type setting.
 */
package com.velbetec.cache.redis;

import org.springframework.cache.annotation.CachingConfigurerSupport;
import org.springframework.cache.annotation.EnableCaching;
import org.springframework.cache.interceptor.CacheErrorHandler;
import org.springframework.cache.interceptor.KeyGenerator;
import org.springframework.context.annotation.Configuration;

/**
 * 功能描述：redis缓存配置 启用缓存，缓存管理器由spring.cache.type=redis提供
 * 使用自定义的key生成规则和缓存错误处理器
 */
@Configuration
@EnableCaching
public class RedisCacheConfig extends CachingConfigurerSupport {

    /**
     * Used for any cached method that names no explicit key or key generator of its own.
     */
    @Override
    public KeyGenerator keyGenerator() {
        return new RedisKeyGenerator();
    }

    @Override
    public CacheErrorHandler errorHandler() {
        return new RedisCacheErrorHandler();
    }
}
