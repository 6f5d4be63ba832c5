/*
 * Reads a binary trace file as a run of records, each a 64-int (256-byte) header followed by
 * sample data padded so that header plus data fill a multiple of 512 bytes. It returns a Vector of
 * String[5] info entries built through the inherited addInfo. scan works out the byte order from
 * word 11 of the first header, then for every header tracks the min and max of words 4, 19, 43 and
 * 44, takes the sample format from the first header, and skips to the next header. scan_old
 * follows the same path with no byte-order check, reading each header as big-endian. Both begin
 * with addStandardFileInfo, so the standard file entries always come first.
 */
package com.rentatix.geodesk.scanner;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.text.DecimalFormat;
import java.util.Vector;

public class CstScanner extends DataScanner {

    /**
     * Start value for the min/max trackers; a tracker still at +BIG or -BIG after the loop means
     * no header was read, and its entry is left out.
     */
    static final double BIG = 1.e30;

    /**
     * ref must be a File; the cast runs before the try, so any other type throws out of scan.
     * Returns infos, or null when the first header fails the byte-order test in both orders.
     */
    public Vector scan (Object ref) {
        DataInputStream is = null;
        int[] header = new int[64];     // header length int units
        int format = 0;
        int lsample = 0;
        int ntraces = 0;
        int sampling = 0;
        int tlength = 0;

        // A new Vector on each call, so entries from an earlier scan on this object are dropped.
        infos = new Vector ();
        // Decided once from the first header, then applied to every later header.
        boolean _byteswapNeeded= false;
        boolean _firstLine = true;

        double w4min  =  BIG;
        double w4max  = -BIG;
        double w19min =  BIG;
        double w19max = -BIG;
        double w43min =  BIG;
        double w43max = -BIG;
        double w44min =  BIG;
        double w44max = -BIG;

        DecimalFormat fmt = new DecimalFormat ("#############.###");
        File f = (File)ref;

        addStandardFileInfo (f);
        try {
            is = new DataInputStream(new BufferedInputStream(
                   new FileInputStream (f)));

            // Ends only through an exception or the unknown-format break: EOFException from
            // readInt once the file is used up is the normal exit, and any other exception also
            // ends the loop with the totals gathered so far.
            while (true) {
                // read trace header in big endian format
                for (int j=0; j<64; j++) header[j] =  is.readInt();
                // Counted only after all 64 ints are read, so a header cut short by end of file is
                // not counted.
                ntraces++;

                // Check byte order on first trace
                if (_firstLine){
                    int mot11 = header[10] ;
                    // The low 16 bits of word 11 must read as 0 or 7; if they do not, the word is
                    // byte-swapped and tested again, and the file is rejected only when both
                    // orders fail.
                    int ivalid = header[10]&0xffff;
                    if (ivalid != 7 && ivalid != 0) {
                        int newmot11 = changeEndianness (mot11);
                        int ivalid2 = newmot11&0xffff;
                        if (ivalid2 != 7 && ivalid2 != 0) {
                            System.err.println("Incorrect CST file ?");
                            try { is.close (); }
                            catch (Exception e) {}
                            // Returns before the summary entries are added; the entries from
                            // addStandardFileInfo stay in infos, but the caller gets null.
                            return null;
                        }
                        else _byteswapNeeded = true;
                    }
                    _firstLine = false;
                }
                int word4 = 0;
                int word19 = 0;
                int word43 = 0;
                int word44 = 0;
                int word9 = 0;
                int word10 = 0;
                int word11 = 0;

                // Only the seven words used below are swapped; the rest of header keeps the order
                // it was read in.
                if (_byteswapNeeded) {
                    word4 = changeEndianness (header[3]);
                    word19= changeEndianness (header[18]);
                    word43= changeEndianness (header[42]);
                    word44= changeEndianness (header[43]);
                    word9 = changeEndianness(header[8]);
                    word10= changeEndianness(header[9]);
                    word11= changeEndianness(header[10]);

                }
                else {
                    word4 = header[3];
                    word19= header[18];
                    word43= header[42];
                    word44= header[43];
                    word9 = header[8];
                    word10= header[9];
                    word11= header[10];
                }
                // The int words are widened to double so they compare with the BIG start values;
                // the first header sets both min and max of each word.
                if (word4 < w4min)  w4min  = word4;
                if (word4 > w4max)  w4max  = word4;
                if (word19 < w19min)w19min = word19;
                if (word19> w19max) w19max = word19;
                if (word43 < w43min)w43min = word43;
                if (word43> w43max) w43max = word43;
                if (word44 < w44min)w44min = word44;
                if (word44> w44max) w44max = word44;

                // Integer arithmetic, scaling word 10 by 1000 before dividing by word 9; for
                // example word10 = 4000 and word9 = 2000 give 4000*1000/2000 = 2000 samples.
                int nsamples = (word10*1000/word9);

                // Word 11: 4,5,6=8bits  1,2=16bits  3,8=4bytes
                if (format == 0) {
                    // Taken only from the first header, from bits 20 to 31 of word 11 by an
                    // arithmetic shift (0x00200000 gives 2); later traces reuse its lsample.
                    format = word11>>20;

                    // Any code not in this chain, 0 included, breaks out of the loop after that
                    // first trace is counted, leaving lsample 0 and reporting that format.
                    if      (format == 4) lsample = 1;
                    else if (format == 5) lsample = 1;
                    else if (format == 6) lsample = 1;
                    else if (format == 1) lsample = 2;
                    else if (format == 2) lsample = 2;
                    else if (format == 3) lsample = 4;
                    else if (format == 8) lsample = 4;
                    else break;
                }

                // Overwritten on every trace, so the reported sampling and length come from the
                // last header read.
                sampling = word9;
                tlength = word10;
                int nbytes = nsamples*lsample;
                // Rounds header plus data up to a multiple of 512: 2000 samples of 2 bytes give
                // 4000 + 256 = 4256, and (4256 + 511)/512*512 = 4608.
                int ltrace = (nbytes + 256 + 511)/512*512;

                // The 256 header bytes are already consumed, so only the rest is skipped, 4352
                // bytes in the example above; skipBytes stops quietly at end of file, and the next
                // readInt then throws EOFException.
                is.skipBytes(ltrace-256);
            }
        }
        catch (EOFException e) {}
        catch (Exception e) {}

        // is is still null when opening the file failed; the exception from that is caught here
        // like any close failure.
        try { is.close (); }
        catch (Exception e) {}

        // These four entries are always added, with 0 for any value never set, while each min/max
        // entry below appears only when its tracker moved off its start value.
        addInfo ("format", "Format", ""+format, "int", "");
        addInfo ("sampling", "Sampling rate", ""+sampling, "int", "");
        addInfo ("length", "Trace length", ""+tlength, "int", "");
        addInfo ("ntraces", "Number of traces", ""+ntraces, "int", "");
        if (w4min != BIG) {
            addInfo ("CDPmin", "Minimum CDP (W4)", fmt.format(w4min), "double", "");
        }
        if (w4max != -BIG) {
            addInfo ("CDPmax", "Maximum CDP (W4)", fmt.format(w4max), "double", "");
        }
        if (w19min != BIG) {
            addInfo ("LImin", "Min Line number (W19)", fmt.format(w19min), "double", "");
        }
        if (w19max != -BIG) {
            addInfo ("LImax", "Max Line number (W19)", fmt.format(w19max), "double", "");
        }
        if (w43min != BIG) {
            addInfo ("W43min", "Min X cordinate (W43)", fmt.format(w43min), "double", "");
        }
        if (w43max != -BIG) {
            addInfo ("W43max", "Max X cordinate (W43)", fmt.format(w43max), "double", "");
        }
        if (w44min != BIG) {
            addInfo ("W44min", "Min Y cordinate (W44)", fmt.format(w44min), "double", "");
        }
        if (w44max != -BIG) {
            addInfo ("W44max", "Max Y cordinate (W44)", fmt.format(w44max), "double", "");
        }

        return infos;
    }

