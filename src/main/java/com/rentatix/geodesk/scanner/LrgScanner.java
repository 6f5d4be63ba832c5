/*
 * Scans an LRG file and reports the ranges of line numbers, CDP numbers and the values after '=',
 * which the entries name regional static corrections. scan reads items until ITEM_EOF, letting the
 * LINE or LIGNE keyword and the '(' and '=' separators choose which range the next values feed. A
 * WORD or MOT value is held until a LINE keyword claims it for the line label or a '(' claims it
 * for the CDP label. After closeFile, each range that received a value is added through addInfo.
 */
package com.rentatix.geodesk.scanner;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Vector;

/**
 * Analyze an LRG file
 */
public class LrgScanner extends DataScanner    {

	// Modes
	static final int LMODE=1, CMODE=2, RGMODE=3, WMODE=4;
	static final double BIG=1.e30;

public Vector scan(Object ref)  {

	// Labels default to W19 for lines and W4 for CDPs; for the items WORD, 7, '(', 250 the CDP
	// entries read Min CDP number (W7) with 250 as both bounds.
	int word=0, defwordx=19, defwordy=4;
	infos=new Vector();
	double lmin=BIG, lmax=-BIG;
	double cmin=BIG, cmax=-BIG;
	double rgmin=BIG, rgmax=-BIG;
	DecimalFormat fmt=new DecimalFormat("#############.###");

	File f=(File)ref;

	addStandardFileInfo(f);
	boolean go=true;
	int mode=0;

	// Open the file to scan
	openFile(f);

	while(go)  {
		 switch(nextItemType())  {
		 case ITEM_EOF:
			 go=false;  // EOF
		 break;

		 case ITEM_KEY:  // Keyword
			 String key=getKey();
			 mode=0;  // default mode
			 if(key.equals("LINE") || key.equals("LIGNE"))  {
				 mode=LMODE;  // Item following = line number
				 // Line numbers are read with allowNegative(true), CDP numbers after '(' with
				 // allowNegative(false).
				 allowNegative(true);
				 if(word != 0)  {
					 defwordx=word;
					 word= 0;
				 }
			 } else if(key.equals("WORD") ||key.equals("MOT"))  {
				 mode=WMODE;  // Item following = word number
			 }
		 break;

		 case ITEM_SEP:  // Separator
			 key=getKey();
			 if(key.equals("("))  {
				 mode=CMODE;  // Item following = CDP number
				 allowNegative(false);
				 if(word != 0)  {
					 defwordy=word;
					 word= 0;
				 }
			 }
			 // The '(' and '=' tests are separate but cannot both match one key, so at most one
			 // mode is set per separator.
			 if(key.equals("="))  {
				mode=RGMODE; allowNegative(true);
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
			 } else if(mode == RGMODE)  { // RG
					if(val<rgmin)  {
						 rgmin=val;
					}
					if(val>rgmax)  {
						 rgmax=val;
					}
			 } else if(mode == WMODE)  {  // Word number
				word=(int)val;
			 }
		 break;
		 } // Fin du switch

	};

	closeFile();

	// Save the information extracted
	if(lmin!=BIG)  {
		 addInfo(
		"LImin", new StringBuffer("Min Line number (W")
				 .append(String.valueOf(defwordx)).append(")").toString(), 
		fmt.format(lmin), "double", "");
	}
	if(lmax!=-BIG)  {
		 addInfo(
		"LImax", new StringBuffer("Max Line number (W")
				.append(String.valueOf(defwordx)).append(")").toString(), 
		fmt.format(lmax), "double", "");
	}
	if(cmin!=BIG)  {
			addInfo(
			"CDPmin", new StringBuffer("Min CDP number (W")
		.append(String.valueOf(defwordy)).append(")").toString(), 
		fmt.format(cmin), "double", "");
	}
	if(cmax!=-BIG)  {
		addInfo(
		"CDPmax", new StringBuffer("Max CDP number (W")
		.append(String.valueOf(defwordy)).append(")").toString(),
		fmt.format(cmax), "double", "");
	}
	 if(rgmin!=BIG)  {
		 addInfo("RGmin", "Min regional static correction", fmt.format(rgmin),
                 "double", "");
	}
	if(rgmax!=-BIG)  {
		 addInfo("RGmax", "Max regional static correction", fmt.format(rgmax),
		"double", "");
	}

	return infos;
 }

}
