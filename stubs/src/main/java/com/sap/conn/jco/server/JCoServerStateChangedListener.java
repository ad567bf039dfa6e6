// Stand-in for SAP JCo 3's JCoServerStateChangedListener.
package com.sap.conn.jco.server;

public interface JCoServerStateChangedListener {

	void serverStateChangeOccurred(JCoServer server, JCoServerState oldState, JCoServerState newState);
}
