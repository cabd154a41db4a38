/*
 * Radio input element: its type is fixed to radio, and its name and value are mirrored into
 * matching attributes.
 */
package net.sf.mironex.dom;

public final class Radio extends HTMLElement {
    public Radio() {
        super();
        setAttribute("type", "radio");
    } // constructor

    public Radio(String name) {
        // Chains to the no-argument constructor so the type attribute is set first.
        this();
        setName(name);
    } // constructor

    public Radio clone() {
        return (Radio)super.clone();
    }

    public void setName(String name) {
        super.setName(name);
        setAttribute("name", name);
    } // setName

    public void setValue(String value) {
        super.setValue(value);
        setAttribute("value", value);
    } // setValue

} // class Radio
