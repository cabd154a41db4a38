package net.sf.mironex.dom;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.sf.mironex.constants.Elements;
import net.sf.mironex.constants.Tags;
import net.sf.mironex.html.Attributes;

import org.apache.commons.beanutils.BeanUtils;

/**
 * Provide support to parse the contents of a form extracting out
 * html elements to be manipulated by the user.  The form will be parsed by the Parser class.
 * In a form the follow will be check out for processing:
 * <li>INPUT Fields
 * <li>SELECT Fields
 * <li>BUTTONS
 * <li>TEXTAREAS
 * <li>IMAGES
 *
 *Form name will be extracted so that individual forms can be found
 *by the name on the form or in the serial order in the document.
 *
 * @see net.sf.mironex.dom.Parser
 *
 **/

public final class Form extends HTMLElement {

	/**
	 * Children in document order. addObject appends here, so a child's index in elements(int) is
	 * its parse order.
	 */
	List<HTMLElement> elements;

	/**
	 * Package-private, so forms are built inside this package. 16 is only the list's starting
	 * capacity.
	 */
	Form() {
		tag = Tags.form;
		elements = new ArrayList<HTMLElement>(16);
	}

	/**
	 * super.clone builds a fresh Form with an empty list. Each child is then cloned and appended
	 * in the same order, so the copy shares no children with this form.
	 */
	public Form clone() {
		Form form = (Form) super.clone();
		for (int j = 0; j < elements.size(); j++) {
			HTMLElement element = elements(j).clone();
			form.addElement(element);
		}
		return form;
	}

	/**
	 * Retrieve an element in a form by position number
	 */
	public HTMLElement elements(int element) {
			// Throws IndexOutOfBoundsException outside 0 to getElementCount() - 1.
			return elements.get(element);
	}

	/**
	 * Retrieve element via the name of the element. Comparison is not casesensitive.
	 * If an element is not found then null is returned.
	 *
	 * @param elementName Name of element.
	 * @return HTMLElement found otherwise null.
	 */
	public HTMLElement elements(String elementName) {

		if (elementName == null)
			return null;

		// A linear scan where the first match wins. With duplicate names, the earliest element in
		// document order is returned.
		int j = 0;
		while (j < elements.size() && !elementName.equalsIgnoreCase(elements.get(j).getName()))
			j++;

		if (j < elements.size())
			return this.elements(j);
		else
			return null;
	}

	public int getElementCount() {
			return elements.size();
	}

	/**
	 * Returns null when no element has the name, and throws ClassCastException when the named
	 * element is not a Grid.
	 */
	public Grid getGrid(String name) {
		return (Grid) elements(name);
	}

	/**
	 * Get all HTMLElements which reference the radio group.
	 */
	public Map<String, HTMLElement> getRadioGroup(String groupName) {

		// Keys are radio values, or the list position (e.g. "3") for a radio with no value
		// attribute. A later radio with the same value replaces the earlier entry but keeps its
		// place in the order. A null groupName throws NullPointerException.
		Map<String, HTMLElement> map = new LinkedHashMap<String, HTMLElement>(3);
		for (int j = 0; j < elements.size(); j++) {
			HTMLElement element = elements.get(j);
			if (element instanceof Radio) {
				//if particular radio
				if (groupName.equalsIgnoreCase(element.getName())) {
					log.debug("Radio " + groupName + " found.");
					String key;
					if (element.hasAttribute("value")) {
						key = element.getAttribute("value");
						log.debug("Radio " + groupName + " key " + key);
					} else {
						key = String.valueOf(j);
						log.debug("getRadioGroup: Radio has no value: "
								+ element + " assigning " + key);
					}
					map.put(key, element);
				}
			}
		}
		return map;
	}

	/**
	 * Same lookup rules as getGrid: null if absent, ClassCastException if the element is not a
	 * Select.
	 */
	public Select getSelect(String name) {
		return (Select) elements(name);
	}
	/**
	 * True if the key exists for a HTMLElement.
	 */
	public boolean hasElement(String name) {
		return elements(name) != null;
	}

