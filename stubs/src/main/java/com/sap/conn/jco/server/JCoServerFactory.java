// Stand-in for SAP JCo 3's JCoServerFactory: reads a server's settings from the properties file
// name + ".jcoServer" and keeps one server per name; it connects to no SAP system.
package com.sap.conn.jco.server;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import com.sap.conn.jco.JCoException;

public class JCoServerFactory {

	private static final Map<String, JCoServer> SERVERS = new HashMap<>();

	public static synchronized JCoServer getServer(String name) throws JCoException {
		JCoServer server = SERVERS.get(name);
		if (server == null) {
			Properties settings = new Properties();
			try (InputStream in = new FileInputStream(name + ".jcoServer")) {
				settings.load(in);
			} catch (IOException e) {
				throw new JCoException("Server configuration for " + name + " is not available: " + e.getMessage());
			}
			String programId = settings.getProperty("jco.server.progid");
			server = () -> programId;
			SERVERS.put(name, server);
		}
		return server;
	}
}
