/*
 * User service over IService<User>. It covers account creation, login and passwords, role and
 * department membership, ordering, paged and list lookups, and mail-password conversion. Several
 * methods share names with UserRoleService and UserDepartmentService, but none of its methods
 * carry @Transactional. Password, login, insert and mail-password methods declare checked
 * Exception.
 */
package com.velbetec.system.basic.service;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import com.velbetec.system.basic.entity.User;
import com.velbetec.system.basic.vo.ResultVo;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;

/**
 * The paged lookups here, getByDepId aside, take Page as their last argument, while UserMapper
 * takes it first.
 */
public interface UserService extends IService<User> {

    /**
     * Declares throws Exception, so callers must handle checked failures; departmentId is the
     * department the new user joins.
     */
    User insert(User entity, String departmentId) throws Exception;

    /**
     * Overrides IService.getById to return User directly.
     */
    @Override
    User getById(Serializable id);

    /**
     * Returns a ResultVo instead of a boolean and can throw a checked Exception.
     */
    ResultVo modifyPassword(String userId, String oldPassword, String newPassword) throws Exception;

    /**
     * Returns a boolean and declares a checked Exception.
     */
    boolean resetPassword(String userId) throws Exception;

    int addUserToRole(String userIds, String roleId);

    int removeUserFromRole(String userIds, String roleId);

    /*根据登录名查询用户信息*/
    User getByLoginName(String loginName);

    /**
     * Takes Page first, like UserMapper.getByDepId.
     */
    Page<User> getByDepId(Page<User> page, String status, String departmentId, String name);

    /**
     * Redeclares IService.removeByIds without adding a transactional rule.
     */
    boolean removeByIds(Collection<? extends Serializable> idList);

    /**
     * Returns an int rather than a boolean for the loginName and id pair.
     */
    int validateExists(String loginName, String id);

    /**
     * The order numbers bBh and xBh are Long here while the user ids are Strings.
     */
    void changeSx(String bUserId, Long bBh, String xUserId, Long xBh);

    /**
     * Same arguments as UserMapper.getByRoleId.
     */
    List<User> getByRoleId(String roleId, String loginName, String name, String status);

    /**
     * Page comes last here, while UserMapper.getNotExistsRoleIdPage takes it first.
     */
    Page<User> getNotExistsRoleIdPage(String roleId, String loginName, String name, Page<User> page);

    /*根据人名模糊查询*/
    List<User> getByName(String name);

    /*根据用户全称和用户状态获取用户*/
    List<User> getByFullNameAndStatus(String fullName, String status);

    /**
     * Returns the User and declares a checked Exception.
     */
    User login(String loginName, String password) throws Exception;

    Boolean changeDept(String userId, String departmentId, String oldDepartmentId);

    /**
     * Takes no arguments, like UserMapper.list.
     */
    List<User> list();

    boolean updateBmld(List<String> userIds, String departmentId,String status);

    boolean updateMoreDept(String userId, String departmentId);

    /*获取签章数据*/
    User getSign(String userId);

    /**
     * Both mail-password methods take the mail password itself and may throw checked exceptions.
     */
    String getEncryptMailPassword(String mailPassword) throws Exception;

    /**
     * Takes and returns a String, as getEncryptMailPassword does.
     */
    String getDecryptMailPassword(String mailPassword) throws Exception;

    /**
     * Same arguments as UserMapper.getAllUser.
     */
    List<User> getAllUser(String name, String loginName, String status);

    /**
     * Unlike insert, takes no departmentId argument.
     */
    User insert_new(User user) throws Exception;

    /**
     * Page comes last here, while UserMapper.getNotExistsDepartmentIdPage takes it first.
     */
    Page<User> getNotExistsDepartmentIdPage(String departmentId, String loginName, String name, Page<User> page);

    int addUserToDepartment(String userIds, String departmentId);

    int removeUserFromDepartment(String userIds, String departmentId);

    /**
     * Takes the user ids as one String, unlike removeByIds, which takes a Collection.
     */
    boolean deleteUsers(String userIds);
}
