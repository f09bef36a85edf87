/*
 * MyBatis-Plus mapper for number definitions, with one extra counter call.
 */
package com.velbetec.number.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.velbetec.number.entity.NumberDefine;

import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

/**
 * <p>
 * 流水号定义  Mapper 接口
 * </p>
 */
@Mapper
@Repository
public interface NumberDefineMapper extends BaseMapper<NumberDefine> {
    /**
     * getCount passes the counter id under key "numberId" and reads the value from the return or,
     * when that is null, from key "res".
     */
    Integer getCounterNewValue(@Param("map") Map<String, Object> map);

}
