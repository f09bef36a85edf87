/*
 * Dictionary-type service over IService<DicType> that adds one list lookup taking a name.
 */
package com.velbetec.system.basic.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.velbetec.system.basic.entity.DicType;

import java.util.List;

public interface DicTypeService extends IService<DicType> {

    List<DicType> getList(String name);
}
