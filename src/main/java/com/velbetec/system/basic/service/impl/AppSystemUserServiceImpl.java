/*
 * Keeps the link rows between one application system and its users, and treats each save as a full
 * replacement of that system's user set.
 */
package com.velbetec.system.basic.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.velbetec.system.basic.entity.AppSystemUser;
import com.velbetec.system.basic.mapper.AppSystemUserMapper;
import com.velbetec.system.basic.service.AppSystemUserService;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 应用系统用户表 服务实现类
 * </p>
 */
@Service
public class AppSystemUserServiceImpl extends ServiceImpl<AppSystemUserMapper, AppSystemUser> implements AppSystemUserService {

    @Override
    public boolean save(String systemId, List<String> userIdList) {
        // Existing links are removed first, so saving the same users again writes no duplicate
        // rows and users left out of the list are unlinked.
        this.deleteBySystemId(systemId);
        // A null or empty list leaves the system with no users and counts as success.
        if(userIdList == null || userIdList.size() == 0)
            return true;
        List<AppSystemUser> list = new ArrayList<>();
        for (String userId : userIdList) {
            AppSystemUser appSystemUser = new AppSystemUser();
            appSystemUser.setSystemId(systemId);
            appSystemUser.setUserId(userId);
            list.add(appSystemUser);
        }
        // Example: systemId S with ["u1","u2"] writes the two rows (S,u1) and (S,u2) in one batch.
        return super.saveBatch(list);
    }


    @Override
    public boolean deleteBySystemId(String systemId) {
        LambdaQueryWrapper<AppSystemUser> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(AppSystemUser::getSystemId, systemId);
        return super.remove(queryWrapper);
    }
}
