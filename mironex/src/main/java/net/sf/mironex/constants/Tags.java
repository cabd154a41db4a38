/*
 * HTML tag names that elements compare against and print into closing tags such as </button>.
 */
package net.sf.mironex.constants;

public enum Tags {

	input,
	button,
	form,
	table,
	img,
	label,
	select,
	textarea,
	tr,
	td,
	th,
	option,
	meta,
	script,
	link,
	style;

}
