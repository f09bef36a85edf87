/*
 * Tests the dictionary type, dictionary and dictionary entry endpoints, and the Redis-backed
 * Spring cache in front of them. The cache test first updates a row through the mapper, bypassing
 * the cache, to show reads stay stale until /cache/cleanDic. For each clean endpoint it then seeds
 * a marker into every cache that endpoint should clear and asserts each marker is gone. The codes
 * helper joins entry codes so order and membership are checked with one string comparison.
 */
package com.velbetec.system;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velbetec.cache.constant.CacheConst;
import com.velbetec.system.basic.entity.DicType;
import com.velbetec.system.basic.mapper.DicTypeMapper;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.CacheManager;
import org.springframework.data.redis.core.StringRedisTemplate;

import static org.junit.jupiter.api.Assertions.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;

/**
 * 字典类型、字典、字典项接口及其 Redis 缓存
 */
class DicWebTest extends SysWebSupport {

    @Autowired
    private DicTypeMapper dicTypeMapper;
    @Autowired
    private CacheManager cacheManager;
    @Autowired
    private StringRedisTemplate redis;

    /**
     * For example, entries A, B, C and X give "A,B,C,X". An empty array gives "".
     */
    private static String codes(Object list) {
        return ((JSONArray) list).stream().map(o -> ((JSONObject) o).getString("code")).collect(Collectors.joining(","));
    }

    @Test
    void dicTypeAndDic() throws Exception {
        String t = "t" + suffix, d = "d" + suffix;
        assertEquals(true, call("/dicType/saveOrUpdate", json("id", t, "name", "类型" + suffix, "sortNum", 1)));
        // The name filter matches by substring: the suffix alone finds the type named "类型" plus
        // the suffix.
        assertEquals(1, ((JSONArray) call("/dicType/getList?name=" + suffix, null)).size());
        assertEquals(true, call("/dic/saveOrUpdate", json("id", d, "typeId", t, "name", "字典", "code", "C" + suffix, "sort", 1)));
        JSONObject page = (JSONObject) call("/dic/getAllPage", json("name", "C" + suffix, "typeId", t, "page", jsonObject("pageIndex", 1, "pageSize", 10)));
        assertEquals(1, page.getIntValue("total"));
        assertEquals(1, call("/dic/getCountByDicTypeId?typeId=" + t, null));
        // Answers 1 when another dictionary already uses the code, and 0 when the only match is
        // the id passed in.
        assertEquals(1, call("/dic/validateExists", json("code", "C" + suffix)));
        assertEquals(0, call("/dic/validateExists", json("code", "C" + suffix, "id", d)));
        // 被字典引用的类型不能删除
        assertEquals(false, call("/dicType/removeById", json("id", t)));
        assertEquals(true, call("/dic/removeById", json("id", d)));
        assertEquals(true, call("/dicType/removeById", json("id", t)));
        assertNull(call("/dicType/getById?id=" + t, null));
    }

    @Test
    void dicEntries() throws Exception {
        String d = "d" + suffix, c = "C" + suffix;
        call("/dic/saveOrUpdate", json("id", d, "name", "字典", "code", c, "sort", 1));
        // Each row is {code, parent code}: A and X are roots, B is under A and C is under B. Sort
        // equals the row index, so listings come back as A, B, C, X.
        String[][] rows = {{"A", null}, {"B", "A"}, {"C", "B"}, {"X", null}};
        for (int i = 0; i < rows.length; i++) {
            // Entry ids are the code plus the suffix. Parent ids are mapped the same way, and a
            // null parent stays null.
            call("/dicEntry/saveOrUpdate", json("id", rows[i][0] + suffix, "dicId", d, "code", rows[i][0], "name", rows[i][0],
                    "parentId", rows[i][1] == null ? null : rows[i][1] + suffix, "sort", i));
        }
        assertEquals("A,B,C,X", codes(call("/dicEntry/getByDicCode?code=" + c, null)));
        assertEquals("A,B,C,X", codes(call("/dicEntry/getByDicId?dicId=" + d, null)));
        JSONObject map = ((JSONArray) call("/dicEntry/getByDicCodeList", json("codeList", Arrays.asList(c)))).getJSONObject(0);
        assertEquals(c, map.getString("defCode"));
        // Every entry in the list carries its dictionary's code as defCode; index 3 is X.
        assertEquals(c, map.getJSONArray("dicEntryList").getJSONObject(3).getString("defCode"));
        assertEquals(1, call("/dicEntry/validateExists", json("code", "B", "dicId", d)));
        assertEquals(0, call("/dicEntry/validateExists", json("code", "B", "dicId", d, "id", "B" + suffix)));
        assertEquals("B" + suffix, ((JSONObject) call("/dicEntry/getDicEntry", json("defCode", c, "entryCode", "B"))).getString("id"));
        // Given only a parent code, the result is every entry below it at all depths, B and C,
        // without A itself.
        assertEquals("B,C", codes(call("/dicEntry/getDicEntryList", json("defCode", c, "parentCode", "A"))));
        // With notShowParentEntry and level 1, the result is A followed by its direct child B
        // only.
        assertEquals("A,B", codes(call("/dicEntry/getDicEntryList", json("defCode", c, "parentCode", "A", "notShowParentEntry", true, "level", 1))));
        // Level 1 with no parent code returns only the root entries A and X.
        assertEquals("A,X", codes(call("/dicEntry/getDicEntryList", json("defCode", c, "level", 1))));
        // Sent as HTTP DELETE through the builder form of call. Deleting B also removes its child
        // C.
        assertEquals(true, call(delete("/dicEntry/deleteCascadeById").param("id", "B" + suffix)));
        assertEquals("A,X", codes(call("/dicEntry/getByDicCode?code=" + c, null)));
        call("/dic/removeById", json("id", d));
        // Removing the dictionary leaves no entries under its id.
        assertEquals("", codes(call("/dicEntry/getByDicId?dicId=" + d, null)));
    }

