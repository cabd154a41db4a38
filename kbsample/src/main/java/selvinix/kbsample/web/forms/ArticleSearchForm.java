/*
 * Form bean for article searches, which also serves as the ArticleQueryInfo for queries. It holds
 * subject, category, creator, modifier, grid data and selected ids, plus two date text fields.
 * Each date setter parses its text into modifiedStart or modifiedEnd as the value arrives, so the
 * Date getters are derived and have no setters. reset puts the text fields back to empty strings
 * and clears the dates before each population.
 */
package selvinix.kbsample.web.forms;

import selvinix.kbsample.managers.ArticleQueryInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

public class ArticleSearchForm extends ActionForm implements ArticleQueryInfo {

	private static final Logger log = LogManager.getLogger(ArticleSearchForm.class);

	private String subject;
	private int category;
	private String creator;
	private String modifier;	
	private List gridData;
	/**
	 * dateField1 and dateField2 keep the raw text as entered, while modifiedStart and modifiedEnd
	 * hold their parsed values.
	 */
	private String dateField1;
	private String dateField2;
	private Date modifiedStart;
	private Date modifiedEnd;
	/**
	 * This starts as an empty array rather than null, so code that reads it before any selection
	 * still gets an array.
	 */
	private int[] selectedItems = new int[0];
	
	public Date getModifiedStart() {
		return modifiedStart;
	}

	public Date getModifiedEnd() {
		return modifiedEnd;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public int getCategory() {
		return category;
	}

	public void setCategory(int category) {
		this.category = category;
	}

	public String getCreator() {
		return creator;
	}

	public void setCreator(String creator) {
		this.creator = creator;
	}

	public String getModifier() {
		return modifier;
	}

	public void setModifier(String modifier) {
		this.modifier = modifier;
	}

	public List getGridData() {
		return gridData;
	}

	public void setGridData(List gridData) {
		this.gridData = gridData;
	}

	public String getDateField1() {
		return dateField1;
	}

	public void setDateField1(String dateField1) {
		this.dateField1 = dateField1;
		// The old date is cleared first, so empty, null or unparsable text leaves modifiedStart
		// null instead of stale.
		modifiedStart = null;
		if (dateField1 != null && dateField1.length() > 0) {
			try {
				// Expects a month abbreviation, day and four-digit year. A new formatter is made
				// on each call, so no instance is shared.
				modifiedStart = new SimpleDateFormat("MMM d yyyy").parse(dateField1); //$NON-NLS-1$
			} catch (ParseException e) {
				// A parse failure is only logged, and the raw text stays in dateField1.
				log.warn(e.getMessage() + " setDateField1 datefield: " + dateField1); //$NON-NLS-1$
			}
		}
	}

	public String getDateField2() {
		return dateField2;
	}

	public void setDateField2(String dateField2) {
		this.dateField2 = dateField2;
		// Same rules as setDateField1: cleared first, then parsed when non-empty, and left null on
		// failure.
		modifiedEnd = null;
		if (dateField2 != null && dateField2.length() > 0) {
			try {
				modifiedEnd = new SimpleDateFormat("MMM d yyyy").parse(dateField2); //$NON-NLS-1$
			} catch (ParseException e) {
				log.warn(e.getMessage() + " setDateField2 datefield: " + dateField2); //$NON-NLS-1$
			}
		}
	}

	public int[] getSelectedItems() {
		return selectedItems;
	}

	public void setSelectedItems(int[] selectedItems) {
		this.selectedItems = selectedItems;
	}

	@Override
	public void reset(ActionMapping mapping, HttpServletRequest request) {
		super.reset(mapping, request);
		subject = ""; //$NON-NLS-1$
		category = 0;
		creator = ""; //$NON-NLS-1$
		modifier = ""; //$NON-NLS-1$
		gridData = null;
		// These fields are assigned directly rather than through the setters, which is why the
		// parsed dates are cleared explicitly below.
		dateField1 = ""; //$NON-NLS-1$
		dateField2 = ""; //$NON-NLS-1$
		modifiedStart = null;
		modifiedEnd = null;
	}
}
