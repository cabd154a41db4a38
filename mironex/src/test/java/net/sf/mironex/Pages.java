/*
 * Test helpers: path turns a classpath resource into a file system path, write saves HTML into a
 * file in a given folder and returns it, and stream renders a Document into a string.
 */
package net.sf.mironex;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;

import net.sf.mironex.dom.Document;

/**
 * Test pages: the ones under test resources, and small ones written into a folder.
 */
public final class Pages {

    public static String path(String resource) throws Exception {
        // getResource returns null for an unknown resource, so a wrong name fails here with a
        // NullPointerException.
        return new File(Pages.class.getResource(resource).toURI()).getPath();
    }

    public static File write(File folder, String name, String html) throws IOException {
        File file = new File(folder, name);
        Writer out = new FileWriter(file);
        out.write(html);
        // Closing flushes the text before the file is handed back to be parsed.
        out.close();
        return file;
    }

    public static String stream(Document document) throws IOException {
        StringWriter out = new StringWriter();
        document.stream(out);
        return out.toString();
    }

    private Pages() {
    }
}