    @Test
    void cacheInRedisAndCleanEndpoints() throws Exception {
        String t = "t" + suffix;
        call("/dicType/saveOrUpdate", json("id", t, "name", "缓存" + suffix, "sortNum", 1));
        call("/dicType/getList?name=" + suffix, null);
        // The Redis key is the cache name, "::", then "getList:" and the name argument, so each
        // filter value is cached separately.
        assertTrue(redis.hasKey(CacheConst.DICTYPE + "::getList:" + suffix));
        DicType type = new DicType();
        type.setId(t);
        type.setName("改" + suffix);
        // The database row changes through the mapper, outside the cached service, so the cache is
        // not evicted.
        dicTypeMapper.updateById(type);
        // 读自缓存，直到清理字典缓存
        assertEquals("缓存" + suffix, ((JSONArray) call("/dicType/getList?name=" + suffix, null)).getJSONObject(0).getString("name"));
        call("/cache/cleanDic", null);
        assertFalse(redis.hasKey(CacheConst.DICTYPE + "::getList:" + suffix));
        assertEquals("改" + suffix, ((JSONArray) call("/dicType/getList?name=" + suffix, null)).getJSONObject(0).getString("name"));
        dicTypeMapper.deleteById(t);

        // LinkedHashMap keeps the endpoints in insertion order, so cleanAll is tried last, after
        // the others.
        Map<String, String[]> lists = new LinkedHashMap<>();
        lists.put("cleanDic", new String[]{CacheConst.DICTYPE, CacheConst.DICENTRY, CacheConst.DICDEFINE});
        lists.put("cleanUser", new String[]{CacheConst.DEPT, CacheConst.USER, CacheConst.ROLE, CacheConst.RESOURCE,
                CacheConst.CONF_PARTICIPANT, CacheConst.CONF_PROC_IDENTITY, CacheConst.CONF_ACT_IDENTITY});
        lists.put("cleanClInfo", new String[]{CacheConst.APP_CL_INFO, CacheConst.APP_CL_AUTHVIEW,
                CacheConst.APP_CL_DATACHECKVIEW, CacheConst.APP_CL_INPUTAUTH, CacheConst.CONF_ACT_CLAUTH});
        lists.put("cleanProcConf", new String[]{CacheConst.CONF_PROC_IDENTITY, CacheConst.CONF_ACT_IDENTITY,
                CacheConst.CONF_ACT_CLAUTH, CacheConst.CONF_ACT_OPRATION, CacheConst.CONF_ACT_ROLLBACKACT});
        lists.put("cleanFormDesign", new String[]{CacheConst.FORMDESIGN_DATASOURCE_MANAGE, CacheConst.FORMDESIGN_FORMTREE,
                CacheConst.FORMDESIGN_FORMENTRY, CacheConst.FORMDESIGN_FORMOBJECT, CacheConst.FORMDESIGN_FORMMANAGE});
        // cleanAll must clear the union of every other list. Names shared by two lists, such as
        // CONF_ACT_IDENTITY, simply appear twice.
        lists.put("cleanAll", lists.values().stream().flatMap(Arrays::stream).toArray(String[]::new));
        for (Map.Entry<String, String[]> e : lists.entrySet()) {
            for (String name : e.getValue()) {
                // Seeds a marker under the suffix key in each cache before the endpoint runs, so
                // an emptied cache proves the endpoint cleared it.
                cacheManager.getCache(name).put(suffix, "v");
            }
            assertEquals(true, call("/cache/" + e.getKey(), null));
            for (String name : e.getValue()) {
                // The assertion message names the endpoint and the cache, so a failure shows which
                // eviction is missing.
                assertNull(cacheManager.getCache(name).get(suffix), e.getKey() + " " + name);
            }
        }
    }
}
