/*
 * Exposes a GET endpoint under /appFileType that reloads the in-memory list of file-type strings
 * from the database and returns the service's result, which the shown implementation always sets
 * to true.
 */
package com.velbetec.file.controller;

import com.velbetec.common.rest.annotation.DiitRestController;
import com.velbetec.file.service.AppFileTypeService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;

@DiitRestController
@RequestMapping("/appFileType")
public class AppFileTypeController {
    @Autowired
    AppFileTypeService appFileTypeService;

    @GetMapping(value = "/reset")
    public boolean reset() {
        return appFileTypeService.reset();
    }
}
