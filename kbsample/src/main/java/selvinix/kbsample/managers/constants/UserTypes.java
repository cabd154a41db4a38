/*
 * Roles matched by name against a user's type string; Rules denies Viewer editing.
 */
package selvinix.kbsample.managers.constants;

public enum UserTypes {
    Viewer,
    Editor,
    Admin;
}
