/*
 * Holds one parsed HTML page and writes it back out. The file-based constructor reads the whole
 * file and passes the text to Parser together with this instance. The three-argument constructor
 * then rewrites img, script and link paths against a context path. Forms and their elements are
 * reached by index or by case-insensitive name. stream rebuilds the page from the doctype,
 * headers, title and body attributes, splicing each form's and each element's rendering into
 * bodyText at its recorded start and end points. When the GenerateLocaleStrings preference reads
 * true, opening the file also writes element values into a properties file.
 */
package net.sf.mironex.dom;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.StringTokenizer;

import net.sf.mironex.constants.Prefs;
import net.sf.mironex.constants.Tags;
import net.sf.mironex.html.Attributes;
import net.sf.mironex.html.IAttributes;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

/**
 * Represents the document structure for a single html document.
 *
 */

public final class Document {

	private static final Logger log = LogManager.getLogger(Document.class);
	String title = "";
	List<Header> head= new ArrayList<Header>(4);
	
	String doctype = "";
	List<Form> forms;
	/**
	 * Raw body markup; stream copies the spans between form and element positions from it, so
	 * those positions are indexes into this string.
	 */
	String bodyText = "";
	/**
	 * Attributes written onto the <body> tag as key="value" pairs.
	 */
	IAttributes body;
	private String fileName;
	/** Used when displaying document */
	private String contextPath = "";
	/** Used with displaying document */
	private String uri = "";
	private boolean translated;

	/**
	 * Paths are translated only after open has run, so the rewrite works on the already parsed
	 * headers and form elements.
	 */
	public Document(String fileName, String contextPath, String uri) throws IOException, MalformedHTMLException {
		this(fileName);
		this.contextPath = contextPath;
		this.uri = uri;
		translatePaths();
	}
	
	public Document(final String fileName) throws IOException, MalformedHTMLException {
		this();
		this.fileName = fileName;
		open();
	}

	/**
	 * Starts with no forms and an empty body attribute set. clone uses this constructor to build a
	 * copy without reading any file.
	 */
	Document() {
		body = new Attributes();
		forms = new ArrayList<Form>(4);
		uri = "";
	}

	/**
	 * Adds a HEADER inside a document.
	 */
	public boolean addHeader(Header header) {
		return head.add(header);
	}

	/**
	 * Headers, forms and body attributes are copied, not shared, and body values are copied as
	 * strings. contextPath and translated keep their defaults in the copy.
	 */
	public Document clone() {
		Document doc = new Document();

		doc.bodyText = this.bodyText;
		doc.fileName = this.fileName;
		doc.uri = this.uri;
		doc.doctype = doctype;
		doc.title = title;

		Iterator<Header> ith = head.iterator();
		while (ith.hasNext()) {
			doc.head.add(ith.next().clone());
		}
		doc.body = new Attributes();
		Iterator it = body.keySet().iterator();
		while (it.hasNext()) {
			Object key = it.next();
			Object value = body.getAttribute(key.toString());
			doc.body.setAttribute(key.toString(), value.toString());
		}

		doc.forms = new ArrayList<Form>(forms.size());
		for (int i = 0; i < forms.size(); i++) {
			doc.forms.add(forms.get(i).clone());
		}
		return doc;
	}

	/**
	 * Searches the forms in document order and returns the first element whose name matches id,
	 * ignoring case. Returns null when there are no forms or no element matches.
	 */
	public HTMLElement elements(String id) {

		HTMLElement element = null;
		if (forms == null || forms.size() <= 0)
			return element;
		for (int j = 0; j < forms.size(); j++) {
			element = forms.get(j).elements(id);
			if (element != null)
				return element;
		}
		return element;

	}
	
	public Form forms(final int index){
		return forms.get(index);
	}
	
	/**
	 * Retrieve the form by name.  If it is not found then this will return null.
	 * @param name Form name
	 * @return Form found.  If not found then null.
	 */
	public Form forms(final String name){
		// A form whose name is null never matches, because equalsIgnoreCase(null) returns false.
		for (Form form : forms){
			if (name.equalsIgnoreCase(form.getName())){
				return form;
			}
		}
		return null;
	}
	
	public IAttributes getBody() {
		return body;
	}

	public String getDoctype() {
		return doctype;
	}

	public int getFormCount() {
		return forms.size();
	}

	public int getHeaderCount() {
		return head.size();
	}

	public String getTitle() {
		return title;
	}

	public String getUri() {
		return uri;
	}

	public Header headers(int header){
		return head.get(header);
	}
	
	/**
	 * Has this document been translated to contain valid urls.
	 * @return True if paths added, else false.
	 */
	public boolean isTranslated() {

		return translated;
	}

	public Header removeHeader(int index) {

		return head.remove(index);
	}

	public void setDoctype(String doctype) {
		this.doctype = doctype;
	}

	public void setTitle(String string) {
		title = string;
	}

	public void setTranslated(boolean translated) {
		this.translated = translated;
	}

