/*
 * Service contract for AppCyy, built on MyBatis-Plus IService, adding one paged lookup by user id.
 */
package com.velbetec.system.basic.service;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import com.velbetec.system.basic.entity.AppCyy;

public interface AppCyyService extends IService<AppCyy> {
    /**
     * The caller's Page carries the current page and size, and the returned Page carries the
     * records.
     */
    Page<AppCyy> getByUserId(Page<AppCyy> page, String userId);
}
