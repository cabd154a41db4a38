/*
 * Form bean for categories. It holds a single id and name, a list of category views, and a map of
 * category names keyed by id string that Struts fills through the indexed getter and setter.
 */
package selvinix.kbsample.web.forms;

import selvinix.kbsample.web.viewValues.CategoryView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletRequest;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

public class CategoryForm extends ActionForm {

	private int id;
	private String category;
	private Map<String, String> categories = new HashMap<String, String>();
	private List<CategoryView> list;
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getCategory() {
		return category;
	}
	public void setCategory(String category) {
		this.category = category;
	}
	
	public String getIndexedCategory( String id ) {     
		return categories.get(id);
	}     
	  
	/**
	 * Each call adds or replaces the entry for one id, so a repeated id keeps the last value.
	 */
	public void setIndexedCategory( String id , String value ) {     
	   categories.put( id , value );     
	}     
	  
	public Map<String, String> getCategories() {     
	    return categories;     
	}

	public List<CategoryView> getList() {
		return list;
	}
	public void setList(List<CategoryView> list) {
		this.list = list;
	}
	
	@Override
	public void reset(ActionMapping mapping, ServletRequest request) {		
		super.reset(mapping, request);
		// The map is replaced on every reset, so entries from an earlier submission do not carry
		// over.
		categories = new HashMap<String, String>();
	}	
}
