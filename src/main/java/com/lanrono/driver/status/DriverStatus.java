/*
 * Lists five driver status constants with no fields or behaviour.
 */
package com.lanrono.driver.status;

/**
 * 司机状态
 */
public  enum DriverStatus {
	NONE,
	ISPLAY,
	ISLOADING,
	ISSETPICE,
	ISSUCESS
}
