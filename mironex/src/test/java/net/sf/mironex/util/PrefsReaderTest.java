/*
 * Tests that PrefsReader.init loads preferences from a properties file on the test classpath and
 * that HTMLString follows them; the changed preferences are reset after each test.
 */
package net.sf.mironex.util;

import static org.junit.Assert.assertEquals;

import net.sf.mironex.constants.Prefs;
import net.sf.mironex.html.HTMLString;

import org.junit.After;
import org.junit.Test;

public class PrefsReaderTest {

    @After
    public void restoreDefaults() {
        Prefs.XHTMLStrict.setValue(false);
        Prefs.SelectValueSeperator.setValue(",");
    }

    @Test
    public void readsMironexPropertiesFromTheClasspath() {
        PrefsReader.init();
        assertEquals("true", Prefs.XHTMLStrict.getValue());
        assertEquals(";", Prefs.SelectValueSeperator.getValue());
        assertEquals("32", Prefs.CacheSize.getValue());
        // With XHTMLStrict true the line break is written self-closed.
        assertEquals("<br />", HTMLString.linebreak());
    }

    @Test
    public void htmlStringBuildsTags() {
        // image writes align first, then src and alt, each quoted with single quotes.
        assertEquals("<img align='left' src='a.png' alt='A'>", HTMLString.image("a.png", "A", "left"));
    }
}
