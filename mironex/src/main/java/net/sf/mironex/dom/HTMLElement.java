/*
 * Holds one HTML element's state and writes it back out as a start tag. That state is a tag, name,
 * value and content, the text before and after it, two positions, a render flag, an attribute
 * store and a Styles object. Attribute writes go through setAttribute, which sends any "style"
 * attribute through the Styles object and stores the normalized string, so setStyle, setStyles and
 * resetStyles all end there. clone builds a fresh element of the matching concrete type and copies
 * state through the setters, so the same style handling runs for the copy. toString returns a
 * replacement string, an empty string or a rendered start tag, depending on swapWith, the render
 * flag and the logger's debug level; the ProjectData touch calls throughout only record coverage
 * hits.
 */
package net.sf.mironex.dom;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import net.sf.mironex.constants.Prefs;
import net.sf.mironex.constants.Tags;
import net.sf.mironex.html.Attributes;
import net.sf.mironex.html.IAttributes;
import net.sf.mironex.html.IStyles;
import net.sf.mironex.html.Styles;
import net.sourceforge.cobertura.coveragedata.HasBeenInstrumented;
import net.sourceforge.cobertura.coveragedata.ProjectData;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

/**
 * Abstract base for the element types. clone picks the concrete type of a copy by instanceof
 * checks, so any subclass not listed there is cloned as a Form.
 */
