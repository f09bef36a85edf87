/*
 * Stores reference numbers and removes each one together with its number definitions, delegating
 * the definition deletes to NumberDefineService.
 */
package com.velbetec.number.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.velbetec.number.entity.ReferenceNumber;
import com.velbetec.number.mapper.ReferenceNumberMapper;
import com.velbetec.number.service.NumberDefineService;
import com.velbetec.number.service.ReferenceNumberService;
import com.velbetec.number.vo.NumberTreeVo;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 流水号 服务实现类
 * </p>
 */
@Service
public class ReferenceNumberServiceImpl extends ServiceImpl<ReferenceNumberMapper, ReferenceNumber> implements ReferenceNumberService {

    private NumberDefineService numberDefineService;

    @Autowired
    public void setNumberDefineService(NumberDefineService numberDefineService) {
        this.numberDefineService = numberDefineService;
    }

    /**
     * Every save, insert or update, overwrites currenttime with the current time.
     */
    @Override
    public boolean saveOrUpdate(ReferenceNumber entity) {
        entity.setCurrenttime(new Date());
        return super.saveOrUpdate(entity);
    }

    @Override
    public boolean removeById(Serializable id) {
        numberDefineService.deleteByReferenceNumberId((String) id);
        return super.removeById(id);
    }

    @Override
    public List<NumberTreeVo> getTreeContainNumber() {
        return baseMapper.getTreeContainNumber();
    }
}
