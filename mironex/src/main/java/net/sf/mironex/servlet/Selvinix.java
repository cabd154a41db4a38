package net.sf.mironex.servlet;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.mironex.dom.Document;
import net.sf.mironex.factories.DocumentFactory;
import net.sf.mironex.util.PrefsReader;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

/**
 * This servlet is used to serve up documents. Selvinix looks up the document (html file) for the
 * requested uri in the request or the session, and falls back to the DocumentFactory if none is found.
 *
 */
public class Selvinix extends HttpServlet {

    private static final Logger log = LogManager.getLogger(Selvinix.class);

    /**
     * GET and POST are handled the same way.
     */
    protected void doGet(HttpServletRequest request,
                         HttpServletResponse response) throws ServletException,
                                                              IOException {
        handleRequest(request,
                      response);
    }

    protected void doPost(HttpServletRequest request,
                          HttpServletResponse response) throws ServletException,
                                                               IOException {
        handleRequest(request,
                      response);
    }

    /**
     * Preferences are loaded once, before any request is served.
     */
    public void init() throws ServletException {
        log.info("Selvinix Initializing PrefsReader...");
        PrefsReader.init();
    }

    /**
     * Do the work for the Selvinix. Pull the document out of the request or session in which it was set,
     * else get it from the DocumentFactory, and stream it to the response.
     *
     * @param request
     *            the HttpServletRequest object
     * @param response
     *            the HttpServletResponse object
     */
    protected static void handleRequest(HttpServletRequest request,
                                        HttpServletResponse response) throws IOException {
        log.debug("handle request");
        log.debug("URI: " + request.getRequestURI());
        log.debug("URL: " + request.getRequestURL());
        log.debug("CP : " + request.getContextPath());
        log.debug("SP : " + request.getServletPath());

        String uri = request.getRequestURI(); // should look like /project/page.html or maybe just /page.html
        // strip off the context path
        if (request.getContextPath().length() > 0) {
            if (uri.startsWith(request.getContextPath())) {
                int n = request.getContextPath().length();
                if (n > -1) {
                    uri = uri.substring(n);
                }
            }
        }

        Document document;
        // A document in the request takes precedence over one in the session. Both are looked up
        // under the stripped uri, so code that stores them must use that same key.
        if (request.getAttribute(uri) != null)
            document = (Document)request.getAttribute(uri);
        else
            document = (Document)request.getSession().getAttribute(uri);

        if (document == null) {
            log.warn("No document found at request or session level for url " + uri +
                     " attaching a new document to the request.");
            // The fallback builds from the file behind the uri. With caching on, the result is a
            // fresh clone each time.
            document =
 DocumentFactory.getInstance().getDocument(request.getSession().getServletContext().getRealPath(uri),
                                           request.getContextPath(), uri);
        }

        log.debug("DOC URI: " + document.getUri());
        document.stream(response.getWriter());
    }

}
