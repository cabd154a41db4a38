package net.sf.mironex.html;

/**
 * The CSS declarations of an element. Styles lower-cases property names. resetStyles differs from
 * setStyles only in dropping existing entries first.
 */
public interface IStyles extends ICollection {
    /**
     * Get the value of a CSS style property
     *
     * @param property
     *            the name of the CSS style property
     * @return the value of the CSS style property if it exists, otherwise null
     */
    public String getStyle(String property);

    /**
     * Set the value of a CSS style property. Sets to empty string if value is null.
     *
     * @param key
     *            the name of the CSS style property
     * @param value
     *            the value the CSS style property will be set to
     * @return the previous value of the CSS style property if there was one, null otherwise
     */
    public String setStyle(String key, String value);

    /**
     * Does a particular CSS property exist for this element?
     *
     * @param key
     *            the name of the CSS property
     * @return true if the CSS property exists, false otherwise
     */
    public boolean hasStyle(String key);

    /**
     * Remove the style (and its value) from the collection of styles
     *
     * @param key
     *            the name of the style
     * @return the previous value of the style
     */
    public String removeStyle(String key);

    /**
     * Set the styles on an element according to a semicolon separated string
     *
     * @param styles
     *            the styles, "key1:value1;key2:value2;..."
     */
    public void setStyles(String styles);

    /**
     * Clear the styles and set them again from a semicolon separated string
     *
     * @param styles
     *            the styles, "key1:value1;key2:value2;..."
     */
    public void resetStyles(String styles);
}
