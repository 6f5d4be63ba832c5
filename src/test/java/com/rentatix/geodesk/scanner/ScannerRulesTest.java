/*
 * These tests pin down behaviour that cuts across scanners: the six standard entries (also
 * produced for a missing file), how the tokenizer reads a minus, fresh state at each scan, CST
 * byte order and unknown formats, how a pending WORD is used, how static lists skip values, how
 * led assigns its words and how lhz renames its T range.
 */
package com.rentatix.geodesk.scanner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import org.junit.Test;

/** The rules and error paths that the scanners rest on. */
public class ScannerRulesTest extends ScannerTestBase {

    @Test
    public void standardEntriesNameTheFile() throws Exception {
        File f = write("survey.lxy", "X 1\n");
        // A fixed timestamp is set so that mdate is predictable.
        f.setLastModified(1700000000000L);
        Vector infos = new LxyScanner().scan(f);
        // The expected mdate is formatted from the file's own lastModified with the same pattern,
        // so the test holds in any time zone.
        String mdate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(f.lastModified()));
        assertArrayEquals(new String[] {"type", "Dataset type", "lxy", "string", ""}, entry(infos, "type"));
        assertEquals("file", entry(infos, "protocol")[2]);
        assertEquals(f.getPath(), entry(infos, "path")[2]);
        assertEquals(mdate, entry(infos, "mdate")[2]);
    }

    @Test
    public void missingFileGivesOnlyTheStandardEntries() throws Exception {
        // Even for a file that does not exist, scan returns the six standard entries rather than
        // null.
        Vector infos = new LxyScanner().scan(new File(tmp.getRoot(), "none.lxy"));
        assertEquals(6, infos.size());
        assertEquals("lxy", entry(infos, "type")[2]);
    }

    /**
     * A minus right after "(" separates 10 from 20, while after T it is the sign of -5.
     */
    @Test
    public void tokenizerReadsMinusAsSeparatorAfterParenAndAsSignAfterT() throws Exception {
        // "1.2.3" does not parse, so it is read as a key and ends the T range: 5 is dropped.
        assertEquals("CDPmin=10(W4) CDPmax=20(W4) Tmin=-5 Tmax=4",
                scan(new LtvScanner(), "a.ltv", "( 10-20\nT -5 4 1.2.3 5\n"));
    }

    @Test
    public void eachScanStartsWithNegativesAllowed() throws Exception {
        // Another scanner runs first, so any state it left behind would show up in the lxy result
        // as a lost -5.
        scan(new LtvScanner(), "a.ltv", "( 1\n");
        assertEquals("Xmin=-5 Xmax=3", scan(new LxyScanner(), "a.lxy", "X -5 3\n"));
    }

    @Test
    public void cstLittleEndianGivesTheSameFigures() throws Exception {
        CstScanner scanner = new CstScanner();
        // The little-endian file holds the same words with their bytes reversed, so it must render
        // exactly like the big-endian one.
        assertEquals(ranges(scanner.scan(twoTraces("be.cst", false))),
                ranges(scanner.scan(twoTraces("le.cst", true))));
    }

    @Test
    public void cstFailedByteOrderCheckGivesNull() throws Exception {
        // With FORMAT3 | 1 in word 11 of the only trace, the expected result is null, not a set of
        // ranges.
        assertNull(new CstScanner().scan(cst("a.cst", false, new int[] {100, 7, 1000, 2000, FORMAT3 | 1})));
    }

    @Test
    public void cstUnknownFormatStopsAfterTheFirstTrace() throws Exception {
        // 7 << 20 puts 7 in the same bits where FORMAT3 puts 3. The expected result has sampling
        // and length 0, ntraces=1, and only the first trace's values; the second trace's
        // 101/8/1010/2005 never appear.
        int format7 = 7 << 20;
        assertEquals("format=7 sampling=0 length=0 ntraces=1 CDPmin=100(W4) CDPmax=100(W4)"
                + " LImin=7(W19) LImax=7(W19) W43min=1000(W43) W43max=1000(W43)"
                + " W44min=2000(W44) W44max=2000(W44)",
                ranges(new CstScanner().scan(cst("a.cst", false,
                        new int[] {100, 7, 1000, 2000, format7}, new int[] {101, 8, 1010, 2005, format7}))));
    }

    @Test
    public void pendingWordIsUsedOnceAtTheNextLineOrParen() throws Exception {
        assertEquals("LImin=7(W21) LImax=8(W21) CDPmin=100(W4) CDPmax=100(W4)",
                scan(new LshScanner(), "a.lsh", "WORD 21 LINE 7 LINE 8 ( 100\n"));
    }

    @Test
    public void staticListsSkip9998And9999AndRaiseThePositionMax() throws Exception {
        // Of the four values after "=", 9998 and 9999 are skipped, leaving 5..6. The count of four
        // still raises the position max to 10 + 4 - 1 = 13.
        String list = "CS D 10 = 9999 5 6 9998\n";
        assertEquals("CSmin=10(W18) CSmax=13(W18) S_CSmin=5 S_CSmax=6",
                scan(new LstScanner(), "a.lst", list));
        // The same list read by lgx gives a G_ range where lst gives an S_ range.
        assertEquals("CSmin=10(W18) CSmax=13(W18) G_CSmin=5 G_CSmax=6",
                scan(new lgxScanner(), "a.lgx", list));
    }

    @Test
    public void ledValuesGoToTheDeclaredWordsInTurnAndWrapRound() throws Exception {
        // The three paren values rotate through the two declared words: 1 and 3 go to W4, and 2
        // goes to W19.
        assertEquals("W4min=1 W4max=3 W19min=2 W19max=2",
                scan(new LedScanner(), "a.led", "WORD 4 WORD 19 ( 1 ( 2 ( 3\n"));
    }

    @Test
    public void lhzHvAnywhereNamesTheTRangeVelocity() throws Exception {
        // HV on a later line still renames the earlier T range to V.
        assertEquals("CDPmin=100 CDPmax=100 Vmin=1500 Vmax=1600",
                scan(new LhzScanner(), "a.lhz", "( 100 ) 1500 1600\nHV\n"));
    }
}
