/*
 * Holds one entry of a select list: a value string, display text, a selected flag and an index,
 * with the tag fixed to Tags.option. toString renders the entry as markup, starting with a line
 * separator. Then come an opening tag that carries the value and, when the entry is selected, a
 * selected attribute, followed by the text and a closing tag. No method here changes index, so it
 * stays -1 unless other code in the package sets the package-private field. Each constructor and
 * method records a hit in Cobertura's global coverage data before doing its work.
 */
package net.sf.mironex.dom;

import net.sf.mironex.constants.Tags;
import net.sourceforge.cobertura.coveragedata.HasBeenInstrumented;
import net.sourceforge.cobertura.coveragedata.ProjectData;

public final class Option 
	implements HasBeenInstrumented
{

	/**
	 * These fields are package-private, so other classes in net.sf.mironex.dom can read or write
	 * them directly without going through the setters, including the trimming in setValue.
	 */
	Tags tag;
	String value;
	/**
	 * Every constructor sets this to -1, and within this class only getIndex reads it.
	 */
	int index;
	boolean selected;
	String text;

	/**
	 * Value and text start as empty strings rather than null, so toString prints value="" and an
	 * empty body.
	 */
	public Option() {
		ProjectData.getGlobalProjectData().getOrCreateClassData(
				"net.sf.mironex.dom.Option").touch(25);
		ProjectData.getGlobalProjectData().getOrCreateClassData(
				"net.sf.mironex.dom.Option").touch(20);
		this.tag = Tags.option;
		ProjectData.getGlobalProjectData().getOrCreateClassData(
				"net.sf.mironex.dom.Option").touch(26);
		this.index = -1;
		ProjectData.getGlobalProjectData().getOrCreateClassData(
				"net.sf.mironex.dom.Option").touch(27);
		this.selected = false;
		ProjectData.getGlobalProjectData().getOrCreateClassData(
				"net.sf.mironex.dom.Option").touch(28);
		this.text = "";
		ProjectData.getGlobalProjectData().getOrCreateClassData(
				"net.sf.mironex.dom.Option").touch(29);
		this.value = "";
		ProjectData.getGlobalProjectData().getOrCreateClassData(
				"net.sf.mironex.dom.Option").touch(30);
	}

	/**
	 * Both arguments are stored as given, without trimming. A null argument stays null, and
	 * StringBuffer.append then prints it as the four letters null.
	 */
	public Option(String pValue, String pText) {
		ProjectData.getGlobalProjectData().getOrCreateClassData(
				"net.sf.mironex.dom.Option").touch(38);
		ProjectData.getGlobalProjectData().getOrCreateClassData(
				"net.sf.mironex.dom.Option").touch(20);
		this.tag = Tags.option;
		ProjectData.getGlobalProjectData().getOrCreateClassData(
				"net.sf.mironex.dom.Option").touch(39);
		this.index = -1;
		ProjectData.getGlobalProjectData().getOrCreateClassData(
				"net.sf.mironex.dom.Option").touch(40);
		this.selected = false;
		ProjectData.getGlobalProjectData().getOrCreateClassData(
				"net.sf.mironex.dom.Option").touch(41);
		this.text = pText;
		ProjectData.getGlobalProjectData().getOrCreateClassData(
				"net.sf.mironex.dom.Option").touch(42);
		this.value = pValue;
		ProjectData.getGlobalProjectData().getOrCreateClassData(
				"net.sf.mironex.dom.Option").touch(43);
	}

	/**
	 * The number is converted to its decimal string, so 5 is stored as "5" and getValue returns it
	 * in that form.
	 */
	public Option(int pValue, String pText) {
		ProjectData.getGlobalProjectData().getOrCreateClassData(
				"net.sf.mironex.dom.Option").touch(51);
		ProjectData.getGlobalProjectData().getOrCreateClassData(
				"net.sf.mironex.dom.Option").touch(20);
		this.tag = Tags.option;
		ProjectData.getGlobalProjectData().getOrCreateClassData(
				"net.sf.mironex.dom.Option").touch(52);
		this.index = -1;
		ProjectData.getGlobalProjectData().getOrCreateClassData(
				"net.sf.mironex.dom.Option").touch(53);
		this.selected = false;
		ProjectData.getGlobalProjectData().getOrCreateClassData(
				"net.sf.mironex.dom.Option").touch(54);
		this.text = pText;
		ProjectData.getGlobalProjectData().getOrCreateClassData(
				"net.sf.mironex.dom.Option").touch(55);
		// String.valueOf handles negative numbers too, e.g. -3 becomes "-3".
		this.value = String.valueOf(pValue);
		ProjectData.getGlobalProjectData().getOrCreateClassData(
				"net.sf.mironex.dom.Option").touch(56);
	}

	public int getIndex() {
		ProjectData.getGlobalProjectData().getOrCreateClassData(
				"net.sf.mironex.dom.Option").touch(66);
		return this.index;
	}

	public String getText() {
		ProjectData.getGlobalProjectData().getOrCreateClassData(
				"net.sf.mironex.dom.Option").touch(75);
		return this.text;
	}

	public String getValue() {
		ProjectData.getGlobalProjectData().getOrCreateClassData(
				"net.sf.mironex.dom.Option").touch(84);
		return this.value;
	}

	public boolean isSelected() {
		ProjectData.getGlobalProjectData().getOrCreateClassData(
				"net.sf.mironex.dom.Option").touch(93);
		return this.selected;
	}

	public void setSelected(boolean pSelected) {
		ProjectData.getGlobalProjectData().getOrCreateClassData(
				"net.sf.mironex.dom.Option").touch(102);
		this.selected = pSelected;
		ProjectData.getGlobalProjectData().getOrCreateClassData(
				"net.sf.mironex.dom.Option").touch(103);
	}

	public void setText(String pText) {
		ProjectData.getGlobalProjectData().getOrCreateClassData(
				"net.sf.mironex.dom.Option").touch(111);
		this.text = pText;
		ProjectData.getGlobalProjectData().getOrCreateClassData(
				"net.sf.mironex.dom.Option").touch(112);
	}

	/**
	 * Unlike the constructors, this setter trims surrounding whitespace, so " a " is stored as
	 * "a". A null argument throws NullPointerException from trim.
	 */
	public void setValue(String pValue) {
		ProjectData.getGlobalProjectData().getOrCreateClassData(
				"net.sf.mironex.dom.Option").touch(121);
		this.value = pValue.trim();
		ProjectData.getGlobalProjectData().getOrCreateClassData(
				"net.sf.mironex.dom.Option").touch(122);
	}

	/**
	 * For value "1", text "One" and selected true, the result is a line separator followed by
	 * <option value="1" selected='selected'>One</option>, with the tag printed through its
	 * toString. When selected is false, the opening tag ends with a plain >.
	 */
	public String toString() {
		ProjectData.getGlobalProjectData().getOrCreateClassData(
				"net.sf.mironex.dom.Option").touch(131);
		StringBuffer sb = new StringBuffer("");
		ProjectData.getGlobalProjectData().getOrCreateClassData(
				"net.sf.mironex.dom.Option").touch(133);
		// Because of the leading separator, options whose strings are appended one after another
		// each start on a new line.
		sb.append(System.getProperty("line.separator"));
		ProjectData.getGlobalProjectData().getOrCreateClassData(
				"net.sf.mironex.dom.Option").touch(134);
		sb.append("<").append(tag).append(" value=\"").append(
				this.value).append("\"");
		ProjectData.getGlobalProjectData().getOrCreateClassData(
				"net.sf.mironex.dom.Option").touch(136);
		if (this.selected) {
			ProjectData.getGlobalProjectData().getOrCreateClassData(
					"net.sf.mironex.dom.Option").touch(137);
			sb
					.append(" selected='selected'>");
		} else {
			ProjectData.getGlobalProjectData().getOrCreateClassData(
					"net.sf.mironex.dom.Option").touch(139);
			sb.append(">");
		}
		ProjectData.getGlobalProjectData().getOrCreateClassData(
				"net.sf.mironex.dom.Option").touch(141);
		sb
				.append(this.text)
				.append("</")
				.append(tag)
				.append(">");
		ProjectData.getGlobalProjectData().getOrCreateClassData(
				"net.sf.mironex.dom.Option").touch(143);
		return new String(sb);
	}



}
