package com.velbetec.system;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velbetec.system.basic.service.UserService;

import java.util.Arrays;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

import static org.junit.jupiter.api.Assertions.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

/**
 * 用户、部门、角色、资源接口
 */
class UserDeptRoleWebTest extends SysWebSupport {

    @Autowired
    private UserService userService;
    @Autowired
    private JdbcTemplate jdbcTemplate;

    private String id(String listUrl, String name) throws Exception {
        return ((JSONArray) call(listUrl, null)).stream().map(o -> (JSONObject) o)
                .filter(o -> name.equals(o.getString("name"))).findFirst().get().getString("id");
    }

    private String aes(String str) throws Exception {
        return (String) call("/encrypt/getEncryptStr", j("encryptType", "aes", "str", str));
    }

    private String names(Object list) {
        return ((JSONArray) list).stream().map(o -> ((JSONObject) o).getString("name")).collect(Collectors.joining(","));
    }

    private long total(String url, String json) throws Exception {
        return ((JSONObject) call(url, json)).getLongValue("total");
    }

    @Test
    void usersAndPasswords() throws Exception {
        call("/department/saveOrUpdate", j("name", "部门" + s));
        String dep = id("/department/getAllDepAndDepUserNum", "部门" + s);
        JSONObject a = (JSONObject) call("/user/insert2", j("user", o("loginName", "a" + s, "name", "甲" + s, "status", "1"), "departmentId", dep));
        String ua = a.getString("id"), ub = ((JSONObject) call("/user/insert3", j("user", o("loginName", "b" + s, "name", "乙" + s)))).getString("id");
        assertEquals(ua, ((JSONObject) call("/user/getByLoginName?loginName=a" + s, null)).getString("id"));
        assertEquals(1, total("/user/getByDepId", j("departmentId", dep, "page", o("pageIndex", 1, "pageSize", 10))));
        assertEquals(1, call("/user/validateExists", j("loginName", "a" + s)));
        assertEquals(0, call("/user/validateExists", j("loginName", "a" + s, "id", ua)));
        // 默认密码、修改密码（AES 传输）、重置密码，登录经同一密码加密服务校验
        assertNotNull(userService.login("a" + s, "Bpm@62PPdhCEPa"));
        assertEquals("3", ((JSONObject) call("/user/modifyPassword", j("userId", ua, "oldPassword", aes("bad"), "newPassword", aes("N#1")))).getString("code"));
        assertEquals("1", ((JSONObject) call("/user/modifyPassword", j("userId", ua, "oldPassword", aes("Bpm@62PPdhCEPa"), "newPassword", aes("N#1")))).getString("code"));
        assertNotNull(userService.login("a" + s, "N#1"));
        assertThrows(RuntimeException.class, () -> userService.login("a" + s, "Bpm@62PPdhCEPa"));
        assertEquals(true, call("/user/resetPassword", j("userId", ua)));
        assertNotNull(userService.login("a" + s, "Bpm@62PPdhCEPa"));
        // 邮箱密码以前缀加 SM4 密文存储，读出为明文；修改不动登录密码
        assertEquals(true, call("/user/updateById", j("id", ua, "name", "甲改" + s, "emailPassword", "mail#pw")));
        assertTrue(jdbcTemplate.queryForObject("select email_password from \"user\" where id = ?", String.class, ua).startsWith("DIIT@@"));
        assertEquals("mail#pw", ((JSONObject) call("/user/getById?id=" + ua, null)).getString("emailPassword"));
        assertNotNull(userService.login("a" + s, "Bpm@62PPdhCEPa"));
        // 上下移可来回调换
        call("/user/changeSx", j("bUserId", ua, "bBh", 1, "xUserId", ub, "xBh", 2));
        call("/user/changeSx", j("bUserId", ua, "bBh", 2, "xUserId", ub, "xBh", 1));
        call("/user/changeSx", j("bUserId", ua, "bBh", 1, "xUserId", ub, "xBh", 2));
        assertEquals("甲改" + s + ",乙" + s, names(call("/user/getAllUser", j("loginName", s))));
        assertEquals(2, ((JSONArray) call(post("/user/getByName").param("name", s))).size());
        assertEquals(ua, ((JSONObject) call("/user/getSign?userId=" + ua, null)).getString("id"));
        // 逻辑删除后不再列出
        assertTrue(names(call("/user/list", null)).contains("乙" + s));
        assertEquals(true, call("/user/deleteUsers", j("userIds", ub)));
        assertFalse(names(call("/user/list", null)).contains("乙" + s));
        assertEquals(true, call("/user/removeByIds", j("ids", Arrays.asList(ua))));
        assertEquals("", names(call("/user/getAllUser", j("loginName", s))));
    }

