/*
 * Reads a keyword-and-number file through the DataScanner tokenizer and reports the ranges of K
 * and X numbers, plus position and gain ranges for each of three groups selected by CS, CP or CH.
 * Keys set both a mode and a current group; numbers then update either a K/X range or the selected
 * group's row in TabOpt. After a D position, each further number is taken as the gain of the next
 * position, and the group's max position is advanced by one for each such number. After closing
 * the file, each range end that left its sentinel becomes one info entry.
 */
package com.rentatix.geodesk.scanner;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Vector;

public class lgxScanner extends DataScanner {

  /**
   * Group selectors, each one greater than its row index in TabOpt: CS uses row 0, CP row 1 and CH
   * row 2.
   */
  static final int CSOPT = 1;
  static final int CPOPT = 2;
  static final int CHOPT = 3;
  /**
   * Reading modes; GXMODE is entered after a D position or a gain and then takes every following
   * number as a gain.
   */
  static final int KMODE = 1;
  static final int XMODE = 2;
  static final int CSMODE = 3;
  static final int CPMODE = 4;
  static final int DMODE = 5;
  static final int AMODE = 6;
  static final int EQMODE = 7;
  static final int GXMODE = 8;

  static final double BIG = 1.e+30;

  public Vector scan(Object ref) {
    infos = new Vector();
    // One row per group, with columns min position, max position, min gain and max gain, all
    // starting at BIG / -BIG sentinels.
    double[][] TabOpt = new double[3][4];
    double sKMin = BIG;
    double sKMax = -BIG;
    double sXMin = BIG;
    double sXMax = -BIG;
    for (int j = 0; j < 3; j++) {
       TabOpt[j][0] = BIG;
       TabOpt[j][1] = -BIG;
       TabOpt[j][2] = BIG;
       TabOpt[j][3] = -BIG;
    }
    int type;
    DecimalFormat format = new DecimalFormat("#############.###");
    File file = (File) ref;
    addStandardFileInfo(file);
    int mode = 0;
    // Current group; it persists across keys until CS, CP or CH sets it again, and zero means
    // none, in which case D and gain numbers update nothing.
    int opt = 0;
    double val = 0.0;
    openFile(file);
    for (;;) {
      type = nextItemType();
      if (type == ITEM_EOF)break ;
      String key = getKey();
      if (type == ITEM_KEY) {
        mode = 0;
        if (key.equals("K")) {
           allowNegative(true);
           mode = KMODE;
        }
        else if (key.equals("X"))
          mode = XMODE;
        else if (key.equals("CS")) {
          opt = CSOPT;
          allowNegative(false);
          mode = CSMODE;
        } else if (key.equals("CP")) {
          opt = CPOPT;
          allowNegative(false);
          mode = CPMODE;
        } else if (key.equals("CH"))
          opt = CHOPT;
        else if (key.equals("D")) {
          mode = DMODE;
           allowNegative(true);
        }
        else if (key.equals("A"))
          mode = AMODE;
      } else if ((type == ITEM_SEP) && (key.equals("=")) ) {
           // "=" turns the next number into a gain of the current group, with negatives allowed.
           mode = EQMODE;
       	   allowNegative(true);
      }
      else if (type == ITEM_VAL) {
        val = getVal();
        if (mode == KMODE) {
          if (val < sKMin)
            sKMin = val;
          if (val > sKMax)
            sKMax = val;
        } else if (mode == XMODE) {
          if (val < sXMin)
            sXMin = val;
          if (val > sXMax)
            sXMax = val;
        } else if (mode == CSMODE) {
          // Every number after CS or CP goes into that group's position range until the next key,
          // without switching to gain mode.
          if (val < TabOpt[0][0])
            TabOpt[0][0] = val;
          if (val > TabOpt[0][1])
            TabOpt[0][1] = val;
        } else if (mode == CPMODE) {
          if (val < TabOpt[1][0])
            TabOpt[1][0] = val;
          if (val > TabOpt[1][1])
            TabOpt[1][1] = val;
        } else if (mode == DMODE) {
          // D takes exactly one number as a position of the current group, then switches to gain
          // reading below.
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
            case CHOPT:
              if (val < TabOpt[2][0])
                TabOpt[2][0] = val;
              if (val > TabOpt[2][1])
                TabOpt[2][1] = val;
               break;
            default:
              break;
          }
          mode = GXMODE;
          allowNegative(true);
        } else if( (mode == EQMODE) || (mode == AMODE) ) {
          // 9998 and 9999 are left out of the gain range
          if ( (val != 9998) && (val != 9999) ){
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
              case CHOPT:
                if (val < TabOpt[2][2])
                  TabOpt[2][2] = val;
                if (val > TabOpt[2][3])
                  TabOpt[2][3] = val;
                 break;
              default:
                break;
            }
          }
        	mode = GXMODE;
        	allowNegative(true);
    	} else if (mode == GXMODE) {
          	switch (opt) {
             	case CSOPT:
              		if ( (val != 9998) && (val != 9999) ) {
                	if (val < TabOpt[0][2])
                  	TabOpt[0][2] = val;
                	if (val > TabOpt[0][3])
                  	TabOpt[0][3] = val;
             		}
              		// If the group has no position yet, the max stays at -BIG, because adding 1.0
              		// to 1e30 does not change the double, so the entry is still skipped.
              		TabOpt[0][1] = TabOpt[0][1] + 1.0;
                	break;
              	case CPOPT:
              		if ( (val != 9998) && (val != 9999) ) {
                	if (val < TabOpt[1][2])
                  TabOpt[1][2] = val;
                	if (val > TabOpt[1][3])
                  TabOpt[1][3] = val;
              		}
              		TabOpt[1][1] = TabOpt[1][1] + 1.0;
                	break;
              	case CHOPT:
              		if ( (val != 9998) && (val != 9999) ) {
               	 	if (val < TabOpt[2][2])
                  	TabOpt[2][2] = val;
                	if (val > TabOpt[2][3])
                  TabOpt[2][3] = val;
              		}
              		TabOpt[2][1] = TabOpt[2][1]+ 1.0;
                 	break;
              	default:
                	break;
           	}
          mode = GXMODE;
          allowNegative(true);
        }

      }
    }
    closeFile();

    if (sKMin != BIG)
      addInfo("Kmin", "Min coeff" , format.format(sKMin),
          "double", "");
    if (sKMax != -BIG)
      addInfo("Kmax", "Max coeff", format.format(sKMax),
          "double", "");
    if (sXMin != BIG)
      addInfo("Xmin", "Min offset" , format.format(sXMin),
          "double", "");
    if (sXMax != -BIG)
      addInfo("Xmax", "Max offset" , format.format(sXMax),
          "double", "");
    // Word labels here are fixed (W18, W2, W17) and are not taken from the file.
    if (TabOpt[0][0] != BIG)
      addInfo("CSmin", "Min of receiver position (W18)" , format.format(TabOpt[0][0]),
           "double", "");
    if (TabOpt[0][1] != -BIG)
      addInfo("CSmax", "Max of receiver position (W18)" , format.format(TabOpt[0][1]),
           "double", "");
    if (TabOpt[0][2] != BIG)
      addInfo("G_CSmin", "Min of gain relative to receivers position -cb/mlog" , format.format(TabOpt[0][2]),
           "double", "");
    if (TabOpt[0][3] != -BIG)
      addInfo("G_CSmax", "Max of gain relative to receivers position -cb/mlog" , format.format(TabOpt[0][3]),
           "double", "");
    if (TabOpt[1][0] != BIG)
      addInfo("CPmin", "Min of shotpoint number (W2)" , format.format(TabOpt[1][0]),
           "double", "");
    if (TabOpt[1][1] != -BIG)
      addInfo("CPmax", "Max of shotpoint number (W2)" , format.format(TabOpt[1][1]),
           "double", "");
    if (TabOpt[1][2] != BIG)
      addInfo("G_CPmin", "Min of gain relative to shotpoints -cb/mlog" , format.format(TabOpt[1][2]),
           "double", "");
    if (TabOpt[1][3] != -BIG)
      addInfo("G_CPmax", "Max of gain relative to shotpoints -cb/mlog" , format.format(TabOpt[1][3]),
           "double", "");
    if (TabOpt[2][0] != BIG)
      addInfo("CHmin", "Min of trace number (W17)" , format.format(TabOpt[2][0]),
          "double", "");
    if (TabOpt[2][1] != -BIG)
      addInfo("CHmax", "Max of trace number (W17) " , format.format(TabOpt[2][1]),
          "double", "");
    if (TabOpt[2][2] != BIG)
      addInfo("G_CHmin", "Min of gain relative to trace number -cb/mlog" , format.format(TabOpt[2][2]),
             "double", "");
    if (TabOpt[2][3] != -BIG)
      addInfo("G_CHmax", "Max of gain relative to  tracenumber -cb/mlog" , format.format(TabOpt[2][3]),
             "double", "");
    return infos;
  }
}
