/*
 * Struts form bean that carries the fields of the user edit page between the request and the save
 * action. Struts fills it through the setters after reset has run. Password and confirm travel
 * together so that the save step can refuse a pair that differs, which the web tests see as the
 * page coming back with an error.
 */
package selvinix.kbsample.web.forms;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

public class UserForm extends ActionForm {

	/**
	 * The edit page holds -1 here for a user not yet saved, and the web tests post id=-1 to create
	 * one.
	 */
	private int id;
	private String name;
	private String username;
	private String email;
	/**
	 * Starts as an empty string, not null, so the edit page renders an empty password box even for
	 * an existing user.
	 */
	private String password = ""; //$NON-NLS-1$
	private String confirm = ""; //$NON-NLS-1$
	private String typeOfUser;
	private boolean allowVisibleEmail;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getConfirm() {
		return confirm;
	}

	public void setConfirm(String confirm) {
		this.confirm = confirm;
	}

	public String getTypeOfUser() {
		return typeOfUser;
	}

	public void setTypeOfUser(String typeOfUser) {
		this.typeOfUser = typeOfUser;
	}

	public boolean isAllowVisibleEmail() {
		return allowVisibleEmail;
	}

	public void setAllowVisibleEmail(boolean allowVisibleEmail) {
		this.allowVisibleEmail = allowVisibleEmail;
	}

	/**
	 * An unticked checkbox sends nothing, so it is cleared before the request fills the form.
	 */
	@Override
	public void reset(ActionMapping mapping, HttpServletRequest request) {
		// Keeps whatever the Struts base class resets before the checkbox field is cleared.
		super.reset(mapping, request);
		allowVisibleEmail = false;
	}
}
