/*
 * Element kinds that Form.addObject maps to element classes, with anything unmatched, including
 * input, becoming an Input.
 */
package net.sf.mironex.constants;

public enum Elements {

	input,
	button,
	grid,
	image,
	label,
	select,
	textarea,
	checkbox,
	radio,
	text;
}
