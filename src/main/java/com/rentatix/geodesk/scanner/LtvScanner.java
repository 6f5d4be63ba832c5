package com.rentatix.geodesk.scanner;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Vector;

/**
 * Collects ranges for CDP, T and IV values. No WORD handling is done here, so the CDP labels
 * always name W4.
 */
public class LtvScanner extends DataScanner {

	final static int CMODE = 1;
	final static int TMODE = 2;
	final static int IVMODE = 3;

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

		// valeurs specifiques des taquets en colonnes du fichier LTV
		// pour le minimum, choisir une valeur tres tres grande, car on
		// prend le min et on ne sait pas ce qui peut exister dans le fichier
		// idem pour le maximum, choisir une valeur tres tres petite (voire
		// negative...)
		double cmin = BIG;
		double cmax = -BIG;
		double tmin = BIG;
		double tmax = -BIG;
		double ivmin = BIG;
		double ivmax = -BIG;

		DecimalFormat fmt = new DecimalFormat("#############.###");

		File f = (File) ref;

		addStandardFileInfo(f);

		// Only T, IV and "(" select a range; values arriving in mode 0 are ignored.
		int mode = 0;

		openFile(f);
		while (true) {
			int type = nextItemType();
			if (type == ITEM_EOF) { // fin de fichier
				break;
			}
			String key = getKey();

			if (type == ITEM_KEY) { // mot-cle
				// Any keyword, including an unknown one, ends the current range until T, IV or "("
				// appears again.
				mode = 0;
			    if (key.equals("T")) {
					mode = TMODE;
					allowNegative(true);
				} else if (key.equals("IV")) {
					mode = IVMODE;
					allowNegative(true);
				}
			} else if (type == ITEM_SEP) { // symbole
				if (key.equals("(")) {
					mode = CMODE;
					// After "(", negatives stay off until a later T or IV turns them back on.
					allowNegative(false);
				}
			} else if (type == ITEM_VAL) { // valeur
				double val = getVal();
				if (mode == CMODE) {
					if (val < cmin)
						cmin = val;
					if (val > cmax)
						cmax = val;
				} else if (mode == TMODE) {
					if (val < tmin)
						tmin = val;
					if (val > tmax)
						tmax = val;
				} else if (mode == IVMODE) {
					if (val < ivmin)
						ivmin = val;
					if (val > ivmax)
						ivmax = val;
					
				}

			}

		} // end while nextItemType
		closeFile();


		// A bound still at its sentinel was never updated, so the entry is left out. A value of
		// exactly 1e30 or -1e30 is treated the same way.
		if (cmin != BIG)
			addInfo("CDPmin", "Min CDP number (W4)",
                    fmt.format(cmin),"double","");
		if (cmax != -BIG)
			addInfo("CDPmax", "Max CDP number (W4)",
                    fmt.format(cmax),"double","");
		if (tmin != BIG)
			addInfo("Tmin", "Min time",
                    fmt.format(tmin),"double","");
		if (tmax != -BIG)
			addInfo("Tmax", "Max time",
                    fmt.format(tmax),"double","");
		if (ivmin != BIG)
			addInfo("IVmin", "Min interval velocity",
                    fmt.format(ivmin),"double","");
		if (ivmax != -BIG)
			addInfo("IVmax", "Max interval velocity",
                    fmt.format(ivmax),"double","");

		return infos;

	}

}
