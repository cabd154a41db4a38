/*
 * Fills a Document from a raw HTML string by plain string searching, not by building a tree. The
 * constructor stores the text and the target Document and runs parse at once. parse takes the
 * doctype, then parseHead fills the head list with meta, link, script and style headers, then
 * parseBody cuts out the body and hands off to parseForms. parseForms walks the body split on '<'
 * and records each form and, while inside a form, its controls, with character offsets into the
 * body text; the select, label, button, textarea and grid-table branches pull extra tokens from
 * the same tokenizer. parseAttributes turns the text inside a tag into an Attributes map at every
 * step.
 */
package net.sf.mironex.dom;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Iterator;
import java.util.StringTokenizer;

import net.sf.mironex.constants.Elements;
import net.sf.mironex.constants.Tags;
import net.sf.mironex.html.Attributes;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

final class Parser {
    private static final Logger log = LogManager.getLogger(Parser.class);

    /**
     * The whole source text; the doctype, head and body searches all run over it, while form
     * scanning works on document.bodyText.
     */
    String workBuffer;

    /**
     * Receives every result: doctype, title, head entries, body attributes and text, and forms.
     */
    Document document;

    /**
     * Parsing happens inside the constructor, so the Document is filled, or a
     * MalformedHTMLException has propagated, before it returns.
     */
    Parser(String workBuffer, Document doc) throws MalformedHTMLException {
        this.workBuffer = workBuffer;
        document = doc;
        parse();
    }

    /**
     * Runs the steps in a fixed order: doctype, head, body. When the body tag or its closing tag
     * is missing, parseBody returns false and the method ends without logging its time.
     */
    void parse() throws MalformedHTMLException {
        long startTime = System.currentTimeMillis();
        // extract document doctype
        int n = workBuffer.toUpperCase().indexOf("<HTML");
        if (n > -1) {
            document.doctype = workBuffer.substring(0, n).trim();
        }

        if (!parseHead()) {
            return;
        }

        if (!parseBody()) {
            return;
        }

        log.info("time to parse doc: "+ document +" " + (System.currentTimeMillis() - startTime));
    } // parse

