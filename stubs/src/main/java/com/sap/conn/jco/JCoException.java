// Stand-in for SAP JCo 3's JCoException: only the members this library uses.
package com.sap.conn.jco;

public class JCoException extends Exception {

	private static final long serialVersionUID = 1L;

	public JCoException(String message) {
		super(message);
	}
}