	/**
	 * Creates or truncates the file. stream(Writer) closes the writer itself; the finally block
	 * here covers a failure that happens before that.
	 */
	public void stream(String filename) throws IOException {
		BufferedWriter out = null;
		try{
			out = new BufferedWriter(new FileWriter(filename));
			stream(out);
		}finally {
			if (out != null){
				try{out.close();}catch(IOException ioe){}
			}		
		}
	}

    /**
     * Closes out when done, so callers cannot reuse the writer afterwards.
     */
    public void stream (Writer out) throws IOException {
        try {

            String ls = System.getProperty("line.separator");

            // The doctype line is skipped when the doctype is null or blank.
            if (doctype != null && doctype.trim().length() > 0)
                out.write(doctype + ls);

            out.write("<html>" + ls);

            out.write("<head>" + ls);

            for (Iterator ith = head.iterator(); ith.hasNext();) {
                HTMLElement header = (HTMLElement) ith.next();

                out.write(header.getBeforeText() + header + header.getAfterText() + ls);
            }

            out.write("<title>" + getTitle() + "</title>" + ls);
            out.write("</head>" + ls);
            out.write("<body ");
            // Each attribute is followed by a space, so the tag is written as <body a="x" >.
            for (Iterator it = body.keySet().iterator(); it.hasNext();) {
                String s = (String) it.next();

                out.write(s + "=\"" + body.getAttribute(s) + "\" ");
            }
            out.write(">" + ls);

            // Without forms, the body text goes out unchanged and the loop below does nothing.
            if (forms.isEmpty())
                out.write(bodyText);
            // Positions must rise in order, and each endPoint is inclusive. Example: with a body
            // length of 100, a form at 10..25 and one element at 40..60, the loop writes [0,10),
            // the form, [26,40), the element, then [61,100) after the last form.
            int offset = 0;
            for (int j = 0; j < forms.size(); j++) {
                Form form = forms(j);
                out.write (bodyText.substring(offset, form.getStartPoint()));
                out.write(form.getBeforeText() + form + form.getAfterText());
                offset = form.getEndPoint() + 1;          
                for (int k = 0; k < form.elements.size(); k++) {
                        out.write (bodyText.substring(offset, form.elements(k).getStartPoint()));

                        out.write(form.elements(k).getBeforeText() + form.elements(k) + form.elements(k).getAfterText());  
                        offset = form.elements(k).getEndPoint() + 1;
                }
                // The trailing text is written only once, after the final form.
                if(j == forms.size() - 1)
                    out.write (bodyText.substring(offset, bodyText.length()));
            }
            out.write(ls);
            out.write("</body>" + ls);
            out.write("</html>");

            out.flush();
        } finally{
            try{out.close();}catch(IOException ioe){}
        }
	}

	public String toString() {
		return fileName;
	}

	/**
	 * Opens the nominated document and parses it.
	 */
	void open () throws IOException, MalformedHTMLException{

		// The buffer is sized by the file's length in bytes. n is used because decoding can
		// produce fewer chars than bytes.
		long starttime = System.currentTimeMillis();
		long fileSize = new File(fileName).length();
		log.debug("FileName:" + fileName + " fileSize: " + fileSize);
		BufferedReader reader = new BufferedReader(new FileReader(fileName));

		char[] buff = new char[(int) fileSize];
		String fileBuffer = "";
		try{
		int n = reader.read(buff, 0, (int)fileSize);
		fileBuffer = new String(buff, 0 ,n);
		}finally {
			try{reader.close();}catch(IOException ioe){}
		}
		// Parsing is done by Parser, which receives this document.
		new Parser(fileBuffer, this);
		// The preference is compared as text, so its Boolean default reads as "false".
		if ("true".equalsIgnoreCase(Prefs.GenerateLocaleStrings.getValue())) {
			generateLocaleStrings();
		}
		log.info("Time to open doc: " + (System.currentTimeMillis() - starttime));
	}
	
