package net.sf.mironex.dom;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.StringTokenizer;

import net.sf.mironex.constants.Prefs;
import net.sf.mironex.constants.Tags;

/**
 * The value holds the selected option values joined by Prefs.SelectValueSeperator. Option selected
 * flags are kept in line with it whenever the value is read or set.
 */
public final class Select extends HTMLElement {
    private boolean multiple;
    List<Option> options = new ArrayList<Option>(3); // the choice options

    public Select() {
        super();
        this.tag = Tags.select;
        multiple = false;
    } // constructor

    public Select(String name) {
        this();
        setName(name);
    } // constructor

    /**
     * Returns the new list size, which is the option's position plus one. Duplicates are kept. The
     * value check can only turn selection on, never off.
     */
    public int addOption(Option option) {
        // mark the option selected if its value is part of the current value
        StringTokenizer st = new StringTokenizer(getValue(),
                Prefs.SelectValueSeperator.getValue());
        String itemValue;

        while (st.hasMoreTokens()) {

            itemValue = st.nextToken();

            if (itemValue.equals(option.getValue())) {
                option.setSelected(true);
            } // if
        } // while

        // add the option to the list ignore whether option is already there
        options.add(option);

        return options.size();
    } // addOption(Option option)

    public void clearOptions() {

        options.clear();
    } // clearOptions

    public Select clone() {
        Select select = (Select) super.clone();
        // Each option is re-added with only its value and text, so addOption decides its selected
        // state from the select's value.
        for (int j = 0; j < options.size(); j++) {
            select.addOption(new Option(options
                    .get(j).getValue(), options.get(j).getText()));
        } // for

        return select;
    } // clone

    public Option options(int index) {
        return options.get(index);
    } // options

    /**
     * Re-applies the stored value to the options, then rebuilds the value from the options that
     * are selected.
     */
    public String getValue() {
        String selectValue = super.getValue();
        setValue(selectValue); // loop and set the option objects to match the value
        String value = "";
        String sep = Prefs.SelectValueSeperator.getValue();

        for (int j = 0; j < options.size(); j++) {

            Option option = options.get(j);

            if (option.isSelected()) {
                value += option.getValue() + sep;
            } // if
        } // for

        int n = value.lastIndexOf(sep); // check if there is a last separator and kill it
        if (n > -1) {
            value = value.substring(0, n);
        } // if

        // When no option matches a non-empty stored value, the stored value is returned as is and
        // a warning is logged. Example: options A and B with value "C" return "C".
        if ((value.trim().length() == 0) && (selectValue.trim().length() > 0)) {
            value = selectValue;
            log.warn("Returning Select object " + getName() + " assigned value: " + value
                + " which does not exist in the options list.");
        } // if

        return value;
    } // getValue

    /**
     * Method isMultiple returns whether the Select box accepts multiple
     * selections
     */
    public boolean isMultiple() {
        return multiple;
    } // isMultiple

    public void setName(String name) {
        super.setName(name);
        setAttribute("name", name);
    } // setName

    /**
     * Method setMultiple sets whether the Select box accepts multiple selections
     */
    public void setMultiple(boolean multiple) {
        this.multiple = multiple;
        if (multiple) {
            setAttribute("multiple", "multiple");
        } else {
            removeAttribute("multiple");
        }
    } // setMultiple

    /**
     * Method setValue sets the value and selects the options whose values it contains
     */
    public void setValue(String value) {
        super.setValue(value);
        for (int j = 0; j < options.size(); j++) {
            Option option = options.get(j);
            option.setSelected(false);
            StringTokenizer st = new StringTokenizer(value,
                    Prefs.SelectValueSeperator.getValue());
            String itemValue;

            while (st.hasMoreTokens()) {
                itemValue = st.nextToken();
                String optionValue = option.getValue();
                if (optionValue.equals(itemValue)) {
                    option.setSelected(true);
                    break;
                } // if
            } // while
        } // for
    } // setValue
    /**
     * Sorts by display text in String natural order, so upper case sorts before lower case.
     */
    public void sortOptions() {
        Collections.sort(options, new Comparator<Option>() {
            public int compare(Option o1, Option o2) {
                String s1 = o1.getText();
                String s2 = o2.getText();
                return s1.compareTo(s2);
            }
        });
    }

    public String toString() {
        if (swapWith != null) {
            return swapWith.toString();
        } // if

        if (isRenderable() || log.isDebugEnabled()) {
            // Called for its side effect: it syncs the option selection with the value before the
            // options are rendered.
            getValue();
            StringBuilder sb = new StringBuilder(super.toString());
            for (int j = 0; j < options.size(); j++) {
                sb.append(options.get(j).toString());
            }
            String ls = System.getProperty("line.separator");
            sb.append(ls);
            sb.append("</").append(tag).append(">");
            sb.append(ls);
            return sb.toString();
        } // if
        return "";
    } // toString

} // class Select
