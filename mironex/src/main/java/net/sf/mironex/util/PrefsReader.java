/*
 * Loads optional preference overrides from a mironex.properties file at the classpath root into
 * the Prefs entries, using only static members. The init method looks up the resource, loads it
 * into a Properties object, then walks every key and hands its value to the Prefs entry that
 * Prefs.valueOf returns for that key name. A missing file leaves Prefs untouched, and read or
 * close errors are logged rather than thrown. The ProjectData touch calls record line hits for
 * Cobertura coverage and do not change control flow.
 */
package net.sf.mironex.util;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Iterator;
import java.util.Properties;

import net.sf.mironex.constants.Prefs;
import net.sourceforge.cobertura.coveragedata.HasBeenInstrumented;
import net.sourceforge.cobertura.coveragedata.ProjectData;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class PrefsReader implements HasBeenInstrumented {
    /**
     * Shared by init for info messages about what was read and warnings about unknown keys or I/O
     * failures.
     */
    private static final Logger log;

    static {
ProjectData.getGlobalProjectData().getOrCreateClassData("net.sf.mironex.util.PrefsReader").touch(21);log = LogManager.getLogger(PrefsReader.class);
    }

    /**
     * Kept private so the class is used only through its static init method.
     */
    private PrefsReader() {
ProjectData.getGlobalProjectData().getOrCreateClassData("net.sf.mironex.util.PrefsReader").touch(23);ProjectData.getGlobalProjectData().getOrCreateClassData("net.sf.mironex.util.PrefsReader").touch(24);
    } // PrefsReader()

    /**
     * Reads mironex.properties from the classpath, if present, and copies each recognised key onto
     * the matching Prefs entry.
     */
    public static void init() {
ProjectData.getGlobalProjectData().getOrCreateClassData("net.sf.mironex.util.PrefsReader").touch(27);Object lock2 = new Object();
ProjectData.getGlobalProjectData().getOrCreateClassData("net.sf.mironex.util.PrefsReader").touch(28);synchronized (lock2){
// Starts empty; if load throws partway, the loop below still runs over whatever entries props
// holds, and over none if nothing was read.
ProjectData.getGlobalProjectData().getOrCreateClassData("net.sf.mironex.util.PrefsReader").touch(29);Properties props = new Properties();
ProjectData.getGlobalProjectData().getOrCreateClassData("net.sf.mironex.util.PrefsReader").touch(30);InputStream in = null;
// The leading slash makes the lookup start at the classpath root instead of this class's package
// directory.
ProjectData.getGlobalProjectData().getOrCreateClassData("net.sf.mironex.util.PrefsReader").touch(32);try {URL resource = PrefsReader.class.getResource("/mironex.properties");
ProjectData.getGlobalProjectData().getOrCreateClassData("net.sf.mironex.util.PrefsReader").touch(33);if (resource == null) {
ProjectData.getGlobalProjectData().getOrCreateClassData("net.sf.mironex.util.PrefsReader").touch(34);log.info("mironex.properties not found. Default prefs will be used");
ProjectData.getGlobalProjectData().getOrCreateClassData("net.sf.mironex.util.PrefsReader").touch(35);
                    // Returning here skips both the key loop and the stream close, which is
                    // correct because no stream was opened.
                    return;
                } else {
ProjectData.getGlobalProjectData().getOrCreateClassData("net.sf.mironex.util.PrefsReader").touch(38);log.info("Reading mironex.properties from " + resource.getFile());
// A second lookup by the same absolute name opens the stream; the URL above is used only for the
// presence check and the log message.
ProjectData.getGlobalProjectData().getOrCreateClassData("net.sf.mironex.util.PrefsReader").touch(39);in = PrefsReader.class.getResourceAsStream("/mironex.properties");
ProjectData.getGlobalProjectData().getOrCreateClassData("net.sf.mironex.util.PrefsReader").touch(40);props.load(in);
                }
ProjectData.getGlobalProjectData().getOrCreateClassData("net.sf.mironex.util.PrefsReader").touch(43);
            } catch (IOException ioe) {
ProjectData.getGlobalProjectData().getOrCreateClassData("net.sf.mironex.util.PrefsReader").touch(41);ProjectData.getGlobalProjectData().getOrCreateClassData("net.sf.mironex.util.PrefsReader").touch(42);log.warn(ioe.getMessage(), ioe);
            }

ProjectData.getGlobalProjectData().getOrCreateClassData("net.sf.mironex.util.PrefsReader").touch(45);
// Properties is a Hashtable, so keys come back in hash order rather than file order; no assignment
// may depend on another key being applied first.
ProjectData.getGlobalProjectData().getOrCreateClassData("net.sf.mironex.util.PrefsReader").touch(46);for (Iterator i = props.keySet().iterator(); i.hasNext();) {
ProjectData.getGlobalProjectData().getOrCreateClassData("net.sf.mironex.util.PrefsReader").touch(48);Object key = i.next();
// A file line such as X=5 gives key "X", so Prefs.valueOf("X") picks the entry, and the String "5"
// is then passed to its setValue.
ProjectData.getGlobalProjectData().getOrCreateClassData("net.sf.mironex.util.PrefsReader").touch(50);Prefs prefs = Prefs.valueOf(key.toString());
ProjectData.getGlobalProjectData().getOrCreateClassData("net.sf.mironex.util.PrefsReader").touch(51);if (prefs != null) {
ProjectData.getGlobalProjectData().getOrCreateClassData("net.sf.mironex.util.PrefsReader").touch(52);log.info("Assigning mironex preference " + key + " to " + props.get(key));
ProjectData.getGlobalProjectData().getOrCreateClassData("net.sf.mironex.util.PrefsReader").touch(53);prefs.setValue(props.get(key));
                } else {
// Unrecognised keys are only logged, so a misspelt key is otherwise ignored.
ProjectData.getGlobalProjectData().getOrCreateClassData("net.sf.mironex.util.PrefsReader").touch(55);log.warn("Unknown PrefsReader preference in properties file: " + key);
                }
ProjectData.getGlobalProjectData().getOrCreateClassData("net.sf.mironex.util.PrefsReader").touch(57);
ProjectData.getGlobalProjectData().getOrCreateClassData("net.sf.mironex.util.PrefsReader").touch(46);
            }
// The stream stays open through the loop and is closed only here; a close failure is logged
// without its stack trace.
ProjectData.getGlobalProjectData().getOrCreateClassData("net.sf.mironex.util.PrefsReader").touch(59);if (in != null) {
ProjectData.getGlobalProjectData().getOrCreateClassData("net.sf.mironex.util.PrefsReader").touch(61);try {                in.close();
ProjectData.getGlobalProjectData().getOrCreateClassData("net.sf.mironex.util.PrefsReader").touch(64);} catch (IOException ioe) {
ProjectData.getGlobalProjectData().getOrCreateClassData("net.sf.mironex.util.PrefsReader").touch(62);ProjectData.getGlobalProjectData().getOrCreateClassData("net.sf.mironex.util.PrefsReader").touch(63);log.warn(ioe.getMessage());
                }
}
ProjectData.getGlobalProjectData().getOrCreateClassData("net.sf.mironex.util.PrefsReader").touch(67);}
ProjectData.getGlobalProjectData().getOrCreateClassData("net.sf.mironex.util.PrefsReader").touch(68);} // init()
}
