package com.velbetec.bpm.autoconfigure.system;

import com.velbetec.common.mybatis.AbstractMybatisPlusPropertiesCustomizer;

/**
 * <p>
 * 自定义mybatis-plus 配置属性
 * </p>
 *
 */
public class SystemMybatisPlusPropertiesCustomizer extends AbstractMybatisPlusPropertiesCustomizer {

    /**
     * 扩展 typeAlias 包
     *
     * @return 扩展包
     */
    @Override
    public String appendTypeAliasesPackage() {
        // Comma-separated, with "**" matching any depth, so both com.velbetec.system.a.entity and
        // com.velbetec.system.a.b.vo register their classes as aliases.
        return "com.velbetec.system.**.entity,com.velbetec.system.**.vo";
    }

}
