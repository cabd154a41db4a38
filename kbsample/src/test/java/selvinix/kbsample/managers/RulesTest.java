/*
 * Checks Rules.isAllowEditing for a request with no session user, for a Viewer and for an Editor.
 * allowed() runs cleanUp before the check, so the rule must still answer after the context has
 * been cleaned up.
 */
package selvinix.kbsample.managers;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import selvinix.kbsample.KbData;
import selvinix.kbsample.managers.constants.Rules;

public class RulesTest {

    private static boolean allowed(String typeOfUser) {
        ContextInfo contextInfo = ContextInfo.getInstance(
                KbData.request(typeOfUser == null ? null : KbData.user("U", "u", "p", typeOfUser)));
        contextInfo.cleanUp();
        return Rules.isAllowEditing(contextInfo);
    }

    @Test
    public void aLoggedInUserWhoIsNotAViewerMayEdit() {
        assertFalse(allowed(null));
        assertFalse(allowed("Viewer"));
        assertTrue(allowed("Editor"));
    }
}
