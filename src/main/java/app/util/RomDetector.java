/*
 * Decides a ROM type once, in a static initializer. It first reads the system build.prop and logs
 * each property through Logger.logInfo. It then sets romType to SONY when Build.MANUFACTURER
 * equals "sony" ignoring case, and to OTHERS otherwise. The BuildProp returned by load is not
 * kept.
 */
package app.util;

import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public final class RomDetector {

    public static RomType romType;

    static {
        try {
            BuildProp.load();
            if ("sony".equalsIgnoreCase(Build.MANUFACTURER)) {
                romType = RomType.SONY;
            } else {
                romType = RomType.OTHERS;
            }
        } catch (IOException e) {
            // An IOException from loading also yields OTHERS.
            romType = RomType.OTHERS;
        }
    }

    public static RomType getRomType() {
        return romType;
    }

    public static enum RomType {
        SONY,
        OTHERS
    }

    public static class BuildProp {
        public final Properties properties;

        public BuildProp() throws IOException {
            properties = new Properties();
            try {
                // The file is read from the system root directory that
                // Environment.getRootDirectory returns.
                FileInputStream in = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"));
                try {
                    properties.load(in);
                } finally {
                    // Closes the stream even when properties.load throws.
                    in.close();
                }
                // Only String keys are logged.
                for (Object o : properties.keySet()) {
                    if (o instanceof String) {
                        final String key = (String) o;
                        Logger.logInfo("properties", key + " : " + properties.getProperty(key));
                    }
                }
            } catch (IOException e) {
                // Read errors are caught here, leaving properties empty or partly filled, so the
                // constructor completes normally.
                e.printStackTrace();
            }
        }

        public static BuildProp load() throws IOException {
            return new BuildProp();
        }
    }
}
