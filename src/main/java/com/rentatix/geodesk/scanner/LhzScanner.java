/*
 * Scans an LHZ file and reports the ranges of horizon numbers, CDP numbers and the values that
 * follow '=' or ')'. scan reads items until ITEM_EOF, letting keywords and separators choose which
 * range each value feeds, then closes the file and adds each range that received a value through
 * addInfo. Whether the third range is labelled as time or as velocity depends on whether an HV
 * keyword appeared anywhere in the file.
 */
package com.rentatix.geodesk.scanner;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Vector;

/**
 * Analyze an LHZ file
 */
public class LhzScanner extends DataScanner    {

	// Modes and the HV option
	static final int HMODE=1, CMODE=2, TMODE=3;
	static final int HV=1;
	static final double BIG=1.e30;

public Vector scan(Object ref)  {

	infos=new Vector();
	double hmin=BIG, hmax=-BIG;
	double cmin=BIG, cmax=-BIG;
	double tmin=BIG, tmax=-BIG;
	DecimalFormat fmt=new DecimalFormat("#############.###");

	File f=(File)ref;

	addStandardFileInfo(f);
	boolean go=true;
	int mode=0;
	// opt is set by HV and never reset, so one HV keyword turns the third range into Vmin and Vmax
	// for the whole file.
	int opt=0;

	// Open the file to scan
	openFile(f);

	while(go)  {
		 switch(nextItemType())  {
		 case ITEM_EOF:
			 go=false;  // EOF
		 break;

		 case ITEM_KEY:  // Keyword
			 String key=getKey();
			 // Keywords other than H leave mode at 0, so the values after them update no range.
			 mode=0;  // Mode by default
			 if(key.equals("H"))  {
				 mode=HMODE;  // Item that follows = horizon number
				 allowNegative(true);
			 } else  if(key.equals("HV"))  {
				 opt=HV;  // Horizon velocity
			 }
		 break;

		 case ITEM_SEP:  // Separator
			 key=getKey();
			 if(key.equals("("))  {
				 mode=CMODE;  // Item that follows = CDP number
				 allowNegative(false);
			 } else if(key.equals("="))  {
				mode=TMODE; allowNegative(true);
			 } else if(key.equals(")"))  {
				// A value after ')' is read as time like one after '='; for the items H, 3, '(',
				// 120, ')', 1500 the horizon, CDP and time ranges get 3, 120 and 1500.
				mode=TMODE; allowNegative(true);
			 }
		 break;

		 case ITEM_VAL:  // Value
			 double val=getVal();
			 if(mode == HMODE)  {  // Horizon number
					if(val<hmin)  {
						 hmin=val;
					}
					if(val>hmax)  {
						 hmax=val;
					}
			 } else if(mode == CMODE)  {  // CDP number
					if(val<cmin)  {
						 cmin=val;
					}
					if(val>cmax)  {
						 cmax=val;
					}
			 } else if(mode == TMODE)  { // T
					if(val<tmin)  {
						 tmin=val;
					}
					if(val>tmax)  {
						 tmax=val;
					}
			 }
		 break;
		 } // Fin du switch

	};

	closeFile();

	// Save the information extracted
	if(hmin!=BIG)  {
		addInfo("Hmin", "Min horizon number", fmt.format(hmin),
		"double", "");
	}
	if(hmax!=-BIG)  {
		addInfo("Hmax", "Max horizon number", fmt.format(hmax),
		"double", "");
	}
	if(cmin!=BIG)  {
		addInfo("CDPmin", "Min CDP number", fmt.format(cmin),
                 "double", "");
	}
	if(cmax!=-BIG)  {
		addInfo("CDPmax", "Max CDP number", fmt.format(cmax), "double", "");
	}
	if(opt==HV)  {
	    if(tmin!=BIG)  {
		 addInfo("Vmin", "Min velocity", fmt.format(tmin),
                        "double", "");
	    }
	    if(tmax!=-BIG)  {
		 addInfo("Vmax", "Max velocity", fmt.format(tmax), "double", "");
	    }
	} else {
	     if(tmin!=BIG)  {
		 addInfo("Tmin", "Min time", fmt.format(tmin),
			"double", "");
	     }
	     if(tmax!=-BIG)  {
		 addInfo("Tmax", "Max time", fmt.format(tmax), "double", "");
	     }
	}

	return infos;
 }

}
