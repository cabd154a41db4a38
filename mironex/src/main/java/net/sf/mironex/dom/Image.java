package net.sf.mironex.dom;

import net.sf.mironex.constants.Tags;

/**
 * An &lt;img&gt; in a form.
 */
public final class Image extends HTMLElement {

	public Image() {
		tag = Tags.img;
	}
}
