/*
 * Scans a token stream for the ranges of values that follow the keywords LINE or LIGNE, T, Q, TI
 * and PR, and the separator (, then reports each range as min and max entries in infos. Each value
 * lands in the min and max pair chosen by the current mode, which keywords set and any other
 * keyword clears. A WORD or MOT value is held until the next LINE or ( and then becomes the word
 * number printed in the line or CDP labels.
 */
package com.rentatix.geodesk.scanner;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Vector;

public class LtqScanner extends DataScanner {

	final static int LMODE = 1;
	final static int CMODE = 2;
	final static int TMODE = 3;
	final static int QMODE = 4;
	final static int TIMODE = 5;
	final static int PRMODE = 6;
	final static int WMODE = 7;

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
		double qmin = BIG;
		double qmax = -BIG;
		double timin = BIG;
		double timax = -BIG;
		double prmin = BIG;
		double prmax = -BIG;

		DecimalFormat fmt = new DecimalFormat("#############.###");

		File f = (File) ref;

		addStandardFileInfo(f);

		// defwordx and defwordy start at 19 and 4 and change only when a nonzero WORD value comes
		// before LINE or (. For example, MOT 21 LIGNE 5 yields the label Min Line number (W21)
		// with the value 5.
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
				mode = 0;
				if (key.equals("LINE") || key.equals("LIGNE")) {
					mode = LMODE;
					// Zeroing word after use means a later LINE without its own WORD keeps the
					// number already adopted. A WORD value of 0 never overrides the default.
					if (word != 0) {
						defwordx = word;
						word = 0;
					}
				} else if (key.equals("WORD") || key.equals("MOT")) {
					mode = WMODE;
				} else if (key.equals("T")) {
					mode = TMODE;
					// T and TI turn on negative reading for the values that follow, while ( turns
					// it off. Q, PR and LINE leave whatever setting was made last.
					allowNegative(true);
				} else if (key.equals("Q")) {
					mode = QMODE;
				} else if (key.equals("TI")) {
					mode = TIMODE;
					allowNegative(true);
				} else if (key.equals("PR")) {
					mode = PRMODE;
				}
			} // end if mot-cle
			else if (type == ITEM_SEP) { // symbole
				// ( is a separator rather than a keyword, so it switches to CDP collection without
				// the mode reset that keywords perform.
				if (key.equals("(")) {
					mode = CMODE;
					allowNegative(false);
					if (word != 0) {
						defwordy = word;
						word = 0;
					}
				}
			} // end if SYMBOL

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
				} else if (mode == QMODE) {
					if (val < qmin)
						qmin = val;
					if (val > qmax)
						qmax = val;
				} else if (mode == TIMODE) {
					if (val < timin)
						timin = val;
					if (val > timax)
						timax = val;
				} else if (mode == PRMODE) {
					if (val < prmin)
						prmin = val;
					if (val > prmax)
						prmax = val;
				} else if (mode == WMODE) {
					// The cast truncates toward zero, so a WORD value of 21.7 is stored as 21.
					word = (int)val;
				}
			}

		} // end while nextItemType
		closeFile();

		// A pair is reported only when at least one value reached it, because min and max both
		// move off ±BIG on the first value.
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
			addInfo("Tmin", "Min time",
                    fmt.format(tmin),"double","");
		if (tmax != -BIG)
			addInfo("Tmax", "Max time",
                    fmt.format(tmax),"double","");
		if (qmin != BIG)
			addInfo("Qmin", "Min Q factor",
                    fmt.format(qmin),"double","");
		if (qmax != -BIG)
			addInfo("Qmax", "Max Q factor",
                    fmt.format(qmax),"double","");
		if (timin != BIG)
			addInfo("TImin", "Min time -%",
                    fmt.format(timin),"double","");
		if (timax != -BIG)
			addInfo("TImax", "Max time -%",
                    fmt.format(timax),"double","");
		if (prmin != BIG)
			addInfo("PRmin", "Min Q factor -%",
                    fmt.format(prmin),"double","");
		if (prmax != -BIG)
			addInfo("PRmax", "Max Q factor -%",fmt.format(prmax),"double","");
		return infos;

	}

}
