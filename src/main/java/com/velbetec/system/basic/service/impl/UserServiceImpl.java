/*
 * Implements the user service on MyBatis-Plus, adding password encryption and cache handling
 * around the user table. Login passwords go through the injected EncryptService. New and reset
 * accounts get the configured default password, and login and password change compare plain input
 * against the stored value with match. Email passwords are SM4-encrypted with a marker prefix on
 * insert and on updateById, and decrypted on the id and login-name reads, so users cached in
 * cache_user hold the plain email password. Writes evict whole caches with allEntries, and
 * department and role membership changes are delegated to UserDepartmentService and
 * UserRoleService.
 */
package com.velbetec.system.basic.service.impl;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.baomidou.mybatisplus.extension.toolkit.SqlHelper;
import com.velbetec.common.autoconfigure.crypto.EncryptServiceFactory;
import com.velbetec.common.autoconfigure.crypto.config.CryptoConfig;
import com.velbetec.common.crypto.consts.EncryptEnum;
import com.velbetec.common.crypto.service.EncryptService;
import com.velbetec.system.basic.constans.PasswordModifyResult;
import com.velbetec.system.basic.entity.User;
import com.velbetec.system.basic.mapper.UserMapper;
import com.velbetec.system.basic.service.UserDepartmentService;
import com.velbetec.system.basic.service.UserRoleService;
import com.velbetec.system.basic.service.UserService;
import com.velbetec.system.basic.vo.ResultVo;

import java.io.Serializable;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 用户表 服务实现类
 * </p>
 *
 */
@Service
public class UserServiceImpl extends ServiceImpl<UserMapper, User> implements UserService {
    /**
     * Marks an email password as already SM4-encrypted. getEncryptMailPassword prepends it and
     * both mail-password methods test for it, so a prefixed value is never encrypted twice and an
     * unprefixed one is treated as not encrypted.
     */
    private static final String MAIL_PASSWORD_PREFIX = "DIIT@@";
    private static final String MAIL_PASSWORD_SCRETKEY = "<MAIL_PASSWORD_SECRET_KEY>";

    /**
     * Login-password service: encrypt produces the stored value and match compares plain input
     * against it. It is kept apart from the SM4 service used for email passwords.
     */
    private EncryptService encryptService;
    private UserDepartmentService userDepartmentService;
    private UserRoleService userRoleService;
    /**
     * Supplies the default password that is given to new users and restored on reset.
     */
    private CryptoConfig cryptoConfig;

    @Autowired
    public void setCryptoConfig(CryptoConfig cryptoConfig) {
        this.cryptoConfig = cryptoConfig;
    }

    @Autowired
    public void setEncryptService(EncryptService encryptService) {
        this.encryptService = encryptService;
    }

    @Autowired
    public void setUserRoleService(UserRoleService userRoleService) {
        this.userRoleService = userRoleService;
    }

    @Autowired
    public void setUserDepartmentService(UserDepartmentService userDepartmentService) {
        this.userDepartmentService = userDepartmentService;
    }


    @Override
    @CacheEvict(value = {"cache_user", "cache_dept", "cache_role", "cache_conf_participant",
            "cache_conf_act_identity", "cache_conf_proc_identity"}, allEntries = true)
    public boolean updateById(User entity) {
        // Loads the stored row only to carry its password over, so this path never changes the
        // login password; password changes go through modifyPassword instead. The id is expected
        // to exist in the table.
        User user = this.getBaseMapper().selectById(entity.getId());
        entity.setPassword(user.getPassword());
        // 邮箱密码加密
        try {
            // Callers usually pass the plain value obtained from getById. An already prefixed
            // value passes through unchanged, and a blank one becomes null.
            entity.setEmailPassword(getEncryptMailPassword(entity.getEmailPassword()));
        } catch (Exception e) {
            log.error("邮箱密码加密失败", e);
            throw new RuntimeException("邮箱密码加密失败");
        }
        // retBool turns the affected-row count into true only when at least one row was updated.
        return SqlHelper.retBool(getBaseMapper().updateById(entity));
    }

