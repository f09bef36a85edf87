/*
 * Wraps department queries from the mapper with Spring caching. Reads are stored in the cache_dept
 * cache, and each write clears that cache and three conf caches in full, so none of them keeps
 * results from before the change. Deleting a department is refused while the cascading user count
 * shows users in it.
 */
package com.velbetec.system.basic.service.impl;

import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.velbetec.common.rest.annotation.JSONParam;
import com.velbetec.system.basic.entity.Department;
import com.velbetec.system.basic.mapper.DepartmentMapper;
import com.velbetec.system.basic.service.DepartmentService;
import com.velbetec.system.basic.vo.UserDeptVo;

import java.util.List;

import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class DepartmentServiceImpl extends ServiceImpl<DepartmentMapper, Department> implements DepartmentService {

    /**
     * allEntries is needed because cached reads are keyed by their own arguments, such as a user
     * id, so they cannot be picked out by the department being saved.
     */
    @Override
    @CacheEvict(value = {"cache_dept", "cache_conf_participant", "cache_conf_act_identity", "cache_conf_proc_identity"}, allEntries = true)
    public boolean saveOrUpdate(Department entity) {
        return super.saveOrUpdate(entity);
    }

    @Override
    @Cacheable("cache_dept")
    public long getUserCountByDepIdCascade(String depid) {
        // Passes depid to the mapper's cascading count; deleteCascadeByDepId relies on this number
        // to decide whether deletion may go ahead.
        return this.baseMapper.getUserCountByDepIdCascade(depid);
    }

    @Override
    @Cacheable("cache_dept")
    public List<Department> getAllDepAndDepUserNum() {
        return this.baseMapper.getAllDepAndDepUserNum();
    }

    @Override
    @CacheEvict(value = {"cache_dept", "cache_conf_participant", "cache_conf_act_identity", "cache_conf_proc_identity"}, allEntries = true)
    public int deleteCascadeByDepId(String depid) {
        // Any counted user blocks deletion and yields 0; otherwise the mapper's cascading delete
        // runs and 1 is returned.
        if (getUserCountByDepIdCascade(depid) > 0) {
            return 0;
        }
        this.baseMapper.deleteCascadeByDepId(depid);
        return 1;
    }

    @Override
    @Cacheable("cache_dept")
    public Department getByUserId(String userId) {
        return this.baseMapper.getByUserId(userId);
    }

    @Override
    @Cacheable("cache_dept")
    public List<UserDeptVo> getListContainUser() {
        return this.baseMapper.getListContainUser();
    }

    @Override
    @Cacheable("cache_dept")
    public List<UserDeptVo> getListContainUser4System(String systemId) {
        return this.baseMapper.getListContainUser4System(systemId);
    }

    @Override
    @Cacheable("cache_dept")
    public List<Department> getListByUserId(String userId) {
        return this.baseMapper.getListByUserId(userId);
    }

    @CacheEvict(value = {"cache_dept", "cache_conf_participant",
            "cache_conf_act_identity", "cache_conf_proc_identity"},
            allEntries = true)
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Boolean updateSsld(String deptId, String userId) {
        // Sets the ssld column of the department whose id is deptId to userId; the transaction
        // rolls back on any exception, checked ones included.
        LambdaUpdateWrapper<Department> updateWrapper = new LambdaUpdateWrapper<>();
        updateWrapper.set(Department::getSsld, userId);
        updateWrapper.eq(Department::getId, deptId);
        return super.update(updateWrapper);
    }

    @Override
    @Cacheable("cache_dept")
    public List<Department> getAllDepAndDepUserNumByName(@JSONParam String name) {
        // name goes to the mapper unchanged, and each distinct name is cached separately in
        // cache_dept.
        return this.baseMapper.getAllDepAndDepUserNumByName(name);
    }
}
