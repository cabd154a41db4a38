package net.sf.mironex.html;

import java.util.Set;

/**
 * Common base of IAttributes and IStyles: listing names and clearing all entries.
 */
public interface ICollection {
    /**
     * Clears out the values
     */
    public void clear();

    /**
     * List the names of all the items in the collection
     *
     * @return a Set of keys which contain the names of all the items in the collection
     */
    public Set<String> keySet();
}
