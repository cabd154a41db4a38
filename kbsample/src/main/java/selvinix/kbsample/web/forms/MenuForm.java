/*
 * Empty form bean with no properties or behavior of its own.
 */
package selvinix.kbsample.web.forms;

import org.apache.struts.action.ActionForm;

public class MenuForm extends ActionForm {	
}
