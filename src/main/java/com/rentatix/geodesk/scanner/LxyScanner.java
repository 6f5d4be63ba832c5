/*
 * Reads a keyword-and-number file through the DataScanner tokenizer and reports the min and max of
 * the X, Y, receiver and shotpoint numbers as info entries. scan sets a mode from each key and
 * folds every following number into that mode's range until the next key. Separators are never
 * examined, so they neither change nor reset the mode.
 */
package com.rentatix.geodesk.scanner;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Vector;

public class LxyScanner extends DataScanner {

  static final int XMODE = 1;
  static final int YMODE = 2;
  static final int SMODE = 3;
  static final int RMODE = 4;
  /**
   * Ranges start at BIG / -BIG, and an end left at its sentinel produces no entry.
   */
  static final double BIG = 1.e+30;

  public Vector scan(Object ref) {
    infos = new Vector();
    double sXMin = BIG;
    double sXMax = -BIG;
    double sYMin = BIG;
    double sYMax = -BIG;
    double sSPMIN = BIG;
    double sSPMAX = -BIG;
    double sRPMIN = BIG;
    double sRPMAX = -BIG;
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
        // Every key resets the mode, so numbers after an unlisted key are ignored.
        mode = 0;
        if (key.equals("X"))
          mode = XMODE;
        else if (key.equals("Y"))
            mode = YMODE;
        else if (key.equals("R"))
          mode = RMODE;
        else if (key.equals("S"))
          mode = RMODE;
        else if (key.equals("SP"))
          mode = SMODE;
        else if (key.equals("PT"))
          mode = SMODE;
      } else if (type == ITEM_VAL) {
        // No allowNegative call is made in this scanner, so negatives are read under whatever
        // setting the tokenizer starts with.
        double x = getVal();
        if ( mode == XMODE) {
          if (x < sXMin)
            sXMin = x;
          if (x > sXMax)
            sXMax = x;
        } else if (mode == YMODE) {
          if (x < sYMin)
            sYMin = x;
          if (x > sYMax)
            sYMax = x;
        } else if (mode == RMODE) {
          if (x < sRPMIN)
            sRPMIN = x;
          if (x > sRPMAX)
            sRPMAX = x;
        } else if (mode == SMODE) {
          if (x < sSPMIN)
            sSPMIN = x;
          if (x > sSPMAX)
            sSPMAX = x;
        }
      }
    }
    closeFile();
    // Entries are added in a fixed order, receiver, shotpoint, X, then Y, whatever order the keys
    // appear in the file.
    if (sRPMIN != BIG)
      addInfo("R/Smin", "Min receiver position" , format.format(sRPMIN),
           "double", "");
    if (sRPMAX != -BIG)
      addInfo("R/Smax", "Max receiver position" , format.format(sRPMAX),
              "double", "");
    if (sSPMIN != BIG)
      addInfo("SP/PTmin", "Min Shotpoint number" , format.format(sSPMIN),
              "double", "");
    if (sSPMAX != -BIG)
      addInfo("SP/PTmax", "Max Shotpoint number" , format.format(sSPMAX),
              "double", "");
    if (sXMin != BIG)
      addInfo("Xmin", "Min X cordinate" , format.format(sXMin),
          "double", "");
    if (sXMax != -BIG)
      addInfo("Xmax", "Max X cordinate" , format.format(sXMax),
              "double", "");
    if (sYMin != BIG)
      addInfo("Ymin", "Min Y cordinate" , format.format(sYMin),
          "double", "");
    if (sYMax != -BIG)
      addInfo("Ymax", "Max Y cordinate" , format.format(sYMax),
              "double", "");
    return infos;
  }
}
