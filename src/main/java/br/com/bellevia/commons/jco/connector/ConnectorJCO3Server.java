/*
 * Wraps JCoServerFactory.getServer, turning its checked JCoException into an unchecked
 * RuntimeException. The new exception carries the original message text but not the exception as
 * its cause.
 */
package br.com.bellevia.commons.jco.connector;

import com.sap.conn.jco.JCoException;
import com.sap.conn.jco.server.JCoServer;
import com.sap.conn.jco.server.JCoServerFactory;

public class ConnectorJCO3Server {

	/**
	 * Cria ou obtém o servidor pelo nome
	 */
	public static JCoServer getServer(String caminhoConfig) {
			try {
				return JCoServerFactory.getServer(caminhoConfig);
			} catch (JCoException e) {
				throw new RuntimeException("Erro ao criar o servidor: " + e.getMessage());
			}
		}

}
