package net.sf.mironex.dom;

import net.sf.mironex.constants.Tags;

/**
 * A &lt;td&gt; of a Grid. It renders its cell object when it has one, else its value as it is,
 * since values may hold markup.
 */
public final class GridCell extends HTMLElement {

	private HTMLElement cellObject;

	public GridCell() {
		tag = Tags.td;
	}

	/**
	 * A cell that takes the column's title as its value, and its width and align.
	 */
	public GridCell(GridColumn column) {
		this();
		setValue(column.title);
		// A null width is stored as an empty attribute, since setAttribute turns null into "".
		setAttribute("width", column.width);
		if (column.align != null)
			setAttribute("align", column.align);
	}

	public HTMLElement getCellObject() {
		return cellObject;
	}

	public void setCellObject(HTMLElement cellObject) {
		this.cellObject = cellObject;
	}

	public GridCell clone() {
		GridCell cell = (GridCell) super.clone();
		// The cell object is cloned too, so the copy can be renamed without changing this cell.
		if (cellObject != null)
			cell.cellObject = cellObject.clone();
		return cell;
	}

	public String toString() {
		// When swapped or not rendered, only HTMLElement's output is returned, with no content or
		// end tag.
		if (swapWith != null || (!isRenderable() && !log.isDebugEnabled()))
			return super.toString();
		return super.toString() + (cellObject != null ? cellObject : getValue()) + "</" + tag + '>';
	}
}