    @Override
    @CacheEvict(value = {"cache_user", "cache_dept", "cache_conf_participant", "cache_conf_act_identity",
            "cache_conf_proc_identity"}, allEntries = true)
    public User insert(User user, String departmentId) throws Exception {
        // Every new account starts with the configured default password, stored in encrypted form,
        // and its password modify time set to now.
        String pass = cryptoConfig.getDefaultPassword();
        user.setPassword(encryptService.encrypt(pass));
        user.setPwdModifyTime(new Date());
        // 邮箱密码加密
        try {
            user.setEmailPassword(getEncryptMailPassword(user.getEmailPassword()));
        } catch (Exception e) {
            log.error("邮箱密码加密失败", e);
            throw new RuntimeException("邮箱密码加密失败");
        }
        // 0 marks an active row; login, getByName and getByFullNameAndStatus only match del = 0.
        user.setDel(0);
        // save runs first so that the user row exists and user.getId() is set before the
        // department link refers to it.
        super.save(user);
        userDepartmentService.save(user.getId(), departmentId);
        return user;
    }

    @Override
    @CacheEvict(value = {"cache_user", "cache_dept", "cache_conf_participant", "cache_conf_act_identity",
            "cache_conf_proc_identity"}, allEntries = true)
    public User insert_new(User user) throws Exception {
        // Same steps as insert but without a department link, so the new user belongs to no
        // department.
        String pass = cryptoConfig.getDefaultPassword();
        user.setPassword(encryptService.encrypt(pass));
        user.setPwdModifyTime(new Date());
        // 邮箱密码加密
        try {
            user.setEmailPassword(getEncryptMailPassword(user.getEmailPassword()));
        } catch (Exception e) {
            log.error("邮箱密码加密失败", e);
            throw new RuntimeException("邮箱密码加密失败");
        }
        user.setDel(0);
        super.save(user);
        return user;
    }

    /**
     * 获取部门内没有分配的用户
     */
    @Override
    public Page<User> getNotExistsDepartmentIdPage(String departmentId, String loginName, String name, Page<User> page) {
        return getBaseMapper().getNotExistsDepartmentIdPage(page, departmentId, loginName, name);
    }

    /**
     * 添加用户到部门
     */
    @Override
    @CacheEvict(value = {"cache_dept", "cache_conf_act_identity", "cache_conf_proc_identity", "cache_conf_participant"}, allEntries = true)
    public int addUserToDepartment(String userIds, String departmentId) {
        // The userIds format and the returned count are defined by UserDepartmentService; this
        // layer only adds the cache eviction.
        return userDepartmentService.addUserToDepartment(userIds, departmentId);
    }

    /**
     * 从部门内移除用户
     */
    @Override
    @CacheEvict(value = {"cache_dept", "cache_conf_act_identity", "cache_conf_proc_identity", "cache_conf_participant"}, allEntries = true)
    public int removeUserFromDepartment(String userIds, String departmentId) {
        return userDepartmentService.removeUserFromDepartment(userIds, departmentId);
    }

    /**
     * 逻辑删除用户
     */
    @Override
    @CacheEvict(value = {"cache_user", "cache_dept", "cache_role", "cache_conf_participant",
            "cache_conf_act_identity", "cache_conf_proc_identity"}, allEntries = true)
    public boolean deleteUsers(String userIds) {
        // userIds is a comma-separated id list, so "a,b" gives two single-row updates, and the
        // result is true whatever each update returns. Unlike removeByIds, this leaves the login
        // name as is, so validateExists keeps counting these rows.
        String[] userIdArr = userIds.split(",");
        for (String userId : userIdArr) {
            User user = new User();
            user.setId(userId);
            user.setDel(1);
            // Only id and del are set on the partial entity. super.updateById bypasses this
            // class's override, which would read the stored row and re-encrypt the email password.
            super.updateById(user);
        }
        return true;
    }

