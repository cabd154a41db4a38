/*
 * Article visibility choices; saveArticle clears the article's users unless security is Specify.
 */
package selvinix.kbsample.managers.constants;

public enum VisibilityTypes {
    Public,
    Private,
    Specify;
}
