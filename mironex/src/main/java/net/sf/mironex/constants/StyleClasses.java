/*
 * Three style class names: Grid, OddRow and EvenRow.
 */
package net.sf.mironex.constants;

public enum StyleClasses {

	Grid,
	OddRow,
	EvenRow;

}
