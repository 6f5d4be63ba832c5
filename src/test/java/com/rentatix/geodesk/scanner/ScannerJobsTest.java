/*
 * Each test writes one small input file through the ScannerTestBase helpers, runs a single scanner
 * on it and compares ranges() with an expected string. ranges() renders the entries after the six
 * standard ones as "name=value", plus the "(Wn)" tag where the title carries one. The inputs are
 * chosen so that every expected min and max can be traced back to a token in the file. The two CST
 * tests read binary files built by twoTraces(); the others read text. The lxy test also checks
 * that the file is released after the scan.
 */
package com.rentatix.geodesk.scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;

import org.junit.Test;

/** One test a scanner: the ranges a small file of its format gives. */
public class ScannerJobsTest extends ScannerTestBase {

    static final String CST_RANGES = "format=3 sampling=2000 length=100 ntraces=2"
            + " CDPmin=100(W4) CDPmax=101(W4) LImin=7(W19) LImax=8(W19)"
            + " W43min=1000(W43) W43max=1010(W43) W44min=2000(W44) W44max=2005(W44)";

    @Test
    public void cstScanReadsBigEndianTraces() throws Exception {
        assertEquals(CST_RANGES, ranges(new CstScanner().scan(twoTraces("a.cst", false))));
    }

    /**
     * scan_old is held to the same expected string as scan for the same big-endian file.
     */
    @Test
    public void cstScanOldReadsBigEndianTraces() throws Exception {
        assertEquals(CST_RANGES, ranges(new CstScanner().scan_old(twoTraces("a.cst", false))));
    }

    @Test
    public void laz() throws Exception {
        assertEquals("LImin=7(W21) LImax=9(W21) CDPmin=100(W5) CDPmax=200(W5) Amin=-3 Amax=4"
                + " DTmin=4 DTmax=4 QAmin=2.5 QAmax=2.5",
                scan(new LazScanner(), "a.laz", "WORD 21 LINE 7 9\nMOT 5 ( 100 200\nA -3 4 DT 4 QA 2.5\n"));
    }

    @Test
    public void ldi() throws Exception {
        assertEquals("LImin=1(W21) LImax=2(W21) CDPmin=10(W5) CDPmax=20(W5) Tmin=0 Tmax=40"
                + " PAmin=1.5 PAmax=1.5 PBmin=2 PBmax=2",
                scan(new LdiScanner(), "a.ldi", "WORD 21 LINE 1 2 MOT 5 ( 10 20\nT 0 40 PA 1.5 PB 2\n"));
    }

    @Test
    public void led() throws Exception {
        // WORD 4 and MOT 19 declare two words, and the two paren ranges fill them in that order:
        // 100 110 go to W4 and 7 8 go to W19.
        assertEquals("W4min=100 W4max=110 W19min=7 W19max=8 Fmin=0.5 Fmax=2",
                scan(new LedScanner(), "a.led", "WORD 4 MOT 19\n( 100 110\n( 7 8\nF 0.5 2\n"));
    }

    @Test
    public void lel() throws Exception {
        // The second E value also raises W18max by one.
        assertEquals("W18min=1 W18max=4 Emin=100 Emax=102 IAmin=90 IAmax=90 IEmin=5 IEmax=5"
                + " VWmin=1500 VWmax=1500",
                scan(new LelScanner(), "a.lel", "CS 1 3\nE = 100 102\nIE = 5\nIA = 90\nVW = 1500\n"));
    }

    @Test
    public void lfd() throws Exception {
        assertEquals("LImin=7(W21) LImax=7(W21) CDPmin=100(W5) CDPmax=120(W5) IQmin=30 IQmax=30"
                + " Xmin=250 Xmax=500",
                scan(new LfdScanner(), "a.lfd", "WORD 21 LINE 7\nMOT 5 ( 100 120 = 30\nX 250 500\n"));
    }

    @Test
    public void lhz() throws Exception {
        // No range here carries a "(Wn)" tag. Values before ")" give CDP, and values after it give
        // T. Tmax=1600 comes from the "=" value, and 1550 on the second row falls inside
        // 1500..1600.
        assertEquals("Hmin=1 Hmax=2 CDPmin=100 CDPmax=101 Tmin=1500 Tmax=1600",
                scan(new LhzScanner(), "a.lhz", "H 1 2\n( 100 ) 1500 = 1600\n( 101 ) 1550\n"));
    }

    @Test
    public void lmu() throws Exception {
        // The paren opens without a MOT, so CDP gets the W4 tag. The LI range still gets W21 from
        // WORD.
        assertEquals("LImin=7(W21) LImax=7(W21) CDPmin=100(W4) CDPmax=200(W4) Mmin=0 Mmax=50"
                + " Xmin=100 Xmax=100 IQmin=30 IQmax=30",
                scan(new LmuScanner(), "a.lmu", "WORD 21 LINE 7\n( 100 200\nM 0 50 X 100 IQ 30\n"));
    }

