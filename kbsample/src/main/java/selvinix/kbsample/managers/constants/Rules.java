package selvinix.kbsample.managers.constants;

import selvinix.kbsample.managers.IContextInfo;

/**
 * Security rules
 *
 */
public class Rules {

    private Rules() {}

    /**
     * Verify rules if allow editing. To edit you must be logged in and are not a viewer.
     *
     * @param contextInfo
     * @return boolean
     */
    public static boolean isAllowEditing(IContextInfo contextInfo) {
        // A null user is refused. Any type string other than exactly "Viewer", including null,
        // permits editing.
        return ((null != contextInfo.getUser()) && (!UserTypes.Viewer.toString().equals(contextInfo.getUser().getTypeOfUser())));
    }

}
