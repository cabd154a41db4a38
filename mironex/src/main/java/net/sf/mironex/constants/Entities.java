/*
 * HTML entity strings for a space, a quote, an ampersand and the two angle brackets; the private
 * constructor prevents instances.
 */
package net.sf.mironex.constants;

public class Entities {

	public static final String space = "&nbsp;";
	public static final String quote = "&quot;";
	public static final String ampersand = "&amp;";
	public static final String lessthan = "&lt;";
	public static final String greaterthan = "&gt;";
		
	private Entities(){}
}