    /**
     * Positions are found in an upper-cased copy and applied to the original string, which makes
     * the tag search case-insensitive. The method returns true in every path shown, including when
     * either head tag is missing; malformed tags end it by throwing.
     */
    private boolean parseHead() {
        String head = this.workBuffer;

        String uhead = head.toUpperCase();
        int headStart = uhead.indexOf("<HEAD");
        int headEnd = uhead.indexOf("</HEAD");

        if (headStart == -1 || headEnd == -1) {
            return true; // there is no head!
        }
        // 6 is the length of '<HEAD>', so the slice starts right after a bare opening head tag and
        // runs up to '</HEAD'.
        head = head.substring(headStart + 6, headEnd);
        uhead = head.toUpperCase();
        // if any, extract the <title> tag
        int titleStart = uhead.indexOf("<TITLE");
        int titleEnd = uhead.indexOf("</TITLE");
        if (titleStart == -1) {
            document.setTitle("");
        } else {
            // 7 and 8 are the lengths of '<TITLE>' and '</TITLE>'. Example: head
            // '<title>Hi</title><meta x>' gives titleStart 0, titleEnd 9 and title 'Hi', and
            // delete(0, 17) drops the whole title element so its text is not tokenized below.
            document.setTitle(head.substring(titleStart + 7, titleEnd));
            // delete the title section from the head string
            StringBuffer buffer = new StringBuffer(head);
            buffer.delete(titleStart, titleEnd + 8);
            head = buffer.toString();
        }

        // Splitting on '<' leaves each token as one tag's text without its '<', followed by any
        // text up to the next tag, e.g. 'meta name=a>'. The script and style branches put the '<'
        // back to rebuild content that contains it.
        StringTokenizer st = new StringTokenizer(head, "<");
        String token;
        Attributes attributes;

        // While scriptElement or styleElement is non-null, the tokens that follow are appended to
        // its value until the matching closing tag.
        Header scriptElement = null;
        String scriptContent = "";
        Header styleElement = null;
        String styleContent = "";
        while (st.hasMoreTokens()) {
            token = st.nextToken();
            log.debug("RAW head: " + token);

            if (token.length() > 4 && token.toUpperCase().startsWith("META")) {
                // process the meta
                int pos = head.indexOf(token) - 1;
                int end = token.indexOf(">");

                if (end > -1) {
                    end = pos + end + 1;
                } else {
                    throw new MalformedHTMLException("No > found in HEAD tag - position: " + pos + " " + token);
                }

                token = head.substring(pos, end);
                log.debug(token);
                log.debug("head tag META: " + token);
                // Example: for token 'meta name=a>' the slice is '<meta name=a', and dropping the
                // five characters of '<META' leaves ' name=a'. token now holds attribute text, so
                // the later prefix checks in this pass see that text instead of the tag.
                token = token.substring(5);
                attributes = parseAttributes(token);
                addHeader(attributes, Tags.meta);
            }

            if (token.length() > 4 && token.toUpperCase().startsWith("LINK")) {
                // process the link
                int pos = head.indexOf(token) - 1;
                int end = token.indexOf(">");

                if (end > -1) {
                    end = pos + end + 1;
                } else {
                    throw new MalformedHTMLException("No > found in HEAD tag - position: " + pos + " " + token);
                }

                token = head.substring(pos, end);
                log.debug(token);
                log.debug("head tag LINK: " + token);
                token = token.substring(5);
                attributes = parseAttributes(token);
                addHeader(attributes, Tags.link);
            }

            // Checked before the append step so the closing tag itself is never added to the
            // script text.
            if (token.length() > 6 && token.toUpperCase().startsWith("/SCRIPT")) {
                // script has finished
                scriptElement = null;
                scriptContent = "";
            }
            // The '<' removed by splitting is restored: a script body 'if (a<b)' arrives as
            // 'script>if (a' and 'b)' and is rejoined here. The opening token is never appended,
            // because scriptElement is set only after this check.
            if (scriptElement != null) {
                String s = scriptElement.getValue();
                scriptElement.setValue(s + '<' + token);
            }

            if (token.length() > 6 && token.toUpperCase().startsWith("SCRIPT")) {
                // process the script
                int pos = head.indexOf(token) - 1;
                int end = token.indexOf(">");

                if (end > -1) {
                    if (token.length() > end +1) {
                        // Text after '>' in the opening token is the start of the script content;
                        // 'script type=x>var a' gives content 'var a'.
                        scriptContent = token.substring(end +1);
                    } else {
                        scriptContent = "";
                    }
                } else {
                    throw new MalformedHTMLException("No > found in HEAD tag - position: " + pos + " " + token);
                }

                token = token.substring(0, end);
                log.debug(token);
                log.debug("script:"+scriptContent);
                log.debug("head tag SCRIPT: " + token + " len: " + token.length());
                // 7 is the length of 'script' plus the following space, so 'script type=x' yields
                // 'type=x'; a bare 'script' of length 6 gets an empty attribute map.
                if (token.length() > 7) {
                    token = token.substring(7);
                    attributes = parseAttributes(token);
                }
                else {
                    attributes = new Attributes();
                }
                // Kept in scriptElement so the tokens that follow can be appended to its value.
                scriptElement = addHeader(attributes, Tags.script);
                scriptElement.setValue(scriptContent);
            }

            // Same close, append and open sequence as for script.
            if (token.length() > 5 && token.toUpperCase().startsWith("/STYLE")) {
                // style has finished
                styleElement = null;
                styleContent = "";
            }
            if (styleElement != null) {
                String s = styleElement.getValue();
                styleElement.setValue(s + '<' + token);
            }

            if (token.length() > 5 && token.toUpperCase().startsWith("STYLE")) {
                // process the style
                int pos = head.indexOf(token) - 1;
                int end = token.indexOf(">");

                if (end > -1) {
                    if (token.length() > end +1) {
                        styleContent = token.substring(end +1);
                    } else {
                        styleContent = "";
                    }
                } else {
                    throw new MalformedHTMLException("No > found in HEAD tag - position: " + pos + " " + token);
                }

                token = token.substring(0, end);
                log.debug(token);
                log.debug("style:"+styleContent);
                log.debug("head tag STYLE: " + token + " len: " + token.length());
                // 6 covers 'style' plus the space before the first attribute.
                if (token.length() > 6) {
                    token = token.substring(6);
                    attributes = parseAttributes(token);
                }
                else {
                    attributes = new Attributes();
                }
                styleElement = addHeader(attributes, Tags.style);
                styleElement.setValue(styleContent);
            }
        }
        return true;
    }

