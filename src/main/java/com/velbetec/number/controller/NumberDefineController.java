/*
 * Serves number-definition requests under /number, and each endpoint passes bound request values
 * to the service and returns the result as is. The lookups by reference number and by flag name
 * read query parameters over GET. Preview and the duplicate check read named JSON body fields over
 * POST.
 */
package com.velbetec.number.controller;

import com.velbetec.common.rest.annotation.DiitRestController;
import com.velbetec.common.rest.annotation.JSONParam;
import com.velbetec.common.rest.controller.BaseController;
import com.velbetec.number.entity.NumberDefine;
import com.velbetec.number.service.NumberDefineService;

import java.util.List;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * <p> 编号定义 前端控制器</p>
 */
@DiitRestController
@RequestMapping("/number")
public class NumberDefineController extends BaseController<NumberDefineService, NumberDefine> {

  /**
   * 根据参照编号id获取编号定义列表
   *
   * @param referenceNumberId 参照编号id
   * @param numericdefineName 编号定义名称
   */
  @GetMapping("/getListByReferenceNumberId")
  public List<NumberDefine> getListByReferenceNumberId(@RequestParam(name = "referenceNumberId", required = true) String referenceNumberId,
                                                       @RequestParam(name = "numericdefineName", required = false) String numericdefineName) {
    // Spring rejects a request that lacks referenceNumberId before this method runs, while an
    // absent numericdefineName reaches the service as null.
    return baseService.getListByReferenceNumberId(referenceNumberId, numericdefineName);
  }

  /**
   * 编号定义预览
   *
   * @param numberCode 编号代码
   * @return 编号
   */
  @PostMapping("/getNumberDefineInstForPreview")
  public String getNumberDefineForPreview(@JSONParam String numberCode) {
    // Clients call this through the getNumberDefineInstForPreview path, not through the method
    // name.
    return baseService.getNumberDefineForPreview(numberCode);
  }

  /**
   * 根据标识名称获取编号定义实例
   *
   * @param flagName 标识名称
   * @return 编号
   */
  @GetMapping("/getNumberDefineInst")
  public String getNumberDefineInstance(String flagName) {
    // flagName has no annotation, so Spring binds it from a query parameter of that name and
    // passes null when it is absent.
    return baseService.getNumberDefineInst(flagName);
  }

  /**
   * 根据标识名称判断该标识名称是否已经存在
   *
   * @param id       修改时候当前id，为null则是新增状态
   * @param flagName 标识名称
   * @return trueOrFalse
   */
  @PostMapping("/existsNumberDefine")
  public boolean existsNumberDefine(@JSONParam String flagName, @JSONParam String id) {
    // The body fields are read by name, so their order in the JSON does not matter, and the
    // service gets flagName first and id second.
    return baseService.existsNumberDefine(flagName, id);
  }

}
