/*
 * Serves, under /referenceNumber, one read-only endpoint that returns reference numbers together
 * with their number definitions as a tree.
 */
package com.velbetec.number.controller;

import com.velbetec.common.rest.annotation.DiitRestController;
import com.velbetec.common.rest.controller.BaseController;
import com.velbetec.number.entity.ReferenceNumber;
import com.velbetec.number.service.ReferenceNumberService;
import com.velbetec.number.vo.NumberTreeVo;

import java.util.List;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * <p> 参照编号 前端控制器</p>
 */
@DiitRestController
@RequestMapping("/referenceNumber")
public class ReferenceNumberController extends BaseController<ReferenceNumberService, ReferenceNumber> {
  /**
   * 查询参照编号和编号定义的树
   *
   * @return 参照编号和编号定义的树
   */
  @GetMapping("/getTreeContainNumber")
  public List<NumberTreeVo> getTreeContainNumber() {
    // The request carries no filter, and the NumberTreeVo list is returned exactly as the service
    // builds it.
    return baseService.getTreeContainNumber();
  }
}
