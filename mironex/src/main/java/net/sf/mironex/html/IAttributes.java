package net.sf.mironex.html;

/**
 * The attribute set of an element. In Attributes, names are case-insensitive and a null value is
 * stored as "".
 */
public interface IAttributes extends ICollection {
    /**
     * Set the value of an attribute. Sets to empty string if value is null.
     *
     * @param key
     *            the name of the attribute
     * @param value
     *            the value the attribute will be set to
     * @return the previous value of the attribute if there was one, null otherwise
     */
    public String setAttribute(String key, String value);

    /**
     * Get the value of an attribute
     *
     * @param key
     *            the name of the attribute
     * @return the value of the attribute if it exists, otherwise null
     */

    public String getAttribute(String key);

    /**
     * Remove the attribute (and its value) from the set of attributes
     *
     * @param key
     *            the name of the attribute
     * @return the previous value of the attribute
     */
    public String removeAttribute(String key);

    /**
     * Does a particular attribute exist for this element?
     *
     * @param key
     *            the name of the attribute
     * @return true if the attribute exists, false otherwise
     */
    public boolean hasAttribute(String key);
}
