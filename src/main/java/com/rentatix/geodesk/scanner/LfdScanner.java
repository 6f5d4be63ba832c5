/*
 * Scans an LFD file and reports the ranges of line numbers, CDP numbers, IQ values and X offsets,
 * labelling the line and CDP entries with the word number they came from. scan reads items until
 * ITEM_EOF: keywords and separators choose which range the next values feed, and values update
 * that range. A WORD or MOT value is held in word until the next LINE keyword or '(' separator
 * claims it as defwordx or defwordy, and is then cleared. After closeFile, each range that
 * received a value is added through addInfo.
 */
package com.rentatix.geodesk.scanner;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Vector;

/**
 * Analyze an LFD file
 */
public class LfdScanner extends DataScanner    {

	// Modes
	static final int LMODE=1, CMODE=2, IQMODE=3, XMODE=4;
	static final int WMODE=5;
	static final double BIG=1.e30;

public Vector scan(Object ref)  {

	infos=new Vector();
	double lmin=BIG, lmax=-BIG;
	double cmin=BIG, cmax=-BIG;
	double iqmin=BIG, iqmax=-BIG;
	double xmin=BIG, xmax=-BIG;
	DecimalFormat fmt=new DecimalFormat("#############.###");

	File f=(File)ref;

	addStandardFileInfo(f);
	boolean go=true;
	int mode=0;
	// defwordx and defwordy start at 19 and 4 and label the line and CDP entries when no word is
	// claimed; for the items WORD, 21, LINE, 100 the line entries read Min line number (W21).
	int word=0, defwordx=19, defwordy=4;

	// Open the file to scan
	openFile(f);

	while(go)  {
		 switch(nextItemType())  {
		 case ITEM_EOF:
			 go=false;  // EOF
		 break;

		 case ITEM_KEY:  // Keyword
			 String key=getKey();
			 mode=0;  // Mode by default
			 if(key.equals("LINE") || key.equals("LIGNE"))  {
				 mode=LMODE;  // Item that follows = line number
				 // A word of 0 is never claimed, so WORD 0 leaves the current label in place.
				 if(word !=0)  {
					 defwordx=word;
					 word=0;
				 }
			 } else if(key.equals("WORD") || key.equals("MOT"))  {
				 mode=WMODE;  // Item that follows = word number
			 } else if(key.equals("X"))  {
				 mode=XMODE;  // Item that follows = X
			 }
		 break;

		 case ITEM_SEP:  // Separator
			 key=getKey();
			 if(key.equals("("))  {
				 mode=CMODE;  // Item that follows = CDP number
				 allowNegative(false);
				 if(word !=0)  {
						defwordy=word;
					    word=0;
					}
			 } else if(key.equals("="))  {
				// Values after '=' feed the IQ range with allowNegative(true), while values after
				// '(' are read with allowNegative(false).
				mode=IQMODE; allowNegative(true);
			 }
		 break;

		 case ITEM_VAL:  // Value
			 double val=getVal();
			 if(mode == LMODE)  {  // Line number
					if(val<lmin)  {
						 lmin=val;
					}
					if(val>lmax)  {
						 lmax=val;
					}
			 } else if(mode == CMODE)  {  // CDP number
					if(val<cmin)  {
						 cmin=val;
					}
					if(val>cmax)  {
						 cmax=val;
					}
			 } else if(mode == IQMODE)  { // IQ
					if(val<iqmin)  {
						 iqmin=val;
					}
					if(val>iqmax)  {
						 iqmax=val;
					}
			 } else if(mode == WMODE)  {  // Word number
				 // The value is truncated to int, so WORD 21.7 stores 21.
				 word=(int)val;
			 } else if(mode == XMODE)  {  // Offset
				 if(val<xmin)  {
						 xmin=val;
					}
					if(val>xmax)  {
						 xmax=val;
					}
			 }
		 break;
		 } // Fin du switch

	};

	closeFile();

	// Save the information extracted
	if(lmin!=BIG)  {
		 addInfo("LImin",
				 new StringBuffer("Min line number (W")
			.append(String.valueOf(defwordx)).append(")").toString(),
		fmt.format(lmin), "double", "");
	}
	if(lmax!=-BIG)  {
		 addInfo("LImax",
				 new StringBuffer("Max line number (W")
		.append(String.valueOf(defwordx)).append(")").toString(),
		fmt.format(lmax), "double", "");
	}
	if(cmin!=BIG)  {
		 addInfo("CDPmin",
				 new StringBuffer("Min CDP number (W")
			.append(String.valueOf(defwordy)).append(")").toString(),
		fmt.format(cmin), "double", "");
	}
	if(cmax!=-BIG)  {
		 addInfo("CDPmax",
				 new StringBuffer("Max CDP number (W")
			.append(String.valueOf(defwordy)).append(")").toString(),
		fmt.format(cmax), "double", "");
	}
	if(iqmin!=BIG)  {
		 addInfo("IQmin", "Min water bottom -ms",
		fmt.format(iqmin), "double", "");
	}
	if(iqmax!=-BIG)  {
		 addInfo("IQmax", "Max water bottom -ms",
		fmt.format(iqmax), "double", "");
	}
	if(xmin!=BIG)  {
		 addInfo("Xmin", "Min offset of trace",
			fmt.format(xmin), "double", "");
	}
	if(xmax!=-BIG)  {
		 addInfo("Xmax", "Max offset of trace",
			fmt.format(xmax), "double", "");
	}
	return infos;
 }

}
