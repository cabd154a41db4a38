/*
 * Handles the user pages: login, the user list, the edit form, saving and deleting. Each method
 * gets a ContextInfo from the request, works through the user manager, writes any message into the
 * page document, and returns a named forward. Every method calls cleanUp on the context in a
 * finally block, so it runs even on early returns and exceptions. editUser and saveUser share one
 * rule: an id of zero or less means a new user.
 */
package selvinix.kbsample.web.actions;

import selvinix.kbsample.data.User;
import selvinix.kbsample.managers.ContextInfo;
import selvinix.kbsample.managers.Manager;
import selvinix.kbsample.managers.UserManager;
import selvinix.kbsample.managers.constants.UserTypes;
import selvinix.kbsample.web.forms.UserForm;
import selvinix.kbsample.web.viewValues.UserView;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.mironex.dom.Document;
import net.sf.mironex.dom.Grid;
import net.sf.mironex.dom.GridColumn;
import net.sf.mironex.struts.SelvinixAction;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class UserAction extends SelvinixAction {
	
	private static final Logger log = LogManager.getLogger(UserAction.class);

	/**
	 * Checks the submitted username and password through the user manager. A non-null user is
	 * stored in a fresh session and leads to "welcome". A null user puts an error message into the
	 * page's first form and leads to "fail".
	 */
	public ActionForward login(ActionMapping mapping, ActionForm aform, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		ContextInfo contextInfo = ContextInfo.getInstance(request);
		try {
			UserForm form = (UserForm)aform;
			User user = Manager.getUserManager(contextInfo).authenticateUser(form.getUsername(), form.getPassword());
			if (user != null) {
				// a new session, so that no page cached for the visitor is reused
				request.getSession().invalidate();
				// Calling getSession() after invalidate creates a new session, so the user
				// attribute goes into that new session.
				request.getSession().setAttribute("user", user); //$NON-NLS-1$
				return mapping.findForward("welcome"); //$NON-NLS-1$
			}
			Document document = getDocument(mapping, request);
			document.forms(0).elements("message").setValue("Wrong username or password"); //$NON-NLS-1$ //$NON-NLS-2$
		} finally {
			contextInfo.cleanUp();
		}
		return mapping.findForward("fail"); //$NON-NLS-1$
	}

	/**
	 * Binds every user view to the grid. An Admin gets three columns at 90%, 5% and 5%, with the
	 * fields name, edit and delete. Everyone else gets the single name column.
	 */
	public ActionForward browseUsers(ActionMapping mapping, ActionForm aform, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		ContextInfo contextInfo = ContextInfo.getInstance(request);
		try {
			Document document = getDocument(mapping, request);
			List<UserView> list = Manager.getUserManager(contextInfo).getUserViews();		
			Grid grid = (Grid)(document.forms(0).elements("grid1"));
			ArrayList<GridColumn> header = new ArrayList<GridColumn>(1);
			GridColumn col = new GridColumn("User", "90%"); //$NON-NLS-1$ //$NON-NLS-2$
			header.add(col);
			ArrayList<String> fields = new ArrayList<String>(3);
			fields.add("name"); //$NON-NLS-1$
			// A request with no current user takes the non-admin branch.
			if (contextInfo.getUser() != null && UserTypes.Admin.toString().equals(contextInfo.getUser().getTypeOfUser())) {
				col = new GridColumn("", "5%"); //$NON-NLS-1$ //$NON-NLS-2$
				col.setAlign("center"); //$NON-NLS-1$
				header.add(col);
				col = new GridColumn("", "5%"); //$NON-NLS-1$ //$NON-NLS-2$
				col.setAlign("center"); //$NON-NLS-1$
				header.add(col);
				fields.add("edit"); //$NON-NLS-1$
				fields.add("delete"); //$NON-NLS-1$
			} else {
				// col still points to the "User" column here, so it is widened to fill the row,
				// and the "new" element is not rendered.
				col.setWidth("100%"); //$NON-NLS-1$
				document.forms(0).elements("new").setRenderable(false); //$NON-NLS-1$
			}
			grid.bind(header, fields, list);
		} finally {
			contextInfo.cleanUp();
		}
		return mapping.findForward("success"); //$NON-NLS-1$
	}	
	
	/**
	 * A positive id fills the form from the stored user. Any other id sets up an empty form titled
	 * for a new user.
	 */
	public ActionForward editUser(ActionMapping mapping, ActionForm aform, HttpServletRequest request, 
			HttpServletResponse response) throws Exception {
		ContextInfo contextInfo = ContextInfo.getInstance(request);
		try {
			Document document = getDocument(mapping, request);	
			UserForm form = (UserForm)aform;
			if (form.getId() > 0) {
				User user = Manager.getUserManager(contextInfo).getUser(form.getId());
				document.forms(0).populate(user);
				// The stored password is the hashed value that saveUser writes. Blanking it keeps
				// that value out of the form, and saveUser treats an empty password as "leave
				// unchanged".
				document.forms(0).elements("password").setValue(""); //$NON-NLS-1$ //$NON-NLS-2$
			} else {
				// -1 is carried back on submit, and saveUser's id <= 0 check then creates a new
				// user.
				document.forms(0).elements("id").setValue("-1"); //$NON-NLS-1$ //$NON-NLS-2$
				document.forms(0).elements("title").setValue("New User"); //$NON-NLS-1$ //$NON-NLS-2$
			}
		} finally {
			contextInfo.cleanUp();
		}
		return mapping.findForward("success"); //$NON-NLS-1$
	}

	/**
	 * Copies the form fields onto a new or loaded user, handles the password, then saves through
	 * the user manager and forwards to "success".
	 */
	public ActionForward saveUser(ActionMapping mapping, ActionForm aform, HttpServletRequest request, 
			HttpServletResponse response) throws Exception {
		ContextInfo contextInfo = ContextInfo.getInstance(request);
		try {
			UserForm form = (UserForm)aform;
			User user;
			// Zero or a negative id, such as the -1 set by editUser, builds a new User with id 0
			// instead of loading one.
			if (form.getId() <= 0) {
				user = new User();
				user.setId(0);
			} else {
				user = Manager.getUserManager(contextInfo).getUser(form.getId());
			}
			user.setAllowVisibleEmail(form.isAllowVisibleEmail());
			user.setEmail(form.getEmail());
			user.setName(form.getName());
			user.setTypeOfUser(form.getTypeOfUser());
			user.setUsername(form.getUsername());
			// An empty password leaves the user's password as it was. For example, password "abc"
			// with confirm "abd" gives the mismatch path, and "abc" with "abc" stores the hash.
			if (form.getPassword().length() > 0) {
				if (!form.getPassword().equals(form.getConfirm())) {
					Document document = getDocument(mapping, request);					
					// The page is refilled from the submitted values so the entries are not lost.
					// The return skips saveUser but still runs the finally block.
					document.forms(0).populate(form);
					document.forms(0).elements("password.error").setValue("Passwords must match"); //$NON-NLS-1$ //$NON-NLS-2$
					return mapping.findForward("fail"); //$NON-NLS-1$
				} else {
					user.setPassword(UserManager.hashPassword(form.getPassword()));
				}
			}
			Manager.getUserManager(contextInfo).saveUser(user);
		} finally {
			contextInfo.cleanUp();
		}
		return mapping.findForward("success"); //$NON-NLS-1$
	}
	
	/**
	 * Deletes only when the manager's isSafeToDelete check passes for the id. Otherwise it sets a
	 * message saying the user is in use. Both cases forward to "success".
	 */
	public ActionForward deleteUser(ActionMapping mapping, ActionForm aform, HttpServletRequest request, 
			HttpServletResponse response) throws Exception {
		ContextInfo contextInfo = ContextInfo.getInstance(request);
		try {
			Document document = getDocument(mapping, request);		
			UserForm form = (UserForm)aform;
			if (Manager.getUserManager(contextInfo).isSafeToDelete(form.getId())) {
				Manager.getUserManager(contextInfo).deleteUser(form.getId());
				document.forms(0).elements("message").setValue(""); //$NON-NLS-1$
			} else {
				document.forms(0).elements("message").setValue("Cannot delete, this user is in use."); //$NON-NLS-1$ //$NON-NLS-2$
			}			
		} finally {
			contextInfo.cleanUp();
		}
		return mapping.findForward("success"); //$NON-NLS-1$
	}
}