    @Test
    public void lrg() throws Exception {
        // "= -3 4" after the CDP range becomes the RG range, negative minimum included.
        assertEquals("LImin=7(W21) LImax=7(W21) CDPmin=100(W5) CDPmax=200(W5) RGmin=-3 RGmax=4",
                scan(new LrgScanner(), "a.lrg", "WORD 21 LINE 7\nMOT 5 ( 100 200 = -3 4\n"));
    }

    @Test
    public void lsh() throws Exception {
        assertEquals("LImin=7(W21) LImax=7(W21) CDPmin=100(W5) CDPmax=200(W5) Tmin=0 Tmax=100"
                + " Smin=5 Smax=6",
                scan(new LshScanner(), "a.lsh", "WORD 21 LINE 7\nMOT 5 ( 100 200\nT 0 100 S 5 6\n"));
    }

    @Test
    public void lst() throws Exception {
        // "= 4" after CS feeds S_CS, and "A 3" after CP feeds S_CP. CS, CP and CM carry the tags
        // W18, W2 and W4.
        assertEquals("CSmin=10(W18) CSmax=20(W18) S_CSmin=4 S_CSmax=4 CPmin=5(W2) CPmax=5(W2)"
                + " S_CPmin=3 S_CPmax=3 CMmin=100(W4) CMmax=101(W4)",
                scan(new LstScanner(), "a.lst", "CS 10 20 = 4\nCP 5 A 3\nCM 100 101\n"));
    }

    @Test
    public void lti() throws Exception {
        assertEquals("LImin=7(W21) LImax=7(W21) CDPmin=100(W5) CDPmax=200(W5) Tmin=0 Tmax=100"
                + " TImin=3 TImax=4",
                scan(new LtiScanner(), "a.lti", "WORD 21 LINE 7\nMOT 5 ( 100 200\nT 0 100 TI 3 4\n"));
    }

    @Test
    public void ltq() throws Exception {
        assertEquals("LImin=7(W21) LImax=7(W21) CDPmin=100(W5) CDPmax=200(W5) Tmin=10 Tmax=20"
                + " Qmin=50 Qmax=50 TImin=1 TImax=1 PRmin=2 PRmax=2",
                scan(new LtqScanner(), "a.ltq", "WORD 21 LINE 7\nMOT 5 ( 100 200\nT 10 20 Q 50 TI 1 PR 2\n"));
    }

    @Test
    public void ltv() throws Exception {
        // There is no WORD or LINE, so no LI entries appear and CDP falls back to the W4 tag.
        assertEquals("CDPmin=100(W4) CDPmax=200(W4) Tmin=0 Tmax=50 IVmin=1500 IVmax=3000",
                scan(new LtvScanner(), "a.ltv", "( 100 200\nT 0 50 IV 1500 3000\n"));
    }

    @Test
    public void lum() throws Exception {
        // Same input and expected string as the lmu test, so the two scanners must agree.
        assertEquals("LImin=7(W21) LImax=7(W21) CDPmin=100(W4) CDPmax=200(W4) Mmin=0 Mmax=50"
                + " Xmin=100 Xmax=100 IQmin=30 IQmax=30",
                scan(new LumScanner(), "a.lum", "WORD 21 LINE 7\n( 100 200\nM 0 50 X 100 IQ 30\n"));
    }

    @Test
    public void lvi() throws Exception {
        // LINE comes before WORD, so LI keeps the W19 tag. The pending WORD 5 goes to the paren
        // range instead.
        assertEquals("LImin=7(W19) LImax=7(W19) CDPmin=100(W5) CDPmax=101(W5) Tmin=0 Tmax=40"
                + " Vmin=1500 Vmax=1500 Pmin=200 Pmax=200 TImin=1 TImax=1 PRmin=2 PRmax=2",
                scan(new LviScanner(), "a.lvi", "LINE 7 WORD 5 ( 100 101\nT 0 40 V 1500 P 200 TI 1 PR 2\n"));
    }

    @Test
    public void lxy() throws Exception {
        File f = write("a.lxy", "X 10 12 Y 20\nR 101 S 99\nSP 5 PT 7\n");
        // R and S merge into one R/S range (99..101), and SP and PT into one SP/PT range (5..7).
        // Both come before X and Y.
        assertEquals("R/Smin=99 R/Smax=101 SP/PTmin=5 SP/PTmax=7 Xmin=10 Xmax=12 Ymin=20 Ymax=20",
                ranges(new LxyScanner().scan(f)));
        // This check only means something where /proc/self/fd exists; elsewhere isOpen() returns
        // false.
        assertFalse(isOpen(f));
    }

    @Test
    public void lgx() throws Exception {
        // "CH D 3 = 7" gives CH tagged W17 and a G_CH range of 7. CS and CP get W18 and W2.
        assertEquals("Kmin=0.5 Kmax=2 Xmin=100 Xmax=200 CSmin=1(W18) CSmax=5(W18) CPmin=10(W2)"
                + " CPmax=10(W2) CHmin=3(W17) CHmax=3(W17) G_CHmin=7 G_CHmax=7",
                scan(new lgxScanner(), "a.lgx", "K 0.5 2 X 100 200\nCS 1 5 CP 10\nCH D 3 = 7\n"));
    }
}
