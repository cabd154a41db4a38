/*
 * Tests Grid: binding columns, property names and a list of Person to grid1 of sample.html,
 * parsing rows whose closing tags are missing, and the GridBindException raised when a bound
 * property has no getter.
 */
package net.sf.mironex.dom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.List;

import net.sf.mironex.Pages;
import net.sf.mironex.dom.FormTest.Person;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GridTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Grid grid;
    /**
     * Three people, so the rows run odd, even, odd.
     */
    private List<Person> people = Arrays.asList(new Person(7, "Ann", true, "red", "S", ""),
            new Person(8, "Bob", false, "blue", "L", ""), new Person(9, "Cy", false, "red", "S", ""));

    @Before
    public void parse() throws Exception {
        grid = new Document(Pages.path("/pages/sample.html")).forms(0).getGrid("grid1");
    }

    @Test
    public void bindsAHeaderRowAndOneZebraRowPerObjectWithRenamedCellObjects() {
        GridColumn name = new GridColumn("User", "90%");
        GridColumn pick = new GridColumn("", "10%");
        pick.setAlign("center");
        // ${id} in the cell object's name is replaced per row by the bean's id, Ann's 7 giving
        // pick_7.
        pick.setCellObject(new CheckBox("pick_${id}"));
        // Columns pair with property names by position: name fills the User column, id fills the
        // checkbox column.
        grid.bind(Arrays.asList(name, pick), Arrays.asList("name", "id"), people);

        // Splitting on the platform separator gives one line each for the table tag, the header,
        // the three rows and the closing tag.
        String[] rows = grid.clone().toString().split(System.getProperty("line.separator"));
        assertEquals("<table class=\"Grid\" id=\"grid1\">", rows[0]);
        assertEquals("<tr><th width=\"90%\">User</th><th align=\"center\" width=\"10%\"></th></tr>", rows[1]);
        assertEquals("<tr class=\"OddRow\"><td width=\"90%\">Ann</td>"
                + "<td align=\"center\" width=\"10%\"><input name=\"pick_7\" type=\"checkbox\"></td></tr>", rows[2]);
        assertEquals("<tr class=\"EvenRow\"><td width=\"90%\">Bob</td>"
                + "<td align=\"center\" width=\"10%\"><input name=\"pick_8\" type=\"checkbox\"></td></tr>", rows[3]);
        // Only the start of the third row is checked; 19 characters is the length of the opening
        // tag with class OddRow.
        assertEquals("<tr class=\"OddRow\">", rows[4].substring(0, 19));
        assertEquals("</table>", rows[5]);
        // The column's template keeps ${id}; only the rendered rows carry the renamed copies.
        assertEquals("pick_${id}", pick.getCellObject().getName());
    }

    @Test
    public void rowsWithoutTheirClosingTagEndAtTheNextRowOrAtTheTableEnd() throws Exception {
        // Neither tr nor td is closed, so each new tr and the closing table tag end the row
        // before.
        Form form = new Document(Pages.write(folder.getRoot(), "rows.html", "<html><head></head><body>\n<form name=\"f\">"
                + "<table id=\"grid2\"><tr><td>Name<tr><td>Ann<tr><td>Bob</table><input type=\"text\" name=\"q\">"
                + "</form></body></html>").getPath()).forms(0);
        Grid rows = form.getGrid("grid2");
        // The Name header row plus the Ann and Bob rows make three, and the input after the table
        // still parses as its own element.
        assertEquals(3, rows.rows.size());
        assertEquals("Bob", rows.rows(2).cells.get(0).getValue());
        assertTrue(form.elements("q") instanceof Input);
    }

    @Test
    public void anUnreadablePropertyFailsTheBind() {
        try {
            grid.bind(Arrays.asList(new GridColumn("User", "90%")), Arrays.asList("nickname"), people);
            fail("bound a property that Person does not have");
        } catch (GridBindException e) {
            // The bind wraps the reflection failure, so the cause is the NoSuchMethodException for
            // the missing nickname getter.
            assertEquals(NoSuchMethodException.class, e.getCause().getClass());
        }
    }
}