    /**
     * Swaps byte 0 with byte 3 and byte 1 with byte 2, so 0x11223344 becomes 0x44332211; the
     * unsigned >>> keeps the top byte's sign bit from spreading, which >> would do for a value
     * such as 0x80000000.
     */
    private int changeEndianness (int num){
        // Reverse the byte order of a 32-bit word
        int ret = (num & 0x000000FF) << 24 |
                (num & 0x0000FF00) <<  8 |
                (num & 0x00FF0000) >>> 8 |
                (num & 0xFF000000) >>> 24;
        return ret;
    }

    /**
     * Same loop as scan, but the header words are used exactly as DataInputStream reads them,
     * big-endian, with no first-trace check and no null return.
     */
    public Vector scan_old (Object ref) {
        DataInputStream is = null;
        int[] header = new int[64];     // header length int units
        int format = 0;
        int lsample = 0;
        int ntraces = 0;
        int sampling = 0;
        int tlength = 0;

        infos = new Vector ();

        double w4min  =  BIG;
        double w4max  = -BIG;
        double w19min =  BIG;
        double w19max = -BIG;
        double w43min =  BIG;
        double w43max = -BIG;
        double w44min =  BIG;
        double w44max = -BIG;

        DecimalFormat fmt = new DecimalFormat ("#############.###");
        File f = (File)ref;

        addStandardFileInfo (f);
        try {
            is = new DataInputStream(new BufferedInputStream(
                   new FileInputStream (f)));

            while (true) {
                // read trace header in big endian format
                for (int j=0; j<64; j++) header[j] =  is.readInt();
                ntraces++;

                // Min/Max of interesting keys
                if (header[3] < w4min)  w4min  = header[3];
                if (header[3] > w4max)  w4max  = header[3];
                if (header[18] < w19min)w19min = header[18];
                if (header[18]> w19max) w19max = header[18];
                if (header[42] < w43min)w43min = header[42];
                if (header[42]> w43max) w43max = header[42];
                if (header[43] < w44min)w44min = header[43];
                if (header[43]> w44max) w44max = header[43];


                // Same integer sample count as scan: word 10 times 1000, divided by word 9.
                int nsamples = (header[9]*1000/header[8]);

                // Word 11: 4,5,6=8bits  1,2=16bits  3,8=4bytes
                if (format == 0) {
                    format = header[10]>>20;

                    if      (format == 4) lsample = 1;
                    else if (format == 5) lsample = 1;
                    else if (format == 6) lsample = 1;
                    else if (format == 1) lsample = 2;
                    else if (format == 2) lsample = 2;
                    else if (format == 3) lsample = 4;
                    else if (format == 8) lsample = 4;
                    else break;
                }

                sampling = header[8];
                tlength = header[9];
                int nbytes = nsamples*lsample;
                int ltrace = (nbytes + 256 + 511)/512*512;

                is.skipBytes(ltrace-256);
            }
        }
        catch (EOFException e) {}
        catch (Exception e) {}

        try { is.close (); }
        catch (Exception e) {}

        addInfo ("format", "Format", ""+format, "int", "");
        addInfo ("sampling", "Sampling rate", ""+sampling, "int", "");
        addInfo ("length", "Trace length", ""+tlength, "int", "");
        addInfo ("ntraces", "Number of traces", ""+ntraces, "int", "");
        if (w4min != BIG) {
            addInfo ("CDPmin", "Minimum CDP (W4)", fmt.format(w4min), "double", "");
        }
        if (w4max != -BIG) {
            addInfo ("CDPmax", "Maximum CDP (W4)", fmt.format(w4max), "double", "");
        }
        if (w19min != BIG) {
            addInfo ("LImin", "Min Line number (W19)", fmt.format(w19min), "double", "");
        }
        if (w19max != -BIG) {
            addInfo ("LImax", "Max Line number (W19)", fmt.format(w19max), "double", "");
        }
        if (w43min != BIG) {
            addInfo ("W43min", "Min X cordinate (W43)", fmt.format(w43min), "double", "");
        }
        if (w43max != -BIG) {
            addInfo ("W43max", "Max X cordinate (W43)", fmt.format(w43max), "double", "");
        }
        if (w44min != BIG) {
            addInfo ("W44min", "Min Y cordinate (W44)", fmt.format(w44min), "double", "");
        }
        if (w44max != -BIG) {
            addInfo ("W44max", "Max Y cordinate (W44)", fmt.format(w44max), "double", "");
        }

        return infos;
    }
}