	/**
	 * Populate this form with the beans event like getXXX
	 * @param bean JavaBean to extract values.
	 * @throws FormPolulateException
	 */
	public void populate(Object bean) throws FormPolulateException {
		// BeanUtils.describe turns each readable property into a string entry. Any failure is
		// wrapped in FormPolulateException.
		Map<String, String> map = null;
		try {
			map = BeanUtils.describe(bean);
		} catch (Exception e) {
			throw new FormPolulateException(e);
		}
		populate(map);
	}

	/**
	 * Populate the form based on a Map format where the key could be an element on a form.
	 * If the form.key is found then the element will populate it.  If the element as
	 * a boolean then the value will be true of false.  Radios will be selected if
	 * they exist in the Map.  Element values will be populated.
	 * @param map Contents which will be used to populate a form.
	 */
	public void populate(Map<String, String> map) {
		String key;
		String value;
		Iterator it = map.keySet().iterator();
		// Radios are only collected here. Each group is set once after the loop, after all other
		// fields.
		Map<String, String> radios = new HashMap<String, String>(3);
		while (it.hasNext()) {
			key = (String) it.next();
			// A null map value sets ordinary elements to the empty string.
			if (map.get(key) == null)
				value = "";
			else
				value = map.get(key);

			// Names match case-insensitively, so the key "EMAIL" fills an element named "email".
			// Keys with no matching element are ignored.
			if (this.hasElement(key.toString())) {
				if (this.elements(key) instanceof Radio) {
					radios.put(key, "");
					continue;
				} else if (this.elements(key) instanceof CheckBox) {
					// Only "true", in any case, checks a checkbox. Anything else, including an
					// empty value, unchecks it.
					if (value.equalsIgnoreCase("true"))
						this.elements(key).setChecked(true);
					else
						this.elements(key).setChecked(false);
					continue;
				}

				this.elements(key).setValue(value);
			}

		}
		it = radios.keySet().iterator();
		while (it.hasNext()) {
			key = it.next().toString();
			// Every radio in the group is unchecked first. Then those whose value equals the map
			// value, ignoring case, are checked. A null map value leaves the whole group
			// unchecked.
			Iterator<HTMLElement> itGroup = getRadioGroup(key).values().iterator();
			while (itGroup.hasNext()) {
				HTMLElement radio = itGroup.next();

				radio.setChecked(false);
				if (radio.getValue() == null || map.get(key) == null)
					continue;
				if (radio.getValue().equalsIgnoreCase(map.get(key).toString())) {
					radio.setChecked(true);
				}
			}
		}

	}

	/**
	 * Element types not listed below become a plain Input.
	 */
	final HTMLElement addObject(Elements type, Attributes attributes,
			int start, int end) {

		log.debug("TYPE:" + type);

		HTMLElement element;
		switch (type) {
		case select:
			element = new Select();
			break;
		case textarea:
			element = new TextArea();
			break;
		case label:
			element = new Label();
			break;
		case button:
			element = new Button();
			break;
		case image:
			element = new Image();
			break;
		case grid:
			element = new Grid();
			break;
		case radio:
			element = new Radio();
			break;
		case checkbox:
			element = new CheckBox();
			break;
		case text:
			element = new Text();
			break;
		default:
			element = new Input();
			break;
		}

		log.debug("CLASS:" + element.getClass().getName());

		// Attributes are copied as given. A "value" attribute, in any case, also becomes the
		// element's value.
		for (Iterator i = attributes.keySet().iterator(); i.hasNext();) {
			String key = (String) i.next();
			String value = attributes.getAttribute(key);
			element.setAttribute(key, value);
			if ("value".equalsIgnoreCase(key)) {
				element.setValue(value);
			}
		}
		// The name comes from "name", else from "id". With neither, it stays the empty string set
		// by the constructor.
		if (attributes.hasAttribute("name")) {
			element.setName(attributes.getAttribute("name"));
		} else if (attributes.hasAttribute("id")) {
			element.setName(attributes.getAttribute("id"));
		}
		// The element keeps its start and end positions in the source html.
		element.setStartPoint(start);
		element.setEndPoint(end);
		elements.add(element);

		return element;
	}

	/**
	 * Appends without setting positions. clone uses this to rebuild the child list.
	 */
	HTMLElement addElement(HTMLElement element) {
		elements.add(element);
		return element;
	}
}
