/*
 * Reads a whole text file with the platform default charset and returns its lines joined by
 * newlines.
 */
package p.haeg.adapter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;

public final class TextFiles {

    public static String readFile(String path) throws Exception {
        final File file = new File(path);
        final FileInputStream fin = new FileInputStream(file);
        final BufferedReader reader = new BufferedReader(new InputStreamReader(fin));
        final StringBuilder builder = new StringBuilder();
        String line;

        // readLine strips line terminators, so each line gets "\n" added back; "\r\n" endings
        // become "\n", and a last line without a terminator still gains one.
        while ((line = reader.readLine()) != null) {
            builder.append(line).append("\n");
        }
        reader.close();
        String ret = builder.toString();
        fin.close();
        return ret;
    }

}
