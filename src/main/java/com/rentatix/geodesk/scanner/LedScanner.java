package com.rentatix.geodesk.scanner;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Vector;

/**
 * Analyze an LED file
 */
public class LedScanner extends DataScanner    {

	// Modes
	static final int WMODE=1, VMODE=2, KMODE=3, IMODE=4;
	static final int GMODE=5;
	static final double BIG=1.e30;

/**
 * Walks the file item by item, keeping a min/max per declared WORD and one range for F
 * coefficients. Each pair is reported only if at least one value arrived for it.
 */
public Vector scan(Object ref)  {

	int k=0, indexword=0;
	// Index i counts WORD declarations. The three arrays are kept in step and sized for 100 words.
	int[] iword=new int[100];
	double[] minword=new double[100], maxword=new double[100];
	infos=new Vector();

	// Other parameters
	double kmin=BIG, kmax=-BIG;
	// Prints up to three decimals with no grouping, so 1234.56789 becomes "1234.568" and 5.0
	// becomes "5".
	DecimalFormat fmt=new DecimalFormat("#############.###");

	File f=(File)ref;

	addStandardFileInfo(f);
	boolean go=true;
	int mode=0;

	// Open the file to scan
	openFile(f);

	int i=0;
	for( ; go; )  {
		 switch(nextItemType())  {
		 case ITEM_EOF:
			 go=false;  // EOF
		 break;

		 case ITEM_KEY:  // Keyword
			 String key=getKey();
			 // Every keyword resets the mode, so values after an unrecognised keyword are ignored.
			 mode=0;  // Mode by default
			 if(key.equals("WORD") || key.equals("MOT"))  {
				 mode=WMODE;  // Item that follows = word number
			 } else if(key.equals("F"))  {
				 mode=KMODE;  // Coeff factor
			 } else if(key.equals("I"))  {
				 mode=IMODE;  // Item that follows = InModel value
			 } else if(key.equals("G"))  {
				 mode=GMODE;  // Item that follows = GiModel value
			 }
		 break;

		 case ITEM_SEP:  // Separator
			 key=getKey();
			 if(key.equals("("))  {
				 mode=VMODE;  // Item that follows = value
				 allowNegative(false);
				 // Each "(" moves to the next declared word and wraps around. With three words,
				 // successive "(" give indexword 0, 1, 2, 0, 1, 2.
				 if(k<i)  {
					 indexword=k;
					 k++;  // keep track of word number compare
				 } else {
					 k=1;
					 indexword=0;
				 }
			 }
		 break;

		 case ITEM_VAL:  // Value
			 double val=getVal();
			 if(mode == WMODE)  {  // copie word number
					 iword[i]=(int)val;
					 // The sentinels let the first value replace them. A word that never receives
					 // a value keeps BIG and -BIG and is skipped on output.
					 minword[i]=BIG;
					 maxword[i]=-BIG;
					 i++;
			 } else if(mode == VMODE)  {
				 if(val<minword[indexword])  {
					 minword[indexword]=val;
				 }
				 if(val>maxword[indexword])  {
					 maxword[indexword]=val;
				 }
			 } else if(mode == KMODE)  { // coeff
				 if(val<kmin)  {
					 kmin=val;
				 }
				 if(val>kmax)  {
					 kmax=val;
				 }
			 } else if(mode == IMODE || mode == GMODE) { // Inmodel Gimodel
				 mode=VMODE;
			 }
		 break;
		 } // Fin du switch

	};

	closeFile();

	// Save the information extracted
	for(k=0; k<i; k++)  {
		 // Only the first i entries are output, so values filed before any WORD are never
		 // reported.
		 if(minword[k]!=BIG)  {
			 addInfo(new StringBuffer("W").append(iword[k]).append("min").toString(),
				 new StringBuffer("Min value -W ").append(iword[k]).toString(),
				fmt.format(minword[k]), "double", "");
		 }
		 if(maxword[k]!=-BIG)  {
			 addInfo(new StringBuffer("W").append(iword[k]).append("max").toString(),
			 new StringBuffer("Max value -W ").append(iword[k]).toString(), 
			fmt.format(maxword[k]), "double", "");
		 }
	 }

	 if(kmin!=BIG)  {
		 addInfo("Fmin", "Min coeff", fmt.format(kmin),
                        "double", "");
	 }
	 if(kmax!=-BIG)  {
		 addInfo("Fmax", "Max coeff", fmt.format(kmax),
			"double", "");
	 }
	return infos;
 }

}
