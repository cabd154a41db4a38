package net.sf.mironex.dom;

import net.sf.mironex.constants.Prefs;
import net.sf.mironex.constants.Tags;

/**
 * A &lt;label&gt; in a form. Its value is the label's text, which the Struts action may replace
 * from the message resources. With the StreamLabelTags preference off only the text is rendered.
 */
public final class Label extends HTMLElement {

	public Label() {
		tag = Tags.label;
	}

	public String toString() {
		if (swapWith != null || (!isRenderable() && !log.isDebugEnabled()))
			return super.toString();
		if (!Boolean.parseBoolean(Prefs.StreamLabelTags.getValue()))
			return getValue();
		return super.toString() + getValue() + "</" + tag + '>';
	}
}
