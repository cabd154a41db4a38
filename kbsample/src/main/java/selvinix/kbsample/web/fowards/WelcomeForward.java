/*
 * ActionForward subclass that adds no fields or behavior of its own.
 */
package selvinix.kbsample.web.fowards;

import org.apache.struts.action.ActionForward;

public class WelcomeForward extends ActionForward {
}
