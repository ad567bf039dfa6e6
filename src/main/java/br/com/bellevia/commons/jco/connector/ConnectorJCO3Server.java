package br.com.bellevia.commons.jco.connector;

import com.sap.conn.jco.JCoException;
import com.sap.conn.jco.server.JCoServer;
import com.sap.conn.jco.server.JCoServerFactory;

public class ConnectorJCO3Server {

	/**
	 * Cria ou obtém o servidor pelo nome
	 */
	public static JCoServer getServer(String caminhoConfig) {
		   JCoServer server = null;
			try {
				// Wraps the checked JCoException in a RuntimeException that carries only its
				// message text.
				server = JCoServerFactory.getServer(caminhoConfig);
			} catch (JCoException e) {
				throw new RuntimeException("Erro ao criar o servidor: " + e.getMessage());
			}
			return server;
		}

}
