package com.velbetec.number.service;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import com.velbetec.number.entity.Counter;

/**
 * <p>
 * 计数器 服务类
 * </p>
 */
public interface CounterService extends IService<Counter> {

    /**
     * 获取分页数据
     *
     * @param counterName 计数器名称
     * @param page        分页数据
     * @return page
     */
    Page<Counter> getAllPage(String counterName, Page<Counter> page);

}
