package com.rentatix.geodesk.scanner;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Vector;

/**
 * Uses the same keyword walk as the line/CDP/T scan, but collects TI values instead of S. Word
 * positions default to 19 for line and 4 for CDP.
 */
public class LtiScanner extends DataScanner {

	final static int LMODE = 1;
	final static int CMODE = 2;
	final static int TMODE = 3;
	final static int TIMODE = 4;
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
		double timin = BIG;
		double timax = -BIG;
		

		DecimalFormat fmt = new DecimalFormat("#############.###");

		File f = (File) ref;

		addStandardFileInfo(f);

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
				// Every keyword clears the mode, so values after an unknown keyword are dropped.
				mode = 0;
				
				if (key.equals("LINE") || key.equals("LIGNE")) {
					mode = LMODE;
					// A pending WORD value goes to the next LINE or "(" only; a word of 0 keeps
					// the default.
					if (word != 0) {
						defwordx = word;
						word = 0;
					}
				} else if (key.equals("WORD") || key.equals("MOT")) {
					mode = WMODE;
				} else if (key.equals("T")) {
					mode = TMODE;
					allowNegative(true);
				} else if (key.equals("TI")) {
					// TI leaves the negative setting as the last T or "(" set it.
					mode = TIMODE;
					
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
				} else if (mode == TIMODE) {
					if (val < timin)
						timin = val;
					if (val > timax)
						timax = val;
				} else if (mode == WMODE) {
					// The value is truncated to an int, so 4.9 becomes 4. Only the last WORD value
					// before LINE or "(" is used.
					word = (int)val;
				}
				
			}

		} // end while nextItemType
		closeFile();

		// A bound still at its sentinel means no value was seen, so the entry is not added.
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
			addInfo("Tmin", "Min Time",
                    fmt.format(tmin),"double","");
		if (tmax != -BIG)
			addInfo("Tmax", "Max time",
                    fmt.format(tmax),"double","");
		if (timin != BIG)
			addInfo("TImin", "Min Transversal anisotropy", fmt.format(timin),"double","");
		if (timax != -BIG)
			addInfo("TImax", "Max Transversal anisotropy", fmt.format(timax),"double","");
		return infos;

	}

}
