/*
 * Puts the method name and a colon in front of Spring's default key, so methods that share a cache
 * and get the same arguments still get distinct keys.
 */
package com.velbetec.cache.redis;

import java.lang.reflect.Method;

import org.springframework.cache.interceptor.SimpleKeyGenerator;

/**
 * 功能描述：redis key自定义生成规则
 */
public class RedisKeyGenerator extends SimpleKeyGenerator {
    
    @Override
    public Object generate(Object target, Method method, Object... params) {
        // For example, getUser called with "a" yields the String key "getUser:a", built from the
        // argument's toString.
        return method.getName()+":"+super.generate(target, method, params);
    }
}
