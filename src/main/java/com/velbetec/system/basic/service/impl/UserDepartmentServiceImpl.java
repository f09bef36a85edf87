/*
 * Keeps the user-to-department link rows: adding users to a department, moving them between
 * departments, setting a flag per link, and removing them. Most methods take a comma-separated
 * string of user ids and run one lambda wrapper per id on department id and user id. Inserting
 * methods first check whether the pair already exists, so repeated calls do not create duplicate
 * links. Every write clears all entries of cache_dept and the three conf caches.
 */
package com.velbetec.system.basic.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.velbetec.system.basic.entity.UserDepartment;
import com.velbetec.system.basic.mapper.UserDepartmentMapper;
import com.velbetec.system.basic.service.UserDepartmentService;

import java.util.List;

import org.springframework.cache.annotation.CacheEvict;
import org.springframework.stereotype.Service;

/**
 * <p>
 * Service实现类
 * </p>
 *
 */
@Service
public class UserDepartmentServiceImpl extends ServiceImpl<UserDepartmentMapper, UserDepartment> implements UserDepartmentService {

    /**
     * @param userIds      用户id集合,以“,”分割
     * @param departmentId
     * @return
     */
    @Override
    @CacheEvict(value = {"cache_dept", "cache_conf_participant", "cache_conf_act_identity", "cache_conf_proc_identity"}, allEntries = true)
    public int addUserToDepartment(String userIds, String departmentId) {
        // Counts only links that are actually inserted. For "u1,u2,u1", where neither user is
        // linked yet, u1 and u2 are inserted, the repeated u1 is then found by the count check,
        // and the method returns 2. Ids are used exactly as split, with no trimming.
        int result = 0;
        String[] userIdArr = userIds.split(",");
        for (String userId : userIdArr) {
            LambdaQueryWrapper<UserDepartment> userDepartmentQueryWrapper = new LambdaQueryWrapper<>();
            userDepartmentQueryWrapper.eq(UserDepartment::getDepartmentId, departmentId).eq(UserDepartment::getUserId, userId);
            if (baseMapper.selectCount(userDepartmentQueryWrapper) == 0) {
                UserDepartment userDepartment = new UserDepartment();
                userDepartment.setDepartmentId(departmentId);
                userDepartment.setUserId(userId);
                // The string id is generated before the insert, so the row is written with its key
                // already set.
                userDepartment.setId(IdWorker.getIdStr(userDepartment));
                baseMapper.insert(userDepartment);
                result++;
            }
        }
        return result;
    }

    @Override
    @CacheEvict(value = {"cache_dept", "cache_conf_participant", "cache_conf_act_identity", "cache_conf_proc_identity"}, allEntries = true)
    public boolean save(String userId, String depId) {
        // Unlike addUserToDepartment, this checks for no existing pair and sets no id itself.
        // Callers such as updateMoreDept do the existence check first.
        UserDepartment userDepartment = new UserDepartment();
        userDepartment.setDepartmentId(depId);
        userDepartment.setUserId(userId);
        return super.save(userDepartment);
    }

    @Override
    @CacheEvict(value = {"cache_dept", "cache_conf_participant", "cache_conf_act_identity", "cache_conf_proc_identity"}, allEntries = true)
    public Boolean changeDept(String userIds, String departmentId, String oldDepartmentId) {
        // The flags of all users are combined with AND. One failed step makes the method return
        // false, but the remaining users are still processed.
        boolean result = true;
        String[] userIdArr = userIds.split(",");
        for (String userId : userIdArr) {
            LambdaQueryWrapper<UserDepartment> queryWrapper = new LambdaQueryWrapper<>();
            queryWrapper.eq(UserDepartment::getUserId, userId).eq(UserDepartment::getDepartmentId, departmentId);
            // If the user already belongs to the target department, the old link is deleted rather
            // than moved. Moving it would create a second row for the same pair.
            if (super.count(queryWrapper) > 0) {
                queryWrapper = new LambdaQueryWrapper<>();
                queryWrapper.eq(UserDepartment::getUserId, userId).eq(UserDepartment::getDepartmentId, oldDepartmentId);
                result &= super.remove(queryWrapper);
                continue;
            }
            LambdaUpdateWrapper<UserDepartment> updateWrapper = new LambdaUpdateWrapper<>();
            // This rewrites the old link row in place. A user with no row in oldDepartmentId
            // updates nothing, so the method returns false.
            updateWrapper.set(UserDepartment::getDepartmentId, departmentId).eq(UserDepartment::getUserId, userId).eq(UserDepartment::getDepartmentId, oldDepartmentId);
            result &= super.update(updateWrapper);
        }
        return result;
    }

    @Override
    @CacheEvict(value = {"cache_dept", "cache_conf_participant", "cache_conf_act_identity", "cache_conf_proc_identity"}, allEntries = true)
    public boolean updateBmld(List<String> userIdList, String departmentId, String sf) {
        // One statement sets the isMsr column to sf on the links of all listed users in the given
        // department.
        LambdaUpdateWrapper<UserDepartment> updateWrapper = new LambdaUpdateWrapper<>();
        updateWrapper.set(UserDepartment::getIsMsr, sf).eq(UserDepartment::getDepartmentId, departmentId).in(UserDepartment::getUserId, userIdList);
        return super.update(updateWrapper);
    }

    /**
     * 添加或修改用户部门关系
     *
     * @param userId
     * @param departmentId
     * @return
     */
    @Override
    @CacheEvict(value = {"cache_dept", "cache_conf_participant", "cache_conf_act_identity", "cache_conf_proc_identity"}, allEntries = true)
    public boolean updateMoreDept(String userId, String departmentId) {
        // Returns true without writing when the link already exists, so repeated calls are
        // harmless. The save call below does not pass through the Spring proxy, but this method's
        // own eviction already covers it.
        LambdaQueryWrapper<UserDepartment> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(UserDepartment::getUserId, userId).eq(UserDepartment::getDepartmentId, departmentId);
        if (super.count(queryWrapper) > 0) {
            return true;
        } else {
            return save(userId, departmentId);
        }
    }

    /**
     * @param userIds      用户id集合,以“,”分割
     * @param departmentId
     * @return
     */
    @Override
    @CacheEvict(value = {"cache_dept", "cache_conf_participant", "cache_conf_act_identity", "cache_conf_proc_identity"}, allEntries = true)
    public int removeUserFromDepartment(String userIds, String departmentId) {
        // The count is of ids handled, not rows deleted. For "u1,u9", where u9 has no link, it
        // still returns 2.
        String[] userIdArr = userIds.split(",");
        int result = 0;
        for (String userId : userIdArr) {
            LambdaQueryWrapper<UserDepartment> userDepartmentQueryWrapper = new LambdaQueryWrapper<>();
            userDepartmentQueryWrapper.eq(UserDepartment::getDepartmentId, departmentId).eq(UserDepartment::getUserId, userId);
            baseMapper.delete(userDepartmentQueryWrapper);
            result++;
        }
        return result;
    }

}
