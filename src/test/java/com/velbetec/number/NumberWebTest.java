/*
 * Exercises the counter, reference-number and number-definition endpoints through the inherited
 * call helper, comparing what it returns with the payload values. Names end in the inherited
 * suffix so rows from separate runs don't match each other's filters. The first test takes two
 * counters through create, paging, update, lookup and both delete forms. The second links a
 * counter, a reference number and two definitions, then checks filtering, duplicate checks, the
 * tree, number generation and cascade delete.
 */
package com.velbetec.number;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velbetec.system.SysWebSupport;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/**
 * 计数器、参照编号、编号定义接口
 */
class NumberWebTest extends SysWebSupport {

    /**
     * The counterName filter is not exact: cnt plus the suffix matches both the "a" and "b"
     * counters.
     */
    private JSONObject page(String name, int size) throws Exception {
        return (JSONObject) call("/counter/getAllPage", json("counterName", name, "page", jsonObject("pageIndex", 1, "pageSize", size)));
    }

    @Test
    void counters() throws Exception {
        String name = "cnt" + suffix;
        // No counterNumeric is sent, so the server generates the id.
        assertEquals(true, call("/counter/saveOrUpdate", json("counterName", name + "a", "stepLength", 1)));
        // A blank counterNumeric still saves a new counter, as the total of 2 below shows.
        assertEquals(true, call("/counter/saveOrUpdate", json("counterName", name + "b", "counterNumeric", " ", "stepLength", 1)));
        JSONObject page = page(name, 1);
        assertEquals(2, page.getIntValue("total"));
        // A page size of 1 returns one record while total still counts both matches.
        assertEquals(1, page.getJSONArray("records").size());
        String id = page.getJSONArray("records").getJSONObject(0).getString("counterNumeric");
        assertEquals(32, id.length());
        assertEquals(true, call("/counter/updateById", json("counterNumeric", id, "counterName", name + "c", "stepLength", 2)));
        assertEquals(name + "c", ((JSONObject) call("/counter/getById?id=" + id, null)).getString("counterName"));
        assertTrue(((JSONArray) call("/counter/list", null)).stream().anyMatch(c -> id.equals(((JSONObject) c).getString("counterNumeric"))));
        // After the rename only the updated counter matches the new name.
        assertEquals(1, page(name + "c", 10).getIntValue("total"));
        assertEquals(true, call("/counter/removeById", json("id", id)));
        // After the renamed counter is removed, the one left still matches the original prefix.
        String other = page(name, 10).getJSONArray("records").getJSONObject(0).getString("counterNumeric");
        assertEquals(true, call("/counter/removeByIds", json("ids", new String[]{other})));
        assertEquals(0, page(name, 10).getIntValue("total"));
    }

    @Test
    void referenceNumbersAndDefinitions() throws Exception {
        String c = "c" + suffix, flag = "f" + suffix, name = "ref" + suffix;
        // The counter gets an explicit id so the number codes below can refer to it as [&c...].
        call("/counter/saveOrUpdate", json("counterNumeric", c, "counterName", c, "stepLength", 1));
        assertEquals(true, call("/referenceNumber/saveOrUpdate", json("numberName", name)));
        String rid = ((JSONArray) call("/referenceNumber/list", null)).stream().map(o -> (JSONObject) o)
                .filter(o -> name.equals(o.getString("numberName"))).findFirst().get().getString("id");
        // As the results below show, %4Y yields the year, %3[&c] the counter padded to three
        // digits and %B2[&c] the counter unpadded, each read taking the next value.
        assertEquals(true, call("/number/saveOrUpdate", json("numericdefineName", "申请单编号", "flagName", flag,
                "numericCode", "AB%4Y%3[&" + c + "]-%B2[&" + c + "]", "referenceNumericId", rid)));
        assertEquals(true, call("/number/saveOrUpdate", json("numericdefineName", "合同编号", "flagName", flag + "x",
                "numericCode", "HT", "referenceNumericId", rid)));

        String list = "/number/getListByReferenceNumberId?referenceNumberId=" + rid;
        assertEquals(2, ((JSONArray) call(list, null)).size());
        JSONArray filtered = (JSONArray) call(list + "&numericdefineName=申请", null);
        assertEquals(1, filtered.size());
        String did = filtered.getJSONObject(0).getString("id");

        assertEquals(true, call("/number/existsNumberDefine", json("flagName", flag)));
        // Passing the definition's own id excludes it, so its flag is not counted as a duplicate.
        assertEquals(false, call("/number/existsNumberDefine", json("flagName", flag, "id", did)));
        assertEquals(false, call("/number/existsNumberDefine", json("flagName", flag + "y")));

        JSONObject node = ((JSONArray) call("/referenceNumber/getTreeContainNumber", null)).stream().map(o -> (JSONObject) o)
                .filter(o -> rid.equals(o.getString("id"))).findFirst().get();
        assertEquals(name, node.getString("name"));
        // Both definitions hang under the reference-number node, each with pid set to that node's
        // id.
        assertEquals(2, node.getJSONArray("children").size());
        assertEquals(rid, node.getJSONArray("children").getJSONObject(0).getString("pid"));

        Date now = new Date();
        String y = new SimpleDateFormat("yyyy").format(now), ym = y + new SimpleDateFormat("MM").format(now);
        // Preview does not advance the counter: both reads of c1 give 1, yielding the year and
        // month, "001", then "-1".
        assertEquals("AB" + ym + "001-1", call("/number/getNumberDefineInstForPreview", json("numberCode", "AB%4Y%2M%3[&c1]-%B3[&c1]")));
        // 同一事务内同一计数器取两次，每次都要真正递增
        assertEquals("AB" + y + "001-2", call("/number/getNumberDefineInst?flagName=" + flag, null));
        // The first generation took values 1 and 2, so this one takes 3 and 4: "003-4".
        assertEquals("AB" + y + "003-4", call("/number/getNumberDefineInst?flagName=" + flag, null));
        // An empty flag yields an empty string rather than an error.
        assertEquals("", call("/number/getNumberDefineInst?flagName=", null));

        // 删除参照编号时其编号定义一并删除
        assertEquals(true, call("/referenceNumber/removeById", json("id", rid)));
        assertEquals(0, ((JSONArray) call(list, null)).size());
        assertNull(call("/referenceNumber/getById?id=" + rid, null));
        // The counter is created by this test and is not part of the cascade, so it is removed
        // separately.
        call("/counter/removeById", json("id", c));
    }
}
