package com.velbetec.rest;

import com.velbetec.BaseWebTest;

import org.junit.jupiter.api.Test;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

/**
 * REST 约定：统一异常响应（结果包装、@JSONParam 绑定与分页见 NumberWebTest 的计数器接口）
 */
class RestConventionWebTest extends BaseWebTest {

    @Test
    void failuresAnswerThroughRestExceptionHandler() throws Exception {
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
}
