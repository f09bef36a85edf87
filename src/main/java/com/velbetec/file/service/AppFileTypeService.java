/*
 * Service contract for AppFileType records that adds cache reloading and extension matching to the
 * generic MyBatis-Plus service operations.
 */
package com.velbetec.file.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.velbetec.file.entity.AppFileType;

public interface AppFileTypeService extends IService<AppFileType> {

    boolean reset();

    boolean match(String ext);
}
