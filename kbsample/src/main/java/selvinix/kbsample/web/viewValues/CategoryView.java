/*
 * Adds Edit and Delete button HTML to a Category for list rows. Both getters reuse one button,
 * setting its onclick to call editCategory or deleteCategory with the category id.
 */
package selvinix.kbsample.web.viewValues;

import selvinix.kbsample.data.Category;

import net.sf.mironex.dom.Button;
import net.sf.mironex.dom.HTMLElement;

public class CategoryView extends Category {
	HTMLElement button = new Button();

	public CategoryView() {
		button.setAttribute("type", "button"); //$NON-NLS-1$ //$NON-NLS-2$
		button.setAttribute("class", "buttons"); //$NON-NLS-1$ //$NON-NLS-2$
	}
	
	public String getEdit() {
		// Each call overwrites onclick and content on the shared button before rendering it.
		button.setAttribute("onclick", "editCategory(" + this.getId() + ")"); //$NON-NLS-1$ //$NON-NLS-2$
		button.setContent("Edit");
		return button.toString();
	}
	
	public String getDelete() {
		button.setAttribute("onclick", "deleteCategory(" + this.getId() + ")"); //$NON-NLS-1$ //$NON-NLS-2$
		button.setContent("Delete");
		return button.toString();
	}
}
