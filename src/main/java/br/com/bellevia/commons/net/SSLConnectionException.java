package br.com.bellevia.commons.net;

/**
 * Checked wrapper for any failure while setting up the HTTPS client context.
 */
public class SSLConnectionException extends Exception {

	private static final long serialVersionUID = 4438858512446083113L;
	
	public SSLConnectionException() {
		super();
	}

	public SSLConnectionException(String arg0) {
		super(arg0);
	}
	
	public SSLConnectionException(Throwable arg0) {
		super(arg0);
	}

	public SSLConnectionException(String arg0, Throwable arg1) {
		super(arg0, arg1);
	}
}
