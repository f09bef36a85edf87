/*
 * Generic base for single-table CRUD controllers: a subclass fixes the service type S and entity
 * type T, gets its service injected, and each endpoint forwards straight to the matching IService
 * method. Saves and updates take the entity as the JSON body, reads take request parameters, and
 * deletes read their ids from a JSON body through @JSONParam, for example {"ids": ["a", "b"]}.
 */
package com.velbetec.common.rest.controller;

import com.baomidou.mybatisplus.extension.service.IService;
import com.velbetec.common.rest.annotation.JSONParam;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * @desc 通用控制器：提供单表的增删改查接口
 */
public class BaseController<S extends IService<T>, T> {

    /**
     * Injected by the resolved type S, so each subclass's S must match a single service bean.
     */
    @Autowired
    protected S baseService;

    /**
     * @desc 新增或修改（有主键且存在时修改）
     */
    @PostMapping("/saveOrUpdate")
    public boolean saveOrUpdate(@RequestBody T entity) {
        return baseService.saveOrUpdate(entity);
    }

    /**
     * @desc 根据主键修改
     */
    @PostMapping("/updateById")
    public boolean updateById(@RequestBody T entity) {
        return baseService.updateById(entity);
    }

    /**
     * @desc 根据主键获取
     */
    @GetMapping("/getById")
    public T getById(@RequestParam String id) {
        return baseService.getById(id);
    }

    /**
     * @desc 获取全部
     */
    @GetMapping("/list")
    public List<T> list() {
        return baseService.list();
    }

    /**
     * @desc 根据主键删除
     */
    @PostMapping("/removeById")
    public boolean removeById(@JSONParam String id) {
        return baseService.removeById(id);
    }

    /**
     * @desc 根据主键批量删除
     */
    @PostMapping("/removeByIds")
    public boolean removeByIds(@JSONParam List<String> ids) {
        return baseService.removeByIds(ids);
    }
}
