package com.velbetec.number.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.velbetec.number.entity.NumberDefine;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 流水号定义 服务类
 * </p>
 */
public interface NumberDefineService extends IService<NumberDefine> {

    /**
     * 删除流水号下关联的定义
     *
     * @param referenceNumberId 流水号id
     */
    @Transactional(rollbackFor = Exception.class)
    void deleteByReferenceNumberId(String referenceNumberId);

    /**
     * 通过流水号id
     *
     * @param referenceNumberId 流水号id
     * @return list
     */
    List<NumberDefine> getListByReferenceNumberId(String referenceNumberId, String numericdefineName);

    /**
     * 获取预览流水号
     *
     * @param numberCode 需要生产的流水号代码
     * @return string
     */
    String getNumberDefineForPreview(String numberCode);

    /**
     * 获取流水号
     *
     * @param flagName 流水号定义名称
     * @return string
     */
    @Transactional
    String getNumberDefineInst(String flagName);

    /**
     * 是否已经存在暗号
     *
     * @param flagName 暗号
     * @param id       排除id
     * @return boolean
     */
    boolean existsNumberDefine(String flagName, String id);
}
