/*
 * Tests DocumentFactory: each call hands out a separate copy of a parsed page, a changed
 * modification time makes it parse the file again, DocumentCaching off makes it parse on every
 * call, and a missing file is reported as FileNotFoundException.
 */
package net.sf.mironex.factories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import java.io.File;
import java.io.FileNotFoundException;

import net.sf.mironex.Pages;
import net.sf.mironex.constants.Prefs;
import net.sf.mironex.dom.Document;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DocumentFactoryTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final DocumentFactory factory = DocumentFactory.getInstance();

    /**
     * Always writes page.html with the given title, so a later call overwrites the earlier page.
     */
    private File page(String title) throws Exception {
        return Pages.write(folder.getRoot(), "page.html", "<html><head><title>" + title
                + "</title></head><body>\n<form name=\"f\"><input type=\"text\" name=\"a\"></form></body></html>");
    }

    @Test
    public void handsOutIndependentClonesAndParsesAChangedFileAgain() throws Exception {
        File file = page("One");
        Document first = factory.getDocument(file.getPath());
        first.elements("a").setValue("changed");
        Document second = factory.getDocument(file.getPath());
        assertNotSame(first, second);
        // The second copy still has the empty value from the file, so a value set on one copy
        // leaves the cached page untouched.
        assertEquals("", second.elements("a").getValue());

        long modified = file.lastModified();
        // New content with the old timestamp still yields the cached One; after the time is moved
        // two seconds on, the factory parses Two.
        page("Two").setLastModified(modified);
        assertEquals("One", factory.getDocument(file.getPath()).getTitle());
        file.setLastModified(modified + 2000);
        assertEquals("Two", factory.getDocument(file.getPath()).getTitle());
    }

    @Test
    public void withCachingOffEveryCallParsesTheFile() throws Exception {
        File file = page("One");
        factory.getDocument(file.getPath());
        long modified = file.lastModified();
        page("Two").setLastModified(modified);
        // With caching off, the unchanged timestamp no longer hides the new content.
        Prefs.DocumentCaching.setValue("false");
        try {
            assertEquals("Two", factory.getDocument(file.getPath()).getTitle());
        } finally {
            Prefs.DocumentCaching.setValue(true);
        }
    }

    @Test(expected = FileNotFoundException.class)
    public void aMissingFileIsNotFound() throws Exception {
        factory.getDocument(new File(folder.getRoot(), "missing.html").getPath(), "/app", "/missing.html");
    }
}
