package net.sf.mironex.dom;

/**
 * A column that Grid.bind builds its cells from: a title for the header row, the cells' width and
 * align, and an optional element that is copied into each cell, its name's ${property} filled in.
 */
public final class GridColumn {

	/**
	 * title, width and align are package-visible, and GridCell reads them when it builds cells.
	 */
	String title;
	String width;
	String align;
	/**
	 * Kept as a template that Grid.bind clones for each cell.
	 */
	private HTMLElement cellObject;

	public GridColumn(String title, String width) {
		this.title = title;
		this.width = width;
	}

	public void setAlign(String align) {
		this.align = align;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public HTMLElement getCellObject() {
		return cellObject;
	}

	public void setCellObject(HTMLElement cellObject) {
		this.cellObject = cellObject;
	}
}