    /**
     * 修改密码
     */
    @Override
    @CacheEvict(value = {"cache_user"}, allEntries = true)
    public ResultVo modifyPassword(String userId, String oldPassword, String newPassword) throws Exception {
        // Checks run in order: missing user, wrong old password, then failed update, and each maps
        // to its own PasswordModifyResult.
        User user = this.getBaseMapper().selectById(userId);
        if (null == user) {
            return PasswordModifyResult.NoUser.toResult();
        }
        boolean matchResult = encryptService.match(oldPassword, user.getPassword());
        if (!matchResult) {
            return PasswordModifyResult.OldPassError.toResult();
        }
        boolean result = modifyPassword(userId, newPassword);
        if (!result) {
            return PasswordModifyResult.PassModifyError.toResult();
        }
        return PasswordModifyResult.Succ.toResult();
    }

    /**
     * Writes only the id, the encrypted new password and the modify time. It calls the mapper
     * directly rather than this class's updateById, which would copy the stored password back over
     * the new one.
     */
    boolean modifyPassword(String userId, String newPassword) throws Exception {
        User user = new User();
        user.setId(userId);
        user.setPassword(encryptService.encrypt(newPassword));
        user.setPwdModifyTime(new Date());
        return SqlHelper.retBool(getBaseMapper().updateById(user));
    }

    /**
     * 重置密码
     */
    @Override
    @Transactional
    @CacheEvict(value = {"cache_user"}, allEntries = true)
    public boolean resetPassword(String userId) throws Exception {
        // Resets to the same configured default password that insert assigns.
        String pass = cryptoConfig.getDefaultPassword();
        return modifyPassword(userId, pass);
    }

    @Override
    @CacheEvict(value = {"cache_role", "cache_user", "cache_conf_act_identity", "cache_conf_proc_identity","cache_conf_participant"}, allEntries = true)
    public int addUserToRole(String userIds, String roleId) {
        return userRoleService.addUserToRole(userIds, roleId);
    }

    @Override
    @CacheEvict(value = {"cache_role", "cache_user", "cache_conf_act_identity", "cache_conf_proc_identity","cache_conf_participant"}, allEntries = true)
    public int removeUserFromRole(String userIds, String roleId) {
        return userRoleService.removeUserFromRole(userIds, roleId);
    }

    @Override
    @Cacheable(value = {"cache_user"})
    public User getById(Serializable id) {
        // The email password is decrypted before the user is returned and cached in cache_user, so
        // later cache hits also get the plain value; a missing row skips decryption.
        User user = super.getById(id);
        if (user == null) {
            return null;
        }
        try {
            user.setEmailPassword(getDecryptMailPassword(user.getEmailPassword()));
            return user;
        } catch (Exception e) {
            log.error("邮箱密码解密失败", e);
            throw new RuntimeException("邮箱密码解密失败");
        }
    }

    @Override
    @Cacheable(cacheNames = {"cache_user"})
    public User getByLoginName(String loginName) {
        // Matches on login name alone, with no del filter, so a deleted user is still found unless
        // removeByIds renamed its login name.
        LambdaQueryWrapper<User> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(User::getLoginName, loginName);
        User user = this.getBaseMapper().selectOne(queryWrapper);
        if (user == null) {
            return null;
        }
        try {
            user.setEmailPassword(getDecryptMailPassword(user.getEmailPassword()));
            return user;
        } catch (Exception e) {
            log.error("邮箱密码解密失败", e);
            throw new RuntimeException("邮箱密码解密失败");
        }
    }

    /**
     * 查询部门下的用户
     */
    @Override
    @Cacheable(value = "cache_user")
    public Page<User> getByDepId(Page<User> page, String status, String departmentId, String name) {
        return getBaseMapper().getByDepId(page, status, departmentId, name);
    }

    /**
     * 根据id逻辑删除多个用户
     */
    @Override
    @CacheEvict(value = {"cache_user", "cache_dept", "cache_role", "cache_conf_participant",
            "cache_conf_act_identity", "cache_conf_proc_identity"}, allEntries = true)
    public boolean removeByIds(Collection<? extends Serializable> idList) {
        // Besides setting del = 1, this appends the current epoch milliseconds to login_name with
        // the database's || operator. For example, alice with time value 123 becomes alice123, so
        // the old name no longer matches getByLoginName or validateExists and can be used again.
        Long time = new Date().getTime();
        LambdaUpdateWrapper<User> updateWrapper = new LambdaUpdateWrapper<>();
        updateWrapper.set(User::getDel, 1)
                .setSql("login_name = login_name||'" + time + "'")
                .in(User::getId, idList);
        return super.update(updateWrapper);
    }

