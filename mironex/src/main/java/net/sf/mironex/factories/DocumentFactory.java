/*
 * Supplies Document objects built from a file name through one shared instance, optionally caching
 * them. The static initializer creates the logger first and then the instance. The constructor
 * sizes the cache map from Prefs.CacheSize and falls back to 32 when that value is not an integer.
 * Both getDocument overloads read Prefs.DocumentCaching on every call. When it parses as true,
 * they key the cache by file name plus last-modified time, build a Document only on a miss, and
 * return a clone of the cached one; otherwise they build a new Document each time.
 */
package net.sf.mironex.factories;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import net.sf.mironex.constants.Prefs;
import net.sf.mironex.dom.Document;
import net.sourceforge.cobertura.coveragedata.HasBeenInstrumented;
import net.sourceforge.cobertura.coveragedata.ProjectData;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class DocumentFactory 
	implements HasBeenInstrumented
{

    private static final Logger log;

    private static final int DEFAULT_CACHE_SIZE = 32;
    
    private static DocumentFactory instance;

    /**
     * Entries are only ever added here, never removed. A rewritten file gets a new key, and its
     * older entry stays in the map.
     */
    private Map <String, Document> documents;

    static {
    	// The logger must be assigned before the instance is created, because the constructor's
    	// catch block logs through it; in the reverse order, log would still be null there.
    	ProjectData.getGlobalProjectData().getOrCreateClassData(
    			"net.sf.mironex.factories.DocumentFactory").touch(29);
    	log = LogManager.getLogger(DocumentFactory.class);
    	ProjectData.getGlobalProjectData().getOrCreateClassData(
    			"net.sf.mironex.factories.DocumentFactory").touch(33);
    	instance = new DocumentFactory();
    }

    public static DocumentFactory getInstance() {
    	ProjectData.getGlobalProjectData().getOrCreateClassData(
    			"net.sf.mironex.factories.DocumentFactory").touch(43);
		return DocumentFactory.instance;
    }

    private DocumentFactory() {
		
		ProjectData.getGlobalProjectData().getOrCreateClassData(
				"net.sf.mironex.factories.DocumentFactory").touch(46);
		int cacheSize;
		try {
			ProjectData.getGlobalProjectData().getOrCreateClassData(
					"net.sf.mironex.factories.DocumentFactory").touch(49);
			// Integer.parseInt throws NumberFormatException for a null or non-numeric text such as
			// "abc", and the catch block then uses the default of 32.
			cacheSize = Integer.parseInt(Prefs.CacheSize.getValue());
			ProjectData.getGlobalProjectData().getOrCreateClassData(
					"net.sf.mironex.factories.DocumentFactory").touch(53);
		}
		catch (NumberFormatException e) {
			ProjectData.getGlobalProjectData().getOrCreateClassData(
					"net.sf.mironex.factories.DocumentFactory").touch(50);
			ProjectData.getGlobalProjectData().getOrCreateClassData(
					"net.sf.mironex.factories.DocumentFactory").touch(51);
			cacheSize = DEFAULT_CACHE_SIZE;
			ProjectData.getGlobalProjectData().getOrCreateClassData(
					"net.sf.mironex.factories.DocumentFactory").touch(52);
			log.warn("NumberFormatException : " + e.getMessage() + " cache size set to " + DEFAULT_CACHE_SIZE);
		}
		ProjectData.getGlobalProjectData().getOrCreateClassData(
				"net.sf.mironex.factories.DocumentFactory").touch(54);
		// The size only sets the HashMap's initial capacity and does not limit how many documents
		// are kept. A negative value makes the HashMap constructor throw IllegalArgumentException.
		documents = new HashMap <String, Document>(cacheSize);
		ProjectData.getGlobalProjectData().getOrCreateClassData(
				"net.sf.mironex.factories.DocumentFactory").touch(55);
    }

    /**
     * Synchronized on the shared instance, so a lookup and the insert that may follow cannot
     * interleave with another thread's calls.
     */
    public synchronized Document getDocument(final String docFileName)
	    throws IOException {
		ProjectData.getGlobalProjectData().getOrCreateClassData(
				"net.sf.mironex.factories.DocumentFactory").touch(65);
		log.debug("getDocument: " + docFileName);
		ProjectData.getGlobalProjectData().getOrCreateClassData(
				"net.sf.mironex.factories.DocumentFactory").touch(67);
		// parseBoolean returns true only for "true" in any letter case; null or any other text
		// turns caching off. The preference is read on each call, so a change takes effect on the
		// next request.
		boolean cacheEnabled = Boolean.parseBoolean(Prefs.DocumentCaching.getValue()); 
		ProjectData.getGlobalProjectData().getOrCreateClassData(
				"net.sf.mironex.factories.DocumentFactory").touch(69);
		log.debug("getDocument: filename: "
			+ "Cache enabled? " + cacheEnabled);
		
		ProjectData.getGlobalProjectData().getOrCreateClassData(
				"net.sf.mironex.factories.DocumentFactory").touch(71);
		if (cacheEnabled){
		    ProjectData.getGlobalProjectData().getOrCreateClassData(
		    		"net.sf.mironex.factories.DocumentFactory").touch(72);
		    File file = new File(docFileName);
		    ProjectData.getGlobalProjectData().getOrCreateClassData(
		    		"net.sf.mironex.factories.DocumentFactory").touch(73);
		    // The existence check runs only when caching is on; the uncached branch passes the
		    // name straight to Document.
		    if (!file.exists()){
		    	ProjectData.getGlobalProjectData().getOrCreateClassData(
		    			"net.sf.mironex.factories.DocumentFactory").touch(74);
		        throw new FileNotFoundException(docFileName	+ " not found!");
		    }
		    ProjectData.getGlobalProjectData().getOrCreateClassData(
		    		"net.sf.mironex.factories.DocumentFactory").touch(76);
		    // For example, docs/a.html last modified at 12345 gives the key "docs/a.html - 12345".
		    // Saving the file changes the timestamp, so the next call builds a fresh Document.
		    String key = docFileName + " - " + file.lastModified();
		    ProjectData.getGlobalProjectData().getOrCreateClassData(
		    		"net.sf.mironex.factories.DocumentFactory").touch(77);
		    if (!documents.containsKey(key)){
		    	ProjectData.getGlobalProjectData().getOrCreateClassData(
		    			"net.sf.mironex.factories.DocumentFactory").touch(78);
		        documents.put(key, new Document(docFileName));
		    }
		    ProjectData.getGlobalProjectData().getOrCreateClassData(
		    		"net.sf.mironex.factories.DocumentFactory").touch(80);
		    // Callers receive the result of clone rather than the cached object itself.
		    return documents.get(key).clone();
		}
		else{
			ProjectData.getGlobalProjectData().getOrCreateClassData(
					"net.sf.mironex.factories.DocumentFactory").touch(83);
		    return new Document(docFileName);
		}
	}

    /**
     * Follows the same steps as the one-argument overload, but builds each Document with
     * contextPath and uri. The cache key ignores both, so for the same file and timestamp this
     * method returns whatever either overload cached first, whatever contextPath and uri are
     * passed.
     */
    public synchronized Document getDocument(final String docFileName, final String contextPath, final String uri)
	    throws IOException {
		ProjectData.getGlobalProjectData().getOrCreateClassData(
				"net.sf.mironex.factories.DocumentFactory").touch(96);
		log.debug("getDocument (with cp): " + docFileName + " cp: " + contextPath);
		ProjectData.getGlobalProjectData().getOrCreateClassData(
				"net.sf.mironex.factories.DocumentFactory").touch(98);
		boolean cacheEnabled = Boolean.parseBoolean(Prefs.DocumentCaching.getValue()); 
		ProjectData.getGlobalProjectData().getOrCreateClassData(
				"net.sf.mironex.factories.DocumentFactory").touch(99);
		log.debug("getDocument: filename, contextPath, uri: "
			+ "Cache enabled? " + cacheEnabled);
		
		ProjectData.getGlobalProjectData().getOrCreateClassData(
				"net.sf.mironex.factories.DocumentFactory").touch(101);
		if (cacheEnabled){
		    ProjectData.getGlobalProjectData().getOrCreateClassData(
		    		"net.sf.mironex.factories.DocumentFactory").touch(102);
		    File file = new File(docFileName);
		    ProjectData.getGlobalProjectData().getOrCreateClassData(
		    		"net.sf.mironex.factories.DocumentFactory").touch(103);
		    if (!file.exists()){
		    	ProjectData.getGlobalProjectData().getOrCreateClassData(
		    			"net.sf.mironex.factories.DocumentFactory").touch(104);
		        throw new FileNotFoundException(docFileName	+ " not found!");
		    }
		    ProjectData.getGlobalProjectData().getOrCreateClassData(
		    		"net.sf.mironex.factories.DocumentFactory").touch(106);
		    String key = docFileName + " - " + file.lastModified();
		    ProjectData.getGlobalProjectData().getOrCreateClassData(
		    		"net.sf.mironex.factories.DocumentFactory").touch(107);
		    if (!documents.containsKey(key)){
		    	ProjectData.getGlobalProjectData().getOrCreateClassData(
		    			"net.sf.mironex.factories.DocumentFactory").touch(108);
		        documents.put(key, new Document(docFileName, contextPath, uri));
		    }
		    ProjectData.getGlobalProjectData().getOrCreateClassData(
		    		"net.sf.mironex.factories.DocumentFactory").touch(110);
		    return documents.get(key).clone();
		}
		else{
			ProjectData.getGlobalProjectData().getOrCreateClassData(
					"net.sf.mironex.factories.DocumentFactory").touch(113);
		    // With caching off, each call builds a new Document and the map is left untouched.
		    return new Document(docFileName, contextPath, uri);
		}
	}





}
