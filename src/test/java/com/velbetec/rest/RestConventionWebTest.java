package com.velbetec.rest;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jayway.jsonpath.JsonPath;
import com.velbetec.BaseWebTest;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

/**
 * REST 约定：结果包装、@JSONParam 绑定、分页总数、统一异常响应
 */
class RestConventionWebTest extends BaseWebTest {

    @Test
    void jsonParamsBindAndPagedAnswerIsWrappedWithTotal() throws Exception {
        String name = "rest-" + UUID.randomUUID();
        for (int i = 0; i < 3; i++) {
            postJson("/counter/saveOrUpdate", "{\"counterName\":\"" + name + "\",\"stepLength\":1}")
                    .andExpect(status().isOk())
                    .andExpect(jsonPath("$.code").value("200"))
                    .andExpect(jsonPath("$.data").value(true));
        }
        // String 与 PageVO 两个参数取自同一请求体；第 1 页 2 条，总数 3
        String page = "{\"counterName\":\"" + name + "\",\"page\":{\"pageIndex\":%d,\"pageSize\":2}}";
        List<String> ids = new ArrayList<>();
        for (int i = 1; i <= 2; i++) {
            String body = postJson("/counter/getAllPage", String.format(page, i))
                    .andExpect(jsonPath("$.code").value("200"))
                    .andExpect(jsonPath("$.data.total").value(3))
                    .andExpect(jsonPath("$.data.records.length()").value(3 - i))
                    .andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
            ids.addAll(JsonPath.<List<String>>read(body, "$.data.records[*].counterNumeric"));
        }
        // List<String> 参数：删除两页取得的 3 条
        postJson("/counter/removeByIds", JSON.toJSONString(new JSONObject().fluentPut("ids", ids)))
                .andExpect(jsonPath("$.data").value(true));
        postJson("/counter/getAllPage", String.format(page, 1))
                .andExpect(jsonPath("$.data.total").value(0));
    }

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
