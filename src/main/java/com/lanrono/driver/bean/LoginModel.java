/*
 * Declares one login operation that takes a name and a password and returns nothing.
 */
package com.lanrono.driver.bean;

public interface LoginModel {
    public void login(String name, String password);
}
