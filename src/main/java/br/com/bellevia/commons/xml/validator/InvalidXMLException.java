/*
 * Checked exception thrown when validation fails or a validator cannot be built. Each constructor
 * passes its message and cause on to Exception.
 */
package br.com.bellevia.commons.xml.validator;

public class InvalidXMLException extends Exception {
	private static final long serialVersionUID = -7165561542341858367L;

	public InvalidXMLException() {
		super();
	}

	public InvalidXMLException(String message) {
		super(message);
	}

	public InvalidXMLException(Throwable cause) {
		super(cause);
	}

	public InvalidXMLException(String message, Throwable cause) {
		super(message, cause);
	}
}
