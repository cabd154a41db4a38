/*
 * Element whose value also becomes its content, and whose string form is that content alone.
 */
package net.sf.mironex.dom;

public final class Text extends HTMLElement {
    public Text clone() {
        return (Text)super.clone();
    }

    public void setValue(String value) {
        super.setValue(value);
        setContent(value);
    }

    public String toString() {
        return getContent();
    } // toString

} // class Text
