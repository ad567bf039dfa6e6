// Stand-in for SAP JCo 3's JCoServerState.
package com.sap.conn.jco.server;

public enum JCoServerState {
	STOPPED, STARTED, ALIVE, DEAD
}
