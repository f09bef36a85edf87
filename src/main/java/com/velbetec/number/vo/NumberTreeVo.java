/*
 * Empty TreeVO subclass that gives MyBatis its own aliased result type.
 */
package com.velbetec.number.vo;

import com.velbetec.common.rest.vo.TreeVO;

import lombok.Data;
import org.apache.ibatis.type.Alias;

/**
 * Mapper XML can name this class as numberTreeVO.
 */
@Alias("numberTreeVO")
@Data
public class NumberTreeVo extends TreeVO {
}
