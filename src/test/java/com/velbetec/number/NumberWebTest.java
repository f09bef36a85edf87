package com.velbetec.number;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velbetec.BaseWebTest;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.springframework.test.web.servlet.ResultActions;

import static org.junit.jupiter.api.Assertions.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

/**
 * 计数器、参照编号、编号定义接口
 */
class NumberWebTest extends BaseWebTest {

    private final String s = UUID.randomUUID().toString().replace("-", "").substring(0, 10);

    private Object data(ResultActions r) throws Exception {
        String body = r.andExpect(status().isOk()).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
        JSONObject res = JSON.parseObject(body);
        assertEquals("200", res.getString("code"), body);
        return res.get("data");
    }

    private Object post(String url, Object... kv) throws Exception {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) {
            o.put((String) kv[i], kv[i + 1]);
        }
        return data(postJson(url, o.toJSONString()));
    }

    private Object get1(String url) throws Exception {
        return data(mockMvc.perform(get(url)));
    }

    private JSONObject page(String name, int size) throws Exception {
        JSONObject page = new JSONObject();
        page.put("pageIndex", 1);
        page.put("pageSize", size);
        return (JSONObject) post("/counter/getAllPage", "counterName", name, "page", page);
    }

    @Test
    void counters() throws Exception {
        String name = "cnt" + s;
        assertEquals(true, post("/counter/saveOrUpdate", "counterName", name + "a", "stepLength", 1));
        assertEquals(true, post("/counter/saveOrUpdate", "counterName", name + "b", "counterNumeric", " ", "stepLength", 1));
        JSONObject page = page(name, 1);
        assertEquals(2, page.getIntValue("total"));
        assertEquals(1, page.getJSONArray("records").size());
        String id = page.getJSONArray("records").getJSONObject(0).getString("counterNumeric");
        assertEquals(32, id.length());
        assertEquals(true, post("/counter/updateById", "counterNumeric", id, "counterName", name + "c", "stepLength", 2));
        assertEquals(name + "c", ((JSONObject) get1("/counter/getById?id=" + id)).getString("counterName"));
        assertTrue(((JSONArray) get1("/counter/list")).stream().anyMatch(c -> id.equals(((JSONObject) c).getString("counterNumeric"))));
        assertEquals(1, page(name + "c", 10).getIntValue("total"));
        assertEquals(true, post("/counter/removeById", "id", id));
        String other = page(name, 10).getJSONArray("records").getJSONObject(0).getString("counterNumeric");
        assertEquals(true, post("/counter/removeByIds", "ids", new String[]{other}));
        assertEquals(0, page(name, 10).getIntValue("total"));
    }

    @Test
    void referenceNumbersAndDefinitions() throws Exception {
        String c = "c" + s, flag = "f" + s, name = "ref" + s;
        post("/counter/saveOrUpdate", "counterNumeric", c, "counterName", c, "stepLength", 1);
        assertEquals(true, post("/referenceNumber/saveOrUpdate", "numberName", name));
        String rid = ((JSONArray) get1("/referenceNumber/list")).stream().map(o -> (JSONObject) o)
                .filter(o -> name.equals(o.getString("numberName"))).findFirst().get().getString("id");
        assertEquals(true, post("/number/saveOrUpdate", "numericdefineName", "申请单编号", "flagName", flag,
                "numericCode", "AB%4Y%3[&" + c + "]-%B2[&" + c + "]", "referenceNumericId", rid));
        assertEquals(true, post("/number/saveOrUpdate", "numericdefineName", "合同编号", "flagName", flag + "x",
                "numericCode", "HT", "referenceNumericId", rid));

        String list = "/number/getListByReferenceNumberId?referenceNumberId=" + rid;
        assertEquals(2, ((JSONArray) get1(list)).size());
        JSONArray filtered = (JSONArray) get1(list + "&numericdefineName=申请");
        assertEquals(1, filtered.size());
        String did = filtered.getJSONObject(0).getString("id");

        assertEquals(true, post("/number/existsNumberDefine", "flagName", flag));
        assertEquals(false, post("/number/existsNumberDefine", "flagName", flag, "id", did));
        assertEquals(false, post("/number/existsNumberDefine", "flagName", flag + "y"));

        JSONObject node = ((JSONArray) get1("/referenceNumber/getTreeContainNumber")).stream().map(o -> (JSONObject) o)
                .filter(o -> rid.equals(o.getString("id"))).findFirst().get();
        assertEquals(name, node.getString("name"));
        assertEquals(2, node.getJSONArray("children").size());
        assertEquals(rid, node.getJSONArray("children").getJSONObject(0).getString("pid"));

        Date now = new Date();
        String y = new SimpleDateFormat("yyyy").format(now), ym = y + new SimpleDateFormat("MM").format(now);
        assertEquals("AB" + ym + "001-1", post("/number/getNumberDefineInstForPreview", "numberCode", "AB%4Y%2M%3[&c1]-%B3[&c1]"));
        // 同一事务内同一计数器取两次，每次都要真正递增
        assertEquals("AB" + y + "001-2", get1("/number/getNumberDefineInst?flagName=" + flag));
        assertEquals("AB" + y + "003-4", get1("/number/getNumberDefineInst?flagName=" + flag));
        assertEquals("", get1("/number/getNumberDefineInst?flagName="));

        // 删除参照编号时其编号定义一并删除
        assertEquals(true, post("/referenceNumber/removeById", "id", rid));
        assertEquals(0, ((JSONArray) get1(list)).size());
        assertNull(get1("/referenceNumber/getById?id=" + rid));
        post("/counter/removeById", "id", c);
    }
}
