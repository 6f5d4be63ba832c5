/*
 * Scans an LST file's token stream and reports value ranges for each of the three sections opened
 * by the keywords CS, CP and CM. The inherited reader is driven in a fixed order: openFile, then a
 * nextItemType loop until ITEM_EOF with getKey or getVal for each item, then closeFile. A mode
 * variable decides where the next value lands, and opt remembers the current section across later
 * keywords. Results are appended to infos after the standard file info and the modification date,
 * and only for bounds that have moved off their ±BIG start.
 */
package com.rentatix.geodesk.scanner;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.Vector;

public class LstScanner extends DataScanner {

	/**
	 * Section selectors kept in opt. CSOPT maps to row 0 of TabOpt, CPOPT to row 1 and CMOPT to
	 * row 2, and opt keeps its value across later keywords such as D or A.
	 */
	final static int CSOPT = 1;
	final static int CPOPT = 2;
	final static int CMOPT = 3;

	/**
	 * Modes decide what the next value does. DMODE, EQMODE and AMODE each act on a single value
	 * and then hand over to STMODE for the values that follow.
	 */
	final static int CSMODE = 1;
	final static int CPMODE = 2;
	final static int CMMODE = 3;
	final static int DMODE = 4;
	final static int AMODE = 5;
	final static int EQMODE = 6;
	final static int STMODE = 7;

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

		// valeurs specifiques des taquets en colonnes du fichier LST
		double[][] TabOpt = new double[3][4];
		// pour le minimum, choisir une valeur tres tres grande, car on
		// prend le min et on ne sait pas ce qui peut exister dans le fichier
		// idem pour le maximum, choisir une valeur tres tres petite (voire
		// negative...)
		for (int j = 0; j < 3; j++) {
			// Columns 0 and 1 hold the min and max of values read directly in the section or after
			// D. Columns 2 and 3 hold the min and max of values read after =, A or in STMODE.
			// Starting at BIG and -BIG lets the first value replace both bounds, and lets the
			// output step tell which bounds were never touched.
			TabOpt[j][0] = BIG;
			TabOpt[j][1] = -BIG;
			TabOpt[j][2] = BIG;
			TabOpt[j][3] = -BIG;
		}

		DecimalFormat fmt = new DecimalFormat("#############.###");

		File f = (File) ref;

		addStandardFileInfo(f);

		Date dat = new Date(f.lastModified());
		// dtf comes from DataScanner, and this date is reported even when the file holds no
		// tokens.
		addInfo("mdate", "Modification date", dtf.format(dat),"date","");

		int mode = 0;
		// opt stays 0 until CS, CP or CM is seen, so a value after D, = or A that comes before any
		// of them matches no switch case and is dropped.
		int opt = 0;

