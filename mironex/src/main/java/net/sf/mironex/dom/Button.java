/*
 * Button element rendered as its opening markup, then its content, then a closing </button> tag.
 * Its name and value are also copied into the name and value attributes.
 */
package net.sf.mironex.dom;

import net.sf.mironex.constants.Tags;

/**
 * Button object for the <button>..</button> tags
 *
 */
public final class Button extends HTMLElement {

	public Button(String name) {
		// The tag is set before setName runs.
		this();
		setName(name);
	}

	public Button() {
		tag = Tags.button;
	}
	
	public Button clone(){
		return (Button)super.clone();
	}

	public void setName(String name) {
		super.setName(name);
		setAttribute("name", name);
	}

	public void setValue(String value) {
		super.setValue(value);
		setAttribute("value", value);
	}

	public String toString() {
		// A swap target, if set, is rendered in place of this button. A button that is not
		// renderable renders as an empty string unless debug logging is enabled.
		if (swapWith != null)
			return (swapWith.toString());
		if (!isRenderable() && !log.isDebugEnabled())
			return "";

		return super.toString() + getContent() + "</" + tag + '>';
	}
}
