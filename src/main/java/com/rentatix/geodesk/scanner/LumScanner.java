/*
 * Reads a keyword-and-number file through the DataScanner tokenizer and reports, for each
 * recognized keyword, the smallest and largest number that followed it. scan sets a mode from each
 * key or "(" separator and folds every later number into that mode's min/max pair until the next
 * key. After closing the file it adds one info entry for each range end that received a value. A
 * WORD/MOT number only changes the word label shown on the line range.
 */
package com.rentatix.geodesk.scanner;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Vector;

public class LumScanner extends DataScanner {

  static final int LMODE = 1;
  static final int CMODE = 2;
  static final int XMODE = 3;
  static final int MMODE = 4;
  static final int IQMODE = 5;
  static final int WMODE = 6;

  /**
   * Sentinel start for every range: mins begin at BIG and maxes at -BIG, so an end still equal to
   * its sentinel after the loop means no number arrived in that mode, and its entry is skipped.
   */
  static final double BIG = 1.e+30;

  public Vector scan(Object ref) {
    // Word numbers used only in the entry labels; defWordY is never reassigned in this method, so
    // the CDP entries always read W4.
    int defWordX = 19 ;
    int defWordY = 4 ;
    // Last WORD/MOT number, truncated to int (19.7 gives 19); zero means none is pending, so WORD
    // 0 has no effect.
    int wX = 0 ;
    infos = new Vector();
    double sLMin = BIG;
    double sLMax = -BIG;
    double sCMin = BIG;
    double sCMax = -BIG;
    double sMMin = BIG;
    double sMMax = -BIG;
    double sXMin = BIG;
    double sXMax = -BIG;
    double sIMIN = BIG;
    double sIMAX = -BIG;
    int type;
    // Prints up to three decimals with no grouping and no trailing zeros, in the default locale:
    // 7.0 prints as 7 and 1.23456 as 1.235.
    DecimalFormat format = new DecimalFormat("#############.###");
    File file = (File) ref;
    addStandardFileInfo(file);
    int mode = 0;
    openFile(file);
    for (;;) {
      type = nextItemType();
      if (type == ITEM_EOF)break ;
      String key = getKey();
      if (type == ITEM_KEY) {
        // Every key resets the mode first, recognized or not, so numbers after an unknown key are
        // dropped until a known key or "(" appears.
        mode = 0;
        if (key.equals("LINE") || key.equals("LIGNE")) {
          mode = LMODE;
          if (wX != 0) {
            defWordX = wX ;
            wX = 0 ;
          }
        } else if (key.equals("WORD") || key.equals("MOT")) {
          mode = WMODE;
        } else if (key.equals("M")) {
          mode = MMODE;
          // Negatives stay allowed after M or IQ until a "(" separator turns them off; no other
          // key changes the setting.
          allowNegative(true);
        } else if (key.equals("X")) {
          mode = XMODE;
        } else if (key.equals("IQ")) {
          mode = IQMODE;
          allowNegative(true);
        }
      } else if (type == ITEM_SEP) {
        if (key.equals("(")) {
          mode = CMODE;
          allowNegative(false);
        }
      } else if (type == ITEM_VAL) {
        double x = getVal();
        if (mode == LMODE) {
          if (x < sLMin)
            sLMin = x;
          if (x > sLMax)
            sLMax = x;
        } else if (mode == CMODE) {
          if (x < sCMin)
            sCMin = x;
          if (x > sCMax)
            sCMax = x;
        } else if (mode == MMODE) {
          if (x < sMMin)
            sMMin = x;
          if (x > sMMax)
            sMMax = x;
        } else if (mode == XMODE) {
          if (x < sXMin)
            sXMin = x;
          if (x > sXMax)
            sXMax = x;
        } else if (mode == IQMODE) {
          if (x < sIMIN)
            sIMIN = x;
          if (x > sIMAX)
            sIMAX = x;
        } else if (mode == WMODE)
          wX = (int)x ;
      }
    }
    closeFile();

    if (sLMin != BIG)
      addInfo("LImin", "Min Line number (W" +
          String.valueOf(defWordX)+ ")", format.format(sLMin),
          "double", "");
    if (sLMax != -BIG)
      addInfo("LImax", "Max Line number (W" +
          String.valueOf(defWordX)+ ")", format.format(sLMax),
          "double", "");
    if (sCMin != BIG)
      addInfo("CDPmin", "Min CDP number (W" +
          String.valueOf(defWordY)+ ")", format.format(sCMin),
          "double", "");
    if (sCMax != -BIG)
      addInfo("CDPmax", "Max CDP number (W" +
          String.valueOf(defWordY)+ ")", format.format(sCMax),
          "double", "");
    if (sMMin != BIG)
      addInfo("Mmin", "Min mute time", format.format(sMMin),
              "double", "");
    if (sMMax != -BIG)
      addInfo("Mmax", "Max mute time", format.format(sMMax),
              "double", "");
    if (sXMin != BIG)
      addInfo("Xmin", "Min offset", format.format(sXMin),
              "double", "");
    if (sXMax != -BIG)
      addInfo("Xmax", "Max offset", format.format(sXMax),
              "double", "");
    if (sIMIN != BIG)
      addInfo("IQmin", "Min Water bottom" , format.format(sIMIN),
              "double", "");
    if (sIMAX != -BIG)
      addInfo("IQmax", "Max Water bottom" , format.format(sIMAX),
              "double", "");
    return infos;
  }
}
