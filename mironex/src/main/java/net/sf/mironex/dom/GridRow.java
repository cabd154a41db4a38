package net.sf.mironex.dom;

import java.util.ArrayList;
import java.util.List;

import net.sf.mironex.constants.Tags;

/**
 * A &lt;tr&gt; of a Grid. The cells of a header row are rendered as &lt;th&gt;.
 */
public final class GridRow extends HTMLElement {

	List<GridCell> cells = new ArrayList<GridCell>();
	/**
	 * Grid.bind sets this on the first row when it builds a header.
	 */
	private boolean header;

	public GridRow() {
		tag = Tags.tr;
	}

	public void setHeader(boolean header) {
		this.header = header;
	}

	/**
	 * The clone carries no cells: Grid.clone copies them.
	 */
	public GridRow clone() {
		GridRow row = (GridRow) super.clone();
		// The header flag is copied here. Cells are not copied; Grid.clone adds them.
		row.header = header;
		return row;
	}

	public String toString() {
		if (swapWith != null || (!isRenderable() && !log.isDebugEnabled()))
			return super.toString();
		StringBuilder sb = new StringBuilder(super.toString());
		for (GridCell cell : cells) {
			// A header row turns each cell's tag into th, and the cell keeps th afterwards,
			// including in its clones.
			if (header)
				cell.setTag(Tags.th);
			sb.append(cell);
		}
		return sb.append("</").append(tag).append('>').toString();
	}
}
