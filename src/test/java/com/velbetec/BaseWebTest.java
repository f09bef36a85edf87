/*
 * Base class for web tests: starts the whole application with a mocked MVC layer instead of a real
 * server, and subclasses send requests through mockMvc, usually with postJson. Spring's test
 * context cache lets subclasses with the same configuration share one started context.
 */
package com.velbetec;

import com.velbetec.bpm.BpmApplication;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

/**
 * 测试基类：启动整个程序（本机 PostgreSQL 与 Redis），所有测试共用同一个 Spring 上下文
 */
@SpringBootTest(classes = BpmApplication.class)
@AutoConfigureMockMvc
public abstract class BaseWebTest {

    @Autowired
    protected MockMvc mockMvc;

    /**
     * 以 JSON 请求体 POST
     */
    protected ResultActions postJson(String url, String json) throws Exception {
        return mockMvc.perform(post(url).contentType(MediaType.APPLICATION_JSON).content(json));
    }
}