    @Test
    void departmentsAndRoles() throws Exception {
        call("/department/saveOrUpdate", j("name", "根" + s, "sortNum", 1));
        String root = id("/department/getAllDepAndDepUserNum", "根" + s);
        call("/department/saveOrUpdate", j("name", "叶" + s, "parentId", root, "sortNum", 2));
        String leaf = id("/department/getAllDepAndDepUserNumByName?name=" + s, "叶" + s);
        String u = ((JSONObject) call("/user/insert2", j("user", o("loginName", "d" + s, "name", "丁" + s), "departmentId", leaf))).getString("id");
        assertEquals(1L, ((Number) call("/department/getUserCountByDepIdCascade", j("depId", root))).longValue());
        assertEquals("根" + s + ",叶" + s, names(call("/department/getListByUserId?userId=" + u, null)));
        assertTrue(names(call(post("/department/getListContainUser"))).contains("丁" + s));
        assertEquals(1, total("/user/getNotExistsDepartmentIdPage", j("departmentId", root, "name", s, "page", o("pageIndex", 1, "pageSize", 10))));
        assertEquals(true, call("/user/updateMoreDept", j("userId", u, "departmentId", root)));
        assertEquals(true, call("/user/updateBmld", j("userIdList", Arrays.asList(u), "departmentId", root, "sf", "1")));
        assertEquals(0, total("/user/getNotExistsDepartmentIdPage", j("departmentId", root, "name", s, "page", o("pageIndex", 1, "pageSize", 10))));
        assertEquals(1, call("/user/removeUserFromDepartment", j("departmentId", root, "userIds", u)));
        assertEquals(true, call("/user/changeDept", j("userId", u, "departmentId", root, "oldDepartmentId", leaf)));
        assertEquals("根" + s, names(call("/department/getListByUserId?userId=" + u, null)));
        // 有人员时不能级联删除
        assertEquals(0, call("/department/deleteCascadeById", j("depId", root)));
        call("/user/removeUserFromDepartment", j("departmentId", root, "userIds", u));
        assertEquals(1, call("/department/deleteCascadeById", j("depId", root)));
        assertEquals("", names(call("/department/getAllDepAndDepUserNumByName?name=" + s, null)));
        // 角色、人员与资源
        call("/role/saveOrUpdate", j("name", "角色" + s, "code", "r" + s));
        String role = ((JSONObject) ((JSONArray) call("/role/getList", j("code", "r" + s))).get(0)).getString("id");
        assertEquals(1, call("/user/addUserToRole", j("roleId", role, "userIds", u)));
        assertEquals("丁" + s, names(call("/user/getByRoleId", j("roleId", role))));
        assertEquals(0, total("/user/getNotExistsRoleIdPage", j("roleId", role, "loginName", s, "page", o("pageIndex", 1, "pageSize", 10))));
        call("/resource/saveOrUpdate", j("name", "菜单" + s, "sortNum", 1));
        String menu = id("/resource/list", "菜单" + s);
        call("/resource/saveOrUpdate", j("name", "子菜单" + s, "parentId", menu, "sortNum", 2));
        String sub = id("/resource/list", "子菜单" + s);
        call("/resource/addResourceToRole", j("roleId", role, "resourceIds", menu + "," + sub));
        assertEquals("菜单" + s + ",子菜单" + s, names(call("/resource/getByUserId?userId=" + u, null)));
        assertEquals(2, call(delete("/resource/deleteCascadeById").param("resourceId", menu)));
        assertEquals("", names(call("/resource/getByRoleId?roleId=" + role, null)));
        assertEquals(1, call("/user/removeUserFromRole", j("roleId", role, "userIds", u)));
        assertEquals("", names(call("/user/getByRoleId", j("roleId", role))));
        assertEquals(true, call("/role/removeById", j("id", role)));
        assertNull(call("/role/getById?id=" + role, null));
    }
}
