/*
 * Scans an LMU file and reports the ranges of line numbers, CDP numbers, mute times, offsets and
 * IQ values, labelling line and CDP entries with a word number. scan reads items until ITEM_EOF;
 * the keywords LINE or LIGNE, M, X and IQ and the '(' separator choose which range later values
 * feed, and a value then updates the min and max of that range. A WORD or MOT value waits in word
 * until the next LINE keyword adopts it. After closeFile, each range that received a value becomes
 * an addInfo entry and infos is returned.
 */
package com.rentatix.geodesk.scanner;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Vector;

/**
 * Analyze an LMU file
 */
public class LmuScanner extends DataScanner    {

	// Modes
	static final int LMODE=1, CMODE=2, XMODE=3, MMODE=4, IQMODE=5, WMODE=6;
	static final double BIG=1.e30;

public Vector scan(Object ref)  {

	// Line labels default to W19; each later LINE keyword with a nonzero pending word replaces
	// defwordx, so only the last adopted word shows in the entries.
	int word=0, defwordx=19, defwordy=4;
	infos=new Vector();
	double lmin=BIG, lmax=-BIG;
	double cmin=BIG, cmax=-BIG;
	double mmin=BIG, mmax=-BIG;
	double xmin=BIG, xmax=-BIG;
	double iqmin=BIG, iqmax=-BIG;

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
		// Keywords not listed below leave mode at 0, so the values after them update no range.
		mode=0;  // default mode
		if(key.equals("LINE") || key.equals("LIGNE"))  {
			mode=LMODE;  // item that follows = line number
			if(word != 0)  {
				defwordx=word;
				word= 0;
			}
		} else if(key.equals("WORD") || key.equals("MOT"))  {
			mode=WMODE;  // item that follows = word number
		} else if(key.equals("M"))  {
				mode=MMODE;  // item that follows = M (muted time)
				allowNegative(true);
		} else if(key.equals("X"))  {
		    mode=XMODE;  // item that follows = X (offset)
		} else if(key.equals("IQ"))  {
		    mode=IQMODE;  // item that follows = IQ
		    allowNegative(true);
		}
	 break;

	 case ITEM_SEP:  // Separator
		 key=getKey();
		 // The '(' separator does not claim word here, so defwordy stays 4 and the CDP entries
		 // always read (W4).
		 if(key.equals("("))  {
		    mode=CMODE;  // Item that follows = CDP number
		    allowNegative(false);
		 }
	 break;

	 case ITEM_VAL:  // Value
		 double val=getVal();
		 if(mode == LMODE)  {  // line number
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
		 } else if(mode == MMODE)  {  // Muted time
		     if(val<mmin)  {
			 mmin=val;
		     }
		     if(val>mmax)  {
			 mmax=val;
		     }
		 } else if(mode == XMODE)  {  // Offset
		     if(val<xmin)  {
			 xmin=val;
		     }
		     if(val>xmax)  {
			 xmax=val;
		     }
		 } else if(mode == IQMODE)  { // IQ
		     if(val<iqmin)  {
			 iqmin=val;
		     }
		     if(val>iqmax)  {
			 iqmax=val;
		     }
		 }  else if(mode == WMODE)  {  // Word number
			// The value is cast to int; a word of 0 is never adopted, because LINE only claims a
			// nonzero word.
			word=(int)val;
		 }
	 break;
	 } // Fin du switch

};

closeFile();

// Save the information extracted
if(lmin!=BIG)  {
	 addInfo("LImin",
			 new StringBuffer("Min Line number (W")
		.append(String.valueOf(defwordx)).append(")").toString(),
		fmt.format(lmin), "double", "");
}
if(lmax!=-BIG)  {
	 addInfo("LImax",
			 new StringBuffer("Max Line number (W")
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
 if(mmin!=BIG)  {
	 addInfo("Mmin", "Min mute time",
	fmt.format(mmin), "double", "");
}
if(mmax!=-BIG)  {
	 addInfo("Mmax", "Max mute time",
	fmt.format(mmax), "double", "");
}
if(xmin!=BIG)  {
	 addInfo("Xmin", "Min offset",
	fmt.format(xmin), "double", "");
}
if(xmax!=-BIG)  {
	 addInfo("Xmax", "Max offset",
	fmt.format(xmax), "double", "");
}
if(iqmin!=BIG)  {
	 addInfo("IQmin", "Min Water bottom",
	fmt.format(iqmin), "double", "");
}
if(iqmax!=-BIG)  {
	 addInfo("IQmax", "Max Water bottom",
	fmt.format(iqmax), "double", "");
}
return infos;
}

}
