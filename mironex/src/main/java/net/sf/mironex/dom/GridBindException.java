package net.sf.mironex.dom;

/**
 * Thrown by Grid.bind when a property of a bound object can't be read.
 */
public final class GridBindException extends RuntimeException {

	/**
	 * Unchecked, so callers need not catch it despite the throws clause on bind.
	 */
	public GridBindException(Throwable cause) {
		super(cause);
	}
}
