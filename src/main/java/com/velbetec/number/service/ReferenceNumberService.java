package com.velbetec.number.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.velbetec.number.entity.ReferenceNumber;
import com.velbetec.number.vo.NumberTreeVo;

import java.io.Serializable;
import java.util.List;

import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 流水号 服务类
 * </p>
 */
public interface ReferenceNumberService extends IService<ReferenceNumber> {

    /**
     * 通过id删除流水号
     *
     * @param id 流水号id
     * @return boolean
     */
    @Transactional(rollbackFor = Exception.class)
    boolean removeById(Serializable id);

    /**
     * 获取所有包含流水号的分类
     *
     * @return list
     */
    List<NumberTreeVo> getTreeContainNumber();
}