    /**
     * Copies each attribute of the parsed map onto a new Header, appends it to document.head in
     * source order, and returns it so the script and style branches can fill its value.
     */
    private Header addHeader(Attributes attributes, Tags tag) {
        Iterator i = attributes.keySet().iterator();
        Header element = new Header();
        element.tag = tag;
        while (i.hasNext()) {
            String key = (String) i.next();
            String value = attributes.getAttribute(key);
            element.setAttribute(key, value);
        }

        document.head.add(element);

        return element;
    }

    /**
     * Returns false when either '<BODY' or '</BODY' is absent, which makes parse stop; otherwise
     * the result is that of parseForms.
     */
    private boolean parseBody() throws MalformedHTMLException {
        String upper = workBuffer.toUpperCase();
        int bodyStart = upper.indexOf("<BODY"),
                bodyEnd = upper.indexOf("</BODY");

        if (bodyStart == -1 || bodyEnd == -1) {
            return false;
        }

        // extract and parse the body section
        document.bodyText = workBuffer.substring(bodyStart + 5, bodyEnd);

        // bodyText first holds everything after '<BODY': the tag's attributes, its '>' and the
        // content.
        String bodyProperties;
        if (! document.bodyText.trim().startsWith(">")) {
            int n = document.bodyText.indexOf(">");
            // Example: ' onload=x>Hi' gives n 9; the trimmed text 'onload=x>Hi' is cut at n - 1 =
            // 8, which lands on '>' because trimming removed one leading space, so bodyProperties
            // is 'onload=x' and bodyText becomes 'Hi'.
            bodyProperties = document.bodyText.trim().substring(0, n - 1);
            log.debug("about to open body");
            document.body = parseAttributes(bodyProperties);
            document.bodyText = document.bodyText.substring(n + 1).trim();
        } else {
            // A bare '<body>' leaves bodyText starting with '>', which is dropped, and the body
            // gets an empty attribute map.
            document.body = new Attributes();
            document.bodyText = document.bodyText.trim().substring(1).trim();
        }
        // dump the body text to a file when debugging
        if (log.isDebugEnabled()) {
            // A write failure is only logged; the writer is closed in finally whether or not the
            // write worked, and a failing close is ignored.
            BufferedWriter out = null;
            try {
                out = new BufferedWriter(new FileWriter("c:\\temp\\body.txt"));
                out.write(document.bodyText);

            } catch (IOException e) {
                log.error(e.getMessage(), e);
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        // Ignore
                    }
                }
            }
        }
        return parseForms();
    }

    /**
     * start and end index document.bodyText: start is the '<' of the current element and end the
     * index of its last '>', inclusive. Each search resumes at end, so repeated identical tags map
     * to successive positions. n is the index of the latest form, -1 before the first; controls
     * are located from then on but added only while inForm is true.
     */
    private boolean parseForms() throws MalformedHTMLException {
        // scan body for forms, input fields, etc
        StringTokenizer st = new StringTokenizer(document.bodyText, "<");
        String token;
        int n = -1;
        int start = 0, end = 0;
        boolean inForm = false;
        while (st.hasMoreTokens()) {
            token = st.nextToken();
            log.debug(token);
            if (token.length() > 5) {
                if (token.toUpperCase().substring(0, 5).equals("/FORM")) {
                    inForm = false;
                }
            }
            if (token.length() > 4) {
                if (token.toUpperCase().substring(0, 4).equals("FORM")) {
                    inForm = true;
                    // Example: bodyText '<form name=f>' gives start 0, tagEnd 11 and end 12, the
                    // index of '>'; token becomes ' name=f' after cutting at '>' and dropping
                    // 'form'.
                    start = document.bodyText.indexOf(token, end) - 1;
                    int tagEnd = token.indexOf(">");
                    if (tagEnd > -1) {
                        end = start + tagEnd + 1;
                        token = token.substring(0, tagEnd);
                        token = token.substring(4);
                        Form f = new Form();
                        f.setStartPoint(start);
                        f.setEndPoint(end);
                        log.debug("about to open form " + (n + 1));
                        f.setAttributes(parseAttributes(token));
                        if (f.hasAttribute("name")) {
                            f.setName(f.getAttribute("name"));
                        }
                        document.forms.add(f); // add the form to the Document
                        // Raised after the add, so with a forms list that starts empty, n is the
                        // index of the form just added.
                        n++; // increment the counter
                    } else {
                        throw new MalformedHTMLException("No > found in FORM tag - position: " + start);
                    }
                }
            }

            // n > -1 skips controls that come before the first form. Inputs after a '/FORM' still
            // move start and end forward but are not added.
            if (token.length() > 5 && token.toUpperCase().substring(0, 5).equals("INPUT") && n > -1) {
                start = document.bodyText.indexOf(token, end) - 1;
                int tagEnd = token.indexOf(">");
                if (tagEnd > -1) {
                    end = start + tagEnd + 1;
                    token = token.substring(0, tagEnd);
                    token = token.substring(5);

                    log.debug("about to open input");
                    if (inForm) {
                        Attributes attributes = parseAttributes(token);

                        // A type of radio or checkbox, in any case, picks a dedicated element
                        // kind; any other type, or none, gives a plain input.
                        if (attributes.hasAttribute("type") && attributes.getAttribute("type").equalsIgnoreCase("radio")) {
                            document.forms(n).addObject(Elements.radio, attributes, start, end);
                        } else if (attributes.hasAttribute("type") && attributes.getAttribute("type").equalsIgnoreCase("checkbox")) {
                            document.forms(n).addObject(Elements.checkbox, attributes, start, end);
                        } else {
                            document.forms(n).addObject(Elements.input, attributes, start, end);
                        }
                    } // if inForm
                } else {
                    throw new MalformedHTMLException("No > found in INPUT tag - position: " + start);
                } // if
            } // if

            if (token.length() > 6 && token.toUpperCase().substring(0, 6).equals("SELECT") && n > -1) {
                start = document.bodyText.indexOf(token, end) - 1;
                int tagEnd = token.indexOf(">");
                if (tagEnd > -1) {
                    token = token.substring(0, tagEnd);
                    end = document.bodyText.toUpperCase().indexOf("</SELECT>", start);
                    if (end > -1) {
                        // The select spans to the last '>' of its '</SELECT>': for a closing tag
                        // found at 40, end is 40 + 9 - 1 = 48.
                        end += "</SELECT>".length() - 1;
                        token = token.substring(6);
                        log.debug("about to open select");

                        Attributes attributes = parseAttributes(token);
                        Select selectObject = null;

                        if (inForm) {
                            // Outside a form selectObject stays null; the options are still read
                            // below so the tokenizer moves past them.
                            selectObject = (Select) document.forms(n).addObject(Elements.select, attributes, start, end);
                        } //if

                        if (selectObject != null && selectObject.hasAttribute("multiple")) {
                            selectObject.setMultiple(true);
                        }

                        // tokenize the options entries
                        int index = -1;
                        // Options are read from the same tokenizer up to the '/SELECT>' token, so
                        // the main loop resumes after the select. If the body ends first,
                        // nextToken throws NoSuchElementException.
                        while (true) {
                            token = st.nextToken();
                            if (token.toUpperCase().startsWith("/SELECT>")) {
                                break; //while
                            } // if

                            if (token.length() > 6 && token.toUpperCase().substring(0, 6).equals("OPTION")) {
                                index++;
                                Option option = new Option();
                                option.index = index;
                                log.debug("about to open options");
                                // The whole token goes to parseAttributes: 'option value=1
                                // selected>One' is cut at '>' and yields option=option, value=1
                                // and selected=selected. The option text is what follows '>' up to
                                // the next tag, here 'One'.
                                attributes = parseAttributes(token);
                                tagEnd = token.toUpperCase().indexOf("VALUE");
                                if (tagEnd > -1) {
                                    tagEnd = token.indexOf(">");
                                    option.value = attributes.getAttribute("VALUE");
                                    option.text = token.substring(tagEnd + 1);
                                    option.selected = attributes.hasAttribute("SELECTED");
                                } else {
                                    // Without a VALUE attribute the visible text serves as both
                                    // value and text; index counts the options of this select from
                                    // 0 in source order.
                                    tagEnd = token.indexOf(">");
                                    option.value = token.substring(tagEnd + 1);
                                    option.text = token.substring(tagEnd + 1);
                                    option.selected = attributes.hasAttribute("SELECTED");
                                } // if value

                                if (selectObject != null) {
                                    selectObject.addOption(option);
                                } // if
                            } // if option
                        } // while in select

                    } else {
                        throw new MalformedHTMLException("No </SELECT> found in SELECT tag - position: " + start);
                    } // if 2nd >
                } else {
                    throw new MalformedHTMLException("No > found in SELECT tag - position: " + start);
                } // if
            } // if

            if (token.length() > 8 && token.toUpperCase().substring(0, 8).equals("TEXTAREA") && n > -1) {
                log.debug("textarea RAW:" + token);
                start = document.bodyText.indexOf(token, end) - 1;
                int tagEnd = token.indexOf(">");
                String text = "";
                if (tagEnd > -1) {
                    // Example: '<textarea>ab</textarea>' at 0 gives tagEnd 8 and end 9; adding the
                    // text length 2 and 11 for '</TEXTAREA>' makes end 22, the last '>'. The
                    // content is only the text up to the next '<'.
                    end = start + tagEnd + 1;
                    text = token.substring(tagEnd + 1);
                    token = token.substring(0, tagEnd);
                    end += text.length() + "</TEXTAREA>".length();
                    token = token.substring(8);
                    log.debug("about to open textarea");
                    if (inForm) {
                        Attributes attributes = parseAttributes(token);
                        TextArea textArea = (TextArea) document.forms(n).addObject(Elements.textarea, attributes, start, end);
                        textArea.setValue(text);
                    }
                    // The token after the content, expected to be the closing tag, is consumed so
                    // the main loop does not see it.
                    token = st.nextToken(); // textarea end tag
                } else {
                    throw new MalformedHTMLException("No > found in TEXTAREA tag - position: " + start);
                } // if
            } // if

            // label (and anything in it) is treated as 1 object even if it contains sub objects
            if (token.length() > 5 && token.toUpperCase().substring(0, 5).equals("LABEL") && n > -1) {
                start = document.bodyText.indexOf(token, end) - 1;
                int tagEnd = token.indexOf(">");
                if (tagEnd > -1) {
                    end = start + tagEnd + 1;
                    token = token.substring(0, tagEnd);
                    token = token.substring(5);
                    log.debug("about to open label");
                    Attributes attributes = parseAttributes(token);
                    // set the real end of the label based on string position
                    int labelEnd = document.bodyText.toUpperCase().indexOf("</LABEL>", end);
                    String text = document.bodyText.substring(end + 1, labelEnd);
                    end += text.length() + "</LABEL>".length();
                    // iterate over the label object and count how many objects are in it
                    int innerTagCount = 0;
                    // The count includes the '/LABEL>' token itself, so 1 means plain text and
                    // more means nested tags. Example: 'label>x<b>y</b></label>' yields 'b>y',
                    // '/b>' and '/LABEL>', a count of 3, so a text element is added instead of a
                    // label.
                    while (!token.toUpperCase().startsWith("/LABEL>")) {
                        token = st.nextToken();
                        innerTagCount++;
                    } // while
                    if (inForm) {
                        HTMLElement element;
                        if (innerTagCount > 1) {
                            element = document.forms(n).addObject(Elements.text, attributes, start, end);
                        } else {
                            element = document.forms(n).addObject(Elements.label, attributes, start, end);
                        }
                        element.setValue(text);
                    }
                } else {
                    throw new MalformedHTMLException("No > found in LABEL tag - position: " + start);
                } // if
            } // if

            if (token.length() > 6 && token.toUpperCase().substring(0, 6).equals("BUTTON") && n > -1) {
                start = document.bodyText.indexOf(token, end) - 1;
                int tagEnd = token.indexOf(">");
                if (tagEnd > -1) {
                    end = start + tagEnd + 1;
                    token = token.substring(0, tagEnd);
                    token = token.substring(6);
                    log.debug("about to open button");
                    Attributes attributes = parseAttributes(token);
                    // As with label, the raw inner markup becomes the button content, end moves to
                    // the last '>' of '</BUTTON>' (9 characters), and tokens are skipped up to
                    // '/BUTTON>' whether or not the button was added.
                    int buttonEnd = document.bodyText.toUpperCase().indexOf("</BUTTON>", end);
                    String text = document.bodyText.substring(end + 1, buttonEnd);
                    end += text.length() + "</BUTTON>".length();
                    if (inForm) {
                        Button button = (Button) document.forms(n).addObject(Elements.button, attributes, start, end);
                        button.setContent(text);
                    }
                    while (!token.toUpperCase().startsWith("/BUTTON>")) {
                        token = st.nextToken();
                    }
                } else {
                    throw new MalformedHTMLException("No > found in BUTTON tag - position: " + start);
                } // if
            } // if

            if (token.length() > 3 && token.toUpperCase().substring(0, 3).equals("IMG") && n > -1) {
                start = document.bodyText.indexOf(token, end) - 1;
                int tagEnd = token.indexOf(">");
                if (tagEnd > -1) {
                    end = start + tagEnd + 1;
                    token = token.substring(0, tagEnd);
                    // 3 drops 'img' from the tag text; images are added only inside a form.
                    token = token.substring(3);
                    log.debug("object: " + token);
                    log.debug("about to open img");
                    if (inForm) {
                        Attributes attributes = parseAttributes(token);
                        document.forms(n).addObject(Elements.image, attributes, start, end);
                    }
                } else {
                    throw new MalformedHTMLException("No > found in IMG tag - position: " + start);
                } // if
            } // if

            if (token.length() > 5 && token.toUpperCase().substring(0, 5).equals("TABLE") && n > -1) {
                // Saved because a table that is not a grid is not consumed: its inner controls are
                // still tokenized by this loop and must be searched from before the table, not
                // from after '</TABLE>'.
                int saveStart = start;
                int saveEnd = end;
                start = document.bodyText.indexOf(token, end) - 1;
                int tagEnd = token.indexOf(">");
                if (tagEnd > -1) {
                    token = token.substring(0, tagEnd);
                    end = document.bodyText.toUpperCase().indexOf("</TABLE>", start);
                    if (end > -1) {
                        // end becomes the last '>' of '</TABLE>' (8 characters), e.g. a closing
                        // tag at 60 gives 67.
                        end += "</TABLE>".length() -1;
                        token = token.substring(5);
                        log.debug("object: " + token);
                        log.debug("about to open table");
                        Attributes attributes = parseAttributes(token);
                        // test if the table id starts with GRID
                        if (attributes.hasAttribute("id") && attributes.getAttribute("id").toUpperCase().startsWith("GRID")
                                && inForm) {
                            // we have a GRID table, handle it
                            Grid grid = (Grid)document.forms(n).addObject(Elements.grid, attributes, start, end);
                            // parseTable consumes tokens through '/TABLE>', so controls inside a
                            // grid are not added to the form on their own.
                            parseTable(grid, st);
                        } else {
                            start = saveStart;
                            end = saveEnd;
                        }
                    } else {
                        throw new MalformedHTMLException("No </TABKE> found in TABLE tag - position: " + start);
                    } // if testing for </ ...
                } else {
                    throw new MalformedHTMLException("No > found in TABLE tag - position: " + start);
                } // if testing for > ..
            } // if
        } // main while loop
        return true;
    }

    /**
     * Reads rows and cells from the tokenizer the main loop is using, starting right after the
     * table's opening tag, and stops at the first '/TABLE>' token.
     */
    private void parseTable(Grid grid, StringTokenizer st) {
        String token = st.nextToken();
        while (true) {
            if (token.toUpperCase().startsWith("/TABLE>")) {
                break;
            }
            if (token.length() > 2 && token.toUpperCase().substring(0, 2).equals("TR")) {
                // Dropping 'tr' leaves either '>' for a row without attributes or the attribute
                // text, which parseAttributes cuts at '>'.
                token = token.substring(2);
                log.debug("parseTable cc: " + token);
                GridRow row = new GridRow();
                // check if we have >
                if (token.startsWith(">")) {
                    row.setAttributes(new Attributes());
                } else {
                    row.setAttributes(parseAttributes(token));
                }
                // loop around the cells
                while (true) {
                    token = st.nextToken();
                    // A row ends at its own '/TR', at the next 'TR' when the close tag is left
                    // out, or at the table end.
                    if (token.toUpperCase().startsWith("/TR") || token.toUpperCase().startsWith("TR") ||
                                token.toUpperCase().startsWith("/TABLE")) {
                        break;
                    }
                    if (token.length() > 2 && (token.toUpperCase().substring(0, 2).equals("TD")
                             ||  token.toUpperCase().substring(0, 2).equals("TH"))) {
                        token = token.substring(2);
                        GridCell cell = new GridCell();
                        if (token.startsWith(">")) {
                            cell.setAttributes(new Attributes());
                        } else {
                            cell.setAttributes(parseAttributes(token));
                        }
                        // get the cell content
                        int n = token.indexOf(">");
                        if (n > -1) {
                            cell.setValue(token.substring(n + 1));
                        }
                        row.cells.add(cell);
                    }
                }
                grid.rows.add(row);
                // a row closed by the next row or by the table end: that token is read already
                if (!token.toUpperCase().startsWith("/TR")) {
                    continue;
                }
            }
            // Reached after a '/TR' or after a token that is neither a row nor the end, such as
            // 'tbody>'; the next token is read before the loop checks again.
            token = st.nextToken();
        }
    }

    /**
     * Example: ' name = "a b" checked/>' becomes ' name="a b" checked' after the clean-up steps,
     * then splits into 'name="a', 'b"' and 'checked', giving name=a b and checked=checked. Blank
     * text yields an empty map.
     */
    private Attributes parseAttributes(String attributeText) {
        log.debug("RAW: " + attributeText);
        String key = "";
        String value = "";
        Attributes a = new Attributes();

        if (attributeText.trim().length() == 0) {
            return a;
        } // if

        // remove spaces around any '=' providing string is of the format <keyname = value>
        for (; attributeText.indexOf(" =") > 0;) {
            // Spaces around '=' are removed so each pair becomes one whitespace token; the loops
            // repeat until no match remains past index 0, which handles runs of several spaces.
            attributeText = attributeText.replaceAll(" =", "=");
        } // for

        for (; attributeText.indexOf("= ") > 0;) {
            attributeText = attributeText.replaceAll("= ", "=");
        } // for

        // remove the closing >
        int n = attributeText.indexOf(">");
        if (n > -1) {
            attributeText = attributeText.substring(0, n);
        }

        // remove any closing '/'
        if (attributeText.charAt(attributeText.length() - 1) == '/') {
            attributeText = attributeText.substring(0, attributeText.length() - 1);
        }

        log.debug("string to tokenize: " + attributeText);
        StringTokenizer st = new StringTokenizer(attributeText);
        // tokenCount only bounds the quote-joining loop below.
        int tokenCount = st.countTokens();
        int currentToken = 0;

        while (st.hasMoreTokens()) {
            String token = st.nextToken();
            n = token.indexOf("=");
            // The first '=' splits key from value, so 'href=a?b=c' gives key href and value
            // 'a?b=c'.
            if (n > -1) {
                key = token.substring(0, n);
                value = token.substring(n + 1);
                log.debug("token: " + token);
                log.debug("parseAttributes: key: " + key + " value: " + value);
                currentToken = 0;
                // A value that opens a quote but does not close it in this token continues into
                // the tokens that follow, rejoined with single spaces; running out of tokens
                // before the closing quote throws.
                while ((value.startsWith("\"") && !value.endsWith("\"")) || (value.startsWith("'") && !value.endsWith("'"))) {
                    if (!st.hasMoreTokens()) {
                        throw new MalformedHTMLException("BAD HTML string parsing attributes: " + attributeText);
                    }
                    token = st.nextToken();
                    currentToken++;
                    value = value + " " + token;
                    if (currentToken > tokenCount) {
                        break;
                    }
                }
                if (currentToken > tokenCount) {
                    throw new MalformedHTMLException("BAD HTML string parsing attributes: " + attributeText);
                } // if
            } else {
                // A bare word such as 'multiple' becomes the pair multiple=multiple, so
                // hasAttribute finds it.
                key = token;
                value = key;
            }

            // Reached for a token that starts with '=', e.g. '=x'.
            if (key.length() == 0) {
                throw new MalformedHTMLException("BAD HTML string parsing attributes - key length 0?");
            }

            if (value.startsWith("'") || value.startsWith("\"")) {
                // Strips the outer quote pair: 'ab' in quotes gives ab, a 3-character value keeps
                // its middle character, and an empty pair or a lone quote gives an empty string.
                if (value.length() > 3) {
                    value = value.substring(1, value.length()-1);
                } else if (value.length() == 3) {
                    value = value.substring(1, 2);
                } else {
                    value = "";
                }
            } // if

            a.setAttribute(key, value);
        }

        return a;
    }

} // class Parser
