package net.sf.mironex.html;

import java.util.Collection;
import java.util.Iterator;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * The attributes class provides a set of key/value pairs to manage the attributes of an html element.
 *
 */
public class Attributes implements IAttributes {

	/**
	 * A TreeMap keeps names sorted, so keySet and toString list attributes alphabetically.
	 */
	private SortedMap<String, String> attributes = new TreeMap<String, String>();

    /**
     * Set the value of an attribute. Sets to empty string if value is null.
     *
     * @param key
     *            the name of the attribute
     * @param value
     *            the value the attribute will be set to
     * @return the previous value of the attribute if there was one, null otherwise
     */
    public String setAttribute(String key, String value) {
        // A null value is stored as "", so a set attribute always reports as present.
        if (value == null) {
            value = "";
        }
        // Names are lower-cased, so "NAME" and "name" are one attribute. Unlike getAttribute, this
        // needs a non-null key.
        return attributes.put(key.toLowerCase(), value);
    }

    /**
     * Get the value of an attribute
     *
     * @param key
     *            the name of the attribute
     * @return the value of the attribute if it exists, otherwise null
     */
    public String getAttribute(String key) {

        // A null key gives null here instead of a NullPointerException.
        if (key == null)
            return null;

        return attributes.get(key.toLowerCase());
    }

    /**
     * Remove the attribute (and its value) from the set of attributes
     *
     * @param key
     *            the name of the attribute
     * @return the previous value of the attribute
     */
    public String removeAttribute(String key) {
        return attributes.remove(key.toLowerCase());
    }

    /**
     * Does a particular attribute exist for this element?
     *
     * @param key
     *            the name of the attribute
     * @return true if the attribute exists, false otherwise
     */
    public boolean hasAttribute(String key) {

        if (key == null)
            return false;

        // Values are never null, so a non-null lookup means the key is present.
        return (getAttribute(key.toLowerCase()) != null);
    }

    /**
     * List the names of all the attributes
     *
     * @return a Set of keys which contain the names of all the attributes for this element
     */
    public Set<String> keySet() {
        // This is the map's live view, so removing a name through it removes the attribute.
        return attributes.keySet();
    }

    /**
     * List the values of all the attributes
     *
     * @return a Collection of values which contain the values of all the attributes for this element
     */
    public Collection<String> values() {
        return attributes.values();
    }

    /**
     * Clears out the attributes
     */
    public void clear() {
        attributes.clear();
    }

    /**
     * This method is used for easy debugging
     *
     * @return a string containing the all the attributes and their values separated by equals sign and spaces
     */
    @Override
    public String toString() {
        Iterator<String> it = keySet().iterator();
        StringBuilder s = new StringBuilder("");
        while (it.hasNext()) {
            String key = it.next();
            // Two attributes id=a and name=b give "id=a name=b ", with a trailing space.
            s.append(key).append('=').append(getAttribute(key)).append(' ');
        }
        return s.toString();
    }
}
