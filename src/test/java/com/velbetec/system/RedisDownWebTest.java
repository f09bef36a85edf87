/*
 * Points Redis at port 1, where nothing listens, then saves, lists and removes a dictionary type
 * through the web endpoints, each of which must still answer with code 200.
 */
package com.velbetec.system;

import com.alibaba.fastjson.JSONArray;

import org.junit.jupiter.api.Test;
import org.springframework.test.context.TestPropertySource;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * Redis 不可用（指向无服务的端口）时缓存读取仍然作答：RedisCacheErrorHandler 吞掉缓存异常
 */
@TestPropertySource(properties = "spring.redis.port=1")
class RedisDownWebTest extends SysWebSupport {

    @Test
    void cachedReadsAnswerWithoutRedis() throws Exception {
        call("/dicType/saveOrUpdate", json("id", "t" + suffix, "name", "无缓存" + suffix, "sortNum", 1));
        // Filtering by the run's suffix gives exactly the one type saved above.
        assertEquals(1, ((JSONArray) call("/dicType/getList?name=" + suffix, null)).size());
        assertEquals(true, call("/dicType/removeById", json("id", "t" + suffix)));
    }
}
