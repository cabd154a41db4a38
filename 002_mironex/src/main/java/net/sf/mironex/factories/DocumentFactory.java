package net.sf.mironex.factories;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import net.sf.mironex.constants.Prefs;
import net.sf.mironex.dom.Document;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

/**
 * This class is responsible for providing html docs on demand. It controls the cache of documents
 * that are available as well as creating new documents.
 *
 */
public class DocumentFactory {

    private static final Logger log = LogManager.getLogger(DocumentFactory.class);
    private static final int DEFAULT_CACHE_SIZE = 32;

    /**
     * Created when the class is first used, so the CacheSize preference is read then. Preferences
     * loaded later do not change the map's capacity.
     */
    private static DocumentFactory instance = new DocumentFactory();
    private Map<String, Document> documents;

    /**
     * Since the DocumentFactory contains a cache of all the document in the web application, the
     * DocumentFactory is a singleton because a web application should only have one cache of documents
     *
     * @return An instance of DocumentFactory
     */
    public static DocumentFactory getInstance() {
        return instance;
    }

    /**
     * The constructor for DocumentFactory creates a new HashMap to store the documents.
     */
    private DocumentFactory() {
        int cacheSize = DEFAULT_CACHE_SIZE;
        try {
            // A non-numeric preference falls back to 32. The number is only the map's initial
            // capacity, not a limit on the number of entries.
            cacheSize = Integer.parseInt(Prefs.CacheSize.getValue());
        } catch (NumberFormatException e) {
            log.warn("NumberFormatException : " + e.getMessage() + " cache size set to " + DEFAULT_CACHE_SIZE);
        }
        documents = new HashMap<String, Document>(cacheSize);
    }

    /**
     * Add a document to the cache and return it. If it already exists in
     * cache then just use that instance. We return a clone so that the cached instance is not changed
     * by the clients who manipulate it.
     *
     * @param docFileName
     *            the name (full path) of the file to read
     * @return A Document with a DOM for the file
     *
     * @exception java.io.IOException
     */
    public Document getDocument(String docFileName) throws IOException {
        log.debug("getDocument: " + docFileName);

        // Read on every call, so switching caching takes effect without a restart. Any value other
        // than "true" (in any case) disables caching.
        boolean cacheEnabled = Boolean.parseBoolean(Prefs.DocumentCaching.getValue());
        log.debug("getDocument: filename: Cache enabled? " + cacheEnabled);

        if (cacheEnabled) {
            File file = new File(docFileName);
            // Checked first because File.lastModified returns 0 for a missing file.
            if (!file.exists())
                throw new FileNotFoundException(docFileName + " not found!");

            // The modification time is part of the key, so an edited file gets a new key and is
            // parsed again on the next request.
            String key = docFileName + " - " + file.lastModified();

            if (!documents.containsKey(key)) {
                documents.put(key,
                              new Document(docFileName));
            }

            // A clone is returned so that changes made by callers never reach the cached instance.
            return documents.get(key).clone();
        }

        return new Document(docFileName);
    }

    /**
     * Add a document to the cache and return it. If it already exists in
     * cache then just use that instance. We return a clone so that the cached instance is not changed
     * by the clients who manipulate it.
     *
     * @param docFileName
     *            the name (full path) of the file to read
     * @param contextPath the context path to be used to assemble actions and so on
     * @param uri the complete uri for this request
     *
     * @return A Document with a DOM for the file
     *
     * @exception java.io.IOException
     */
    public Document getDocument(String docFileName,
                                String contextPath,
                                String uri) throws IOException {
        log.debug("getDocument (with cp): " + docFileName + " cp: " + contextPath);

        boolean cacheEnabled = Boolean.parseBoolean(Prefs.DocumentCaching.getValue());
        log.debug("getDocument: filename, contextPath, uri: Cache enabled? " + cacheEnabled);

        if (cacheEnabled) {
            File file = new File(docFileName);
            if (!file.exists())
                throw new FileNotFoundException(docFileName + " not found!");

            // The key leaves out contextPath and uri, so later calls for the same file get a clone
            // of the document built with the first call's values.
            String key = docFileName + " - " + file.lastModified();
            if (!documents.containsKey(key)) {
                documents.put(key,
                              new Document(docFileName, contextPath, uri));
            }

            return documents.get(key).clone();
        }

        return new Document(docFileName, contextPath, uri);
    }
}
