/*
 * Tests the first form of sample.html, parsed anew before each test. It covers populate from a
 * bean and then from a map, how a select joins its selected values with the separator preference,
 * and lookup of elements by name or id. Person is the bean whose getters match the form's fields,
 * and GridTest uses it too.
 */
package net.sf.mironex.dom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;

import net.sf.mironex.Pages;
import net.sf.mironex.constants.Prefs;

import org.junit.Before;
import org.junit.Test;

public class FormTest {

    private Form form;

    @Before
    public void parse() throws Exception {
        // A fresh Document for each test keeps values set by one test out of the next.
        form = new Document(Pages.path("/pages/sample.html")).forms(0);
    }

    @Test
    public void populatesFromABeanThenFromAMap() {
        // Bean properties are matched to fields by name: id 3 becomes the value attribute, true
        // checks active, "blue" checks that radio, "L" selects its option and the notes fill the
        // textarea body.
        form.populate(new Person(3, "Ann", true, "blue", "L", "a note"));
        // Input mirrors its value into the attributes, so the rendered tag carries value="Ann".
        assertEquals("<input name=\"name\" type=\"text\" value=\"Ann\">", form.elements("name").toString());
        assertEquals("3", form.elements("id").getAttribute("value"));
        assertTrue(form.elements("active").isChecked());
        assertFalse(form.getRadioGroup("color").get("red").isChecked());
        assertTrue(form.getRadioGroup("color").get("blue").isChecked());
        assertTrue(form.getSelect("size").toString().contains("<option value=\"L\" selected='selected'>Large</option>"));
        assertTrue(form.elements("notes").toString().contains(">a note</textarea>"));

        Map<String, String> map = new HashMap<String, String>();
        map.put("active", "false");
        map.put("color", "red");
        map.put("size", "S");
        // A key that matches no field is expected to be ignored without an error.
        map.put("nothere", "x");
        form.populate(map);
        // "false" unchecks the box, and choosing red unchecks blue, so only one radio of the group
        // stays checked.
        assertFalse(form.elements("active").isChecked());
        assertTrue(form.getRadioGroup("color").get("red").isChecked());
        assertFalse(form.getRadioGroup("color").get("blue").isChecked());
        assertEquals("S", form.getSelect("size").getValue());
        // Fields absent from the map keep their values: name still holds Ann from the bean.
        assertEquals("Ann", form.elements("name").getValue());
    }

    @Test
    public void aSelectJoinsItsSelectedValuesWithTheSeparatorPreference() {
        Prefs.SelectValueSeperator.setValue(";");
        try {
            Select size = form.getSelect("size");
            // With ";" as the separator, "S;L" selects both options, and getValue joins them back
            // with the same separator.
            size.setValue("S;L");
            assertEquals("S;L", size.getValue());
        } finally {
            // Reset to "," in finally since the preference is shared by all tests.
            Prefs.SelectValueSeperator.setValue(",");
        }
    }

    @Test
    public void findsElementsByNameOrByIdIgnoringCase() {
        // Lookup ignores case, so TITLE finds title; each element comes back as the class for its
        // kind, and an unknown name gives null.
        assertTrue(form.elements("TITLE") instanceof Label);
        assertTrue(form.elements("help") instanceof Text);
        assertTrue(form.elements("grid1") instanceof Grid);
        assertTrue(form.elements("save") instanceof Input);
        assertNull(form.elements("missing"));
    }

    /**
     * The bean that populate and the grid bind read through its getters; isActive is the getter
     * for the boolean active.
     */
    public static class Person {
        private final int id;
        private final String name;
        private final boolean active;
        private final String color;
        private final String size;
        private final String notes;

        public Person(int id, String name, boolean active, String color, String size, String notes) {
            this.id = id;
            this.name = name;
            this.active = active;
            this.color = color;
            this.size = size;
            this.notes = notes;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public boolean isActive() {
            return active;
        }

        public String getColor() {
            return color;
        }

        public String getSize() {
            return size;
        }

        public String getNotes() {
            return notes;
        }
    }
}
