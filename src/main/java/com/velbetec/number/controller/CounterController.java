/*
 * Serves counter records under /counter. The one endpoint takes a name filter and paging data from
 * the request body and passes both to the inherited service, then returns its page unchanged.
 */
package com.velbetec.number.controller;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.velbetec.common.rest.annotation.DiitRestController;
import com.velbetec.common.rest.annotation.JSONParam;
import com.velbetec.common.rest.controller.BaseController;
import com.velbetec.common.rest.vo.PageVO;
import com.velbetec.number.entity.Counter;
import com.velbetec.number.service.CounterService;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * <p>
 * 计数器配置表 前端控制器
 * </p>
 */
@DiitRestController
@RequestMapping("/counter")
public class CounterController extends BaseController<CounterService, Counter> {
  /**
   * 获取分页
   *
   * @param counterName 计数器名称
   * @param page        分页参数
   * @return 分页
   */
  @PostMapping("/getAllPage")
  public Page<Counter> getAllPage(@JSONParam String counterName, @JSONParam PageVO page) {
    // The PageVO is converted with toPage before the call, so a request without paging data throws
    // a NullPointerException here.
    return baseService.getAllPage(counterName, page.toPage());
  }

}
