// Stand-in for SAP JCo 3's JCoServerContextInfo: this library only passes it on.
package com.sap.conn.jco.server;

public interface JCoServerContextInfo {
}
