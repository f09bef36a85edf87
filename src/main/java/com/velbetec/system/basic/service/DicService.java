/*
 * Dictionary service over IService<Dic>, with a paged search by name and type id, a count per
 * dictionary type, a transactional removal, and an existence check.
 */
package com.velbetec.system.basic.service;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import com.velbetec.system.basic.entity.Dic;

import java.io.Serializable;

import org.springframework.transaction.annotation.Transactional;

public interface DicService extends IService<Dic> {
    /**
     * Page is the last argument here, whereas the UserMapper paged queries take it first.
     */
    Page<Dic> getAllPage(String name, String typeId, Page<Dic> page);

    /**
     * Returns an int count for a dictionary type id.
     */
    int getCountByDicTypeId(String id);

    /**
     * Redeclares IService.removeById so that checked exceptions also roll it back.
     */
    @Transactional(rollbackFor = Exception.class)
    boolean removeById(Serializable id);

    /**
     * Returns an int rather than a boolean. Unlike DicEntryService.validateExists, it takes no
     * dicId.
     */
    int validateExists(String code, String id);
}
