/*
 * Lets each module add its own type-alias packages to MyBatis-Plus when Spring Boot sets it up.
 * Subclasses supply the packages, and customize merges them with any packages already configured.
 */
package com.velbetec.common.mybatis;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.autoconfigure.MybatisPlusProperties;
import com.baomidou.mybatisplus.autoconfigure.MybatisPlusPropertiesCustomizer;

/**
 * 自定义 mybatis-plus 配置属性：在已配置的 typeAlias 包后追加模块自己的包
 */
public abstract class AbstractMybatisPlusPropertiesCustomizer implements MybatisPlusPropertiesCustomizer {

    /**
     * 扩展 typeAlias 包
     *
     * @return 扩展包，多个以逗号分隔
     */
    public abstract String appendTypeAliasesPackage();

    @Override
    public void customize(MybatisPlusProperties properties) {
        String typeAliasesPackage = properties.getTypeAliasesPackage();
        String append = appendTypeAliasesPackage();
        // Example: existing "com.a.entity" plus appended "com.b.entity" gives
        // "com.a.entity,com.b.entity". A blank existing value is replaced by the appended value
        // alone.
        properties.setTypeAliasesPackage(StrUtil.isBlank(typeAliasesPackage) ? append : typeAliasesPackage + "," + append);
    }
}
