/*
 * REST endpoints for users under /user, which add to BaseController's generic operations: two ways
 * to create a user, password change and reset, role and department membership, lookups and paged
 * searches, ordering through changeSx, department leadership and deletion. Every method binds its
 * parameters and calls the service. Several of them reorder arguments to fit the service
 * signatures, and modifyPassword first decrypts both passwords with the AES service from
 * EncryptServiceFactory.
 */
package com.velbetec.system.basic.controller;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.velbetec.common.autoconfigure.crypto.EncryptServiceFactory;
import com.velbetec.common.autoconfigure.crypto.config.CryptoConfig;
import com.velbetec.common.crypto.consts.EncryptEnum;
import com.velbetec.common.rest.annotation.DiitRestController;
import com.velbetec.common.rest.annotation.JSONParam;
import com.velbetec.common.rest.controller.BaseController;
import com.velbetec.common.rest.vo.PageVO;
import com.velbetec.system.basic.entity.User;
import com.velbetec.system.basic.service.UserService;
import com.velbetec.system.basic.vo.ResultVo;

import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@DiitRestController
@RequestMapping("/user")
public class UserController extends BaseController<UserService, User> {

    /**
     * Supplies the AES service that modifyPassword uses to decrypt the passwords the client sends.
     */
    @Autowired
    private EncryptServiceFactory encryptServiceFactory;

    @Autowired
    CryptoConfig cryptoConfig;

    /**
     * @description 新增
     */
    @PostMapping("/insert2")
    public User insert2(@JSONParam User user, @JSONParam String departmentId) throws Exception {
        // Creates the user together with a department id through the service's insert method and
        // returns the User the service gives back.
        return baseService.insert(user, departmentId);
    }


    @PostMapping("/insert3")
    public User insert3(@JSONParam User user) throws Exception {
        // Creates a user through insert_new; unlike insert2, the request body holds only the user
        // and no department id.
        return baseService.insert_new(user);
    }

    /**
     * 修改密码
     *
     * @param userId
     * @param oldPassword
     * @param newPassword
     * @return
     * @throws Exception
     */
    @Deprecated
    @PostMapping("/modifyPassword")
    public ResultVo modifyPassword(@JSONParam String userId, @JSONParam String oldPassword, @JSONParam String newPassword) throws Exception {
        //对密码解密
        oldPassword = encryptServiceFactory.getEncryptService(EncryptEnum.AES).getDecryptStr(oldPassword);
        // Together with the line above, this turns both passwords from AES ciphertext into plain
        // text before the service sees them; if a decryption fails, the exception propagates and
        // the service is never called.
        newPassword = encryptServiceFactory.getEncryptService(EncryptEnum.AES).getDecryptStr(newPassword);
        return baseService.modifyPassword(userId, oldPassword, newPassword);
    }

    /**
     * 重置密码
     *
     * @param userId 需要重置的用户id
     * @return 是否成功
     * @throws Exception
     */
    @PostMapping("/resetPassword")
    public boolean resetPassword(@JSONParam String userId) throws Exception {
        // Only the user id is sent, so any new password value is chosen inside the service.
        return baseService.resetPassword(userId);
    }

    /**
     * @description 为角色添加用户
     */
    @PostMapping("/addUserToRole")
    public int addUserToRole(@JSONParam String roleId, @JSONParam String userIds) {
        // The request gives roleId first, but the service takes userIds and then roleId, so the
        // order is reversed here; userIds is one string, not a list.
        return baseService.addUserToRole(userIds, roleId);
    }

    /**
     * @description 为部门添加用户
     */
    @PostMapping("/addUserToDepartment")
    public int addUserToDepartment(@JSONParam String departmentId, @JSONParam String userIds) {
        // This uses the same reversal as addUserToRole: userIds goes to the service first, then
        // departmentId.
        return baseService.addUserToDepartment(userIds, departmentId);
    }

    /**
     * @description 从角色中移除用户
     */
    @PostMapping("/removeUserFromRole")
    public int removeUserFromRole(@JSONParam String roleId, @JSONParam String userIds) {
        // The arguments are reversed to userIds, roleId for the service, as in addUserToRole.
        return baseService.removeUserFromRole(userIds, roleId);
    }

    /**
     * @description 从部门中移除用户
     */
    @PostMapping("/removeUserFromDepartment")
    public int removeUserFromDepartment(@JSONParam String departmentId, @JSONParam String userIds) {
        // The arguments are reversed to userIds, departmentId for the service.
        return baseService.removeUserFromDepartment(userIds, departmentId);
    }

