/*
 * Unchecked exception that Form.populate(Object) throws to wrap any failure of BeanUtils.describe,
 * so callers need not declare it.
 */
package net.sf.mironex.dom;

public final class FormPolulateException extends RuntimeException {

	public FormPolulateException() {
		super();
	}

	public FormPolulateException(String message) {
		super(message);
	}

	public FormPolulateException(Throwable cause) {
		super(cause);
	}

	public FormPolulateException(String message, Throwable cause) {
		super(message, cause);
	}

}
