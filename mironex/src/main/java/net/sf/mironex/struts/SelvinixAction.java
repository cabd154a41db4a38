/*
 * Serves as a Struts dispatch action that works out which handler method to run and gives handlers
 * page Documents that are cached and have their captions translated. execute runs
 * PrefsReader.init, takes the method name from a request parameter or from the last segment of the
 * mapping path, and hands it to dispatchMethod. The public getDocument overloads resolve a page
 * URI, either from the mapping's input or from a named forward. They then share one private
 * loader. The loader fetches the Document from request or session scope, builds it with
 * DocumentFactory on a miss, stores it back and passes it to translate. translate fills form
 * captions and titles from the message resources once per Document, using keys built from the page
 * URI, the form name and the element name. Most steps also record hits in Cobertura's global
 * project data, which does not change any result.
 */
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
import net.sourceforge.cobertura.coveragedata.ClassData;
import net.sourceforge.cobertura.coveragedata.HasBeenInstrumented;
import net.sourceforge.cobertura.coveragedata.ProjectData;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.DispatchAction;
import org.apache.struts.util.MessageResources;

/**
 * Handler methods are found by the name that execute resolves, through DispatchAction's reflective
 * dispatch on this instance.
 */
public class SelvinixAction extends DispatchAction implements HasBeenInstrumented {

    private static final Logger log;

     static {
          ProjectData projectData = ProjectData.getGlobalProjectData();
          ClassData cd = projectData.getOrCreateClassData("net.sf.mironex.struts.SelvinixAction");

        // Registers this class in the global coverage data before the logger is created.
        cd.touch(31);

        log = LogManager.getLogger(SelvinixAction.class);
      }

    public SelvinixAction() {
        ProjectData.getGlobalProjectData().getOrCreateClassData("net.sf.mironex.struts.SelvinixAction").touch(29);
    }

     /**
      * Chooses the dispatch name in one of two ways: the value of the request parameter named by
      * the mapping's parameter attribute, or the mapping path. For example, with no parameter
      * attribute and path "/admin/save", the method used is "save".
      */
     public  ActionForward execute(ActionMapping mapping, ActionForm form,
             HttpServletRequest request, HttpServletResponse response) throws Exception {

          ProjectData projectData = ProjectData.getGlobalProjectData();
          ClassData cd = projectData.getOrCreateClassData("net.sf.mironex.struts.SelvinixAction");

         String method = null;


        cd.touch(47);
         log.info("SelvinixAction Initializing PrefsReader...");
        cd.touch(48);
        // Runs on every request, before the method name is worked out.
        PrefsReader.init();

        cd.touch(51);
         log.debug("QUERY_STRING :" + request.getQueryString());
        cd.touch(55);
         String parameter = mapping.getParameter();

        cd.touch(57);
         if (parameter != null) {
             cd.touchJump(57, 0, true);

            cd.touch(58);
             method = request.getParameter(parameter);
         } else {
             cd.touchJump(57, 0, false);

            cd.touch(60);
             String defaultMethod = mapping.getPath();

            cd.touch(61);
             method = defaultMethod;

            cd.touch(62);
              // A path with no slash is used whole as the method name. A path with a slash keeps
              // only the text after its last slash.
              if(defaultMethod.lastIndexOf("/")!=-1) {
	               cd.touchJump(62, 0, true);

                  cd.touch(63);
                 method = defaultMethod.substring(defaultMethod.lastIndexOf("/")+1) ;
              } else {
                   cd.touchJump(62, 0, false);
              }
         }

        cd.touch(68);
         return dispatchMethod(mapping, form, request, response, method);
     }

     /**
      * Loads the page named by the mapping's input attribute. When that attribute is absent, an
      * error is logged and the caller gets null instead of a Document.
      */
     public Document getDocument(ActionMapping mapping, HttpServletRequest request)
                          throws IOException {
          ProjectData projectData = ProjectData.getGlobalProjectData();
          ClassData cd = projectData.getOrCreateClassData("net.sf.mironex.struts.SelvinixAction");

       String mappingURI;
        cd.touch(101);
         mappingURI = mapping.getInput();
        cd.touch(102);
         log.debug("mapping URI: " + mappingURI);
        cd.touch(103);
         if(mappingURI == null){
             cd.touchJump(103, 0, true);

            cd.touch(104);
             log.error("NO URI Specified in struts-config.xml for " + mapping.getPath());
            cd.touch(105);
             return null;
         }
         cd.touchJump(103, 0, false);
        cd.touch(107);
         return getDocument(request, mappingURI, mapping);
     }

