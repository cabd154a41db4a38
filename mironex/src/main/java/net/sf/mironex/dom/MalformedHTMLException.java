/*
 * An unchecked exception type that extends RuntimeException with the four usual constructor forms:
 * none, message, cause, and message plus cause. Each constructor passes its arguments to the
 * superclass and then records a hit in Cobertura's global coverage data.
 */
package net.sf.mironex.dom;

import net.sourceforge.cobertura.coveragedata.HasBeenInstrumented;
import net.sourceforge.cobertura.coveragedata.ProjectData;

/**
 * The class is final and unchecked, so it cannot be subclassed and throwing it needs no throws
 * clause.
 */
public final class MalformedHTMLException 
	extends RuntimeException 
	implements HasBeenInstrumented
{

	public MalformedHTMLException() {
		super();
		ProjectData.getGlobalProjectData()
				.getOrCreateClassData(
						"net.sf.mironex.dom.MalformedHTMLException").touch(18);
	}

	public MalformedHTMLException(String pMsg) {
		super(pMsg);
		ProjectData.getGlobalProjectData()
				.getOrCreateClassData(
						"net.sf.mironex.dom.MalformedHTMLException").touch(27);
	}

	public MalformedHTMLException(Throwable pCause) {
		super(pCause);
		ProjectData.getGlobalProjectData()
				.getOrCreateClassData(
						"net.sf.mironex.dom.MalformedHTMLException").touch(36);
	}

	/**
	 * The message and the cause are both kept, so getMessage returns pMsg rather than a text built
	 * from the cause.
	 */
	public MalformedHTMLException(String pMsg, Throwable pCause) {
		super(pMsg, pCause);
		ProjectData.getGlobalProjectData()
				.getOrCreateClassData(
						"net.sf.mironex.dom.MalformedHTMLException").touch(46);
	}



}
