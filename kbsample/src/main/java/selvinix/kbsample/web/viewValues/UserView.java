/*
 * Adds Edit and Delete button HTML to a User for the grid. Their property names match the edit and
 * delete fields that browseUsers binds for admins.
 */
package selvinix.kbsample.web.viewValues;

import selvinix.kbsample.data.User;

import net.sf.mironex.dom.Button;
import net.sf.mironex.dom.HTMLElement;

public class UserView extends User {
	HTMLElement button = new Button();

	public UserView() {
		button.setAttribute("type", "button"); //$NON-NLS-1$ //$NON-NLS-2$
		button.setAttribute("class", "buttons"); //$NON-NLS-1$ //$NON-NLS-2$
	}
	
	public String getEdit() {
		button.setAttribute("onclick", "editUser(" + this.getId() + ")"); //$NON-NLS-1$ //$NON-NLS-2$
		// The name attribute is set on every call along with onclick, since the one shared button
		// is reused by both getters. For id 3, getEdit renders onclick "editUser(3)" with name
		// "edit".
		button.setAttribute("name", "edit"); //$NON-NLS-1$ //$NON-NLS-2$
		button.setContent("Edit");
		return button.toString();
	}
	
	public String getDelete() {
		button.setAttribute("onclick", "deleteUser(" + this.getId() + ")"); //$NON-NLS-1$ //$NON-NLS-2$
		button.setAttribute("name", "delete"); //$NON-NLS-1$ //$NON-NLS-2$
		button.setContent("Delete");
		return button.toString();
	}
}
