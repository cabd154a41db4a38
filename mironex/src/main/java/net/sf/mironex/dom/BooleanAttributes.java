/*
 * Lists twelve attribute names; fromString maps a string to one of these constants or to null.
 */
package net.sf.mironex.dom;

enum BooleanAttributes {

	compact,
	nowrap,
	ismap,
	declare,
	noshade,
	checked,
	disabled,
	readonly,
	multiple,
	selected,
	noresize,
	defer;

	/**
	 * Returns null for names that are not listed, and matching is case-sensitive, so "CHECKED"
	 * gives null. A null argument still throws NullPointerException from valueOf.
	 */
	static BooleanAttributes fromString(final String attribute) {
		BooleanAttributes ret = null;

		try {
			ret = valueOf(attribute);
		} catch (IllegalArgumentException e) {
		}

		return ret;
	}
}