		openFile(f);
		while (true) {
			int type = nextItemType();
			if (type == ITEM_EOF) { // fin de fichier
				break;
			}
			String key = getKey();

			if (type == ITEM_KEY) { // mot-cle
				// Every keyword clears mode first, so values after an unlisted keyword are ignored
				// until a listed keyword or = appears.
				mode = 0;
				if (key.equals("CS")) {
					opt = CSOPT;
					mode = CSMODE;
					allowNegative(false);
				} else if (key.equals("CP")) {
					opt = CPOPT;
					mode = CPMODE;
					allowNegative(false);
				} else if (key.equals("CM")) {
					opt = CMOPT;
					mode = CMMODE;
					allowNegative(false);
				} else if (key.equals("D")) {
					mode = DMODE;
					allowNegative(true);
				} else if (key.equals("A")) {
					mode = AMODE;
				}
			} else if (type == ITEM_SEP) { // symbole
				if (key.equals("=")) {
					mode = EQMODE;
					allowNegative(true);
				}
			} else if (type == ITEM_VAL) { // valeur
				double val = getVal();
				if (mode == CSMODE) {
					if (val < TabOpt[0][0])
						TabOpt[0][0] = val;
					if (val > TabOpt[0][1])
						TabOpt[0][1] = val;
				} else if (mode == CPMODE) {
					if (val < TabOpt[1][0])
						TabOpt[1][0] = val;
					if (val > TabOpt[1][1])
						TabOpt[1][1] = val;
				} else if (mode == CMMODE) {
					if (val < TabOpt[2][0])
						TabOpt[2][0] = val;
					if (val > TabOpt[2][1])
						TabOpt[2][1] = val;
				} else if (mode == DMODE) {
					// The D value widens the same min and max as the section's own values, and the
					// values that follow then go to STMODE.
					switch (opt) {
					case CSOPT:
						if (val < TabOpt[0][0])
							TabOpt[0][0] = val;
						if (val > TabOpt[0][1])
							TabOpt[0][1] = val;
						break;
					case CPOPT:
						if (val < TabOpt[1][0])
							TabOpt[1][0] = val;
						if (val > TabOpt[1][1])
							TabOpt[1][1] = val;
						break;
					case CMOPT:
						if (val < TabOpt[2][0])
							TabOpt[2][0] = val;
						if (val > TabOpt[2][1])
							TabOpt[2][1] = val;
						break;

					}
					mode = STMODE;
					allowNegative(true);

				} else if (mode == EQMODE || mode == AMODE) {
					// on filtre les trace a 0 et les trace wipeout
					if (val != 9998 && val != 9999) {

						// For the tokens CS 101 = -4, row 0 ends as 101, 101, -4, -4, and CSmin,
						// CSmax, S_CSmin and S_CSmax are all reported.
						switch (opt) {
						case CSOPT:
							if (val < TabOpt[0][2])
								TabOpt[0][2] = val;
							if (val > TabOpt[0][3])
								TabOpt[0][3] = val;
							break;
						case CPOPT:
							if (val < TabOpt[1][2])
								TabOpt[1][2] = val;
							if (val > TabOpt[1][3])
								TabOpt[1][3] = val;
							break;
						case CMOPT:
							if (val < TabOpt[2][2])
								TabOpt[2][2] = val;
							if (val > TabOpt[2][3])
								TabOpt[2][3] = val;
							break;

						}
					}
					mode = STMODE;
					allowNegative(true);
				} else if (mode == STMODE) {
					// In STMODE each value stays in the current section's columns 2 and 3, again
					// skipping 9998 and 9999, until a keyword resets the mode.
					switch (opt) {
					case CSOPT:
						// on filtre les trace a 0 et les trace wipeout
						if (val != 9998 && val != 9999) {
							if (val < TabOpt[0][2])
								TabOpt[0][2] = val;
							if (val > TabOpt[0][3])
								TabOpt[0][3] = val;
						}
						TabOpt[0][1] = TabOpt[0][1] + 1;
						break;
					case CPOPT:
						// on filtre les trace a 0 et les trace wipeout
						if (val != 9998 && val != 9999) {
							if (val < TabOpt[1][2])
								TabOpt[1][2] = val;
							if (val > TabOpt[1][3])
								TabOpt[1][3] = val;
						}
						TabOpt[1][1] = TabOpt[1][1] + 1;
						break;
					case CMOPT:
						// on filtre les trace a 0 et les trace wipeout
						if (val != 9998 && val != 9999) {
							if (val < TabOpt[2][2])
								TabOpt[2][2] = val;
							if (val > TabOpt[2][3])
								TabOpt[2][3] = val;
						}
						TabOpt[2][1] = TabOpt[2][1] + 1;
						break;

					}
					mode = STMODE;
					allowNegative(true);
				}

			}

		} // end while nextItemType
		closeFile();

		// Each bound is emitted only if some value reached it, so a section absent from the file
		// adds no entries.
		if (TabOpt[0][0] != BIG)
			addInfo("CSmin", "Min of Receiver position (W18)",fmt.format(TabOpt[0][0]),"double","");
		if (TabOpt[0][1] != -BIG)
			addInfo("CSmax", "Max of Receiver position (W18)",fmt.format(TabOpt[0][1]),"double","");
		if (TabOpt[0][2] != BIG)
			addInfo("S_CSmin", "Min of static correction applied to receivers -ms",fmt.format(TabOpt[0][2]),"double","");
		if (TabOpt[0][3] != -BIG)
			addInfo("S_CSmax", "Max of static correction applied to receivers -ms",fmt.format(TabOpt[0][3]),"double","");

		if (TabOpt[1][0] != BIG)
			addInfo("CPmin", "Min of shotpoint number (W2)",fmt.format(TabOpt[1][0]),"double","");
		if (TabOpt[1][1] != -BIG)
			addInfo("CPmax", "Max of shotpoint number (W2)",fmt.format(TabOpt[1][1]),"double","");
		if (TabOpt[1][2] != BIG)
			addInfo("S_CPmin", "Min of static correction applied to shotpoints -ms",fmt.format(TabOpt[1][2]),"double","");
		if (TabOpt[1][3] != -BIG)
			addInfo("S_CPmax", "Max of static correction applied to shotpoints -ms",fmt.format(TabOpt[1][3]),"double","");

		if (TabOpt[2][0] != BIG)
			addInfo("CMmin", "Min of CDP number (W4)",fmt.format(TabOpt[2][0]),"double","");
		if (TabOpt[2][1] != -BIG)
			addInfo("CMmax", "Max of CDP number (W4)",fmt.format(TabOpt[2][1]),"double","");
		if (TabOpt[2][2] != BIG)
			addInfo("S_CMmin", "Min of static correction applied to CDP -ms",fmt.format(TabOpt[2][2]),"double","");
		if (TabOpt[2][3] != -BIG)
			addInfo("S_CMmax", "Max of static correction applied to CDP -ms",fmt.format(TabOpt[2][3]),"double","");

		return infos;

	}

}