	/**
	 * Merges element values into resources/application.properties, relative to the working
	 * directory. Each key has the form doc.form.element. doc is the file name after the last '/',
	 * without its extension and lowercased. form is the form name, or "form" plus its 1-based
	 * index when the name is blank. element is the name attribute, else the id, else the tag plus
	 * its position. Example: for pages/Login.html with an unnamed first form holding an element
	 * named user with value Sign, the entry is login.form1.user=Sign.
	 */
	private void generateLocaleStrings() throws IOException{
		String elementName;
		Properties properties = new Properties();
		FileOutputStream out = null;
		FileInputStream in = null;
		try{
			File f = new File("resources/application.properties");
			// The file is created if it is absent, so the load below does not fail.
			f.createNewFile();
			in = new FileInputStream(f);
			properties.load(in);
			// Existing entries are loaded before this stream opens, because opening it truncates
			// the file.
			out = new FileOutputStream(f);
			HTMLElement element;
			log.info("FILENAME: " + fileName);
			String docName = fileName.substring(fileName.lastIndexOf("/") + 1);
			// The name after the last '/' must contain a '.'; otherwise substring throws
			// StringIndexOutOfBoundsException.
			docName = docName.substring(0, docName.lastIndexOf(".")).toLowerCase();
			log.info("DOC NAME: " + docName);
			for (int j = 0; j < forms.size(); j++) {
				StringBuilder objectName = new StringBuilder();
				objectName.append(docName).append('.');
				Form ff = forms(j);
				if (ff.getName().trim().length() > 0){
					objectName.append(ff.getName()).append('.');					
				}else{
					objectName.append("form").append(j+1).append('.');
				}
				for (int k = 0; k < ff.elements.size(); k++) {
					element = ff.elements(k);
					if (element.hasAttribute("name")){
						elementName = element.getAttribute("name");
					}else if (element.hasAttribute("id")){
						elementName = element.getAttribute("id");
					}else{
						elementName = element.getTag().toString() + k;
					}
					// Elements with no value are left out of the file.
					if (element.getValue() != null){
						properties.put(objectName + elementName, element.getValue());
					}
				}
			}
			properties.store(out, "---Locale strings written by mironex---");
			out.close();
			in.close();
		}finally{
			if (out != null){
				try{
					out.close();
				}catch(IOException e){
					log.warn(e.getMessage(),e);
				}
			}
			if (in != null){
				try{
					in.close();
				}catch(IOException e){
					log.warn(e.getMessage(),e);
				}
			}
		}		
	}
	
	/**
	 * Write each object to system.out
	 */
	void streamObjects(){
		// Debug dump to standard output: each form, then each element followed by its name, or
		// else its id.
		for (int j=0; j<forms.size(); j++){
			Form ff = forms(j);
			System.out.println ("FORM: " + j + ff);
			for (int k=0; k<ff.elements.size();k++){
				System.out.print (ff.elements(k));
				if (ff.elements(k).hasAttribute("name")){
					System.out.println ("NAME: " + ff.elements(k).getAttribute("name"));
				}else if (ff.elements(k).hasAttribute("id")){
					System.out.println("ID: " + ff.elements(k).getAttribute("ID"));
				}else {
					System.out.println();
				}
			}
		}
	}

	/**
	 * Streams each parsed object within the document.
	 * @param writer Writer used to stream.
	 * @throws IOException
	 */
	void streamResults(final Writer writer) throws IOException{
		// Unlike stream(Writer), this method neither flushes nor closes the writer.
		for (int j=0; j<forms.size(); j++){
			writer.write ("form : " + j + " " + forms(j) + "\n");
			for (int k=0; k<forms(j).elements.size();k++){
				writer.write("element : " + k + "\n" + forms(j).elements(k) + "\n");
			}
		}
	}

	/**
	 * Rewrites the src of img elements inside forms, the src of script headers, and both href and
	 * src of link headers. Elements outside forms and all other headers are left untouched.
	 */
	private void translatePaths(){


		for (int j =0; j<forms.size();j++){
			for (int k = 0; k<forms.get(j).getElementCount();k++ ){
				HTMLElement element = forms.get(j).elements(k);
				if (element.getTag().equals(Tags.img) && element.hasAttribute("src")){
					String src =translatePath(element.getAttribute("src"));
					element.setAttribute("src",src);
				}
			}
		}
	
		
		for (int j = 0; j<head.size();j++){
			HTMLElement element = head.get(j);
			if ((element.tag == Tags.script) && element.hasAttribute("src")){
					String src = translatePath(element.getAttribute("src"));
					element.setAttribute("src",src);
			}else if (element.tag == Tags.link){
					if (element.hasAttribute("href")){
						String src = translatePath(element.getAttribute("href"));
						element.setAttribute("href",src);	
					}
					if (element.hasAttribute("src")){
						String src = translatePath(element.getAttribute("src"));
						element.setAttribute("src",src);
					}
				}
		}
	}

	/**
	 * A null path becomes empty, and any path starting with "http", ignoring case, is kept as it
	 * is. Otherwise backslashes become slashes, empty, "." and ".." segments are dropped rather
	 * than resolved, and contextPath is prefixed. Example: with contextPath /app, ..\img\logo.gif
	 * becomes /app/img/logo.gif.
	 */
	private String translatePath(String path){
		String endPath;

		if (path == null)
			return "";
		if (path.toLowerCase().startsWith("http"))
			return path;

		path = path.replace('\\','/');

		StringTokenizer st = new StringTokenizer(path,"/");
		StringBuffer directories = new StringBuffer("");
		while (st.hasMoreElements()){
			String pathElement = st.nextElement().toString();
			if (pathElement.equals(".")){
			}else if (pathElement.equals("..")){
			}else{
				directories.append('/').append(pathElement);
			}
		}

		endPath = directories.toString();

		path = contextPath + endPath;
		return path;
	}
}
