/*
 * Checks shared response conventions through MockMvc. Failures return an HTTP status that matches
 * the code and message in the JSON body. A String result requested as text/plain is still wrapped
 * in the JSON envelope. Cross-origin requests receive an allow-origin header but no credentials
 * header.
 */
package com.velbetec.rest;

import com.velbetec.BaseWebTest;

import org.junit.jupiter.api.Test;
import org.springframework.http.MediaType;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.header;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

/**
 * REST 约定：统一异常响应、字符串结果的包装与跨域（结果包装、@JSONParam 绑定与分页见 NumberWebTest 的计数器接口）
 */
class RestConventionWebTest extends BaseWebTest {

    @Test
    void failuresAnswerThroughRestExceptionHandler() throws Exception {
        // No query parameters are sent, so the missing required parameter is reported as 400 with
        // a fixed message.
        mockMvc.perform(get("/user/getByLoginName"))
                .andExpect(status().isBadRequest())
                .andExpect(jsonPath("$.code").value("400"))
                .andExpect(jsonPath("$.msg").value("缺少请求参数"));
        // 缺少分页对象时控制器抛出空指针
        postJson("/counter/getAllPage", "{}")
                .andExpect(status().isInternalServerError())
                .andExpect(jsonPath("$.code").value("500"))
                .andExpect(jsonPath("$.msg").value("服务器内部错误"));
    }

    /**
     * 要求纯文本时，字符串结果由字符串转换器写出，仍是包装后的 JSON
     */
    @Test
    void stringResultIsWrappedForPlainText() throws Exception {
        // Only the envelope is checked; the encrypted value is only required to be non-empty,
        // since its content is not asserted.
        mockMvc.perform(post("/encrypt/getEncryptStr").accept(MediaType.TEXT_PLAIN).contentType(MediaType.APPLICATION_JSON)
                        .content("{\"encryptType\":\"sm4\",\"str\":\"abc\"}"))
                .andExpect(status().isOk())
                .andExpect(jsonPath("$.code").value("200"))
                .andExpect(jsonPath("$.data").isNotEmpty());
    }

    /**
     * 任意来源可跨域调用，但不带凭据
     */
    @Test
    void crossOriginCallsCarryNoCredentials() throws Exception {
        // The Origin header makes this a cross-origin request. The cache-clearing GET serves as a
        // simple endpoint that answers 200.
        mockMvc.perform(get("/cache/cleanAll").header("Origin", "http://other.example"))
                .andExpect(status().isOk())
                .andExpect(header().exists("Access-Control-Allow-Origin"))
                .andExpect(header().doesNotExist("Access-Control-Allow-Credentials"));
    }
}
