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

    private static String codes(Object list) {
        return ((JSONArray) list).stream().map(o -> ((JSONObject) o).getString("code")).collect(Collectors.joining(","));
    }

    @Test
    void dicTypeAndDic() throws Exception {
        String t = "t" + s, d = "d" + s;
        assertEquals(true, call("/dicType/saveOrUpdate", j("id", t, "name", "类型" + s, "sortNum", 1)));
        assertEquals(1, ((JSONArray) call("/dicType/getList?name=" + s, null)).size());
        assertEquals(true, call("/dic/saveOrUpdate", j("id", d, "typeId", t, "name", "字典", "code", "C" + s, "sort", 1)));
        JSONObject page = (JSONObject) call("/dic/getAllPage", j("name", "C" + s, "typeId", t, "page", o("pageIndex", 1, "pageSize", 10)));
        assertEquals(1, page.getIntValue("total"));
        assertEquals(1, call("/dic/getCountByDicTypeId?typeId=" + t, null));
        assertEquals(1, call("/dic/validateExists", j("code", "C" + s)));
        assertEquals(0, call("/dic/validateExists", j("code", "C" + s, "id", d)));
        // 被字典引用的类型不能删除
        assertEquals(false, call("/dicType/removeById", j("id", t)));
        assertEquals(true, call("/dic/removeById", j("id", d)));
        assertEquals(true, call("/dicType/removeById", j("id", t)));
        assertNull(call("/dicType/getById?id=" + t, null));
    }

    @Test
    void dicEntries() throws Exception {
        String d = "d" + s, c = "C" + s;
        call("/dic/saveOrUpdate", j("id", d, "name", "字典", "code", c, "sort", 1));
        String[][] rows = {{"A", null}, {"B", "A"}, {"C", "B"}, {"X", null}};
        for (int i = 0; i < rows.length; i++) {
            call("/dicEntry/saveOrUpdate", j("id", rows[i][0] + s, "dicId", d, "code", rows[i][0], "name", rows[i][0],
                    "parentId", rows[i][1] == null ? null : rows[i][1] + s, "sort", i));
        }
        assertEquals("A,B,C,X", codes(call("/dicEntry/getByDicCode?code=" + c, null)));
        assertEquals("A,B,C,X", codes(call("/dicEntry/getByDicId?dicId=" + d, null)));
        JSONObject map = ((JSONArray) call("/dicEntry/getByDicCodeList", j("codeList", Arrays.asList(c)))).getJSONObject(0);
        assertEquals(c, map.getString("defCode"));
        assertEquals(c, map.getJSONArray("dicEntryList").getJSONObject(3).getString("defCode"));
        assertEquals(1, call("/dicEntry/validateExists", j("code", "B", "dicId", d)));
        assertEquals(0, call("/dicEntry/validateExists", j("code", "B", "dicId", d, "id", "B" + s)));
        assertEquals("B" + s, ((JSONObject) call("/dicEntry/getDicEntry", j("defCode", c, "entryCode", "B"))).getString("id"));
        assertEquals("B,C", codes(call("/dicEntry/getDicEntryList", j("defCode", c, "parentCode", "A"))));
        assertEquals("A,B", codes(call("/dicEntry/getDicEntryList", j("defCode", c, "parentCode", "A", "notShowParentEntry", true, "level", 1))));
        assertEquals("A,X", codes(call("/dicEntry/getDicEntryList", j("defCode", c, "level", 1))));
        assertEquals(true, call(delete("/dicEntry/deleteCascadeById").param("id", "B" + s)));
        assertEquals("A,X", codes(call("/dicEntry/getByDicCode?code=" + c, null)));
        call("/dic/removeById", j("id", d));
        assertEquals("", codes(call("/dicEntry/getByDicId?dicId=" + d, null)));
    }

    @Test
    void cacheInRedisAndCleanEndpoints() throws Exception {
        String t = "t" + s;
        call("/dicType/saveOrUpdate", j("id", t, "name", "缓存" + s, "sortNum", 1));
        call("/dicType/getList?name=" + s, null);
        assertTrue(redis.hasKey(CacheConst.DICTYPE + "::getList:" + s));
        DicType type = new DicType();
        type.setId(t);
        type.setName("改" + s);
        dicTypeMapper.updateById(type);
        // 读自缓存，直到清理字典缓存
        assertEquals("缓存" + s, ((JSONArray) call("/dicType/getList?name=" + s, null)).getJSONObject(0).getString("name"));
        call("/cache/cleanDic", null);
        assertFalse(redis.hasKey(CacheConst.DICTYPE + "::getList:" + s));
        assertEquals("改" + s, ((JSONArray) call("/dicType/getList?name=" + s, null)).getJSONObject(0).getString("name"));
        dicTypeMapper.deleteById(t);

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
        lists.put("cleanAll", lists.values().stream().flatMap(Arrays::stream).toArray(String[]::new));
        for (Map.Entry<String, String[]> e : lists.entrySet()) {
            for (String name : e.getValue()) {
                cacheManager.getCache(name).put(s, "v");
            }
            assertEquals(true, call("/cache/" + e.getKey(), null));
            for (String name : e.getValue()) {
                assertNull(cacheManager.getCache(name).get(s), e.getKey() + " " + name);
            }
        }
    }
}
