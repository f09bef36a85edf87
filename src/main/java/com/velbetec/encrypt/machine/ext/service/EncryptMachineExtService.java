/*
 * Declares MD5 lookup for a JSON string and object-to-JSON serialization.
 */
package com.velbetec.encrypt.machine.ext.service;

public interface EncryptMachineExtService {

    String getMd5(String jsonStr);

    String convertObjectToJson(Object object);
}
