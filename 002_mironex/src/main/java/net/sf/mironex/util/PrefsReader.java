package net.sf.mironex.util;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Iterator;
import java.util.Properties;

import net.sf.mironex.constants.Prefs;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

/**
 * The <code>PrefsReader</code> class provides static method to read mironex.properties file and set
 * preferences for mironex
 *
 */
public class PrefsReader {

    private static final Logger log = LogManager.getLogger(PrefsReader.class);

    private PrefsReader() {
    }

    /**
     * Read all preference values found in mironex.properties file found in classpath
     *
     */
    public static void init() {
        Object lock = new Object();
        synchronized (lock) {

            Properties properties = new Properties();
            InputStream input = null;
            try {
                URL resource = PrefsReader.class.getResource("/mironex.properties");
                // Without the file, preferences keep their current values.
                if (resource == null) {
                    log.info("mironex.properties not found. Default prefs will be used");
                    return;
                }
                log.info("Reading mironex.properties from " + resource.getFile());
                input = PrefsReader.class.getResourceAsStream("/mironex.properties");
                properties.load(input);
            } catch (IOException e) {
                // After a read error, whatever entries properties holds are still applied below.
                log.warn(e.getMessage(), e);
            }

            Iterator it = properties.keySet().iterator();
            while (it.hasNext()) {
                Object key = it.next();
                Prefs pref = null;
                try {
                    // Keys must match a Prefs constant name exactly, case included, such as
                    // CacheSize or XHTMLStrict.
                    pref = Prefs.valueOf(key.toString());
                } catch (IllegalArgumentException e) {
                    // unknown key, reported below
                }
                if (pref != null) {
                    log.info("Assigning mironex preference " + key + " to " + properties.get(key));
                    pref.setValue(properties.get(key));
                } else {
                    log.warn("Unknown PrefsReader preference in properties file: " + key);
                }
            }

            // Closed after the loop. On the early return input is still null, so there is nothing
            // to close.
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    log.warn(e.getMessage());
                }
            }
        }
    }
}