    /**
     * 验证账号是否存在
     */
    @Override
    @Cacheable(value = "cache_user")
    public int validateExists(String loginName, String id) {
        // Counts rows with the given login name, deleted rows included. When id is not blank that
        // row is excluded, so editing a user does not count its own name; for example, checking
        // user 7 against a name held only by user 7 returns 0.
        LambdaQueryWrapper<User> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(User::getLoginName, loginName);
        if (!StrUtil.isBlank(id)) {
            queryWrapper.ne(User::getId, id);
        }
        return (int) super.count(queryWrapper);
    }

    /**
     * 上下移
     */
    @Override
    @CacheEvict(cacheNames = {"cache_user"}, allEntries = true)
    public void changeSx(String bUserId, Long bBh, String xUserId, Long xBh) {
        // Stores bBh as the sort value of bUserId and xBh as that of xUserId in two separate
        // updates. The caller supplies both values, so swapping two users means passing each the
        // other's old value.
        User bUser = new User();
        bUser.setId(bUserId);
        bUser.setSx(bBh);
        User xUser = new User();
        xUser.setId(xUserId);
        xUser.setSx(xBh);
        super.updateById(bUser);
        super.updateById(xUser);
    }

    /**
     * 用户关联的角色及状态查询
     */
    @Override
    @Cacheable(value = "cache_user")
    public List<User> getByRoleId(String roleId, String loginName, String name, String status) {
        return getBaseMapper().getByRoleId(roleId, loginName, name, status);
    }

    @Override
    @Cacheable(value = "cache_user")
    public Page<User> getNotExistsRoleIdPage(String roleId, String loginName, String name, Page<User> page) {
        return getBaseMapper().getNotExistsRoleIdPage(page, roleId, loginName, name);
    }

    @Override
    @Cacheable(cacheNames={"cache_user"})
    public List<User>getByName(String name){
        LambdaQueryWrapper<User> queryWrapper = new LambdaQueryWrapper<>();
        // and(...) groups the two like conditions into del = 0 AND (login_name LIKE ... OR name
        // LIKE ...). Without the grouping, the OR would let deleted users match on name.
        queryWrapper.eq(User::getDel, 0).and(qw -> qw.like(User::getLoginName, name).or().like(User::getName, name));
        return super.list(queryWrapper);
    }
    
    @Override
    @Cacheable(cacheNames={"cache_user"})
    public List<User> getByFullNameAndStatus(String fullName,String status){
        LambdaQueryWrapper<User> queryWrapper = new LambdaQueryWrapper<>();
        // Exact matches on full name and status, limited to active rows.
        queryWrapper.eq(User::getName, fullName).eq(User::getStatus, status).eq(User::getDel, 0);
        return super.list(queryWrapper);
    }

    /**
     * 登录验证
     */
    @Override
    public User login(String loginName, String password) throws Exception {
        // Both values must be non-blank, otherwise the method throws before any lookup.
        if (!StrUtil.isBlank(loginName) && !StrUtil.isBlank(password)) {
            LambdaQueryWrapper<User> queryWrapper = new LambdaQueryWrapper<>();
            queryWrapper.eq(User::getLoginName, loginName).eq(User::getDel, 0);
            User user = super.getOne(queryWrapper);
            if (null == user) {
                throw new RuntimeException("账号信息不存在");
            } else {
                // The password is checked before the status, so an account with status "2" is
                // reported as barred from login only after a correct password.
                if (encryptService.match(password, user.getPassword())) {
                    if ("2".equals(user.getStatus())) {
                        throw new RuntimeException("禁止登录");
                    } else {
                        // Clears the password field on the returned object so the stored value is
                        // not handed to callers.
                        user.setPassword(null);
                        return user;
                    }
                } else {
                    throw new RuntimeException("账号、密码错误，登录失败");
                }
            }
        } else {
            throw new RuntimeException("账号、密码不能为空");
        }
    }

