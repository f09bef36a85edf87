/*
 * Defines one login operation mapping a LoginUser to a String result.
 */
package com.velbetec.system.service;

import com.velbetec.system.bean.LoginUser;

public interface LoginService {
    String login(LoginUser loginUser);
}
