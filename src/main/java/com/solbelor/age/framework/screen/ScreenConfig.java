/*
 * Holds the logical game resolution of 854 by 480, swapped for portrait, and the factors that map
 * it onto the real screen.
 */
package com.solbelor.age.framework.screen;

public class ScreenConfig
{
	public static int width = 854;
	public static int height = 480;

	public static float scaleX = 0;
	public static float scaleY = 0;

	public static int rawWidth = 0;
	public static int rawHeight = 0;

	public static String status = null;

	public static void setScreenSize(int screenWidth, int screenHeight,
			boolean isLandscape)
	{

		// A non-null status shows that setScreenSize has run.
		status = "Not null";

		if (isLandscape) {
			width = 854;
			height = 480;
		} else {
			width = 480;
			height = 854;
		}

		// Example: a 1280 by 720 landscape screen gives a scaleX of about 1.499 and a scaleY of
		// 1.5; both stay 0 until this method runs.
		scaleX = (float) screenWidth / width;
		scaleY = (float) screenHeight / height;

		rawWidth = screenWidth;
		rawHeight = screenHeight;
	}
}
