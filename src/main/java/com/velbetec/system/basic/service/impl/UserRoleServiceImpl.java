/*
 * Keeps the user-to-role link rows: adding users to a role, removing them by pair, by user or by
 * role, and checking membership. When a link is added it is given an id, converted to JSON by
 * EncryptMachineExtService, and the MD5 of that JSON is stored on the row before the insert.
 * RoleServiceImpl.removeById calls removeUserByRoleId before it deletes the role. Every write
 * clears all entries of cache_role and the three conf caches.
 */
package com.velbetec.system.basic.service.impl;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.velbetec.encrypt.machine.ext.service.EncryptMachineExtService;
import com.velbetec.system.basic.entity.UserRole;
import com.velbetec.system.basic.mapper.UserRoleMapper;
import com.velbetec.system.basic.service.UserRoleService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.stereotype.Service;

/**
 * <p>
 * Service实现类
 * </p>
 *
 */
@Service
public class UserRoleServiceImpl extends ServiceImpl<UserRoleMapper, UserRole> implements UserRoleService {

    private static final Logger log = LoggerFactory.getLogger(UserRoleServiceImpl.class);

    @Autowired
    private EncryptMachineExtService encryptMachineExtService;

    /**
     * @param userIds 用户id集合,以“,”分割
     * @param roleId
     */
    @Override
    @CacheEvict(value = {"cache_role", "cache_conf_participant", "cache_conf_act_identity", "cache_conf_proc_identity"}, allEntries = true)
    public int addUserToRole(String userIds, String roleId) {
        // Counts only new links. Pairs that already exist are skipped, and no signature is
        // computed for them.
        int result = 0;
        String[] userIdArr = userIds.split(",");
        for (String userId : userIdArr) {
            LambdaQueryWrapper<UserRole> userRoleQueryWrapper = new LambdaQueryWrapper<>();
            userRoleQueryWrapper.eq(UserRole::getRoleId, roleId).eq(UserRole::getUserId, userId);
            if (baseMapper.selectCount(userRoleQueryWrapper) == 0) {
                // Role id, user id and row id are all set before the JSON is made, so the
                // signature covers them. The md5 field is filled only afterwards and is not part
                // of its own input.
                UserRole userRole = new UserRole();
                userRole.setRoleId(roleId);
                userRole.setUserId(userId);
                //设置id
                userRole.setId(IdWorker.getIdStr(userRole));
                //保存前处理userRole的临时内存Json,获取userRole的md5数字签名
                String userRoleJsonStr = encryptMachineExtService.convertObjectToJson(userRole);
                //生成userRole的md5签名数字
                String md5 = encryptMachineExtService.getMd5(userRoleJsonStr);
                //将数字签名设置进入到userRole对象
                userRole.setMd5(md5);
                // The insert must follow setMd5, or the row would be stored without its signature.
                baseMapper.insert(userRole);
                result++;
            }
        }
        return result;
    }

    /**
     * @param userIds 用户id集合,以“,”分割
     * @param roleId
     * @return
     */
    @Override
    @CacheEvict(value = {"cache_role", "cache_conf_participant", "cache_conf_act_identity", "cache_conf_proc_identity"}, allEntries = true)
    public int removeUserFromRole(String userIds, String roleId) {
        // As in the department service, this returns the number of ids handled, whether or not a
        // link existed.
        String[] userIdArr = userIds.split(",");
        int result = 0;
        for (String userId : userIdArr) {
            LambdaQueryWrapper<UserRole> userRoleQueryWrapper = new LambdaQueryWrapper<>();
            userRoleQueryWrapper.eq(UserRole::getRoleId, roleId).eq(UserRole::getUserId, userId);
            baseMapper.delete(userRoleQueryWrapper);
            result++;
        }
        return result;
    }

    /**
     * @param userId 用户id
     * @return
     */
    @Override
    @CacheEvict(value = {"cache_role", "cache_conf_participant", "cache_conf_act_identity", "cache_conf_proc_identity"}, allEntries = true)
    public int removeUserFromAllRole(String userId) {
        // A null or blank userId returns 0 and runs no query. Otherwise the result is the number
        // of rows deleted.
        if (StrUtil.isNotBlank(userId)) {
            LambdaQueryWrapper<UserRole> userRoleQueryWrapper = new LambdaQueryWrapper<>();
            userRoleQueryWrapper.eq(UserRole::getUserId, userId);
            return baseMapper.delete(userRoleQueryWrapper);
        }
        return 0;
    }

    @Override
    @CacheEvict(value = {"cache_role", "cache_conf_participant", "cache_conf_act_identity", "cache_conf_proc_identity"}, allEntries = true)
    public int removeUserByRoleId(String roleId) {
        // Deletes every link of the role and returns the row count, which is 0 when the role had
        // no users.
        LambdaQueryWrapper<UserRole> userRoleQueryWrapper = new LambdaQueryWrapper<>();
        userRoleQueryWrapper.eq(UserRole::getRoleId, roleId);
        return baseMapper.delete(userRoleQueryWrapper);
    }

    /**
     * 检查用户是否属于角色
     *
     * @param userId 用户id
     * @param roleId 角色id
     * @return
     */
    @Override
    public boolean existsUserInRole(String userId, String roleId) {
        // This is read-only, so no cache is cleared. It returns true when at least one link row
        // matches the pair.
        LambdaQueryWrapper<UserRole> userRoleQueryWrapper = new LambdaQueryWrapper<>();
        userRoleQueryWrapper.eq(UserRole::getRoleId, roleId).eq(UserRole::getUserId, userId);
        return super.count(userRoleQueryWrapper) > 0;
    }

}
