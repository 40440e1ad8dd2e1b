/*
 * Reads the kernel's memory summary line by line and keeps the available and total figures in KB.
 */
package com.fendenor.idocleaner.util;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class MemoryInfo {
    private static final String TAG = "MemoryInfo";

    /** {available KB, total KB} from /proc/meminfo; zeros when it cannot be read. */
    public static int[] getMemorySizes() {
        int[] sizes = new int[2];
        try {
            BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"));
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    // Lines have the form name, colon, spaces, number and unit, so after splitting
                    // on whitespace the number is the second part; a kernel without a MemAvailable
                    // line leaves index 0 at zero.
                    String[] parts = line.split("\\s+");
                    if ("MemAvailable:".equals(parts[0])) {
                        sizes[0] = Integer.parseInt(parts[1]);
                    } else if ("MemTotal:".equals(parts[0])) {
                        sizes[1] = Integer.parseInt(parts[1]);
                    }
                }
            } finally {
                reader.close();
            }
        } catch (IOException e) {
            Logger.log(TAG, "meminfo: " + e);
        }
        return sizes;
    }
}
