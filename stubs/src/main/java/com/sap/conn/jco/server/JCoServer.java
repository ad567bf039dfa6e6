// Stand-in for SAP JCo 3's JCoServer: only the members this library uses.
package com.sap.conn.jco.server;

public interface JCoServer {

	String getProgramID();
}
