/*
 * Drives the user, department, role and resource endpoints end to end through call(). Every record
 * is named with the run's suffix, so list and search results can be narrowed to this test's data.
 * The password checks also call UserService.login directly, and JdbcTemplate reads a stored column
 * as it is in the database. Within each test the steps depend on ids and state from earlier steps,
 * so they must run in the order written.
 */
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

    /**
     * GETs the list and takes the id of the first entry whose name equals the given name exactly.
     * When none matches, get() throws NoSuchElementException and the test fails.
     */
    private String id(String listUrl, String name) throws Exception {
        return ((JSONArray) call(listUrl, null)).stream().map(o -> (JSONObject) o)
                .filter(o -> name.equals(o.getString("name"))).findFirst().get().getString("id");
    }

    /**
     * The server itself AES-encrypts the string, so modifyPassword receives passwords in the
     * transport form it expects.
     */
    private String aes(String str) throws Exception {
        return (String) call("/encrypt/getEncryptStr", json("encryptType", "aes", "str", str));
    }

    /**
     * Joins names with commas in response order; an empty list gives "".
     */
    private String names(Object list) {
        return ((JSONArray) list).stream().map(o -> ((JSONObject) o).getString("name")).collect(Collectors.joining(","));
    }

    /**
     * Reads total from a paged result; fastjson's getLongValue gives 0 when the field is absent.
     */
    private long total(String url, String json) throws Exception {
        return ((JSONObject) call(url, json)).getLongValue("total");
    }

    @Test
    void usersAndPasswords() throws Exception {
        // saveOrUpdate without an id creates the department, and its id is then looked up by the
        // unique name.
        call("/department/saveOrUpdate", json("name", "部门" + suffix));
        String dep = id("/department/getAllDepAndDepUserNum", "部门" + suffix);
        // insert2 takes the user together with a departmentId and returns the created user;
        // insert3 below creates one with no department.
        String ua = ((JSONObject) call("/user/insert2", json("user", jsonObject("loginName", "a" + suffix, "name", "甲" + suffix, "status", "1"), "departmentId", dep))).getString("id");
        String ub = ((JSONObject) call("/user/insert3", json("user", jsonObject("loginName", "b" + suffix, "name", "乙" + suffix)))).getString("id");
        assertEquals(ua, ((JSONObject) call("/user/getByLoginName?loginName=a" + suffix, null)).getString("id"));
        assertEquals(1, total("/user/getByDepId", json("departmentId", dep, "page", jsonObject("pageIndex", 1, "pageSize", 10))));
        // validateExists gives 1 when another user holds the login name, and 0 when the only
        // holder is the id passed, as when a user is edited.
        assertEquals(1, call("/user/validateExists", json("loginName", "a" + suffix)));
        assertEquals(0, call("/user/validateExists", json("loginName", "a" + suffix, "id", ua)));
        // 默认密码、修改密码（AES 传输）、重置密码，登录经同一密码加密服务校验
        assertNotNull(userService.login("a" + suffix, "Bpm@62PPdhCEPa"));
        // A wrong old password yields code "3" and leaves the password unchanged; the correct one
        // yields "1".
        assertEquals("3", ((JSONObject) call("/user/modifyPassword", json("userId", ua, "oldPassword", aes("bad"), "newPassword", aes("N#1")))).getString("code"));
        assertEquals("1", ((JSONObject) call("/user/modifyPassword", json("userId", ua, "oldPassword", aes("Bpm@62PPdhCEPa"), "newPassword", aes("N#1")))).getString("code"));
        assertNotNull(userService.login("a" + suffix, "N#1"));
        // After the change the old password is rejected with a RuntimeException.
        assertThrows(RuntimeException.class, () -> userService.login("a" + suffix, "Bpm@62PPdhCEPa"));
        assertEquals(true, call("/user/resetPassword", json("userId", ua)));
        assertNotNull(userService.login("a" + suffix, "Bpm@62PPdhCEPa"));
        // 邮箱密码以前缀加 SM4 密文存储，读出为明文；修改不动登录密码
        assertEquals(true, call("/user/updateById", json("id", ua, "name", "甲改" + suffix, "emailPassword", "mail#pw")));
        // The table name is quoted because user is a reserved word in SQL.
        assertTrue(jdbcTemplate.queryForObject("select email_password from \"user\" where id = ?", String.class, ua).startsWith("DIIT@@"));
        assertEquals("mail#pw", ((JSONObject) call("/user/getById?id=" + ua, null)).getString("emailPassword"));
        assertNotNull(userService.login("a" + suffix, "Bpm@62PPdhCEPa"));
        // 上下移可来回调换
        call("/user/changeSx", json("bUserId", ua, "bBh", 1, "xUserId", ub, "xBh", 2));
        call("/user/changeSx", json("bUserId", ua, "bBh", 2, "xUserId", ub, "xBh", 1));
        call("/user/changeSx", json("bUserId", ua, "bBh", 1, "xUserId", ub, "xBh", 2));
        // The filter value is only the suffix yet matches both "a" and "b" login names, so
        // getAllUser matches on part of the login name.
        assertEquals("甲改" + suffix + ",乙" + suffix, names(call("/user/getAllUser", json("loginName", suffix))));
        // getByName takes name as a form parameter rather than a JSON body, hence the
        // RequestBuilder overload.
        assertEquals(2, ((JSONArray) call(post("/user/getByName").param("name", suffix))).size());
        assertEquals(ua, ((JSONObject) call("/user/getSign?userId=" + ua, null)).getString("id"));
        // 逻辑删除后不再列出
        assertTrue(names(call("/user/list", null)).contains("乙" + suffix));
        // deleteUsers takes ids as a string, while removeByIds below takes a JSON list.
        assertEquals(true, call("/user/deleteUsers", json("userIds", ub)));
        assertFalse(names(call("/user/list", null)).contains("乙" + suffix));
        assertEquals(true, call("/user/removeByIds", json("ids", Arrays.asList(ua))));
        assertEquals("", names(call("/user/getAllUser", json("loginName", suffix))));
    }

    @Test
    void departmentsAndRoles() throws Exception {
        call("/department/saveOrUpdate", json("name", "根" + suffix, "sortNum", 1));
        String root = id("/department/getAllDepAndDepUserNum", "根" + suffix);
        call("/department/saveOrUpdate", json("name", "叶" + suffix, "parentId", root, "sortNum", 2));
        String leaf = id("/department/getAllDepAndDepUserNumByName?name=" + suffix, "叶" + suffix);
        String u = ((JSONObject) call("/user/insert2", json("user", jsonObject("loginName", "d" + suffix, "name", "丁" + suffix), "departmentId", leaf))).getString("id");
        // The cascading count on root includes the user placed only in leaf, giving 1.
        assertEquals(1L, ((Number) call("/department/getUserCountByDepIdCascade", json("depId", root))).longValue());
        // Although u was added only to leaf, the result lists root before leaf.
        assertEquals("根" + suffix + ",叶" + suffix, names(call("/department/getListByUserId?userId=" + u, null)));
        assertTrue(names(call(post("/department/getListContainUser"))).contains("丁" + suffix));
        // u is not directly in root, so u is the one match (total 1) until updateMoreDept adds
        // root.
        assertEquals(1, total("/user/getNotExistsDepartmentIdPage", json("departmentId", root, "name", suffix, "page", jsonObject("pageIndex", 1, "pageSize", 10))));
        assertEquals(true, call("/user/updateMoreDept", json("userId", u, "departmentId", root)));
        assertEquals(true, call("/user/updateBmld", json("userIdList", Arrays.asList(u), "departmentId", root, "sf", "1")));
        assertEquals(0, total("/user/getNotExistsDepartmentIdPage", json("departmentId", root, "name", suffix, "page", jsonObject("pageIndex", 1, "pageSize", 10))));
        // The return value is the number of links removed, here 1.
        assertEquals(1, call("/user/removeUserFromDepartment", json("departmentId", root, "userIds", u)));
        // Moves u from leaf to root, so u now belongs only to root.
        assertEquals(true, call("/user/changeDept", json("userId", u, "departmentId", root, "oldDepartmentId", leaf)));
        assertEquals("根" + suffix, names(call("/department/getListByUserId?userId=" + u, null)));
        // 有人员时不能级联删除
        assertEquals(0, call("/department/deleteCascadeById", json("depId", root)));
        call("/user/removeUserFromDepartment", json("departmentId", root, "userIds", u));
        // With u removed it returns 1, and the name search then finds neither root nor leaf.
        assertEquals(1, call("/department/deleteCascadeById", json("depId", root)));
        assertEquals("", names(call("/department/getAllDepAndDepUserNumByName?name=" + suffix, null)));
        // 角色、人员与资源
        call("/role/saveOrUpdate", json("name", "角色" + suffix, "code", "r" + suffix));
        // Role ids are not returned by saveOrUpdate, so the role is found by its unique code.
        String role = ((JSONArray) call("/role/getList", json("code", "r" + suffix))).getJSONObject(0).getString("id");
        assertEquals(1, call("/user/addUserToRole", json("roleId", role, "userIds", u)));
        assertEquals("丁" + suffix, names(call("/user/getByRoleId", json("roleId", role))));
        // u is already in the role, so no user outside it matches the suffix.
        assertEquals(0, total("/user/getNotExistsRoleIdPage", json("roleId", role, "loginName", suffix, "page", jsonObject("pageIndex", 1, "pageSize", 10))));
        call("/resource/saveOrUpdate", json("name", "菜单" + suffix, "sortNum", 1));
        String menu = id("/resource/list", "菜单" + suffix);
        call("/resource/saveOrUpdate", json("name", "子菜单" + suffix, "parentId", menu, "sortNum", 2));
        String sub = id("/resource/list", "子菜单" + suffix);
        // Resource ids are passed as one comma-joined string.
        call("/resource/addResourceToRole", json("roleId", role, "resourceIds", menu + "," + sub));
        // u gets both resources through its role.
        assertEquals("菜单" + suffix + ",子菜单" + suffix, names(call("/resource/getByUserId?userId=" + u, null)));
        // A DELETE with a request parameter; the 2 covers the menu and its child.
        assertEquals(2, call(delete("/resource/deleteCascadeById").param("resourceId", menu)));
        assertEquals("", names(call("/resource/getByRoleId?roleId=" + role, null)));
        assertEquals(1, call("/user/removeUserFromRole", json("roleId", role, "userIds", u)));
        assertEquals("", names(call("/user/getByRoleId", json("roleId", role))));
        assertEquals(true, call("/role/removeById", json("id", role)));
        // After removal getById answers with code 200 and null data.
        assertNull(call("/role/getById?id=" + role, null));
    }
}
