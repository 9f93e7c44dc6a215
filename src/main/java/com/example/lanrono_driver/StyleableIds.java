/*
 * Holds RoundAngleImageView's attribute ids; each index constant must match its attribute's
 * position in the array.
 */
package com.example.lanrono_driver;

/** 从XML到Java代码的一个ID转换 */
public final class StyleableIds {
	public static final int[] RoundAngleImageView = { R.attr.roundWidth,
			R.attr.roundHeight };
	public static final int RoundAngleImageView_roundWidth = 0;
	public static final int RoundAngleImageView_roundHeight = 1;
}
