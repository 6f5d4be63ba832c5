import java.io.File;
import java.util.Vector;

import com.rentatix.geodesk.scanner.DataScanner;

/**
 * Scans one file with the scanner named on the command line and prints its entries:
 * java -cp target/classes example/ScanFile.java LxyScanner a.lxy
 */
public class ScanFile {
    public static void main(String[] args) throws Exception {
        if (args.length != 2) {
            System.err.println("usage: ScanFile SCANNER FILE   (e.g. LxyScanner a.lxy)");
            System.exit(2);
        }
        DataScanner scanner = (DataScanner) Class.forName("com.rentatix.geodesk.scanner." + args[0])
                .getDeclaredConstructor().newInstance();
        Vector infos = scanner.scan(new File(args[1]));
        if (infos == null) {
            System.err.println(args[1] + ": not a readable " + args[0] + " file");
            System.exit(1);
        }
        for (Object o : infos) {
            String[] info = (String[]) o;
            System.out.println(info[0] + "\t" + info[2] + "\t" + info[3] + "\t" + info[1]);
        }
    }
}
