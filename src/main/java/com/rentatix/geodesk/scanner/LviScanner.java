/*
 * Reads a keyword-and-number file through the DataScanner tokenizer and reports the min and max of
 * the numbers that follow the line, "(", T, TI, V, P and PR markers, as info entries. scan keeps
 * one mode, set by each key or "(" separator, and folds every later number into that mode's pair
 * until the next key. A WORD/MOT number is held until the next LINE or "(" and then relabels that
 * range. After the file is closed, each range end that received a value becomes one entry, with a
 * number format of up to three decimals.
 */
package com.rentatix.geodesk.scanner;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Vector;

public class LviScanner extends DataScanner {

  static final int LMODE = 1;
  static final int CMODE = 2;
  static final int TMODE = 3;
  static final int VMODE = 4;
  static final int PMODE = 5;
  static final int TIMODE = 6;
  static final int PRMODE = 7;
  static final int WMODE = 8;

  /**
   * Mins start at BIG and maxes at -BIG; an end still at its sentinel after the loop had no
   * numbers and produces no entry.
   */
  static final double BIG = 1.e+30;

  public Vector scan(Object ref) {
    // Default word labels for the line (W19) and CDP (W4) entries, used while no WORD number has
    // replaced them.
    int defWordX = 19 ;
    int defWordY = 4 ;
    // Pending WORD number, truncated to int; zero means nothing is pending.
    int wX = 0 ;
    infos = new Vector();
    double sLMin = BIG;
    double sLMax = -BIG;
    double sCMin = BIG;
    double sCMax = -BIG;
    double sTMin = BIG;
    double sTMax = -BIG;
    double sVMin = BIG;
    double sVMax = -BIG;
    double sPMin = BIG;
    double sPMax = -BIG;
    double sTIMIN = BIG;
    double sTIMAX = -BIG;
    double sPRMIN = BIG;
    double sPRMAX = -BIG;
    int type;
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
        // Any key clears the mode first, so numbers after an unrecognized key are ignored.
        mode = 0;
        if (key.equals("LINE") || key.equals("LIGNE")) {
          mode = LMODE;
          // A pending WORD value becomes the line word here, or the CDP word at "(", then is
          // cleared so it applies once; "WORD 21 LINE 7" labels the line range W21.
          if (wX != 0) {
            defWordX = wX ;
            wX = 0 ;
          }
        } else if (key.equals("WORD") || key.equals("MOT")) {
          mode = WMODE ;
        } else if (key.equals("T")) {
          mode = TMODE;
          // Only T and TI turn negatives on; V, P and PR leave the current setting, which stays on
          // until the next "(".
          allowNegative(true);
        } else if (key.equals("TI")) {
          mode = TIMODE;
          allowNegative(true);
        } else if (key.equals("V")) {
          mode = VMODE;
        } else if (key.equals("P")) {
          mode = PMODE;
        } else if (key.equals("PR")) {
          mode = PRMODE;
        }
      } else if (type == ITEM_SEP) {
        if (key.equals("(")) {
          mode = CMODE;
          if (wX != 0) {
            defWordY = wX ;
            wX = 0 ;
          }
          // Negatives go off here, so in CDP mode the tokenizer reads numbers under that setting
          // until a T or TI key turns them on again.
          allowNegative(false);
        }
      } else if (type == ITEM_VAL) {
        // Only "(" changes the mode among separators, so numbers after a closing separator still
        // count as CDP until the next key.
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
        } else if (mode == TMODE) {
          if (x < sTMin)
            sTMin = x;
          if (x > sTMax)
            sTMax = x;
        } else if (mode == VMODE) {
          if (x < sVMin)
            sVMin = x;
          if (x > sVMax)
            sVMax = x;
        } else if (mode == PMODE) {
          if (x < sPMin)
            sPMin = x;
          if (x > sPMax)
            sPMax = x;
        } else if (mode == TIMODE) {
          if (x < sTIMIN)
            sTIMIN = x;
          if (x > sTIMAX)
            sTIMAX = x;
        } else if (mode == PRMODE) {
          if (x < sPRMIN)
            sPRMIN = x;
          if (x > sPRMAX)
            sPRMAX = x;
        } else if (mode == WMODE)
          wX = (int)x ;
      }
    }
    closeFile();

    // If no LINE or "(" follows the last WORD, its number is never applied, and the labels keep
    // their previous word.
    if (sLMin != BIG)
      addInfo("LImin", "Min Line number (W" +
          String.valueOf(defWordX)+ ")", format.format(sLMin),
          "double", "");
    if (sLMax != -BIG)
      addInfo("LImax", "Max Line number (W" +
          String.valueOf(defWordX)+ ")", format.format(sLMax),
          "double", "");
    if (sCMin != BIG)
      addInfo("CDPmin", "Minimum CDP number (W" +
          String.valueOf(defWordY)+ ")", format.format(sCMin),
          "double", "");
    if (sCMax != -BIG)
      addInfo("CDPmax", "Maximum CDP number (W" +
          String.valueOf(defWordY)+ ")", format.format(sCMax),
          "double", "");
    if (sTMin != BIG)
      addInfo("Tmin", "Min Time -ms", format.format(sTMin),
              "double", "");
    if (sTMax != -BIG)
      addInfo("Tmax", "Max Time -ms", format.format(sTMax),
              "double", "");
    if (sVMin != BIG)
      addInfo("Vmin", "Min velocity", format.format(sVMin),
              "double", "");
    if (sVMax != -BIG)
      addInfo("Vmax", "Max velocity", format.format(sVMax),
              "double", "");
    if (sPMin != BIG)
      addInfo("Pmin", "Min depth", format.format(sPMin),
              "double", "");
    if (sPMax != -BIG)
      addInfo("Pmax", "Max depth", format.format(sPMax),
              "double", "");
    if (sTIMIN != BIG)
      addInfo("TImin", "Min Time -%" , format.format(sTIMIN),
             "double", "");
    if (sTIMAX != -BIG)
      addInfo("TImax", "Max Time -%" , format.format(sTIMAX),
             "double", "");
    if (sPRMIN != BIG)
      addInfo("PRmin", "Min velocity -%" , format.format(sPRMIN),
             "double", "");
    if (sPRMAX != -BIG)
      addInfo("PRmax", "Max velocity -%" , format.format(sPRMAX),
             "double", "");
    return infos;
  }
}