    /**
     * 调转部门
     */
    @Override
    @CacheEvict(value = {"cache_dept", "cache_conf_act_identity", "cache_conf_proc_identity", "cache_conf_participant"}, allEntries = true)
    public Boolean changeDept(String userId, String departmentId, String oldDepartmentId) {
        return userDepartmentService.changeDept(userId, departmentId, oldDepartmentId);
    }

    @Override
    @Cacheable(value = "cache_user")
    public List<User> list() {
        // Replaces the inherited list() with the mapper's own list query. The result stays cached
        // in cache_user until a user write evicts it.
        return baseMapper.list();
    }

    /**
     * 编辑用户部门关系
     */
    @Override
    @CacheEvict(value = {"cache_dept", "cache_conf_act_identity", "cache_conf_proc_identity", "cache_conf_participant"}, allEntries = true)
    @Transactional(rollbackFor = Exception.class)
    public boolean updateBmld(List<String> userIdList, String departmentId, String sf) {
        return userDepartmentService.updateBmld(userIdList, departmentId, sf);
    }

    /**
     * 修改用户多部门
     */
    @Override
    @CacheEvict(value = {"cache_dept", "cache_conf_act_identity", "cache_conf_proc_identity", "cache_conf_participant"}, allEntries = true)
    @Transactional(rollbackFor = Exception.class)
    public boolean updateMoreDept(String userId, String departmentId) {
        return userDepartmentService.updateMoreDept(userId, departmentId);
    }

    @Override
    @Cacheable(value = {"cache_user"})
    public User getSign(String userId) {
        LambdaQueryWrapper<User> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(User::getId, userId);
        // Only the sign file's access path, id and storage type are selected, so all other fields
        // of the returned user are null and no email password is decrypted here.
        queryWrapper.select(User::getSignFspath, User::getId, User::getStorageType);
        return super.getOne(queryWrapper);
    }

    /**
     * 获取加密后的邮箱密码
     */
    @Override
    public String getEncryptMailPassword(String mailPassword) throws Exception {
        // Blank input (null, empty or whitespace) yields null. A value that already starts with
        // the prefix is returned unchanged, so re-saving an encrypted value does not wrap it
        // twice. Otherwise a plain secret becomes the prefix followed by its SM4 ciphertext.
        if (StrUtil.isBlank(mailPassword)) {
            return null;
        }
        if (mailPassword.startsWith(MAIL_PASSWORD_PREFIX)) {
            return mailPassword;
        } else {
            EncryptService sm4EncryptService = encryptServiceFactory.getEncryptService(EncryptEnum.SM4);
            return MAIL_PASSWORD_PREFIX + sm4EncryptService.encrypt(mailPassword);
        }
    }

    /**
     * 获取解密后的邮箱密码
     */
    @Override
    public String getDecryptMailPassword(String mailPassword) throws Exception {
        // Unprefixed values are returned as they are, treated as stored in plain text. Prefixed
        // ones lose the prefix before SM4 decryption, the reverse of getEncryptMailPassword.
        if (StrUtil.isBlank(mailPassword)) {
            return null;
        }
        if (!mailPassword.startsWith(MAIL_PASSWORD_PREFIX)) {
            return mailPassword;
        }
        EncryptService sm4EncryptService = encryptServiceFactory.getEncryptService(EncryptEnum.SM4);
        return sm4EncryptService.getDecryptStr(mailPassword.substring(MAIL_PASSWORD_PREFIX.length()));
    }

    /**
     * The SM4 encrypt service for email passwords comes from this factory, apart from the
     * login-password encryptService.
     */
    @Autowired
    EncryptServiceFactory encryptServiceFactory;

    @Override
    @Cacheable(value = "cache_user")
    public List<User> getAllUser(String name, String loginName, String status) {
        return baseMapper.getAllUser(name, loginName, status);
    }

}
