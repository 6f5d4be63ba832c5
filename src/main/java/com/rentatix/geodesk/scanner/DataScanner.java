/*
 * Base class for the scanners: it holds the Vector of String[5] info entries that addInfo and
 * addStandardFileInfo fill and that scan returns, plus a small tokenizer over a text file. A
 * caller runs openFile, then calls nextItemType until ITEM_EOF, reading getKey or getVal after
 * each call, and ends with closeFile. cneg and cfirst are static, so the allowNegative setting for
 * a leading '-' is shared by every scanner.
 */
package com.rentatix.geodesk.scanner;

import com.rentatix.geodesk.util.UnitConstants;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.PushbackReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

public abstract class DataScanner implements UnitConstants {
    static SimpleDateFormat dtf = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");

    static final int ITEM_EOF = -1;
    static final int ITEM_SEP = 0;
    static final int ITEM_KEY = 1;
    static final int ITEM_VAL = 2;
    static char cneg = '-';
    /**
     * cfirst is the one extra character isNumer accepts; nextItemType resets it to cneg after each
     * item, and isNumer clears it after its first use.
     */
    static char cfirst = cneg;

    /**
     * Entries are String[5] in the order name, title, value, the fourth addInfo argument,
     * category; each scan assigns a new Vector before adding.
     */
    Vector infos = null;
    /**
     * A one-character pushback, which nextItemType uses to hand back the character that ended an
     * item.
     */
    PushbackReader r = null;
    StringBuffer sb = null;
    /**
     * key holds the text of the last item of any type; val changes only when that text parses as a
     * number.
     */
    String key = null;
    double val = 0.;


    // File access

    void openFile (File file)
    {
        allowNegative (true);
        // Releases a reader that an earlier openFile left open.
        closeFile ();
        try {
            sb = new StringBuffer ();
            r = new PushbackReader (new BufferedReader(new FileReader (file)));
        }
        catch (Exception e) {}
    }

    void closeFile ()
    {
        try { r.close (); }
        catch (Exception e) {}
    }


    // Character recognition
    // Upper case letters

    static final boolean isUpper (int k)
    {
        if (k >= 'A' && k <= 'Z') return true;
        return false;
    }

    // Digits

    static final boolean isDigit (int k)
    {
        if (k >= '0' && k <= '9') return true;
        return false;
    }

    // Decimal point or minus sign

    static final boolean isPunct (int k)
    {
        if (k == '.' || k == cneg) return true;
        return false;
    }

    static final boolean isNumer (int k)
    {
        boolean b = (k >= '0' && k <= '9') || k == '.' || k == cfirst;
        cfirst = '\u00ff';
        return b;
    }

    // Other printable character

    static final boolean isOther (int k)
    {
        if (!isDigit(k) && !isUpper(k) && !isPunct(k) && !isSepar(k)) return true;
        return false;
    }

    // Separators are ' ', '\t', '\r', '\n'

    static final boolean isSepar (int k)
    {
        if (k == ' ' || k == '\t' || k == '\r' || k == '\n') return true;
        return false;
    }

    // Get next item
    // Return item type
    // Update key or val accordingly

    int nextItemType ()
    {
        int k = 0;
        int type = DataScanner.ITEM_EOF;
        // Precondition: openFile must have run, or sb is null and this throws outside the try.
        sb.delete(0, sb.length());
        try {
            // Skip separators 
            while (isSepar(k = r.read()));
            // The first character is taken below, so a later '-' does not start a number.
            cfirst = '\u00ff';

            // Process item
            if (k < 0)          return ITEM_EOF;
            else if (isDigit(k)){
                // A number starts with a digit and then takes digits and '.', so "12-15" yields 12
                // here and leaves '-' for the next call.
                type = ITEM_VAL;
                sb.append((char)k);
                while (isNumer(k = r.read())) {
                    sb.append((char)k);
                }
                // Pushes back the character that ended the run, so the next call starts on it;
                // end of file is not pushed back.
                if (k >= 0) r.unread(k);
            }
            else if (isUpper(k)) {
                type = ITEM_KEY;
                sb.append((char)k);
                while (isUpper(k = r.read())) {
                    sb.append((char)k);
                }
                if (k >= 0) r.unread(k);
            }
            else if (isPunct(k)) {
                // A '.' or the current cneg starts a number when a digit follows ("-15", ".5") or
                // a key when an upper-case letter follows; otherwise it stands alone as a
                // separator and the next character is pushed back. With allowNegative(false), '-'
                // is not punct and falls to the last branch.
                int k2 = r.read();
                if (isDigit(k2)) {
                    type = ITEM_VAL;
                    sb.append ((char)k); sb.append ((char)k2);
                    while (isNumer(k = r.read())) {
                        sb.append((char)k);
                    }
                    if (k >= 0) r.unread(k);
                }
                else if (isUpper(k2)) {
                    type = ITEM_KEY;
                    sb.append ((char)k); sb.append ((char)k2);
                    while (isUpper(k = r.read())) {
                        sb.append((char)k);
                    }
                    if (k >= 0) r.unread(k);
                }
                else {
                    type = ITEM_SEP;
                    sb.append ((char)k);
                    if (k2 >= 0) r.unread(k2);
                }
            }
            else {
                // Anything else, such as '(', is a one-character separator; no pushback is needed
                // because nothing past it was read.
                type = ITEM_SEP;
                sb.append ((char)k);
            }
        }
        catch (Exception e) {}

        // Check whether it is value or key
        key = sb.toString ();
        // Text that scanned as a number but does not parse, such as "1.2.3", is returned as a key.
        // A read that throws before any item starts leaves ITEM_EOF, so scan loops stop at once
        // when openFile could not open the file.
        if (type == ITEM_VAL) {
            try { val = Double.parseDouble (key); }
            catch (Exception ex) { type = ITEM_KEY; }
        }

        cfirst = cneg;

        return type;
    }

    String getKey ()
    {
        return key;
    }

    double getVal ()
    {
        return val;
    }

    // Allow or forbid a leading '-' in numbers

    void allowNegative (boolean b)
    {
        cfirst = cneg = (b ? '-' : '\u00ff');
    }

    abstract public Vector scan (Object ref);

    // Add one information entry

    void addInfo (String nam, String tit, String val, String uni, String cat)
    {
        // infos must already exist; each scan assigns it before the first call.
        String[] info = new String[5];
        info[0] = nam;
        info[1] = tit;
        info[2] = val;
        info[3] = uni;
        info[4] = cat;
        infos.addElement (info);
    }

    void addStandardFileInfo (File f)
    {
        String name = f.getPath ();
        String type = "";

        // Cuts the directory first so a dot in a directory name is never taken as the extension:
        // /data/run.v2/line.cst gives type cst.
        int i = name.lastIndexOf (System.getProperty("file.separator"));
        if (i > 0) name = name.substring (i+1);

        i = name.lastIndexOf ('.');
        // i > 0 skips names with no dot and names whose only dot is the first character, leaving
        // type empty.
        if (i > 0) {
            type = name.substring  (i+1);
            name = name.substring  (0, i);
        }

        addInfo ("type", "Dataset type", type, "string", "");
        addInfo ("protocol", "Access protocol", "file", "string", "");
        addInfo ("path", "Access path", f.getPath (), "string", "");
        // File.lastModified gives 0 for a file that does not exist, which still produces a
        // formatted date string.
        Date dat = new Date (f.lastModified ());
        addInfo ("mdate", "Modification data", dtf.format (dat), "date", "");
        addInfo ("comment","Comment" , "", "string", "");
        addInfo ("category", "Dataset category", "", "class", "");
    }
}
