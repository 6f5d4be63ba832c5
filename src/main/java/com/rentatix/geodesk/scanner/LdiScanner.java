/*
 * Scans a text file with the DataScanner tokenizer and reports min and max of the numbers that
 * follow line, CDP, time and PA/PB dip markers. A mode variable routes each number: a key sets or
 * clears it, '(' selects CDP mode with negatives off, and a number after WORD or MOT is held until
 * the next LINE or '(' puts it in that label.
 */
package com.rentatix.geodesk.scanner;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Vector;

public class LdiScanner extends DataScanner {

    static final int LMODE = 1;     // line number
    static final int CMODE = 2;     // CDP number
    static final int TMODE = 3;     // time
    static final int PAMODE = 4;    // PA dip
    static final int PBMODE = 5;    // PB dip
    static final int WMODE = 6;     // Word number
    /**
     * Start value of each range; a range left at +BIG or -BIG gets no entry.
     */
    static final double BIG = 1.e30;

    public Vector scan (Object ref) {
        int word = 0;
        // Word numbers shown in the line and CDP labels unless a WORD value is pending when LINE
        // or '(' arrives.
        int defwordx = 19;
        int defwordy = 4;

        infos = new Vector ();

        double lmin  =  BIG;
        double lmax  = -BIG;
        double cmin  =  BIG;
        double cmax  = -BIG;
        double tmin  =  BIG;
        double tmax  = -BIG;
        double pamin =  BIG;
        double pamax = -BIG;
        double pbmin =  BIG;
        double pbmax = -BIG;

        DecimalFormat fmt = new DecimalFormat ("#############.###");
        File f = (File)ref;

        addStandardFileInfo (f); 
        int mode = 0;

        openFile (f);
        while (true) {

            int type = nextItemType ();
            if      (type == ITEM_EOF) break;
            else {
                String key = getKey ();

                if (type == ITEM_KEY) {
                    // Every key clears the mode first, so numbers after a key not listed here are
                    // not counted anywhere.
                    mode = 0;

                    if (key.equals("LINE") || key.equals("LIGNE")) {
                        mode = LMODE;
                        allowNegative (true);
                        // The pending word number is consumed once and reset; WORD 0 keeps the
                        // default.
                        if (word != 0) {
                            defwordx = word;
                            word = 0;
                        }
                    } else if (key.equals("WORD") || key.equals("MOT")) {
                        mode = WMODE;
                    }
                    else if (key.equals("T")) {
                        mode = TMODE;
                        allowNegative (true);
                    }
                    else if (key.equals("PA")) {
                        mode = PAMODE;
                        allowNegative (true);
                    }
                    else if (key.equals("PB")) {
                        mode = PBMODE;
                        allowNegative (true);
                    }
                }
                else if (type == ITEM_SEP) {
                    // Other separators, ')' or '-' among them, leave the mode unchanged, so CDP
                    // values count until the next key.
                    if (key.equals("(")) {
                        mode = CMODE;
                        // Turns '-' into a separator so "(5-9" gives CDP values 5 and 9; LINE, T,
                        // PA or PB turn negatives back on.
                        allowNegative (false);
                        if (word != 0) {
                            defwordy = word;
                            word = 0;
                        }
                    }
                }
                else if (type == ITEM_VAL) {
                    // Numbers read while mode is 0 are ignored, and in word mode the cast drops
                    // any fraction.
                    double val = getVal ();

                    if (mode == LMODE) {
                        if (val < lmin) lmin = val;
                        if (val > lmax) lmax = val;
                    }
                    else if (mode == CMODE) {
                        if (val < cmin) cmin = val;
                        if (val > cmax) cmax = val;
                    }
                    else if (mode == TMODE) {
                        if (val < tmin) tmin = val;
                        if (val > tmax) tmax = val;
                    }
                    else if (mode == PAMODE) {
                        if (val < pamin) pamin = val;
                        if (val > pamax) pamax = val;
                    }
                    else if (mode == PBMODE) {
                        if (val < pbmin) pbmin = val;
                        if (val > pbmax) pbmax = val;
                    }
                    else if (mode == WMODE)  word = (int)val;
                }
            }
        }
        // The reader is released before the entries are built from the local ranges.
        closeFile ();

        if (lmin != BIG) {
            addInfo ("LImin", "Min Line number (W"
                    + defwordx + ")", fmt.format(lmin), "double", "");
        }
        if (lmax != -BIG) {
            addInfo ("LImax", "Max Line number (W"
                    + defwordx + ")", fmt.format(lmax), "double", "");
        }
        if (cmin != BIG) {
            addInfo ("CDPmin", "Min CDP number (W"
                    + defwordy + ")", fmt.format(cmin), "double", "");
        }
        if (cmax != -BIG) {
            addInfo ("CDPmax", "Max CDP number (W"
                    + defwordy + ")", fmt.format(cmax), "double", "");
        }
        if (tmin != BIG) {
            addInfo ("Tmin", "Min Time -ms", fmt.format(tmin), "double", "");
        }
        if (tmax != -BIG) {
            addInfo ("Tmax", "Max Time -ms", fmt.format(tmax), "double", "");
        }
        if (pamin != BIG) {
            addInfo ("PAmin", "Min PA dips -NbSamples/traces", fmt.format(pamin), "double", "");
        }
        if (pamax != -BIG) {
            addInfo ("PAmax", "Max PA dips -NbSamples/traces", fmt.format(pamax), "double", "");
        }
        if (pbmin != BIG) {
            addInfo ("PBmin", "Min PB dips -NbSamples/traces", fmt.format(pbmin), "double", "");
        }
        if (pbmax != -BIG) {
            addInfo ("PBmax", "Max PB dips -NbSamples/traces", fmt.format(pbmax), "double", "");
        }

        return infos;
    }
}
