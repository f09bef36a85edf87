package com.velbetec.number.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.velbetec.number.entity.Counter;

import org.apache.ibatis.annotations.Mapper;
import org.springframework.stereotype.Repository;

/**
 * <p>
 * 计数器 Mapper 接口
 * </p>
 */
@Mapper
@Repository
public interface CounterMapper extends BaseMapper<Counter> {

}
