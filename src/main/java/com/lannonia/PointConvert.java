package com.lannonia;

public class PointConvert {

	/**
	 * Maps value linearly from min1..max1 onto min2..max2; on a 1080 px wide range -1..1, 0 gives
	 * 540.
	 */
	public static double ConvertFromRange1ToRange2Output(double min1, double max1, double min2, double max2, double value) {
		return min2 + (value - min1) * (max2 - min2) / (max1 - min1);
	}
}
