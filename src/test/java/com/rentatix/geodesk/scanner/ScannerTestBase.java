package com.rentatix.geodesk.scanner;

import static org.junit.Assert.fail;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Vector;

import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/** Writes small input files and renders what the scanners return. */
abstract class ScannerTestBase {

    static final int FORMAT3 = 3 << 20;

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    File write(String name, String text) throws IOException {
        File f = tmp.newFile(name);
        Writer w = new FileWriter(f);
        w.write(text);
        w.close();
        return f;
    }

    String scan(DataScanner scanner, String name, String text) throws IOException {
        return ranges(scanner.scan(write(name, text)));
    }

    /**
     * Writes CST traces of 256-byte headers and 50 four-byte samples (512 bytes a trace). Each trace
     * is {CDP (word 4), line (word 19), X (word 43), Y (word 44), word 11}.
     */
    File cst(String name, boolean littleEndian, int[]... traces) throws IOException {
        File f = tmp.newFile(name);
        DataOutputStream out = new DataOutputStream(new FileOutputStream(f));
        for (int[] t : traces) {
            int[] header = new int[64];
            header[3] = t[0];
            header[18] = t[1];
            header[42] = t[2];
            header[43] = t[3];
            header[8] = 2000;
            header[9] = 100;
            header[10] = t[4];
            for (int word : header) out.writeInt(littleEndian ? Integer.reverseBytes(word) : word);
            out.write(new byte[256]);
        }
        out.close();
        return f;
    }

    /** Two format-3 traces: CDP 100 and 101, line 7 and 8, X 1000 and 1010, Y 2000 and 2005. */
    File twoTraces(String name, boolean littleEndian) throws IOException {
        return cst(name, littleEndian, new int[] {100, 7, 1000, 2000, FORMAT3},
                new int[] {101, 8, 1010, 2005, FORMAT3});
    }

    /**
     * The entries after the six standard ones as "name=value", with the "(Wn)" of the title where
     * it has one. LstScanner's second mdate entry is left out.
     */
    static String ranges(Vector infos) {
        StringBuilder sb = new StringBuilder();
        for (int i = 6; i < infos.size(); i++) {
            String[] e = (String[]) infos.get(i);
            if (e[0].equals("mdate")) continue;
            if (sb.length() > 0) sb.append(' ');
            sb.append(e[0]).append('=').append(e[2]);
            int w = e[1].indexOf("(W");
            if (w >= 0) sb.append(e[1].substring(w).trim());
        }
        return sb.toString();
    }

    /** Whether this process holds the file open; false where /proc/self/fd does not exist. */
    static boolean isOpen(File f) throws IOException {
        Path path = f.toPath().toRealPath();
        File[] fds = new File("/proc/self/fd").listFiles();
        for (int i = 0; fds != null && i < fds.length; i++) {
            try {
                if (Files.readSymbolicLink(fds[i].toPath()).equals(path)) return true;
            } catch (IOException e) {
                // the descriptor was closed while listing
            }
        }
        return false;
    }

    static String[] entry(Vector infos, String name) {
        for (Object o : infos) {
            String[] e = (String[]) o;
            if (e[0].equals(name)) return e;
        }
        fail("no entry " + name);
        return null;
    }
}
