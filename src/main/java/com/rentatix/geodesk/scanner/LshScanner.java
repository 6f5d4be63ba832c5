package com.rentatix.geodesk.scanner;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Vector;

/**
 * Scans a keyword/value file for the ranges of line, CDP, T and S values. The word positions used
 * in the line and CDP labels default to 19 and 4, and WORD or MOT values can replace them.
 */
public class LshScanner extends DataScanner {

	final static int LMODE = 1;
	final static int CMODE = 2;
	final static int TMODE = 3;
	final static int SMODE = 4;
	final static int WMODE = 5;

	final static double BIG = 1e30;
	

	/**
	 * Retourne un Vector avec les informations propres au fichier
	 * 
	 * 
	 * @param Object
	 *            ref descriptif du fichier a scanner
	 */

	public Vector scan(Object ref) {
		infos = new Vector();

		// pour le minimum, choisir une valeur tres tres grande, car on
		// prend le min et on ne sait pas ce qui peut exister dans le fichier
		// idem pour le maximum, choisir une valeur tres tres petite (voire
		// negative...)
		double lmin = BIG;
		double lmax = -BIG;
		double cmin = BIG;
		double cmax = -BIG;
		double tmin = BIG;
		double tmax = -BIG;
		double smin = BIG;
		double smax = -BIG;

		// Prints up to three decimals with no grouping. For example, 1234.5678 prints as
		// "1234.568" and 12.0 prints as "12".
		DecimalFormat fmt = new DecimalFormat("#############.###");

		File f = (File) ref;

		addStandardFileInfo(f);

		// The mode chooses which range a value updates; values arriving in mode 0 are ignored.
		int mode = 0;
		int word = 0;
		int defwordx = 19; // emplacement habituels des stations et PMG
		int defwordy = 4;

		openFile(f);
		while (true) {
			int type = nextItemType();
			if (type == ITEM_EOF) { // fin de fichier
				break;
			}
			String key = getKey();

			if (type == ITEM_KEY) { // mot-cle
				// Every keyword resets the mode first, so values after an unknown keyword are
				// dropped until a known keyword or "(" arrives.
				mode = 0;
				if (key.equals("LINE") || key.equals("LIGNE")) {
					mode = LMODE;
					// A pending WORD value is used by the next LINE or "(" and is then cleared. A
					// word of 0 keeps the current default.
					if (word != 0) {
						defwordx = word;
						word = 0;
					}
				} else if (key.equals("WORD") || key.equals("MOT")) {
					mode = WMODE;
				} else if (key.equals("T")) {
					mode = TMODE;
					// The negative setting stays in effect until the next "(", because LINE, WORD
					// and S leave it unchanged.
					allowNegative(true);
				} else if (key.equals("S")) {
					mode = SMODE;
				}
			} // end mot-cle

			else if (type == ITEM_SEP) { // symbole

				if (key.equals("(")) {
					mode = CMODE;
					allowNegative(false);
					if (word != 0) {
						defwordy = word;
						word = 0;
					}
				}
			} // end symbol
			else if (type == ITEM_VAL) { // valeur
				double val = getVal();
				if (mode == LMODE) {
					if (val < lmin)
						lmin = val;
					if (val > lmax)
						lmax = val;
				} else if (mode == CMODE) {
					if (val < cmin)
						cmin = val;
					if (val > cmax)
						cmax = val;
				} else if (mode == TMODE) {
					if (val < tmin)
						tmin = val;
					if (val > tmax)
						tmax = val;
				} else if (mode == SMODE) {
					if (val < smin)
						smin = val;
					if (val > smax)
						smax = val;
				} else if (mode == WMODE) {
					// The value is truncated, so 19.7 becomes 19. Only the last WORD value before
					// LINE or "(" counts.
					word = (int)val;
				}
				
			}

		} // end while nextItemType
		closeFile();

		// A bound still at its sentinel means no value was seen, so the entry is omitted. A real
		// value of exactly 1e30 or -1e30 is dropped the same way.
		if (lmin != BIG)
			addInfo("LImin", "Min Line number (W" + String.valueOf(defwordx) + ")",
                    fmt.format(lmin),"double","");
		if (lmax != -BIG)
			addInfo("LImax", "Max Line number (W" + String.valueOf(defwordx) + ")",
                    fmt.format(lmax),"double","");
		if (cmin != BIG)
			addInfo("CDPmin", "Min CDP number (W" + String.valueOf(defwordy) + ")",
                    fmt.format(cmin),"double","");
		if (cmax != -BIG)
			addInfo("CDPmax", "Max CDP number (W" + String.valueOf(defwordy) + ")",
                    fmt.format(cmax),"double","");
		if (tmin != BIG)
			addInfo("Tmin", "Min Time -ms",
                    fmt.format(tmin),"double","");
		if (tmax != -BIG)
			addInfo("Tmax", "Max Time -ms",
                    fmt.format(tmax),"double","");
		if (smin != BIG)
			addInfo("Smin", "Min shift correction",
                    fmt.format(smin),"double","");
		if (smax != -BIG)
			addInfo("Smax", "Max shift correction",
                    fmt.format(smax),"double","");
		return infos;

	}

}
