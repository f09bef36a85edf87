/*
 * MyBatis-Plus mapper for reference numbers, with one tree query.
 */
package com.velbetec.number.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.velbetec.number.entity.ReferenceNumber;
import com.velbetec.number.vo.NumberTreeVo;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.springframework.stereotype.Repository;

/**
 * <p>
 * 流水号 Mapper 接口
 * </p>
 */
@Mapper
@Repository
public interface ReferenceNumberMapper extends BaseMapper<ReferenceNumber> {

    /**
     * Returns NumberTreeVo rows that ReferenceNumberServiceImpl.getTreeContainNumber hands back
     * unchanged.
     */
    List<NumberTreeVo> getTreeContainNumber();

}