     /**
      * Loads the page at the path of the forward with the given name in this mapping. This lets a
      * handler render a page other than the mapping's input.
      */
     public Document getDocument(ActionMapping mapping, String forward, HttpServletRequest request)throws IOException{
          ProjectData projectData = ProjectData.getGlobalProjectData();
          ClassData cd = projectData.getOrCreateClassData("net.sf.mironex.struts.SelvinixAction");

         String mappingURI;

        cd.touch(141);
         mappingURI = mapping.findForward(forward).getPath();
        cd.touch(142);
         log.debug("Mapping URI from forward: " + forward  + ": " + mappingURI);
        cd.touch(143);
         return getDocument(request, mappingURI, mapping);
     }

    /**
     * The cache key is the context-relative URI itself. The file path passed to the factory comes
     * from the servlet context's real path for that URI.
     */
    private Document getDocument(HttpServletRequest request, String mappingURI, ActionMapping mapping)throws IOException{
          ProjectData projectData = ProjectData.getGlobalProjectData();
          ClassData cd = projectData.getOrCreateClassData("net.sf.mironex.struts.SelvinixAction");

        // the document is cached in the request or the session, depending on the mapping scope
        Document document;
        cd.touch(149);
         // request.getSession() creates a session if none exists, so even request-scoped mappings
         // start a session here.
         String realPath = request.getSession().getServletContext().getRealPath(mappingURI);//file path
	  

        cd.touch(152);
         // The scope is compared without regard to case. Any other value, including a missing
         // scope, falls through to session caching.
         if("request".equalsIgnoreCase(mapping.getScope()))
          {
                 cd.touchJump(152, 0, true);

            cd.touch(153);
             if(request.getAttribute(mappingURI) == null)
             {
                 cd.touchJump(153, 0, true);

                cd.touch(154);
                 document = DocumentFactory.getInstance().getDocument(realPath, request.getContextPath(), mappingURI);
             }
             else
             {
                 cd.touchJump(153, 0, false);

                cd.touch(156);
                 document = (Document) request.getAttribute(mappingURI);
             }
            cd.touch(158);
             // The document is stored again even on a hit, so later getDocument calls for the same
             // URI in this request reuse the same object.
             request.setAttribute(mappingURI, document);
         }
         else//if session
         {
	             cd.touchJump(152, 0, false);

                cd.touch(160);
                 if(request.getSession().getAttribute(mappingURI) == null)
                 {
                     cd.touchJump(160, 0, true);

                    cd.touch(161);
                     document = DocumentFactory.getInstance().getDocument(realPath, request.getContextPath(), mappingURI);
                 }
                 else
                 {
                     cd.touchJump(160, 0, false);

                    cd.touch(163);
                     document = (Document) request.getSession().getAttribute(mappingURI);
                 }
            cd.touch(165);
             // Session-cached documents are shared by all requests of that session, so changes
             // made by translate persist across them.
             request.getSession().setAttribute(mappingURI, document);
         }
        cd.touch(168);
         // Runs for both fresh and cached documents. It returns at once for a document that is
         // already marked translated.
         translate(document, request);

        cd.touch(169);
         return document;
    }

