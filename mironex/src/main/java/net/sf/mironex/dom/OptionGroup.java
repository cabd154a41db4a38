/*
 * Holds a single string value that is empty by default and is set through the constructor or the
 * setter. Each constructor and method records a hit in Cobertura's global coverage data. Nothing
 * here trims or checks the value.
 */
package net.sf.mironex.dom;

import net.sourceforge.cobertura.coveragedata.HasBeenInstrumented;
import net.sourceforge.cobertura.coveragedata.ProjectData;

public final class OptionGroup 
	implements HasBeenInstrumented
{

	private String value;

	public OptionGroup() {
		ProjectData.getGlobalProjectData().getOrCreateClassData(
				"net.sf.mironex.dom.OptionGroup").touch(19);
		ProjectData.getGlobalProjectData().getOrCreateClassData(
				"net.sf.mironex.dom.OptionGroup").touch(20);
		this.value = "";
		ProjectData.getGlobalProjectData().getOrCreateClassData(
				"net.sf.mironex.dom.OptionGroup").touch(21);
	}

	/**
	 * pValue is stored as given, null included, whereas Option.setValue trims its argument.
	 */
	public OptionGroup(String pValue) {
		ProjectData.getGlobalProjectData().getOrCreateClassData(
				"net.sf.mironex.dom.OptionGroup").touch(27);
		ProjectData.getGlobalProjectData().getOrCreateClassData(
				"net.sf.mironex.dom.OptionGroup").touch(28);
		this.value = pValue;
		ProjectData.getGlobalProjectData().getOrCreateClassData(
				"net.sf.mironex.dom.OptionGroup").touch(29);
	}

	public String getValue() {
		ProjectData.getGlobalProjectData().getOrCreateClassData(
				"net.sf.mironex.dom.OptionGroup").touch(36);
		return this.value;
	}

	public void setValue(String pValue) {
		ProjectData.getGlobalProjectData().getOrCreateClassData(
				"net.sf.mironex.dom.OptionGroup").touch(43);
		this.value = pValue;
		ProjectData.getGlobalProjectData().getOrCreateClassData(
				"net.sf.mironex.dom.OptionGroup").touch(44);
	}



}
