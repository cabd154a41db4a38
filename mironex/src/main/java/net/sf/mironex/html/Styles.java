package net.sf.mironex.html;

import java.util.Collection;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * A class to manage a key/value pairs for styles.
 *
 */

public final class Styles implements IStyles {

	/**
	 * Sorted by property name, so setting width and then color prints color first.
	 */
	private SortedMap<String, String> styles = new TreeMap<String, String>();

	public Styles() {
	}

	public Styles(String styleStr) {
		this();
		setStyles(styleStr);
	}

	/**
	 * Get the value of a CSS style property
	 *
	 * @param key
	 *            the name of the CSS style property
	 * @return the value of the CSS style property if it exists, otherwise null
	 */
	public String getStyle(String key) {
		// A null key gives null instead of throwing.
		if (key == null) {
			return null;
		}
		return styles.get(key.toLowerCase());
	}

	/**
	 * Does a particular CSS property exist for this element?
	 *
	 * @param key
	 *            the name of the CSS property
	 * @return true if the CSS property exists, false otherwise
	 */
	public boolean hasStyle(String key) {
		if (key == null) {
			return false;
		}
		return (getStyle(key.toLowerCase()) != null);
	}

	/**
	 * List the names of all the CSS styles for this element
	 *
	 * @return a Set of keys which contain the names of all the CSS styles for this element
	 */
	public Set<String> keySet() {
		return styles.keySet();
	}

	/**
	 * Remove the style (and its value) from the collection of styles
	 *
	 * @param key
	 *            the name of the style
	 * @return the previous value of the style
	 */
	public String removeStyle(String key) {
		return styles.remove(key.toLowerCase());
	}

	/**
	 * Clears out the styles on this element
	 */
	public void clear() {
		styles.clear();
	}

	/**
	 * Set the value of a CSS style property. Sets to empty string if value is null.
	 *
	 * @param key
	 *            the name of the CSS style property
	 * @param value
	 *            the value the CSS style property will be set to
	 * @return the previous value of the CSS style property if there was one, null otherwise
	 */
	public String setStyle(String key, String value) {
		if (value == null) {
			value = "";
		}
		// Keys are lower-cased, so "Color" and "color" are one property. A null key throws
		// NullPointerException.
		return styles.put(key.toLowerCase(), value);
	}

	/**
	 * Set the styles on an element according to a semicolon separated string
	 *
	 * @param str
	 *            the styles, "key1:value1;key2:value2;..."
	 */
	public void setStyles(String str) {
		// Example: " Color : red ;width:10px;bad;a:b:c" sets color=red and width=10px. "bad" and
		// "a:b:c" are skipped because they do not split into exactly two parts. A null string
		// throws.
		String[] astyles = str.split(";");
		for (int j = 0; j < astyles.length; j++) {
			String[] astyle = astyles[j].split(":");
			if (astyle.length == 2) {
				setStyle(astyle[0].trim(), astyle[1].trim());
			}
		}
	}

	/**
	 * Clear the styles and set them again from a semicolon separated string
	 *
	 * @param str
	 *            the styles, "key1:value1;key2:value2;..."
	 */
	public void resetStyles(String str) {
		// Cleared first so that properties missing from str are removed, not kept.
		this.clear();
		setStyles(str);
	}

	/**
	 * List the values of all the styles
	 *
	 * @return a Collection of values which contain the values of all the styles for this element
	 */
	public Collection<String> values() {
		return styles.values();
	}

	/**
	 * Returns a string with the styles
	 *
	 * @return "key1:value1;key2:value2;..."
	 */
	@Override
	public String toString() {
		StringBuilder str = new StringBuilder();
		Set<String> keys = keySet();
		for (String key : keys) {
			// Output such as "color:red;width:10px;" can be passed back to setStyles.
			str.append(key).append(":").append(getStyle(key)).append(";");
		}
		return str.toString();
	}

}
