/*
 * Covers app systems and their user links, per-user common phrases, and the md5 that an
 * encryption-machine setting adds to user-role links. Ids end in the inherited suffix, so each run
 * works on its own rows. The md5 test turns on a flag in a shared config bean for one call and
 * restores it in finally. It then recomputes the digest from the stored row.
 */
package com.velbetec.system;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.velbetec.encrypt.machine.ext.config.EncryptMachineExtConfig;
import com.velbetec.system.basic.entity.UserRole;
import com.velbetec.system.basic.mapper.UserRoleMapper;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.DigestUtils;

import static org.junit.jupiter.api.Assertions.*;

/**
 * 应用系统、应用系统用户、常用语接口，加密机 md5（需先启动替身：bash stubs/start.sh）
 */
class AppSystemWebTest extends SysWebSupport {

    @Autowired
    private EncryptMachineExtConfig encryptMachineExtConfig;
    @Autowired
    private UserRoleMapper userRoleMapper;

    /**
     * As the assertions show, ignoreNotAuth "true" returns only the systems linked to the user,
     * while "false" also returns unlinked ones.
     */
    private JSONArray systems(String userId, String ignoreNotAuth) throws Exception {
        return (JSONArray) call("/appSystem/getListByUserId?userId=" + userId + "&ignoreNotAuth=" + ignoreNotAuth, null);
    }

    @Test
    void appSystemsAndUsers() throws Exception {
        String a = "a" + suffix, b = "b" + suffix, u = "u" + suffix;
        assertEquals(true, call("/appSystem/saveOrUpdate", json("id", a, "name", "系统A", "status", 1, "sort", 1)));
        assertEquals(true, call("/appSystem/saveOrUpdate", json("id", b, "name", "系统B", "status", 1, "sort", 2)));
        // Links the user to system a only, so system b is reachable only through "false".
        assertEquals(true, call("/appSystemUser/save", json("systemId", a, "userIdList", Arrays.asList(u))));
        assertEquals(1, systems(u, "true").size());
        assertEquals(a, systems(u, "true").getJSONObject(0).getString("id"));
        String all = systems(u, "false").toJSONString();
        assertTrue(all.contains(a) && all.contains(b));
        // This endpoint takes ids as one comma-joined string, while removeByIds below takes a
        // list.
        assertEquals(true, call("/appSystem/updateStatus", json("ids", a + "," + b, "status", 0)));
        assertEquals(0, ((JSONObject) call("/appSystem/getById?id=" + b, null)).getIntValue("status"));
        // 删除系统同时删除其用户关联
        assertEquals(true, call("/appSystem/removeById", json("id", a)));
        // Deleting the system also removes the user link, so the linked list becomes empty.
        assertEquals(0, systems(u, "true").size());
        assertNull(call("/appSystem/getById?id=" + a, null));
        assertEquals(true, call("/appSystem/removeByIds", json("ids", Arrays.asList(b))));
    }

    @Test
    void commonPhrasesByUser() throws Exception {
        String u = "u" + suffix;
        for (int i = 0; i < 3; i++) {
            assertEquals(true, call("/appCyy/saveOrUpdate", json("id", i + suffix, "userid", u, "content", "常用语" + i, "sort", i)));
        }
        // Three phrases split into pages of 2 leave one record on page 2, while total still
        // reports 3.
        JSONObject page = (JSONObject) call("/appCyy/getByUserId", json("userId", u, "page", jsonObject("pageIndex", 2, "pageSize", 2)));
        assertEquals(3, page.getIntValue("total"));
        assertEquals(1, page.getJSONArray("records").size());
    }

    @Test
    void userRoleMd5FromEncryptMachine() throws Exception {
        String u = "u" + suffix, r = "r" + suffix;
        // The previous value is kept, even if null, and written back in finally so other tests see
        // the original setting.
        Boolean enable = encryptMachineExtConfig.getDataMd5().getEnable();
        encryptMachineExtConfig.getDataMd5().setEnable(true);
        try {
            // The answer is the number of links added.
            assertEquals(1, call("/user/addUserToRole", json("roleId", r, "userIds", u)));
        } finally {
            encryptMachineExtConfig.getDataMd5().setEnable(enable);
        }
        UserRole link = userRoleMapper.selectOne(new LambdaQueryWrapper<UserRole>().eq(UserRole::getUserId, u));
        String md5 = link.getMd5();
        // Clearing md5 before serializing means fastjson, which omits null fields by default,
        // produces the same JSON the digest was taken over.
        link.setMd5(null);
        assertEquals(DigestUtils.md5DigestAsHex(JSON.toJSONString(link).getBytes(StandardCharsets.UTF_8)), md5);
        // The link is deleted through the mapper, since nothing else here cleans it up.
        userRoleMapper.deleteById(link.getId());
    }
}
