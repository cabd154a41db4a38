package net.sf.mironex.dom;

import net.sf.mironex.constants.Tags;

/**
 * One entry of the document head: meta, link, script or style, as set by the Parser. A script or
 * a style also renders its content, the value, and its closing tag.
 */
public final class Header extends HTMLElement {

	public Header clone() {
		return (Header) super.clone();
	}

	public String toString() {
		if (swapWith != null || (!isRenderable() && !log.isDebugEnabled())
				|| (tag != Tags.script && tag != Tags.style))
			return super.toString();
		return super.toString() + getValue() + "</" + tag + '>';
	}
}
