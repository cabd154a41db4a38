/*
 * Tests Translator.main, which walks a folder of pages and writes caption keys to a properties
 * file. The key is built from the page's folder, its file name lower-cased, the form and the
 * element, and only plain label texts and button values are expected to get keys.
 */
package net.sf.mironex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

import net.sf.mironex.Pages;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TranslatorTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void writesTheCaptionKeysOfEveryPageWithTheDocumentPartLowerCased() throws Exception {
        File pages = folder.newFolder("html");
        new File(pages, "admin").mkdir();
        Pages.write(pages, "admin/browseUsers.html", "<html><head></head><body>\n<form>"
                + "<label id=\"message\">Hello</label><label id=\"rich\">A <b>b</b></label>"
                + "<input type=\"button\" name=\"new\" value=\"New\"><input type=\"text\" name=\"q\" value=\"x\">"
                + "</form></body></html>");
        File properties = new File(folder.getRoot(), "application.properties");

        // The first argument is the pages folder, the second the properties file to write.
        Translator.main(new String[] {pages.getPath(), properties.getPath()});

        Properties keys = new Properties();
        FileInputStream in = new FileInputStream(properties);
        keys.load(in);
        in.close();
        // browseUsers becomes browseusers, and the form without a name is keyed form1.
        assertEquals("Hello", keys.getProperty("admin.browseusers.form1.message"));
        assertEquals("New", keys.getProperty("admin.browseusers.form1.new"));
        // A label holding markup and a text input's value get no key.
        assertFalse(keys.containsKey("admin.browseusers.form1.rich"));
        assertFalse(keys.containsKey("admin.browseusers.form1.q"));
    }
}
