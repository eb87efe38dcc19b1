package edu.taldadex.fun330;

/**
 * Angles and distances between two points of the field.
 */
public class Util {

	/**
	 * The facing from point 1 toward point 2.
	 */
	public static float calcAngle(float x1, float y1, float x2, float y2) {
		// Same convention as facing and heading: 0 along +x, turning toward +y.
		return (float) Math.atan2(y2 - y1, x2 - x1);
	}

	/**
	 * The angle from point 1 toward point 2, measured from the y axis toward the x axis; as a
	 * facing it is 2π - findAngle + π/2.
	 */
	public static float findAngle(float x1, float y1, float x2, float y2) {
		return (float) Math.atan2(x2 - x1, y2 - y1);
	}

	public static float distance(float x1, float y1, float x2, float y2) {
		// Straight distance, not across the wrapped edges.
		return (float) Math.hypot(x2 - x1, y2 - y1);
	}

}
