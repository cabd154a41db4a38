/*
 * Named, mutable settings kept as static instances, each holding a default that callers may
 * replace at run time. valueOf finds an instance by name, ignoring case, through a map built on
 * first use from the class's own public fields.
 */
package net.sf.mironex.constants;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class Prefs {

	/** Logger for this class */
	private static final Logger log = LogManager.getLogger(Prefs.class);

	public static final Prefs CacheSize = new Prefs("CacheSize", 32);
	public final static Prefs DocumentCaching = new Prefs("DocumentCaching",true);
	public final static Prefs GenerateLocaleStrings = new Prefs("GenerateLocaleStrings",false);
	public final static Prefs SelectValueSeperator = new Prefs("SelectValueSeperator", ",");
	public final static Prefs StreamLabelTags = new Prefs("StreamLabelTags",true);
	public final static Prefs XHTMLStrict = new Prefs("XHTMLStrict",false);

	private static Map<String, Prefs> prefMap = null;
	private final String name;
	private Object value;

	private Prefs(String name, Object value) {
		this.name = name;
		this.value = value;
	}

	public String toString() {
		return name;
	}

	/**
	 * Returns the value as text, so the Boolean and Integer defaults come back as strings such as
	 * "true" or "32".
	 */
	public String getValue() {
		return value.toString();
	}

	/**
	 * Changes the shared static instance, so every later reader of this preference sees the new
	 * value.
	 */
	public void setValue(Object value) {
		this.value = value;
	}

	/**
	 * The map is built on the first call, and the method lock lets only one thread build it. Names
	 * that are not listed return null rather than throwing.
	 */
	public static synchronized Prefs valueOf(String name) throws IllegalArgumentException {

		if (name == null)
			throw new IllegalArgumentException("valueOf parameter is null");
		if (prefMap == null) {
			initPrefMap();
		}
		return prefMap.get(name.toLowerCase());
	}

	/**
	 * Registers each public field whose type is Prefs under its lowercased field name. The
	 * argument passed to get is ignored because these fields are static.
	 */
	private static void initPrefMap() {
		Object o = new Object();
		synchronized (o) {
			prefMap = new HashMap<String, Prefs>(12);
			Field[] fields = Prefs.class.getFields();
			for (int j = 0; j < fields.length; j++) {
				try {
					if (Prefs.class.equals(fields[j].getType()))
						prefMap.put(fields[j].getName().toLowerCase(), (Prefs) fields[j].get(j));
				} catch (IllegalAccessException e) {
					log.error(e.getMessage(),e);
				}

			}
		}
	}
}
