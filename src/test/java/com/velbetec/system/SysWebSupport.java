/*
 * Shared helpers for the web tests: they send a request through the inherited mockMvc, require
 * code "200" in the wrapped response and return its data field, and they build ordered JSON bodies
 * from key/value pairs.
 */
package com.velbetec.system;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velbetec.BaseWebTest;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.RequestBuilder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

/**
 * 接口测试（系统管理、编号规则）的公共方法：调用接口并取出包装结果中的 data
 */
public abstract class SysWebSupport extends BaseWebTest {

    /*本次运行的唯一后缀*/
    protected final String suffix = UUID.randomUUID().toString().replace("-", "").substring(0, 10);

    /**
     * json 为 null 时 GET url，否则 POST json；断言响应码 200 并返回 data
     */
    protected Object call(String url, String json) throws Exception {
        return call(json == null ? get(url) : post(url).contentType(MediaType.APPLICATION_JSON).content(json));
    }

    protected Object call(RequestBuilder request) throws Exception {
        // The body is decoded as UTF-8 explicitly, because the Chinese names in responses would be
        // garbled under the mock response's default ISO-8859-1 when no charset is set.
        String body = mockMvc.perform(request).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
        JSONObject o = JSON.parseObject(body);
        // The whole body is the failure message, so a failing call shows the server's error text.
        assertEquals("200", o.getString("code"), body);
        // data is whatever the endpoint returns (JSONArray, JSONObject, Boolean, Number or null),
        // and callers cast it.
        return o.get("data");
    }

    /**
     * 由键值对组成 JSON 对象（jsonObject）及其文本（json）
     */
    protected static JSONObject jsonObject(Object... kv) {
        // Passing true keeps keys in insertion order, so jsonObject("id", "t1", "sortNum", 1)
        // prints as {"id":"t1","sortNum":1}.
        JSONObject o = new JSONObject(true);
        // Arguments alternate key and value. An odd count throws ArrayIndexOutOfBoundsException,
        // and a key that is not a String throws ClassCastException.
        for (int i = 0; i < kv.length; i += 2) {
            o.put((String) kv[i], kv[i + 1]);
        }
        return o;
    }

    protected static String json(Object... kv) {
        return jsonObject(kv).toJSONString();
    }
}
