/*
 * Holds the cache names that Spring caching annotations use, and CacheController's @CacheEvict
 * lists refer to them to clear caches in groups. Each value is the cache name itself. Changing a
 * value moves its data to a new cache and leaves the entries under the old name untouched. These
 * are compile-time String constants, so their values are copied into every class that references
 * them, and those classes must be recompiled after a value changes.
 */
package com.velbetec.cache.constant;

/**
 * 功能描述：cache常量
 */
public class CacheConst {
    /**字典项 所有字典类型*/
    public static final String DICTYPE = "cache_dic_type";
    /**字典定义*/
    public static final String DICDEFINE = "cache_dic_define";
    /**字典项*/
    public static final String DICENTRY = "cache_dic_entry";
    /**部门中心-组织机构*/
    public static final String DEPT = "cache_dept";
    /**部门中心-人员*/
    public static final String USER = "cache_user";
    /**部门中心-角色*/
    public static final String ROLE = "cache_role";
    /**部门中心-资源授权*/
    public static final String RESOURCE = "cache_resource";
    /**流程人员配置*/
    public static final String CONF_PARTICIPANT = "cache_conf_participant";
    /**流程经办人配置*/
    public static final String CONF_PROC_IDENTITY = "cache_conf_proc_identity";
    /**环节经办人配置*/
    public static final String CONF_ACT_IDENTITY = "cache_conf_act_identity";
    /**环节操作配置*/
    public static final String CONF_ACT_OPRATION = "cache_conf_act_opration";
    /**环节退回环节配置*/
    public static final String CONF_ACT_ROLLBACKACT = "cache_conf_act_rollbackAct";


    /**流程材料*/
    public static final String APP_CL_INFO = "cache_app_cl_info";
    /**流程材料编辑授权*/
    public static final String APP_CL_AUTHVIEW = "cache_app_cl_authView";
    /**数据检查*/
    public static final String APP_CL_DATACHECKVIEW = "cache_app_cl_datacheckView";
    /**输入授权*/
    public static final String APP_CL_INPUTAUTH = "cache_app_cl_inputAuth";
    /**环节材料授权*/
    public static final String CONF_ACT_CLAUTH = "cache_conf_act_clAuth";
    /**环节电子材料权信息*/
    public static final String CONF_ACT_XDSINFO = "cache_conf_act_xdsInfo";
    /**环节电子材料权限操作配置*/
    public static final String CONF_ACT_XDSAUTHVIEW = "cache_conf_act_xdsAuthview";
    /**数据检查*/
    public static final String CONF_ACT_XDSDATACHECKVIEW = "cache_conf_act_xdsDatacheckview";
    /**
     * No eviction list in CacheController names this cache, so none of its endpoints clear it,
     * cleanAll included. The same holds for the CONF_ACT_XDS constants above and FormEncrypt
     * below.
     */
    public static final String CONF_ACT_YXSZSFS = "cache_conf_act_yxszsfs";

    /**表单设计器 数据源管理*/
    public static final String FORMDESIGN_DATASOURCE_MANAGE = "cache_formdesign_datasource_manage";
    /**表单设计器 表单树*/
    public static final String FORMDESIGN_FORMTREE = "cache_formdesign_formTree";
    /**表单设计器 表单实体*/
    public static final String FORMDESIGN_FORMENTRY = "cache_formdesign_formEntry";
    /**表单设计器 表单业务对象*/
    public static final String FORMDESIGN_FORMOBJECT = "cache_formdesign_formObject";
    /**表单设计器 表单管理*/
    public static final String FORMDESIGN_FORMMANAGE = "cache_formdesign_formManage";

    /**表单加密*/
    public static final String FormEncrypt="cache_form_encrypt";
}
