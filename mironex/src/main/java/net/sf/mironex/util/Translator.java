/*
 * Command-line tool that walks a folder of HTML files and collects form text into a properties
 * file. The constructor loads the target file, creating it empty if needed, so existing keys
 * survive and matching keys are overwritten. translate() recurses through the folders, parses each
 * file as a Document, and stores label values and button or submit values under
 * document.form.element keys. It writes the file once, at the end.
 */
package net.sf.mironex.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Properties;

import net.sf.mironex.dom.Document;
import net.sf.mironex.dom.Form;
import net.sf.mironex.dom.HTMLElement;
import net.sf.mironex.dom.Label;
import net.sf.mironex.dom.Text;

public class Translator {

	private static final PrintStream ps = System.out;

	private String sourceFolder;
	private String targetPropertiesFile;

	/**
	 * Filled by translateDocument and written only by translate(), after the whole walk.
	 */
	private Properties properties;

	public static void main(String[] args) {

		// Translator requires 2 parameters
		// 1) full path to the FOLDER where the html files reside
		// 2) full path to the output resources file

		if (args.length < 2) {
			ps.println("Translator requires 2 parameters");
			ps.println("\t 1) full path to the FOLDER where the html files reside");
			ps.println("\t 2) full path to the output resources file");
			ps.println();
			ps.println("Example:");
			ps.println("java -jar mironex.jar d:/projects/myproject/html d:/projects/myproject/resources/application.properties");
			// Exits with status 0 even though no work was done.
			System.exit(0);
		}

		new Translator(args[0], args[1]).translate();

	}

	Translator(String sourceFolder, String targetPropertiesFile) {
		this.sourceFolder = sourceFolder;
		this.targetPropertiesFile = targetPropertiesFile;

		properties = new Properties();
		try {

			File f = new File(targetPropertiesFile);
			// createNewFile makes sure the load below finds a file on the first run.
			f.createNewFile();
			InputStream in = new FileInputStream(f);
			properties.load(in);
			in.close();

		} catch (IOException e) {
			ps.println(e.getMessage() + "\n" + e.getStackTrace());
			// Any read failure ends the program with status 1.
			System.exit(1);
		}
	}

	private void translate() {

		// get the directory listing
		File dir = new File(sourceFolder);
		ps.println("DIR: " + dir.getAbsolutePath());
		translate(dir);

		try {
			File f = new File(targetPropertiesFile);
			f.createNewFile();
			OutputStream out = new FileOutputStream(f);
			properties.store(out, "---Locale strings written by mironex---");
			out.close();
		} catch (IOException e) {
			ps.println(e.getMessage() + "\n" + e.getStackTrace());
			System.exit(1);
		}
	}

	private void translate(File dir) {
		// listFiles returns null when the path is not a readable directory; the message names the
		// root folder even during recursion.
		File[] files = dir.listFiles();
		if (files == null)
		{
			ps.println("No files found in " + sourceFolder);
			return;
		}

		for (int i = 0; i < files.length; i++) {
			if (files[i].isDirectory()) {
				// Directories named .svn in any case are skipped; all other directories are
				// walked.
				if (!files[i].getName().equalsIgnoreCase(".svn"))
				{
					translate(files[i]);
				}
			} else {
				// Every plain file is parsed, whatever its extension.
				translateDocument(files[i]);
			}
		}

	}

	private void translateDocument(File file) {
		String filename = file.getAbsolutePath();
		String sourcefolder = new File(sourceFolder).getAbsolutePath();

		ps.println("file: " + filename);
		ps.println("sourceFolder: " + sourcefolder);

		// remove the source folder from the filename
		String fname = filename.substring(sourcefolder.length() + 1);
		// The +1 drops the separator that follows the folder path.
		ps.println(fname);

		// remove the extension
		int n = fname.lastIndexOf(".");
		// Only the last extension is removed, so "a.b.html" becomes "a.b".
		if (n > -1) {
			fname = fname.substring(0, n);
		}
		ps.println(fname);

		// replace / with dot; the document part of a key is lower case, as SelvinixAction looks it up
		fname = fname.replace("/", ".");
		// With source folder /site, the file /site/shop/Cart.html becomes "shop/Cart.html", then
		// "shop/Cart", then "shop.cart".
		fname = fname.replace("\\", ".").toLowerCase();
		ps.println(fname);

		try {
			// An IOException on any file exits before translate() stores, so nothing from the run
			// is written.
			Document document = new Document(filename);

			for (int j = 0; j < document.getFormCount(); j++) {
				StringBuilder docAndFormName = new StringBuilder();
				docAndFormName.append(fname).append('.');

				// if the form has no name then name it by its position, numbered from 1 not 0
				Form form = document.forms(j);
				// A form named checkout gives the prefix "shop.cart.checkout."; an unnamed third
				// form gives "shop.cart.form3.".
				if (form.getName().trim().length() > 0) {
					docAndFormName.append(form.getName()).append('.');
				} else {
					docAndFormName.append("form").append(j + 1).append('.');
				}

				for (int k = 0; k < document.forms(j).getElementCount(); k++) {
					HTMLElement element = document.forms(j).elements(k);
					String keyName = docAndFormName + element.getName();
					// Labels that are not Text are kept; other elements count only when their type
					// is button or submit.
					if (!(element instanceof Text) && element instanceof Label) {
						// We always translate labels, but not text items
						ps.println("object: " + keyName + " value: " + element.getValue());
						if (element.getValue() != null) {
							// Null values are skipped because Properties, a Hashtable, throws on a
							// null value.
							properties.put(keyName, element.getValue());
						}
					} else if (element.hasAttribute("type")) {
						// button/submit buttons get translated
						if (element.getAttribute("type").equalsIgnoreCase("button") || element.getAttribute("type").equalsIgnoreCase("submit")) {
							ps.println("object: " + keyName + " value: " + element.getValue());
							if (element.getValue() != null) {
								properties.put(keyName, element.getValue());
							}
						}
					}
				}

			}

		} catch (IOException e) {
			ps.println(e.getMessage() + "\n" + e.getStackTrace());
			System.exit(1);
		}


	}
}
