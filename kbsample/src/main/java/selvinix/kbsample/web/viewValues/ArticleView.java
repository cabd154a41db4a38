/*
 * Adds display-only values to an Article for grid rows: HTML for the Edit, Delete and View
 * buttons, dates formatted as "MMM d yyyy HH:mm", and the names of the creator and modifier.
 */
package selvinix.kbsample.web.viewValues;

import selvinix.kbsample.data.Article;

import java.text.SimpleDateFormat;

import net.sf.mironex.dom.Button;
import net.sf.mironex.dom.HTMLElement;
import net.sf.persist.annotations.NoColumn;
import net.sf.persist.annotations.NoTable;

@NoTable
public class ArticleView extends Article {
	
	/**
	 * A single button is shared by all three button getters. Each getter overwrites onclick and
	 * content and then renders, so the output reflects only that call's settings.
	 */
	private HTMLElement button = new Button();
	private SimpleDateFormat dateFormat;
	private String creatorName;
	private String modifierName;

	public ArticleView() {
		button.setAttribute("type", "button"); //$NON-NLS-1$ //$NON-NLS-2$
		button.setAttribute("class", "buttons"); //$NON-NLS-1$ //$NON-NLS-2$
		dateFormat = new SimpleDateFormat("MMM d yyyy HH:mm"); //$NON-NLS-1$
	}

	@Override
	public int getId() {
		return super.getId();
	}
	
	@NoColumn
	public String getEdit() {
		// For id 7 this produces onclick "editArticle(7)". Delete and View follow the same pattern
		// with their own function names.
		button.setAttribute("onclick", "editArticle(" + this.getId() + ')'); //$NON-NLS-1$ //$NON-NLS-2$
		button.setContent("Edit");
		return button.toString();
	}
	
	@NoColumn
	public String getDelete() {
		button.setAttribute("onclick", "deleteArticle(" + this.getId() + ')'); //$NON-NLS-1$ //$NON-NLS-2$
		button.setContent("Delete");
		return button.toString();
	}
	
	@NoColumn
	public String getView() {
		button.setAttribute("onclick", "viewArticle(" + this.getId() + ')'); //$NON-NLS-1$ //$NON-NLS-2$
		button.setContent("View");
		return button.toString();
	}
	
	@NoColumn
	public String getCreatedString() {
		// A null creation date gives an empty string rather than an exception, and
		// getModifiedString does the same.
		if (this.getCreated() != null) {
			return dateFormat.format(this.getCreated());
		}
		return ""; //$NON-NLS-1$
	}
	
	@NoColumn
	public String getModifiedString() {
		if (this.getModified() != null) {
			return dateFormat.format(this.getModified());
		}
		return ""; //$NON-NLS-1$
	}
	
	public String getCreatorName() {
		return creatorName;
	}

	public void setCreatorName(String creatorName) {
		this.creatorName = creatorName;
	}

	public String getModifierName() {
		return modifierName;
	}

	public void setModifierName(String modifierName) {
		this.modifierName = modifierName;
	}
}