    private void translate(Document document, HttpServletRequest request) {
          ProjectData projectData = ProjectData.getGlobalProjectData();
          ClassData cd = projectData.getOrCreateClassData("net.sf.mironex.struts.SelvinixAction");

        //translate control captions from the message resources
        //use key document.form.element

        cd.touch(179);
         if(document.isTranslated())
         {
             cd.touchJump(179, 0, true);

            cd.touch(180);
             return;
         }
         cd.touchJump(179, 0, false);
        cd.touch(183);
         // These are the message resources that DispatchAction finds for the current request's
         // module.
         MessageResources resources = getResources(request);

        cd.touch(186);
         // The key comes from the URI: the leading slash and the extension are removed, slashes
         // become dots and the result is lowercased. For example, "/pages/User.html" gives
         // "pages/User", then "pages.User", then "pages.user".
         String docKey = document.getUri();
        cd.touch(187);
         if(docKey.startsWith("/"))
        {
             cd.touchJump(187, 0, true);

            cd.touch(188);
             docKey = docKey.substring(1);
        }//remove leading "/"
         else
        {
             cd.touchJump(187, 0, false);
        }
        cd.touch(190);
         int dotPos = docKey.lastIndexOf(".");
        cd.touch(191);
         // Only the extension is removed, so "/v1.2/page.html" gives "v1.2/page".
         if(dotPos > -1)
        {
             cd.touchJump(191, 0, true);

            cd.touch(192);
             docKey = docKey.substring(0,dotPos);
        }// remove extension
         else
        {
             cd.touchJump(191, 0, false);
        }
        cd.touch(194);
         docKey = docKey.replace("/", ".");//replace '/' with '.'
        cd.touch(195);
         docKey = docKey.replace("\\", ".");//replace '\' with '.'
        cd.touch(196);
         docKey = docKey.toLowerCase();

        cd.touch(198);
         log.debug("docKey " + docKey);
        cd.touch(202);
         // Walks every form and every element, so a page with no forms is only marked translated.
         for(int formIndex = 0; formIndex<document.getFormCount();formIndex++)
         {
             cd.touchJump(202, 0, true);

            cd.touch(203);
             String formKey = document.forms(formIndex).getName();

            cd.touch(204);
             // Names made only of whitespace count as empty. An unnamed form is keyed by its
             // 1-based position, so the third form becomes "form3".
             if(formKey.trim().length() == 0)//form has no name
            {
                 cd.touchJump(204, 0, true);

                cd.touch(205);
                 formKey = "form" + (formIndex + 1);//use form number
            }
             else
            {
                 cd.touchJump(204, 0, false);
            }
            cd.touch(209);
             for(int elIndx = 0; elIndx < document.forms(formIndex).getElementCount();elIndx++)
            {
                 cd.touchJump(209, 0, true);

                cd.touch(210);
                 HTMLElement el = document.forms(formIndex).elements(elIndx);

                cd.touch(211);
                 // Form and element names keep their case, for example
                 // "pages.user.form1.firstName".
                 String elKey = (docKey + "." + formKey + "." + el.getName());//construct key
                cd.touch(212);
                 log.debug("Element name " + elKey);

                cd.touch(215);
                 // Labels take the message directly as their value. Text elements go to the other
                 // branch even when they are also Labels.
                 if(el instanceof Label && !(el instanceof Text))
                {
                     cd.touchJump(215, 0, true);
                     cd.touchJump(215, 1, true);

                     //process labels right here
                    cd.touch(217);
                     if(resources.isPresent(elKey))
                    {
                         cd.touchJump(217, 0, true);

                        cd.touch(218);
                         // getMessage(key) with no locale uses the resources' default locale, so
                         // the request's locale is not consulted. A missing key leaves the value
                         // unchanged.
                         el.setValue(resources.getMessage(elKey));//set element's value
                    }
                     else
                    {
                         cd.touchJump(217, 0, false);
                    }
                 }
                 else
                {
                     if(el instanceof Label)
                    {
                         cd.touchJump(215, 0, true);
                         cd.touchJump(215, 1, false);
                    }
                     else
                    {
                         cd.touchJump(215, 0, false);
                    }

                     //process other elements
                    cd.touch(222);
                     // Only elements whose type is "button" or "submit", in any case, have their
                     // value replaced. Other input types and elements without a type attribute
                     // keep their value.
                     if(el.hasAttribute("type"))
                    {
                         cd.touchJump(222, 0, true);

                         boolean buttonOrSubmit;
                         if(el.getAttribute("type").equalsIgnoreCase("button"))
                        {
                             cd.touchJump(222, 1, false);
                             buttonOrSubmit = true;
                        }
                         else
                        {
                             cd.touchJump(222, 1, true);
                             buttonOrSubmit = el.getAttribute("type").equalsIgnoreCase("submit");
                             cd.touchJump(222, 2, buttonOrSubmit);
                        }

                         if(buttonOrSubmit)
                        {// button, submit
                            cd.touch(224);
                             if(resources.isPresent(elKey))
                            {
                                 cd.touchJump(224, 0, true);

                                cd.touch(225);
                                 log.debug("setting element " + elKey);

                                cd.touch(226);
                                 el.setValue(resources.getMessage(elKey));
                            }
                             else
                            {
                                 cd.touchJump(224, 0, false);
                            }
                        }
                    }
                     else
                    {
                         cd.touchJump(222, 0, false);
                    }
                 }

                cd.touch(232);
                 // Every element kind, labels included, is checked for a title. The title is
                 // replaced only if the element already has one and a message exists under the
                 // element key plus ".title", for example "pages.user.form1.firstName.title".
                 if(el.hasAttribute("title"))
                {
                     cd.touchJump(232, 0, true);

                    cd.touch(233);
                     log.debug("Element name title: " + elKey + ".title");
                    cd.touch(234);
                     if (resources.isPresent(elKey + ".title")) {
                         cd.touchJump(234, 0, true);

                        cd.touch(235);
                         log.debug("setting title " + elKey);

                        cd.touch(236);
                         el.setAttribute("title", resources.getMessage(elKey + ".title"));
                    } else {
                         cd.touchJump(234, 0, false);
                    }
                }
                 else
                {
                     cd.touchJump(232, 0, false);
                }
                cd.touch(209);
             }// for elements
             cd.touchJump(209, 0, false);
            cd.touch(202);
         }// for forms
         cd.touchJump(202, 0, false);
        cd.touch(241);
         // Marks the document as translated, so requests that get it from the cache later skip all
         // the lookups above.
         document.setTranslated(true);

        cd.touch(243);
     }
 }
