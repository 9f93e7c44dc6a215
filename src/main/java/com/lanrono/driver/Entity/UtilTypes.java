/*
 * Maps integer codes to display labels: getMoneyDetailType knows money-detail codes 0 to 4 and
 * returns null for any other code, while getState knows order states 1 to 4 and falls back to
 * "未知".
 */
package com.lanrono.driver.Entity;

public class UtilTypes {

		public static String getMoneyDetailType(int type) {
			String typeString  = null;
			switch (type) {
			// Codes 0 and 1 map to the same label.
			case 0:
				typeString = "收入";
				break;
			case 1:
				typeString = "收入";
				break;
			case 2:
				typeString = "支出";
				break;
			case 3:
				typeString = "冻结";
				break;
			case 4:
				typeString = "解冻";
				break;
			}
			return typeString;
		}
		
		public static String getState(int type) {
			String typeString = null;
			switch (type) {
			case 1:
				typeString = "进行中";
				break;
			case 2:
				typeString = "已上车";
				break;
			case 3:
				typeString = "已评价";
				break;
			case 4:
				typeString = "已取消";
				break;
			default:
				typeString = "未知";
				break;
			}
			return typeString;
		}

}
