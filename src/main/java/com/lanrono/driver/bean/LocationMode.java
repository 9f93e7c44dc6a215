/*
 * Declares an empty class that holds no fields or methods.
 */
package com.lanrono.driver.bean;

public class LocationMode {

}
