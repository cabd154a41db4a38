package net.sf.mironex.dom;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.sf.mironex.constants.StyleClasses;
import net.sf.mironex.constants.Tags;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public final class Grid extends HTMLElement {

  private static final Logger log = LogManager.getLogger(Grid.class);

  List <GridRow> rows;

  public Grid() {
    super();

    tag = Tags.table;
    rows = new ArrayList <GridRow> (0);
  }

  /**
   * Bind grid data to a list of objects
   *
   * @param header          The list of columns (including actions, if any)
   * @param fields          The names of object fields
   * @param data            The list of objects bound to the grid rows
   * @throws GridBindException if a property of a bound object can't be read
   */

  public void bind(List <GridColumn> header, List <String> fields, List data) throws GridBindException {

    // If there are no data to bind, only the header row is built

    rows = new ArrayList <GridRow> (data == null ? 0 : data.size());

    // If we have a header, put it in the first row. (By adding a row to the grid,
    // those top spots are now taken and we need to start putting data into row 2.)

    int headerSize = header.size();

    if(headerSize > 0) {
      Iterator <GridColumn> it = header.iterator();
      rows.add(new GridRow());
      rows.get(0).setHeader(true);
      while(it.hasNext()) rows.get(0).cells.add(new GridCell(it.next()));
    }

    int rowSize = 0;

    if(data != null) rowSize = data.size();

    if(rowSize != 0) {
      int rowPosition = 1;	// Row 0 holds the header, so data starts at row 1
      Iterator it = data.iterator();
      while(it.hasNext()) {
        Object row = it.next();
        rows.add(new GridRow());
        Iterator <String> fit = fields.iterator();
        int colPosition = 0;
        while(fit.hasNext()) {
          String fieldName = fit.next();
          // Fields pair with header columns by index, so the header needs at least as many columns
          // as there are fields.
          GridColumn col = header.get(colPosition);
          GridCell cell = new GridCell(col);
          HTMLElement cellObject = col.getCellObject();
          if(cellObject != null) {
            // Each cell gets its own copy, so renaming it below leaves the column's template
            // untouched.
            cell.setCellObject(col.getCellObject().clone());
            String cellName = cell.getCellObject().getName();
            int start = cellName.indexOf("${");	// Variable evaluation
            if(start > -1) {
              // Only the first placeholder is replaced, e.g. "row_${id}" with id 7 becomes
              // "row_7".
              int end = cellName.indexOf("}", start);	// End of the ${...} placeholder
              String propertyName = cellName.substring(start+2,end).trim();
              try {
                cellName = cellName.substring(0,start) + PropertyUtils.getProperty(row, propertyName) + cellName.substring(end+1);
              } catch (Exception e) {
                // Any unreadable property aborts binding and leaves the grid partly built.
                throw new GridBindException(e);
              }
              cell.getCellObject().setName(cellName);
            }
          }
          log.debug("" + fieldName + " " + row.getClass().getName());
          try {
            // A null property renders as the text "null".
            cell.setValue("" + PropertyUtils.getProperty(row, fieldName));
          } catch (Exception e) {
            throw new GridBindException(e);
          }
          rows.get(rowPosition).cells.add(cell);

          // Zebra stripes: even and odd rows get different style classes
          int parity = rowPosition%2;

          // Parity follows rowPosition, so the first data row (row 1) is always styled odd.
          if(parity==0) rows.get(rowPosition).setAttribute("class", StyleClasses.EvenRow.toString());
          else rows.get(rowPosition).setAttribute("class", StyleClasses.OddRow.toString());
          colPosition++;
        }
        rowPosition++;
      }
    }
  }

  @Override
  public Grid clone() {
    Grid grid = (Grid) super.clone();

    // A grid is a list of rows containing cells

    for(int i=0; i<rows.size(); i++) {
      // Cells are copied one by one so the clone shares no cell objects with this grid.
      GridRow r = rows(i).clone();
      for(int j=0; j<rows(i).cells.size(); j++) {
        r.cells.add(rows(i).cells.get(j).clone());
      }
      grid.rows.add(r);
    }
    return grid;
  }

  @Override
  public String toString() {

    // A swap target replaces this grid's whole output.
    if(swapWith != null) return swapWith.toString();

    // Every render sets the class to the grid style, replacing any class set earlier.
    setAttribute("class",StyleClasses.Grid.toString());

    StringBuilder sb = new StringBuilder(super.toString());

    String lf = System.getProperty("line.separator");

    sb.append(lf);

    Iterator it = rows.iterator();
    while(it.hasNext()) {
      GridRow row = (GridRow) it.next();
      sb.append(row.toString()).append(lf);
    }
    sb.append("</").append(tag).append(">").append(lf);
    return sb.toString();
  }

  GridRow rows(int row) {
    return rows.get(row);
  }
}
