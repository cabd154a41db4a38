/*
 * Checkbox element that carries a type="checkbox" attribute and copies its name and value into the
 * name and value attributes.
 */
package net.sf.mironex.dom;

public final class CheckBox extends HTMLElement {
	
	public CheckBox() {
		setAttribute("type","checkbox");
	}

	public CheckBox(String name) {
		setName(name);
		setAttribute("type","checkbox");
	}
	
	public CheckBox clone(){
		return (CheckBox)super.clone();
	}
	
	public void setName(String name) {
		super.setName(name);
		setAttribute("name", name);
	}
	
	public void setValue(String value) {
		super.setValue(value);
		setAttribute("value", value);
	}
	
}
