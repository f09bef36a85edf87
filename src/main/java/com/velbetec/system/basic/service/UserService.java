package com.velbetec.system.basic.service;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import com.velbetec.system.basic.entity.User;
import com.velbetec.system.basic.vo.ResultVo;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;

/**
 * Service for users: accounts, passwords, role and department membership.
 */
public interface UserService extends IService<User> {

    /**
     * Declares throws Exception, so callers must handle checked failures; type selects the insert
     * variant.
     */
    User insert(User entity, String type) throws Exception;

    @Override
    User getById(Serializable id);

    /**
     * Reports its outcome through ResultVo rather than a boolean.
     */
    ResultVo modifyPassword(String loginName, String password, String newPassword) throws Exception;

    boolean resetPassword(String loginName) throws Exception;

    /**
     * Unlike UserRoleService, this takes a login name and role code instead of ids.
     */
    int addUserToRole(String loginName, String roleCode);

    int removeUserFromRole(String loginName, String roleCode);

    /*根据登录名查询用户信息*/
    User getByLoginName(String loginName);

    Page<User> getByDepId(Page<User> page, String status, String departmenId, String name);

    boolean removeByIds(Collection<? extends Serializable> idList);

    int validateExists(String dicEntryId, String name);

    /**
     * userId and operateTime are Long here while other methods take String ids.
     */
    void changeSx(String loginName, Long userId, String sign, Long operateTime);

    List<User> getByRoleId(String roleId, String loginName, String name, String xb);

    Page<User> getNotExistsRoleIdPage(String roleId, String loginName, String name, Page<User> page);

    /*根据人名模糊查询*/
    List<User> getByName(String name);

    /*根据用户全称和用户状态获取用户*/
    List<User> getByFullNameAndStatus(String dwFullName, String yhZt);

    User login(String loginName, String password) throws Exception;

    Boolean changeDept(String userId, String oldRoleId,String newDepartmentId);

    List<User> list();

    boolean updateBmld(List<String> userIds, String departmentId,String status);

    boolean updateMoreDept(String userId, String departmentIds);

    /*获取签章数据*/
    User getSign(String userId);

    /**
     * Both mail-password methods are keyed by login name and may throw checked exceptions.
     */
    String getEncryptMailPassword(String loginName) throws Exception;

    String getDecryptMailPassword(String loginName) throws Exception;

    List<User> getAllUser(String useName, String filter, String yhZt);

    User insert_new(User org) throws Exception;

    Page<User> getNotExistsDepartmentIdPage(String departmentId, String filter, String name, Page<User> page);

    int addUserToDepartment(String loginName, String roleCode);

    int removeUserFromDepartment(String loginName, String roleCode);

    /**
     * userIds is one String that may hold several ids; unlike the role and department services, no
     * transaction is declared here.
     */
    boolean deleteUsers(String userIds);
}
