/*
 * Logs each cache failure and throws nothing, so Spring's cache interceptor goes on as if no cache
 * were there. A failed get counts as a miss and the annotated method runs, while a failed put,
 * evict or clear leaves the call's own result untouched.
 */
package com.velbetec.cache.redis;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.cache.Cache;
import org.springframework.cache.interceptor.CacheErrorHandler;

/**
 * 功能描述：redis缓存错误处理器 重写了spring的redis缓存错误处理方法
 * 避免Redis宕机或无法访问等问题导致影响正常业务使用
 */
public class RedisCacheErrorHandler implements CacheErrorHandler {
	private static final Logger log = LoggerFactory.getLogger(RedisCacheErrorHandler.class);

	@Override
	public void handleCacheGetError(RuntimeException e, Cache cache, Object key) {
		// 打印异常日志,通过拦截器继续往后执行,不影响正常业务
		log.error("redis缓存异常:" + e.getMessage(), e);
	}

	@Override
	public void handleCachePutError(RuntimeException e, Cache cache, Object key, Object value) {
		// 打印异常日志,通过拦截器继续往后执行,不影响正常业务
		log.error("redis缓存异常:" + e.getMessage(), e);
	}

	@Override
	public void handleCacheEvictError(RuntimeException e, Cache cache, Object key) {
		// 打印异常日志,通过拦截器继续往后执行,不影响正常业务
		log.error("redis缓存异常:" + e.getMessage(), e);
	}

	/**
	 * Evictions with allEntries=true report failures here, not in handleCacheEvictError. The stale
	 * entries stay, and the evicting method still returns normally.
	 */
	@Override
	public void handleCacheClearError(RuntimeException e, Cache cache) {
		// 打印异常日志,通过拦截器继续往后执行,不影响正常业务
		log.error("redis缓存异常:" + e.getMessage(), e);
	}

}
