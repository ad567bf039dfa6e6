// Stand-in for SAP JCo 3's JCoServerExceptionListener.
package com.sap.conn.jco.server;

public interface JCoServerExceptionListener {

	void serverExceptionOccurred(JCoServer server, String connectionId, JCoServerContextInfo serverCtx, Exception error);
}
