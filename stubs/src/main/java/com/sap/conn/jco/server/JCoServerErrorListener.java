// Stand-in for SAP JCo 3's JCoServerErrorListener.
package com.sap.conn.jco.server;

public interface JCoServerErrorListener {

	void serverErrorOccurred(JCoServer server, String connectionId, JCoServerContextInfo serverCtx, Error error);
}
