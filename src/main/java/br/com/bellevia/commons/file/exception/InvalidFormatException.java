/*
 * Checked IOException subtype for a file that exists but has the wrong type, as FileUtils reports
 * for non-xsd paths.
 */
package br.com.bellevia.commons.file.exception;

import java.io.IOException;

public class InvalidFormatException extends IOException {

	private static final long serialVersionUID = -5140653042134139312L;

	public InvalidFormatException() {
		super();
	}
	
	public InvalidFormatException(String message) {
		super(message);
	}	
}
