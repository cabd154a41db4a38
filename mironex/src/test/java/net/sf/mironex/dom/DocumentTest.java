/*
 * Tests parsing and streaming of Document. A page served by the factory is compared with an
 * expected file after values are set. Small pages written to a temporary folder check that text
 * outside forms, the doctype and a tag right after body survive. A tag missing its closing bracket
 * raises MalformedHTMLException, and the StreamLabelTags and GenerateLocaleStrings preferences
 * change the output and the strings file. Preferences are shared by every test, so each test that
 * sets one restores it in a finally block.
 */
package net.sf.mironex.dom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Properties;

import net.sf.mironex.Pages;
import net.sf.mironex.constants.Prefs;
import net.sf.mironex.factories.DocumentFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DocumentTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void streamsTheHeadBodyAndEveryFieldOfAServedCopyWithTheValuesSet() throws Exception {
        Document document = DocumentFactory.getInstance().getDocument(Pages.path("/pages/sample.html"));
        // The document-level lookup finds the field by name without naming a form, while the
        // second value goes through the form named main.
        document.elements("name").setValue("Ann");
        document.forms("main").elements("title").setValue("Sample title");

        String expected = new String(Files.readAllBytes(Paths.get(Pages.path("/pages/sample.streamed.html"))));
        // Both sides are brought to "\n", since the expected file may hold Windows line ends and
        // streaming uses the platform separator, so the comparison holds on any system.
        assertEquals(expected.replace("\r\n", "\n"), Pages.stream(document).replace(System.getProperty("line.separator"), "\n"));
    }

    @Test
    public void streamsTheWholeBodyOfAPageWithoutFormsAndTheDoctypeBeforeAnHtmlTagWithAttributes() throws Exception {
        File page = Pages.write(folder.getRoot(), "plain.html", "<!DOCTYPE html>\n<html lang=\"en\">\n"
                + "<head><title>Plain</title></head>\n<body>\n<p>Hello <b>there</b></p>\n</body>\n</html>");
        // Parses the file directly rather than through the factory's cache.
        String html = Pages.stream(new Document(page.getPath()));
        assertTrue(html, html.startsWith("<!DOCTYPE html>"));
        assertTrue(html, html.contains("<title>Plain</title>"));
        assertTrue(html, html.contains("<p>Hello <b>there</b></p>"));
    }

    @Test
    public void streamsTheWholeBodyWhenABodyWithoutAttributesIsFollowedAtOnceByATag() throws Exception {
        File page = Pages.write(folder.getRoot(), "tight.html",
                "<html><head></head><body><h1>Hi</h1><form name=\"f\"><input type=\"text\" name=\"q\"></form></body></html>");
        Document document = new Document(page.getPath());
        document.elements("q").setValue("kb");
        String html = Pages.stream(document);
        assertTrue(html, html.contains("<h1>Hi</h1>"));
        assertTrue(html, html.contains("name=\"q\"") && html.contains("value=\"kb\""));
    }

    @Test(expected = MalformedHTMLException.class)
    public void aTagWithoutItsClosingBracketIsMalformed() throws Exception {
        // The form tag lacks its ">", so the next "<" opens inside it, and the constructor is
        // expected to throw.
        File page = Pages.write(folder.getRoot(), "bad.html",
                "<html><head></head><body>\n<form name=\"f\"\n<input name=\"a\"></form></body></html>");
        new Document(page.getPath());
    }

    @Test
    public void labelsRenderOnlyTheirTextWhenLabelTagsAreNotStreamed() throws Exception {
        Document document = new Document(Pages.path("/pages/sample.html"));
        Prefs.StreamLabelTags.setValue("false");
        try {
            String html = Pages.stream(document);
            // With the preference off a label adds only its text, so the caption stands alone
            // between line breaks and no label tag appears.
            assertTrue(html, html.contains("\nTitle\n"));
            assertTrue(html, !html.contains("<label"));
        } finally {
            // Restored in finally so a failed assertion does not leave labels unstreamed for later
            // tests.
            Prefs.StreamLabelTags.setValue(true);
        }
    }

    @Test
    public void openingADocumentWritesItsStringsWhenGenerateLocaleStringsIsOn() throws Exception {
        // The test reads the strings from resources/application.properties under the working
        // directory; deleting it first means the keys checked below come from this run.
        File resources = new File("resources");
        resources.mkdirs();
        new File(resources, "application.properties").delete();
        Prefs.GenerateLocaleStrings.setValue(true);
        try {
            new Document(Pages.path("/pages/sample.html"));
            // The key starts with the page's file name lower-cased, Profile to profile, then the
            // form name pf and the field name, as asserted for profile.pf.nameCaption.
            new Document(Pages.write(folder.getRoot(), "Profile.html", "<html><head></head><body>\n"
                    + "<form name=\"pf\"><input type=\"text\" name=\"nameCaption\" value=\"Your name\"></form></body></html>").getPath());
        } finally {
            // Switched off in finally so later parsing in other tests writes no strings.
            Prefs.GenerateLocaleStrings.setValue(false);
        }
        Properties strings = new Properties();
        FileInputStream in = new FileInputStream(new File(resources, "application.properties"));
        strings.load(in);
        in.close();
        assertEquals("Title", strings.getProperty("sample.main.title"));
        assertEquals("Save", strings.getProperty("sample.main.save"));
        assertEquals("Your name", strings.getProperty("profile.pf.nameCaption"));
    }
}