public abstract class HTMLElement implements IAttributes, IStyles, Cloneable,
        HasBeenInstrumented {
    /**
     * Shared class logger. toString also reads its debug level to decide whether hidden elements
     * are still rendered and whether a debug summary is appended.
     */
    static final Logger log;
    // before/after text
    private String afterText;
    /**
     * Both texts start as empty strings. clone copies them, but toString prints them only in the
     * debug summary and never around the tag itself.
     */
    private String beforeText;
    // position in original html
    private int startPoint;
    /**
     * Both positions default to 0 and change only through the package-private setters. toString
     * shows them only in debug output.
     */
    private int endPoint;
    // content
    private String name;
    /**
     * Kept apart from the "value" attribute: setValue changes only this field, while clone also
     * fills it from a "value" attribute. It starts as an empty string, and clone trims it, so it
     * is expected to be non-null there.
     */
    private String value;
    /**
     * Copied by clone but never written by toString, which renders only the start tag.
     */
    private String content;
    // whether the element is rendered
    private boolean renderable;
    // attributes
    private IAttributes attributes;
    /**
     * Parsed form of the "style" attribute. After each style write through setAttribute, the
     * stored "style" attribute equals styles.toString().
     */
    private IStyles styles;
    /**
     * Written right after '<' in toString. It defaults to Tags.input and is package-private, so
     * only code in this package can change it directly.
     */
    Tags tag;
    /**
     * When non-null, toString returns this string instead of rendering the element. It is null by
     * default, because neither constructor sets it.
     */
    String swapWith;

    static {
        ProjectData.getGlobalProjectData()
                .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                .touch(24);
        // The logger is created once at class load, before any instance exists, so the static
        // field is ready for every toString call.
        log = LogManager.getLogger(HTMLElement.class);
    }

    /**
     * Starts every field from a non-null default: empty texts, name, value and content, renderable
     * on, a fresh Attributes and Styles, tag input and both positions at 0. Both constructors end
     * up here, so every subclass instance, including each one clone creates, gets its own
     * attribute and style stores.
     */
    protected HTMLElement() {
        ProjectData.getGlobalProjectData()
                .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                .touch(54);
        ProjectData.getGlobalProjectData()
                .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                .touch(55);
        afterText = "";
        ProjectData.getGlobalProjectData()
                .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                .touch(56);
        beforeText = "";
        ProjectData.getGlobalProjectData()
                .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                .touch(57);
        // New elements render by default; only setRenderable(false) hides them.
        renderable = true;
        ProjectData.getGlobalProjectData()
                .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                .touch(58);
        name = "";
        ProjectData.getGlobalProjectData()
                .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                .touch(59);
        value = "";
        ProjectData.getGlobalProjectData()
                .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                .touch(60);
        content = "";
        ProjectData.getGlobalProjectData()
                .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                .touch(61);
        attributes = new Attributes();
        ProjectData.getGlobalProjectData()
                .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                .touch(62);
        styles = new Styles();
        ProjectData.getGlobalProjectData()
                .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                .touch(63);
        // Until setTag is called, every element renders as an input tag whatever its concrete
        // class.
        this.tag = Tags.input;
        ProjectData.getGlobalProjectData()
                .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                .touch(64);
        startPoint = 0;
        ProjectData.getGlobalProjectData()
                .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                .touch(65);
        endPoint = 0;
        ProjectData.getGlobalProjectData()
                .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                .touch(66);
    }

    /**
     * Runs the defaults first, then overwrites only the name, so a null name is stored as given.
     */
    protected HTMLElement(String name) {
        this();
        ProjectData.getGlobalProjectData()
                .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                .touch(69);
        ProjectData.getGlobalProjectData()
                .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                .touch(70);
        this.name = name;
        ProjectData.getGlobalProjectData()
                .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                .touch(71);
    }

    /**
     * Empties only the attribute store. The styles, value, name, texts and render flag stay as
     * they were, so styles still holds the old entries after the "style" attribute is gone.
     */
    public void clear() {
        ProjectData.getGlobalProjectData()
                .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                .touch(77);
        attributes.clear();
        ProjectData.getGlobalProjectData()
                .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                .touch(78);
    }

    /**
     * Makes a new element of the same concrete type and copies state field by field through
     * setters instead of Object.clone. Because the copy comes from a constructor, it has its own
     * Attributes and Styles, and the "style" attribute is parsed again into the copy's Styles.
     */
    public HTMLElement clone() {
        ProjectData.getGlobalProjectData()
                .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                .touch(89);
        // Exactly one branch of the instanceof chain below assigns this, and the last else always
        // assigns a Form, so it is non-null once copying starts.
        HTMLElement result = null;
        // clone logic goes here
        boolean cloneAttributes = true;
        // ok get a new object of the same type
        ProjectData.getGlobalProjectData()
                .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                .touch(91);
        // The checks run in this order and the first match wins. A type that extends another
        // listed type must be tested before its parent, or it would be cloned as the parent.
        if (this instanceof Button) {
            ProjectData.getGlobalProjectData()
                    .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                    .touch(92);
            result = new Button();
        } else {
            ProjectData.getGlobalProjectData()
                    .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                    .touch(93);
            if (this instanceof CheckBox) {
                ProjectData.getGlobalProjectData()
                        .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                        .touch(94);
                result = new CheckBox();
            } else {
                ProjectData.getGlobalProjectData()
                        .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                        .touch(95);
                if (this instanceof Grid) {
                    ProjectData.getGlobalProjectData()
                            .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                            .touch(96);
                    result = new Grid();
                    ProjectData.getGlobalProjectData()
                            .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                            .touch(97);
                    // Grid, Image and the Form fallback set cloneAttributes to false. The flag
                    // only stops the final copy of the value field; the attribute loop below runs
                    // for every type.
                    cloneAttributes = false;
                } else {
                    ProjectData.getGlobalProjectData()
                            .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                            .touch(98);
                    if (this instanceof Image) {
                        ProjectData.getGlobalProjectData()
                                .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                                .touch(99);
                        result = new Image();
                        ProjectData.getGlobalProjectData()
                                .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                                .touch(100);
                        cloneAttributes = false;
                    } else {
                        ProjectData.getGlobalProjectData()
                                .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                                .touch(101);
                        if (this instanceof Input) {
                            ProjectData.getGlobalProjectData()
                                    .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                                    .touch(102);
                            result = new Input();
                        } else {
                            ProjectData.getGlobalProjectData()
                                    .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                                    .touch(103);
                            if (this instanceof Label) {
                                ProjectData.getGlobalProjectData()
                                        .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                                        .touch(104);
                                result = new Label();
                            } else {
                                ProjectData.getGlobalProjectData()
                                        .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                                        .touch(105);
                                if (this instanceof Radio) {
                                    ProjectData.getGlobalProjectData()
                                            .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                                            .touch(106);
                                    result = new Radio();
                                } else {
                                    ProjectData.getGlobalProjectData()
                                            .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                                            .touch(107);
                                    if (this instanceof Select) {
                                        ProjectData.getGlobalProjectData()
                                                .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                                                .touch(108);
                                        result = new Select();
                                    } else {
                                        ProjectData.getGlobalProjectData()
                                                .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                                                .touch(109);
                                        if (this instanceof TextArea) {
                                            ProjectData.getGlobalProjectData()
                                                    .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                                                    .touch(110);
                                            result = new TextArea();
                                        } else {
                                            ProjectData.getGlobalProjectData()
                                                    .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                                                    .touch(111);
                                            if (this instanceof GridCell) {
                                                ProjectData.getGlobalProjectData()
                                                        .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                                                        .touch(112);
                                                result = new GridCell();
                                            } else {
                                                ProjectData.getGlobalProjectData()
                                                        .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                                                        .touch(113);
                                                if (this instanceof GridRow) {
                                                    ProjectData.getGlobalProjectData()
                                                            .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                                                            .touch(114);
                                                    result = new GridRow();
                                                } else {
                                                    ProjectData.getGlobalProjectData()
                                                            .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                                                            .touch(115);
                                                    if (this instanceof Header) {
                                                        ProjectData.getGlobalProjectData()
                                                                .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                                                                .touch(116);
                                                        result = new Header();
                                                    } else if (this instanceof Text) {
                                                        // Text leaves cloneAttributes true, so its value
                                                        // field is copied the same way as an Input's.
                                                        result = new Text();
                                                    } else {
                                                        ProjectData.getGlobalProjectData()
                                                                .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                                                                .touch(118);
                                                        // Any element that matches none of the types above,
                                                        // a Form included, is copied as a new Form.
                                                        result = new Form();
                                                        ProjectData.getGlobalProjectData()
                                                                .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                                                                .touch(119);
                                                        cloneAttributes = false;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        ProjectData.getGlobalProjectData()
                .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                .touch(126);
        // Copies each attribute through setAttribute. A "style" key is therefore parsed into the
        // copy's Styles and stored in normalized form, and a null value arrives as an empty
        // string.
        Iterator<String> iter = attributes.keySet().iterator();
        while (true) {
            ProjectData.getGlobalProjectData()
                    .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                    .touch(127);
            if (!iter.hasNext()) {
                break;
            }
            ProjectData.getGlobalProjectData()
                    .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                    .touch(128);
            String key = iter.next();
            ProjectData.getGlobalProjectData()
                    .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                    .touch(129);
            String val = getAttribute(key);
            ProjectData.getGlobalProjectData()
                    .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                    .touch(130);
            result.setAttribute(key, val);
            ProjectData.getGlobalProjectData()
                    .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                    .touch(133);
            // A "value" attribute in any letter case also sets the copy's value field, e.g.
            // VALUE="5" makes getValue() return "5" on the copy.
            if ("value".equalsIgnoreCase(key)) {
                ProjectData.getGlobalProjectData()
                        .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                        .touch(134);
                result.setValue(val);
            }
        }
        ProjectData.getGlobalProjectData()
                .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                .touch(138);
        // These setters pass the same String references; strings are immutable, so sharing them
        // ties nothing between the two elements.
        result.setName(this.name);
        result.setContent(this.content);
        ProjectData.getGlobalProjectData()
                .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                .touch(139);
        result.setAfterText(this.afterText);
        ProjectData.getGlobalProjectData()
                .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                .touch(140);
        result.setBeforeText(this.beforeText);
        ProjectData.getGlobalProjectData()
                .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                .touch(141);
        result.setEndPoint(this.endPoint);
        ProjectData.getGlobalProjectData()
                .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                .touch(142);
        result.setRenderable(this.renderable);
        ProjectData.getGlobalProjectData()
                .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                .touch(143);
        result.setStartPoint(this.startPoint);
        ProjectData.getGlobalProjectData()
                .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                .touch(144);
        // Overrides whatever tag the new subclass instance started with, so the copy renders with
        // the original's tag.
        result.setTag(this.tag);
        ProjectData.getGlobalProjectData()
                .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                .touch(145);
        // swapWith is copied too, so a copy of a swapped element also renders as the replacement
        // string.
        result.swapWith(this.swapWith);
        ProjectData.getGlobalProjectData()
                .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                .touch(153);
        // Runs after the attribute loop, so a non-blank value field wins over a "value" attribute.
        // With attribute value="a" and field "b", an Input copy ends with "b" and a Grid copy
        // keeps "a". A blank field such as "  " is not copied, which leaves the value taken from
        // the attribute, or the empty default.
        if (cloneAttributes && this.value.trim().length() > 0) {
            ProjectData.getGlobalProjectData()
                    .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                    .touch(154);
            result.setValue(this.value);
        }
        ProjectData.getGlobalProjectData()
                .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                .touch(157);
        return result;
    }

    public String getAfterText() {
        ProjectData.getGlobalProjectData()
                .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                .touch(167);
        return afterText;
    }

    /**
     * Final, and it only reads the shared attribute store, returning whatever that store holds for
     * the name.
     */
    public final String getAttribute(String name) {
        ProjectData.getGlobalProjectData()
                .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                .touch(177);
        return attributes.getAttribute(name);
    }

    public String getBeforeText() {
        ProjectData.getGlobalProjectData()
                .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                .touch(188);
        return beforeText;
    }

    public String getContent() {
        ProjectData.getGlobalProjectData()
                .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                .touch(231);
        return content;
    }

    public String getName() {
        ProjectData.getGlobalProjectData()
                .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                .touch(240);
        return name;
    }

    /**
     * Reads from the Styles object, not from the "style" attribute string. The two agree after
     * writes made through setAttribute.
     */
    public String getStyle(String key) {
        ProjectData.getGlobalProjectData()
                .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                .touch(251);
        return styles.getStyle(key);
    }

    public Tags getTag() {
        ProjectData.getGlobalProjectData()
                .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                .touch(260);
        return tag;
    }

    public String getValue() {
        ProjectData.getGlobalProjectData()
                .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                .touch(271);
        return value;
    }

    public boolean hasAttribute(String s) {
        ProjectData.getGlobalProjectData()
                .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                .touch(281);
        return attributes.hasAttribute(s);
    }

    public boolean hasStyle(String key) {
        ProjectData.getGlobalProjectData()
                .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                .touch(291);
        return styles.hasStyle(key);
    }

    /**
     * Checked, disabled and readonly are presence tests: the attribute counts as set with any
     * value, even an empty one.
     */
    public boolean isChecked() {
        ProjectData.getGlobalProjectData()
                .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                .touch(301);
        return hasAttribute("checked");
    }

    public boolean isDisabled() {
        ProjectData.getGlobalProjectData()
                .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                .touch(310);
        return hasAttribute("disabled");
    }

    public boolean isReadonly() {
        ProjectData.getGlobalProjectData()
                .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                .touch(320);
        return hasAttribute("readonly");
    }

    /**
     * False makes toString return an empty string unless debug logging is on.
     */
    public boolean isRenderable() {
        ProjectData.getGlobalProjectData()
                .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                .touch(329);
        return renderable;
    }

    /**
     * Passes on the attribute store's key set. toString and clone iterate the same set, so the
     * attribute order in the output follows that set's iteration order.
     */
    public Set<String> keySet() {
        ProjectData.getGlobalProjectData()
                .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                .touch(339);
        return attributes.keySet();
    }

    /**
     * Removing "style" here leaves the Styles object unchanged, because only setAttribute links
     * the two.
     */
    public String removeAttribute(String s) {
        ProjectData.getGlobalProjectData()
                .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                .touch(349);
        return attributes.removeAttribute(s);
    }

    /**
     * Changes only the Styles object. The stored "style" attribute string, which is what toString
     * renders, is not rewritten.
     */
    public String removeStyle(String key) {
        ProjectData.getGlobalProjectData()
                .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                .touch(359);
        return styles.removeStyle(key);
    }

    /**
     * First hands the raw string to Styles.resetStyles. setAttribute then passes it through
     * Styles.setStyles again and stores styles.toString(), so the "style" attribute ends up in
     * normalized form rather than as the raw argument.
     */
    public final void resetStyles(String style) {
        ProjectData.getGlobalProjectData()
                .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                .touch(368);
        styles.resetStyles(style);
        ProjectData.getGlobalProjectData()
                .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                .touch(369);
        setAttribute("style", style);
        ProjectData.getGlobalProjectData()
                .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                .touch(370);
    }

    /**
     * Turns the given Styles into a string and reuses the String overload, so the argument object
     * itself is not kept.
     */
    public final void resetStyles(Styles style) {
        ProjectData.getGlobalProjectData()
                .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                .touch(378);
        resetStyles(style.toString());
        ProjectData.getGlobalProjectData()
                .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                .touch(379);
    }

    public void setAfterText(String afterText) {
        ProjectData.getGlobalProjectData()
                .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                .touch(397);
        this.afterText = afterText;
        ProjectData.getGlobalProjectData()
                .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                .touch(398);
    }

    /**
     * Main write path for attributes. Null values become "", and a "style" name in any letter case
     * goes through Styles. For style, the return value is the normalized style string; for any
     * other name it is whatever the attribute store's setAttribute returns.
     */
    public final String setAttribute(String name, String value) {
        ProjectData.getGlobalProjectData()
                .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                .touch(408);
        // Null is stored as an empty string, so the key is still present for hasAttribute checks
        // such as isDisabled.
        if (value == null) {
            ProjectData.getGlobalProjectData()
                    .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                    .touch(409);
            value = "";
        }
        ProjectData.getGlobalProjectData()
                .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                .touch(412);
        if ("style".equalsIgnoreCase(name)) {
            ProjectData.getGlobalProjectData()
                    .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                    .touch(413);
            // The style string is parsed into the Styles object first, and the attribute then gets
            // styles.toString(). The attribute therefore mirrors whatever Styles holds after the
            // call, not the literal argument.
            this.styles.setStyles(value);
            ProjectData.getGlobalProjectData()
                    .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                    .touch(414);
            value = this.styles.toString();
            ProjectData.getGlobalProjectData()
                    .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                    .touch(415);
            // The key keeps the caller's spelling, e.g. "STYLE" is stored as "STYLE".
            attributes.setAttribute(name, value);
            ProjectData.getGlobalProjectData()
                    .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                    .touch(416);
            return value;
        }
        ProjectData.getGlobalProjectData()
                .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                .touch(419);
        return attributes.setAttribute(name, value);
    }

    public void setBeforeText(String beforeText) {
        ProjectData.getGlobalProjectData()
                .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                .touch(439);
        this.beforeText = beforeText;
        ProjectData.getGlobalProjectData()
                .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                .touch(440);
    }

    /**
     * True stores checked="checked". False removes the key only if it is present, so clearing an
     * element that is not checked changes nothing.
     */
    public void setChecked(boolean checked) {
        ProjectData.getGlobalProjectData()
                .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                .touch(448);
        if (checked) {
            ProjectData.getGlobalProjectData()
                    .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                    .touch(449);
            setAttribute("checked", "checked");
        } else {
            ProjectData.getGlobalProjectData()
                    .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                    .touch(451);
            if (hasAttribute("checked")) {
                ProjectData.getGlobalProjectData()
                        .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                        .touch(452);
                removeAttribute("checked");
            }
        }
        ProjectData.getGlobalProjectData()
                .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                .touch(455);
    }

    public void setContent(String content) {
        ProjectData.getGlobalProjectData()
                .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                .touch(464);
        this.content = content;
        ProjectData.getGlobalProjectData()
                .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                .touch(465);
    }

    /**
     * Same pattern as setChecked, applied to the disabled attribute.
     */
    public void setDisabled(boolean disabled) {
        ProjectData.getGlobalProjectData()
                .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                .touch(473);
        if (disabled) {
            ProjectData.getGlobalProjectData()
                    .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                    .touch(474);
            setAttribute("disabled", "disabled");
        } else {
            ProjectData.getGlobalProjectData()
                    .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                    .touch(476);
            if (hasAttribute("disabled")) {
                ProjectData.getGlobalProjectData()
                        .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                        .touch(477);
                removeAttribute("disabled");
            }
        }
        ProjectData.getGlobalProjectData()
                .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                .touch(480);
    }

    /**
     * Changes only the name field. toString does not print it, and no "name" attribute is written.
     */
    public void setName(String name) {
        ProjectData.getGlobalProjectData()
                .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                .touch(488);
        this.name = name;
        ProjectData.getGlobalProjectData()
                .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                .touch(489);
    }

    /**
     * Same pattern as setChecked, applied to the readonly attribute.
     */
    public void setReadonly(boolean readonly) {
        ProjectData.getGlobalProjectData()
                .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                .touch(497);
        if (readonly) {
            ProjectData.getGlobalProjectData()
                    .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                    .touch(498);
            setAttribute("readonly", "readonly");
        } else {
            ProjectData.getGlobalProjectData()
                    .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                    .touch(500);
            if (hasAttribute("readonly")) {
                ProjectData.getGlobalProjectData()
                        .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                        .touch(501);
                removeAttribute("readonly");
            }
        }
        ProjectData.getGlobalProjectData()
                .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                .touch(504);
    }

    public void setRenderable(boolean renderable) {
        ProjectData.getGlobalProjectData()
                .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                .touch(513);
        this.renderable = renderable;
        ProjectData.getGlobalProjectData()
                .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                .touch(514);
    }

    /**
     * Builds one declaration, e.g. key "color" and value "red" give "color:red;", and hands it to
     * setAttribute. setAttribute parses it into Styles and returns the resulting full style
     * string. Key and value are not checked, so a null value yields "color:null;".
     */
    public String setStyle(String key, String value) {
        ProjectData.getGlobalProjectData()
                .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                .touch(524);
        return setAttribute("style", key + ":" + value + ";");
    }

    /**
     * Parses the string into Styles and then stores styles.toString() through setAttribute.
     * setAttribute parses that string into Styles a second time before storing its normalized
     * form.
     */
    public final void setStyles(String styles) {
        ProjectData.getGlobalProjectData()
                .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                .touch(534);
        this.styles.setStyles(styles);
        ProjectData.getGlobalProjectData()
                .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                .touch(535);
        setAttribute("style", this.styles.toString());
        ProjectData.getGlobalProjectData()
                .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                .touch(536);
    }

    /**
     * Goes through the String overload via style.toString().
     */
    public final void setStyles(Styles style) {
        ProjectData.getGlobalProjectData()
                .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                .touch(544);
        setStyles(style.toString());
        ProjectData.getGlobalProjectData()
                .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                .touch(545);
    }

    /**
     * Package-private; clone uses it to give the copy the original's tag.
     */
    void setTag(Tags tag) {
        ProjectData.getGlobalProjectData()
                .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                .touch(550);
        this.tag = tag;
        ProjectData.getGlobalProjectData()
                .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                .touch(551);
    }

    /**
     * Only the value field changes. The "value" attribute, which is what toString writes, is left
     * as it was.
     */
    public void setValue(String value) {
        ProjectData.getGlobalProjectData()
                .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                .touch(562);
        this.value = value;
        ProjectData.getGlobalProjectData()
                .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                .touch(563);
    }

    /**
     * Passing null restores normal rendering. Any other string, even an empty one, replaces the
     * element's whole output.
     */
    public void swapWith(String name) {
        ProjectData.getGlobalProjectData()
                .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                .touch(571);
        this.swapWith = name;
        ProjectData.getGlobalProjectData()
                .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                .touch(572);
    }

    /**
     * Produces only the start tag with its attributes. Content, the before and after text and a
     * closing tag are not written; with debug logging on, a debug summary follows the tag.
     */
    public String toString() {
        ProjectData.getGlobalProjectData()
                .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                .touch(579);
        // The swap string is returned as is, before the render flag or the logger are checked.
        if (swapWith != null) {
            ProjectData.getGlobalProjectData()
                    .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                    .touch(580);
            return swapWith;
        }
        ProjectData.getGlobalProjectData()
                .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                .touch(583);
        // A hidden element renders as "" only when debug is off. With debug on it is rendered in
        // full so it can be inspected.
        if (!renderable && !log.isDebugEnabled()) {
            ProjectData.getGlobalProjectData()
                    .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                    .touch(584);
            return "";
        }
        // need to render and get start tag
        ProjectData.getGlobalProjectData()
                .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                .touch(587);
        StringBuffer sb = new StringBuffer("");
        ProjectData.getGlobalProjectData()
                .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                .touch(588);
        Iterator<String> keys = attributes.keySet().iterator();
        ProjectData.getGlobalProjectData()
                .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                .touch(590);
        sb.append('<').append(this.tag);
        ProjectData
                .getGlobalProjectData()
                .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                .touch(592);
        // Built on each call from all BooleanAttributes constants. Each key is lowercased and
        // mapped with fromString before the membership test.
        List<BooleanAttributes> booleanAttributes = Arrays.asList(BooleanAttributes
                .values());
        while (true) {
            ProjectData.getGlobalProjectData()
                    .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                    .touch(594);
            if (!keys.hasNext()) {
                break;
            }
            ProjectData.getGlobalProjectData()
                    .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                    .touch(595);
            String key = keys.next();
            ProjectData.getGlobalProjectData()
                    .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                    .touch(596);
            String value = this.attributes.getAttribute(key);
            ProjectData.getGlobalProjectData()
                    .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                    .touch(597);
            // A null value is logged and rendered as an empty attribute value instead of the text
            // "null".
            if (value == null) {
                ProjectData.getGlobalProjectData()
                        .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                        .touch(598);
                log.warn("Value is null? setting to blank string");
                ProjectData.getGlobalProjectData()
                        .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                        .touch(599);
                value = "";
            }
            ProjectData.getGlobalProjectData()
                    .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                    .touch(601);
            // Boolean attributes ignore their stored value and repeat their own name in lowercase,
            // e.g. key "Disabled" with value "" renders as Disabled="disabled".
            if (booleanAttributes.contains(BooleanAttributes.fromString(key.toLowerCase()))) {
                ProjectData.getGlobalProjectData()
                        .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                        .touch(602);
                sb.append(' ').append(key).append('=')
                        .append('"').append(key.toLowerCase())
                        .append('"');
            } else {
                ProjectData.getGlobalProjectData()
                        .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                        .touch(604);
                String quote = "\"";
                // ok, need to check and see if there is a " on value and if so
                // do the other quote
                ProjectData.getGlobalProjectData()
                        .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                        .touch(607);
                // A value that contains a double quote switches to single quotes and turns each
                // single quote into &#39;, e.g. say "it's" is written as 'say "it&#39;s"'. A value
                // without a double quote goes inside double quotes unchanged, with no escaping.
                if (value.indexOf("\"") > -1) {
                    ProjectData.getGlobalProjectData()
                            .getOrCreateClassData(
                                    "net.sf.mironex.dom.HTMLElement")
                            .touch(608);
                    quote = "'";
                    value = value.replace("'", "&#39;");
                }
                ProjectData.getGlobalProjectData()
                        .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                        .touch(611);
                sb.append(' ').append(key).append('=')
                        .append(quote).append(value).append(quote);
            }
            ProjectData.getGlobalProjectData()
                    .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                    .touch(613);
        }
        ProjectData.getGlobalProjectData()
                .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                .touch(615);
        if (keys.hasNext()) {
            ProjectData.getGlobalProjectData()
                    .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                    .touch(616);
            sb.append(' ');
        } else {
            ProjectData.getGlobalProjectData()
                    .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                    .touch(618);
            // Closes the tag with " />" when the XHTMLStrict preference reads "true" in any letter
            // case, and with ">" otherwise.
            if ("true".equalsIgnoreCase(Prefs.XHTMLStrict.getValue())) {
                ProjectData.getGlobalProjectData()
                        .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                        .touch(620);
                sb.append(" />");
            } else {
                ProjectData.getGlobalProjectData()
                        .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                        .touch(622);
                sb.append('>');
            }
        }
        ProjectData.getGlobalProjectData()
                .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                .touch(625);
        // The debug summary is appended as plain text after the tag's closing bracket, e.g. <input
        // ...>Debug: BeforeText: ..., so it becomes part of the returned markup.
        if (log.isDebugEnabled()) {
            ProjectData.getGlobalProjectData()
                    .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                    .touch(626);
            sb.append("Debug: ");
            ProjectData.getGlobalProjectData()
                    .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                    .touch(627);
            sb.append("BeforeText: ").append(beforeText).append(' ');
            ProjectData.getGlobalProjectData()
                    .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                    .touch(628);
            sb.append("AfterText: ").append(afterText).append(' ');
            ProjectData.getGlobalProjectData()
                    .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                    .touch(629);
            sb.append("Start point: ").append(startPoint).append(' ');
            ProjectData.getGlobalProjectData()
                    .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                    .touch(630);
            sb.append("End point: ").append(endPoint).append(' ');
            ProjectData.getGlobalProjectData()
                    .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                    .touch(631);
            sb.append("Render? ").append(renderable).append(' ');
            ProjectData.getGlobalProjectData()
                    .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                    .touch(632);
            sb.append("TAG: ").append(tag);
        }
        ProjectData.getGlobalProjectData()
                .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                .touch(634);
        return new String(sb);
    }

    /**
     * Package-private access to the live attribute store. Writes made through it skip
     * setAttribute, so a "style" entry written there is not parsed into styles.
     */
    IAttributes getAttributes() {
        ProjectData.getGlobalProjectData()
                .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                .touch(645);
        return attributes;
    }

    int getEndPoint() {
        ProjectData.getGlobalProjectData()
                .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                .touch(649);
        return endPoint;
    }

    int getStartPoint() {
        ProjectData.getGlobalProjectData()
                .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                .touch(653);
        return startPoint;
    }

    /**
     * Returns the same Styles object. Changes made through it are not copied into the "style"
     * attribute that toString renders.
     */
    IStyles getStyles() {
        ProjectData.getGlobalProjectData()
                .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                .touch(658);
        return styles;
    }

    /**
     * Swaps in another attribute store without touching styles or reading its "style" entry, so
     * getStyle can then disagree with the rendered style attribute.
     */
    void setAttributes(IAttributes attributes) {
        ProjectData.getGlobalProjectData()
                .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                .touch(663);
        this.attributes = attributes;
        ProjectData.getGlobalProjectData()
                .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                .touch(664);
    }

    /**
     * Stores the value with no check against startPoint; any int is accepted.
     */
    void setEndPoint(int endPoint) {
        ProjectData.getGlobalProjectData()
                .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                .touch(667);
        this.endPoint = endPoint;
        ProjectData.getGlobalProjectData()
                .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                .touch(668);
    }

    // internal methods
    void setStartPoint(int startPoint) {
        ProjectData.getGlobalProjectData()
                .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                .touch(671);
        // Package-private like setEndPoint; clone uses both setters to carry the positions over to
        // the copy.
        this.startPoint = startPoint;
        ProjectData.getGlobalProjectData()
                .getOrCreateClassData("net.sf.mironex.dom.HTMLElement")
                .touch(672);
    }
}
