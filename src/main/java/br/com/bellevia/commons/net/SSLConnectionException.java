/*
 * Checked exception that configureHttpsConnection throws. It wraps any failure in reading
 * properties, loading the keystore or building the SSL context.
 */
package br.com.bellevia.commons.net;

public class SSLConnectionException extends Exception {

	private static final long serialVersionUID = 4438858512446083113L;
	
	public SSLConnectionException() {
		super();
	}

	public SSLConnectionException(String message) {
		super(message);
	}
	
	public SSLConnectionException(Throwable cause) {
		super(cause);
	}

	public SSLConnectionException(String message, Throwable cause) {
		super(message, cause);
	}
}
