package net.sf.mironex.struts;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.mironex.dom.Document;
import net.sf.mironex.dom.HTMLElement;
import net.sf.mironex.dom.Label;
import net.sf.mironex.dom.Text;
import net.sf.mironex.factories.DocumentFactory;
import net.sf.mironex.util.PrefsReader;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.DispatchAction;
import org.apache.struts.util.MessageResources;

/**
 * A generic action that reads a document via the DocumentFactory.
 *
 */
public class SelvinixAction extends DispatchAction {
  /**
   * log4j logger for this class
   */
  private static final Logger log = LogManager.getLogger(SelvinixAction.class);

  public SelvinixAction() {
  }

  public ActionForward execute(ActionMapping mapping,
                               ActionForm form,
                               HttpServletRequest request,
                               HttpServletResponse response)
      throws Exception {

    // Initialize if necessary
    log.info("SelvinixAction Initializing PrefsReader...");
    PrefsReader.init();

    log.debug("QUERY_STRING :" + request.getQueryString());
    String parameter = mapping.getParameter();
    String name;
    if (parameter != null) {
      // Lookup the name of the method from the request parameter specified
      name = request.getParameter(parameter);
    }
    else {
      // Lookup the name of the method from the request mapping path specified
      name = mapping.getPath();
      // Only the last path segment names the method, so "/admin/list" dispatches to "list". A path
      // without a slash is used as it is.
      if (name.lastIndexOf("/") != -1) {
        name = name.substring(name.lastIndexOf("/") + 1);
      }
    }
    return dispatchMethod(mapping, form, request, response, name);
  }

  /**
   * Returns the document named by the input field of the mapping
   *
   * @param mapping ActionMapping
   * @param request HttpServletRequest
   * @return the document, or null if the mapping has no input
   */
  public Document getDocument(ActionMapping mapping, HttpServletRequest request) throws IOException {

    String uri = mapping.getInput(); // we'll use the URI in the input field for this mapping
    log.debug("mapping URI: " + uri);
    if (uri == null) {
      log.error("NO URI Specified in struts-config.xml for " + mapping.getPath());
      return null;
    }
    return getDocument(request, uri, mapping);
  }

  /**
   * Returns the desired document
   *
   * @param mapping ActionMapping
   * @param forward Name of the mapping forward to get the URI information
   * @param request HttpServletRequest
   *
   * @return the parsed and modified document
   *
   * @throws IOException
   */
  public Document getDocument(ActionMapping mapping, String forward, HttpServletRequest request) throws
      IOException {

    // The named forward must exist in this mapping, because its path is read directly.
    String uri = mapping.findForward(forward).getPath(); // we'll use the URI of the named forward
    log.debug("Mapping URI from forward: " + forward + ": " + uri);
    return getDocument(request, uri, mapping);
  }

  /**
   * Common logic for Fetching the desired document for output
   *
   * @param request HttpServletRequest
   * @param uri String
   * @param mapping ActionMapping
   *
   * @return Document
   *
   * @throws IOException
   */
  private Document getDocument(HttpServletRequest request, String uri, ActionMapping mapping) throws IOException {

    // The real file path is only used to load the document. The URI itself is the cache key and
    // the source of the resource key.
    String file = request.getSession().getServletContext().getRealPath(uri);
    Document document;

    // Parsed documents are cached under their URI, in the request when the mapping scope is
    // "request" and in the session for any other scope, including none. A later call with the same
    // URI reuses the cached document.
    if ("request".equalsIgnoreCase(mapping.getScope())) {
      if (request.getAttribute(uri) == null) {
        document = DocumentFactory.getInstance().getDocument(file,
            request.getContextPath(), uri);
      }
      else {
        document = (Document) request.getAttribute(uri);
      }
      request.setAttribute(uri, document);

    }
    else {

      if (request.getSession().getAttribute(uri) == null) {
        document = DocumentFactory.getInstance().getDocument(file,
            request.getContextPath(), uri);
      }
      else {
        document = (Document) request.getSession().getAttribute(uri);
      }
      request.getSession().setAttribute(uri, document);
    }

    translate(document, request);
    return document;
  }

  /**
   * Replaces the text of all label elements (other than text elements) and button
   * elements with the text from the appropriate resource bundle. Examines all forms
   * in the specified document.
   *
   * The resource key is the relative file path without extension (as a package-like
   * hierarchy, all lowercase), with the form name and element name concatenated to the end:
   * e.g. document "admin/userGroupList.htm" form name "userForm" element name "groupCode"
   *      has the resource key "admin.usergrouplist.userForm.groupCode"
   * Forms without a name are called "form1", "form2", ... in order.
   *
   *  If the element has an appropriate resource, the value of the element is copied
   *  from the resource. This applies to labels and to elements of type "button" or "submit".
   *
   *  If an element has a title attribute and a resource with the key suffixed by
   *  ".title" exists, the title is copied from that resource.
   *
   * @param document Document
   * @param request HttpServletRequest
   *
   */

  private void translate(Document document, HttpServletRequest request) {
    // Translation runs only once per document. The cached copy keeps its translated text, so later
    // requests skip the resource lookups.
    if (document.isTranslated()) {
      return;
    }
    MessageResources messages = getResources(request);

    String docKey = document.getUri();
    if (docKey.startsWith("/")) {
      docKey = docKey.substring(1);
    }
    // Everything from the first dot on is dropped, even a dot inside a directory name. For
    // example, "/admin/userGroupList.htm" gives "admin.usergrouplist", but "/v1.2/list.htm" gives
    // "v1".
    int n = docKey.indexOf(".");
    if (n > -1) {
      docKey = docKey.substring(0, n);
    }
    docKey = docKey.replace("/", ".");
    docKey = docKey.replace("\\", ".");
    docKey = docKey.toLowerCase();
    log.debug("docKey " + docKey);

    for (int j = 0; j < document.getFormCount(); j++) {
      String formKey = document.forms(j).getName();
      // Unnamed forms get a key from their position, counted from one. A blank name on the third
      // form gives "form3", so moving forms changes their keys.
      if (formKey.trim().length() == 0) {
        formKey = "form" + (j + 1);
      }

      for (int k = 0; k < document.forms(j).getElementCount(); k++) {

        // set value for elements inside form.
        HTMLElement element = document.forms(j).elements(k);
        String elementName = docKey + "." + formKey + "." + element.getName();
        log.debug("Element name " + elementName);

        // Text elements are left alone here even though they also count as labels.
        if (element instanceof Label && //labels that are not text elements
            !(element instanceof Text)) {
          if (messages.isPresent(elementName)) { //if element & resources are present
            element.setValue(messages.getMessage(elementName));
          }
        }
        else if (element.hasAttribute("type") &&
                 (element.getAttribute("type").equalsIgnoreCase("button") ||
                  element.getAttribute("type").equalsIgnoreCase("submit"))) {

          if (messages.isPresent(elementName)) { //element & resources are present
            log.debug("setting element " + elementName);
            element.setValue(messages.getMessage(elementName));
          }
        }

        // Title translation applies to every element that has a title attribute, whatever its
        // type.
        if (element.hasAttribute("title")) {
          log.debug("Element name title: " + elementName + ".title");
          if (messages.isPresent(elementName + ".title")) { //element & resources are present
            log.debug("setting title " + elementName);
            element.setAttribute("title",
                                 messages.getMessage(elementName + ".title"));
          }
        }

      }
    }
    // The flag is set only after every form is done. If a lookup throws partway, the document
    // stays untranslated and is translated again on the next call.
    document.setTranslated(true);
  }
}
// EOF
