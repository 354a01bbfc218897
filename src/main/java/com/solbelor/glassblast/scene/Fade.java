/*
 * Holds static fade state: advanceProgress raises progress by 0.1 per call toward 1.0, and
 * advanceAlpha raises alpha by 10 per call until it settles at 255.
 */
package com.solbelor.glassblast.scene;

public abstract class Fade
{
	public static int tick = 0;
	
	public static float progress = 0.0f;
	
	public static int alpha = 0;
	
	public static boolean enabled = true; 
		
	public static void advanceProgress()
	{
		if(progress < 0.9f)
		{
			progress += 0.1f;
		}
		else
		{
			// Snapping to exactly 1.0 meets callers' progress >= 1.0f checks despite float
			// rounding.
			progress = 1.0f;
		}
	}
	
	public static boolean advanceAlpha()
	{

		if(alpha < 240)
		{
			alpha+=10;
			return true;
		}
		else
		{
			alpha = 255;
			return false;
		}

	}
	
	public static void resetAlpha()
	{
		alpha = 0;
	}
}
