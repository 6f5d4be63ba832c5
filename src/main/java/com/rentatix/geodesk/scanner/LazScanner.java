/*
 * Scans a text file with the DataScanner tokenizer and reports min and max of the numbers that
 * follow line, CDP, anisotropy-angle, delay and amplitude markers. A mode variable decides where
 * each number goes: a key sets or clears it, '(' switches to CDP mode with negatives off, and a
 * number after WORD or MOT is held until the next LINE or '(' puts it in that label.
 */
package com.rentatix.geodesk.scanner;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Vector;

public class LazScanner extends DataScanner {

    static final int LMODE = 1;     // line  number
    static final int CMODE = 2;     // CDP number
    static final int AMODE = 3;     // anisotropy angle
    static final int DTMODE = 4;    // time delay
    static final int QAMODE = 5;    // amplitude coefficient
    static final int WMODE = 6;     // Word number
    /**
     * Start value of each range; a range still at +BIG or -BIG is not reported.
     */
    static final double BIG = 1.e30;

    public Vector scan (Object ref) {

        infos = new Vector ();

        double lmin  =  BIG;
        double lmax  = -BIG;
        double cmin  =  BIG;
        double cmax  = -BIG;
        double amin  =  BIG;
        double amax  = -BIG;
        double dtmin =  BIG;
        double dtmax = -BIG;
        double qamin =  BIG;
        double qamax = -BIG;

        DecimalFormat fmt = new DecimalFormat ("#############.###");
        File f = (File)ref;

        addStandardFileInfo (f); 
        int mode = 0;
        int word = 0;
        // Word numbers shown in the line and CDP labels, replaced by a pending WORD value when
        // LINE or '(' follows.
        int defwordx = 19;
        int defwordy = 4;

        openFile (f);
        // For "MOT 21 LIGNE 100 ( 1-50 )": 21 becomes word, LIGNE moves it into defwordx and sets
        // line mode, 100 sets both line bounds, '(' enters CDP mode, and 1 and 50 become the CDP
        // bounds, labelled W4.
        while (true) {

            int type = nextItemType ();
            if      (type == ITEM_EOF) break;
            else {
                String key = getKey ();

                if (type == ITEM_KEY) {
                    // Any key, known or not, first clears the mode, so numbers after an
                    // unrecognised key are ignored.
                    mode = 0;

                    if (key.equals("LINE") || key.equals("LIGNE")) {
                        mode = LMODE;
                        allowNegative (true);
                        // A pending word number is used once and then cleared; WORD 0 leaves the
                        // default in place.
                        if (word != 0) {
                            defwordx = word;
                            word = 0;
                        }
                    } else if (key.equals("WORD") || key.equals("MOT")) {
                        mode = WMODE;
                    }
                    else if (key.equals("A")) {
                        mode = AMODE;
                        allowNegative (true);
                    }
                    else if (key.equals("DT")) {
                        mode = DTMODE;
                        allowNegative (true);
                    }
                    else if (key.equals("QA")) {
                        mode = QAMODE;
                        allowNegative (true);
                    }
                }
                else if (type == ITEM_SEP) {
                    // Only '(' changes state; other separators such as ')' or '-' keep the mode,
                    // so CDP values keep counting until the next key.
                    if (key.equals("(")) {
                        mode = CMODE;
                        // With negatives off, "(12-15" gives CDP values 12 and 15 rather than 12
                        // and -15; this stays off until LINE, A, DT or QA turns it back on.
                        allowNegative (false);
                        if (word != 0) {
                            defwordy = word;
                            word = 0;
                        }
                    }
                }
                else if (type == ITEM_VAL) {
                    // Values that arrive while mode is 0 are dropped; in word mode the cast
                    // truncates, so WORD 19.7 stores 19.
                    double val = getVal ();

                    if (mode == LMODE) {
                        if (val < lmin) lmin = val;
                        if (val > lmax) lmax = val;
                    }
                    else if (mode == CMODE) {
                        if (val < cmin) cmin = val;
                        if (val > cmax) cmax = val;
                    }
                    else if (mode == AMODE) {
                        if (val < amin) amin = val;
                        if (val > amax) amax = val;
                    }
                    else if (mode == DTMODE) {
                        if (val < dtmin) dtmin = val;
                        if (val > dtmax) dtmax = val;
                    }
                    else if (mode == QAMODE) {
                        if (val < qamin) qamin = val;
                        if (val > qamax) qamax = val;
                    }
                    else if (mode == WMODE)  word = (int)val;
                }
            }
        }
        // Closed before the entries are added; the ranges are already held in local variables.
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
        if (amin != BIG) {
            addInfo ("Amin", "Min anisotropy angle -degrees", fmt.format(amin), "double", "");
        }
        if (amax != -BIG) {
            addInfo ("Amax", "Max anisotropy angle -degrees", fmt.format(amax), "double", "");
        }
        if (dtmin != BIG) {
            addInfo ("DTmin", "Min delay -ms", fmt.format(dtmin), "double", "");
        }
        if (dtmax != -BIG) {
            addInfo ("DTmax", "Max delay -ms", fmt.format(dtmax), "double", "");
        }
        if (qamin != BIG) {
            addInfo ("QAmin", "Min of amplitude coeff -db", fmt.format(qamin), "double", "");
        }
        if (qamax != -BIG) {
            addInfo ("QAmax", "Max of amplitude coeff -db", fmt.format(qamax), "double", "");
        }

        return infos;
    }
}
