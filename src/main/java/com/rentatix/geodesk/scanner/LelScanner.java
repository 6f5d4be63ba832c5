/*
 * Scans an LEL file item by item and reports the minimum and maximum of receiver positions and of
 * the values given for the E, IE, IA and VW options. scan casts its argument to File, records the
 * standard file entries, opens the file and pulls items with nextItemType until ITEM_EOF, then
 * closes the file. Keywords and separators set two states: opt names the quantity that later
 * values feed, and mode says whether a value is a receiver position or an option value. Each range
 * found is added through addInfo as a formatted double entry, and the infos field is returned.
 */
package com.rentatix.geodesk.scanner;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Vector;

/**
 * Analyze an LEL file
 */
public class LelScanner extends DataScanner    {

	// Options and modes
	static final int EOPT=1, IEOPT=2, IAOPT=3, VWOPT=4;
	static final int CSMODE=1, VALMODE=2, EQMODE=3;
	/**
	 * Sentinel for ranges: a minimum starts at BIG and a maximum at -BIG, so a bound still equal
	 * to its start means no value reached it and its entry is left out.
	 */
	static final double BIG=1.e30;

public Vector scan(Object ref)  {

	infos=new Vector();
	double w18min=BIG, w18max=-BIG;
	double emin=BIG, emax=-BIG;
	double aelmin=BIG, aelmax=-BIG;
	double thmin=BIG, thmax=-BIG;
	double vmin=BIG, vmax=-BIG;

	// Prints at most three decimals and no grouping, so 1234.56789 becomes 1234.568 and 2.0
	// becomes 2.
	DecimalFormat fmt=new DecimalFormat("#############.###");

	File f=(File)ref;

	addStandardFileInfo(f);
	boolean go=true;
	int mode=0;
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
			 // Every keyword clears mode, but opt is kept, so an option stays selected until
			 // another option keyword replaces it.
			 mode=0;  // Mode by default
			 if(key.equals("E"))  {
				opt=EOPT;	// E
			 } else if(key.equals("IE"))  {
				opt=IEOPT;	// IE
			 } else if(key.equals("IA"))  {
				opt=IAOPT;	// IA
			 } else if(key.equals("VW"))  {
				opt=VWOPT;	// VW
			 } else if(key.equals("CS"))  {
				 mode=CSMODE;  // CS
				 allowNegative(false);
			 }
		 break;

		 case ITEM_SEP:  // Separator
			 key=getKey();
		 	 if(key.equals("="))  {
				 mode=EQMODE; allowNegative(true);
			 }
		 break;

		 case ITEM_VAL:  // Value
			 double val=getVal();
			 if(mode == CSMODE)  { //CS
					if(val<w18min)  {
						 w18min=val;
					}
					if(val>w18max)  {
						 w18max=val;
					}
			 } else if(mode == EQMODE)  {
			     if(opt == EOPT)  { // E
					if(val<emin)  {
						 emin=val;
					}
					if(val>emax)  {
						 emax=val;
					}
				} else if(opt == IEOPT) {  // IE
					if(val<thmin)  {
						 thmin=val;
					}
					if(val>thmax)  {
						 thmax=val;
					}
				} else if(opt == IAOPT) {   // IA
					if(val<aelmin)  {
						 aelmin=val;
					}
					if(val>aelmax)  {
						 aelmax=val;
					}
				} else if(opt == VWOPT) {  // VW
					if(val<vmin)  {
						 vmin=val;
					}
					if(val>vmax)  {
						 vmax=val;
					}
				}
				// After the first value following '=', mode moves to VALMODE so the values that
				// follow keep feeding the same option's range until a keyword resets mode.
				mode=VALMODE;  // Prepare to receive values
				allowNegative(true);
			 } else if(mode == VALMODE)  {
			     if(opt == EOPT)  { // E
					if(val<emin)  {
						 emin=val;
					}
					if(val>emax)  {
						 emax=val;
					}
				} else if(opt == IEOPT) {  // IE
					if(val<thmin)  {
						 thmin=val;
					}
					if(val>thmax)  {
						 thmax=val;
					}
				} else if(opt == IAOPT) {   // IA
					if(val<aelmin)  {
						 aelmin=val;
					}
					if(val>aelmax)  {
						 aelmax=val;
					}
				} else if(opt == VWOPT) {  // VW
					if(val<vmin)  {
						 vmin=val;
					}
					if(val>vmax)  {
						 vmax=val;
					}
				}
				mode=VALMODE;  // Prepare to receive values
				w18max++;  // One step at a time
				allowNegative(true);
			}
		 break;
		 } // End of switch

	};

	closeFile();

	// Save the information extracted
	if(w18min!=BIG)  {
		 addInfo("W18min", "Min of receiver position", fmt.format(w18min),
				 "double", "");
	}
	if(w18max!=-BIG)  {
		 addInfo("W18max", "Max of receiver position", fmt.format(w18max),
				 "double", "");
	}
	 if(emin!=BIG)  {
		 addInfo("Emin", "Min ground level elevation",
				fmt.format(emin), "double", "");
	}
	if(emax!=-BIG)  {
		 addInfo("Emax", "Max ground level elevation", fmt.format(emax),
			"double", "");
	}
	if(aelmin!=BIG)  {
		 addInfo("IAmin", "Min weathered zone base elevation",
				fmt.format(aelmin), "double", "");
	}
	if(aelmax!=-BIG)  {
		 addInfo("IAmax", "Max weathered zone base elevation ",
				fmt.format(aelmax), "double", "");
	}
	if(thmin!=BIG)  {
		 addInfo("IEmin", "Min weathered zone thicknesses",
				fmt.format(thmin), "double", "");
	}
	if(thmax!=-BIG)  {
		 addInfo("IEmax", "Max weathered zone thicknesses",
			fmt.format(thmax), "double", "");
	}
	if(vmin!=BIG)  {
		 addInfo("VWmin", "Min velocity", fmt.format(vmin),
                        "double", "");
	}
	if(vmax!=-BIG)  {
		 addInfo("VWmax", "Max velocity", fmt.format(vmax),
			"double", "");
	}

	return infos;
 }

}
