/*
 * Static helpers that build small HTML fragments by joining strings, with arguments inserted
 * exactly as given. The line break, rule and image helpers read the XHTMLStrict preference on
 * every call and pick a self-closing or plain HTML ending from it.
 */
package net.sf.mironex.html;

import net.sf.mironex.constants.Prefs;

/**
 * A class with useful static methods for generating some HTML tags
 *
 */

public class HTMLString {

    /**
     * A private constructor, since the class only offers static methods.
     */
    private HTMLString() {
    }

    public static String head(int size,
                              String content) {
        // The size is not range-checked, so head(2, "Intro") gives "<h2>Intro</h2>" and head(9,
        // "x") gives "<h9>x</h9>".
        return "<h" + size + '>' + content + "</h" + size + '>';
    }

    public static String linebreak() {
        // Boolean.parseBoolean is true only for "true" in any case, so a missing or other
        // preference value gives the plain "<br>".
        if (Boolean.parseBoolean(Prefs.XHTMLStrict.getValue()))
            return "<br />";
        else
            return "<br>";
    }

    public static String paragraph(String content) {
        return "<p>" + content + "</p>";
    }

    public static String preformat(String content) {
        return "<pre>" + content + "</pre>";
    }

    public static String hr() {
        if (Boolean.parseBoolean(Prefs.XHTMLStrict.getValue()))
            return "<hr />";
        else
            return "<hr>";
    }

    public static String image(String src,
                               String alt,
                               String align) {
        String end;
        // The ending carries the closing quote of the alt value, because every attribute value
        // here is wrapped in single quotes.
        if (Boolean.parseBoolean(Prefs.XHTMLStrict.getValue()))
            end = "' />";
        else
            end = "'>";
        return "<img align='" + align + "' src='" + src + "' alt='" + alt + end;
    }

    public static String image(String src,
                               String alt) {
        String end;
        if (Boolean.parseBoolean(Prefs.XHTMLStrict.getValue()))
            end = "' />";
        else
            end = "'>";
        return "<img src='" + src + "' alt='" + alt + end;
    }

    public static String image(String src) {
        String end;
        if (Boolean.parseBoolean(Prefs.XHTMLStrict.getValue()))
            end = "' />";
        else
            end = "'>";
        return "<img src='" + src + end;
    }

    public static String link(String href,
                              String text) {
        return "<a href='" + href + "'>" + text + "</a>";
    }

    public static String link(String href,
                              String text,
                              String imgsrc) {
        // The nested image always ends in plain HTML form, whatever XHTMLStrict says.
        return "<a href='" + href + "'>" + text + "<img src='" + imgsrc + "'></a>";
    }

    public static String bold(String content) {
        return "<b>" + content + "</b>";
    }

    public static String italics(String content) {
        return "<i>" + content + "</i>";
    }

}
