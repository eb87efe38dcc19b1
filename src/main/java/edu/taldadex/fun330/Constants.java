package edu.taldadex.fun330;

/**
 * The size of the field.
 */
public class Constants {

	/**
	 * Twice the window's preferred size each way; every position wraps within it.
	 */
	public static final int width = 2400;
	public static final int height = 1600;

}
