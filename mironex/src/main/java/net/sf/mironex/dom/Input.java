package net.sf.mironex.dom;

/**
 * Every &lt;input&gt; that is not a radio or a checkbox. Name and value are mirrored into the
 * attributes, so the rendered tag carries the values that code sets.
 */
public final class Input extends HTMLElement {

	public void setName(String name) {
		super.setName(name);
		setAttribute("name", name);
	}

	public void setValue(String value) {
		super.setValue(value);
		setAttribute("value", value);
	}
}
