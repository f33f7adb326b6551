/*
 * Holds a local logo image path and where to draw it. watermark_pos takes one of the five
 * constants below.
 */
package com.renvovex.MediaPlayer;

public class LogoWatermarkParam {

	/**
	 * 0 leaves the position to the default; 1 to 4 go clockwise around the corners from top-left.
	 */
	public static final int Default_Pos = 0;
	public static final int Left_Top = 1;
	public static final int Right_Top = 2;
	public static final int Right_Bottom = 3;
	public static final int Left_Bottom = 4;
	/*
	*图片水印本地路径，如需添加水印请设置为本地已存在的图片路径
	*/
	public String logo_path;
	/*
	*图片水印位置，具体值请看以上枚举
	*/
	public int  watermark_pos;
}
