/*
 * Recolours an RGB colour for one of three kinds of colour-vision deficiency. The colour is mapped
 * into LMS space, passed through the matrix chosen by type, and mapped back to RGB. Its difference
 * from the original is then added to the green and blue channels before clamping.
 */
package it.obrotia.util;

import java.awt.Color;

/** Daltonize class:
specify here all parameters and call convertColor
to get a new color */

public class Daltonize {
	public static int NORMAL = 0;
	public static int PROTANOPE = 1;
	/**
	 * Each matrix holds nine coefficients read row by row as a..i, one row per output LMS
	 * component.
	 */
	public static double Protanope[] = {0,2.02344,-2.52581,0,1,0,0,0,1};
	public static int DEUTERANOPE = 2;
	public static double Deuteranope[] = {1,0,0,0.494207,0,1.24827,0,0,1};
	public static int TRITANOPE = 3;
	public static double Tritanope[] = {1,0,0,0,1,0,-0.395913,0.801109,0};
	public static int DALTONIZE = 1;
	
	public static Color convertColor(int original, int type) {
		// Red comes from bits 16-23, green from 8-15 and blue from 0-7, and any alpha byte is
		// ignored. For example, 0x336699 gives 51, 102 and 153.
		int red = (original >> 16) & 0xFF;
		int green = (original >> 8) & 0xFF;
		int blue = original & 0xFF;
		return convertColor(red, green, blue, type);
	}

	public static Color convertColor(int r, int g, int b, int type) {
		Color result = null;
		double cvd[] = null;
		
		// NORMAL returns the colour unchanged with no matrix work. Any type other than NORMAL,
		// PROTANOPE or DEUTERANOPE falls through to the Tritanope matrix.
		if (type == NORMAL) {
			result = new Color(r, g, b);
			return result;
		} else if (type == PROTANOPE) {
			cvd = Protanope;
		} else if (type == DEUTERANOPE) {
			cvd = Deuteranope;
		} else {
			cvd = Tritanope;
		}
		
		double cvd_a = cvd[0];
		double cvd_b = cvd[1];
		double cvd_c = cvd[2];
		double cvd_d = cvd[3];
		double cvd_e = cvd[4];
		double cvd_f = cvd[5];
		double cvd_g = cvd[6];
		double cvd_h = cvd[7];
		double cvd_i = cvd[8];
		
		// RGB to LMS
		double L = (17.8824 * r) + (43.5161 * g) + (4.11935 * b);
		double M = (3.45565 * r) + (27.1554 * g) + (3.86714 * b);
		double S = (0.0299566 * r) + (0.184309 * g) + (1.46709 * b);
	
		// simulate the colour deficiency
		double l = cvd_a * L + cvd_b * M + cvd_c * S;
		double m = cvd_d * L + cvd_e * M + cvd_f * S;
		double s = cvd_g * L + cvd_h * M + cvd_i * S;
		
		// LMS back to RGB
		double R = (0.0809444479 * l) + (-0.130504409 * m) + (0.116721066 * s);
		double G = (-0.0102485335 * l) + (0.0540193266 * m) + (-0.113614708 * s);
		double B = (-0.000365296938 * l) + (-0.00412161469 * m) + (0.693511405 * s);
		
		// error between original and simulated colour
		R = r - R;
		G = g - G;
		B = b - B;
		
		// shift the error towards visible channels
		double RR = (0.0 * R) + (0.0 * G) + (0.0 * B);
		double GG = (0.7 * R) + (1.0 * G) + (0.0 * B);
		double BB = (0.7 * R) + (0.0 * G) + (1.0 * B);
		
		R = RR + r;
		G = GG + g;
		B = BB + b;
		
		// Clamping keeps each channel in 0..255, the range the Color constructor accepts, and the
		// cast below then truncates the fraction.
		if (R < 0) R = 0;
		if (R > 255) R = 255;
		if (G < 0) G = 0;
		if (G > 255) G = 255;
		if (B < 0) B = 0;
		if (B > 255) B = 255;
		
		result = new Color((int)R, (int)G, (int)B);
		
		return result;
	}	
}