    /**
     * @description 根据登录名获取用户信息
     */
    @GetMapping("/getByLoginName")
    public User getByLoginName(@RequestParam String loginName) {
        // loginName is a required request parameter, so Spring rejects the request before this
        // method runs when it is missing.
        return baseService.getByLoginName(loginName);
    }

    /**
     * @description 根据部门Id获取用户信息
     */
    @PostMapping("/getByDepId")
    public Page<User> getByDepId(@JSONParam String status, @JSONParam String departmentId, @JSONParam String name, @JSONParam PageVO page) {
        // The page object is converted with toPage and moved to the first argument; status,
        // departmentId and name follow in request order.
        return baseService.getByDepId(page.toPage(), status, departmentId, name);
    }

    @PostMapping("/validateExists")
    public int validateExists(@JSONParam String loginName, @JSONParam String id) {
        return baseService.validateExists(loginName, id);
    }

    @PostMapping("/changeSx")
    public void changeSx(@JSONParam String bUserId, @JSONParam Long bBh, @JSONParam String xUserId, @JSONParam Long xBh) {
        // bUserId with bBh and then xUserId with xBh are passed on in that order, and the endpoint
        // returns nothing.
        baseService.changeSx(bUserId, bBh, xUserId, xBh);
    }

    @PostMapping("/getByRoleId")
    public List<User> getByRoleId(@JSONParam String roleId, @JSONParam String loginName, @JSONParam String name, @JSONParam String status) {
        return baseService.getByRoleId(roleId, loginName, name, status);
    }

    @PostMapping("/getNotExistsRoleIdPage")
    public Page<User> getNotExistsRoleIdPage(@JSONParam String roleId, @JSONParam String loginName, @JSONParam String name, @JSONParam PageVO page) {
        // For this service call the page goes last, unlike getByDepId, where it goes first.
        return baseService.getNotExistsRoleIdPage(roleId, loginName, name, page.toPage());
    }

    @PostMapping("/getNotExistsDepartmentIdPage")
    public Page<User> getNotExistsDepartmentIdPage(@JSONParam String departmentId, @JSONParam String loginName, @JSONParam String name, @JSONParam PageVO page) {
        return baseService.getNotExistsDepartmentIdPage(departmentId, loginName, name, page.toPage());
    }

    @PostMapping("/getByName")
    public List<User> getByName(@RequestParam String name){
        // Although this is a POST, name is a required @RequestParam, so it must be sent as a query
        // or form parameter and not inside the JSON body.
        return baseService.getByName(name);
    }

    @PostMapping("/changeDept")
    public boolean changeDept(@JSONParam String userId, @JSONParam String departmentId, @JSONParam String oldDepartmentId){
        return baseService.changeDept(userId, departmentId, oldDepartmentId);
    }

    @PostMapping("/updateBmld")
    @ApiOperation(value = "updateBmld", notes = "设置部门领导")
    public boolean updateBmld(@JSONParam List<String> userIdList, @JSONParam String departmentId, @JSONParam String sf){
        // userIdList is a JSON list here, whereas the role and department membership endpoints
        // take user ids as one string; sf is passed through unchanged.
        return baseService.updateBmld(userIdList, departmentId, sf);
    }

    @PostMapping("/updateMoreDept")
    @ApiOperation(value = "updateMoreDept", notes = "设置多部门")
    public boolean updateMoreDept(@JSONParam String userId, @JSONParam String departmentId){
        return baseService.updateMoreDept(userId, departmentId);
    }

    @GetMapping("/getSign")
    @ApiOperation(value = "getSign", notes = "根据用户ID获取签名信息")
    public User getSign(@RequestParam String userId){
        return baseService.getSign(userId);
    }

    @PostMapping("/getAllUser")
    @ApiOperation(value = "getAllUser", notes = "获取所有用户信息")
    public List<User> getAllUser(@JSONParam String loginName, @JSONParam String name, @JSONParam String status){
        // The request declares loginName before name, but the service receives name first, so the
        // two are swapped here.
        return baseService.getAllUser(name, loginName, status);
    }

    @PostMapping("/deleteUsers")
    @ApiOperation(value = "deleteUsers", notes = "删除用户")
    public boolean deleteUser(@JSONParam String userIds){
        // userIds is one string handed to deleteUsers; the method is named deleteUser but is
        // mapped at /deleteUsers.
        return baseService.deleteUsers(userIds);
    }
}
