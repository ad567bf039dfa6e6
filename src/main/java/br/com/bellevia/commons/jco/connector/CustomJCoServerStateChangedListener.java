/*
 * Logs each JCo server state transition at info level, giving the old state, the new state and the
 * server's program ID. It is meant to be registered on a JCoServer as its state-change listener.
 */
package br.com.bellevia.commons.jco.connector;

import com.sap.conn.jco.server.JCoServer;
import com.sap.conn.jco.server.JCoServerState;
import com.sap.conn.jco.server.JCoServerStateChangedListener;

import org.apache.log4j.Logger;

public class CustomJCoServerStateChangedListener implements JCoServerStateChangedListener {

	/**
	 * The logger is named after this listener's own class.
	 */
	public static Logger LOGGER = Logger.getLogger(CustomJCoServerStateChangedListener.class);

	public void serverStateChangeOccurred(JCoServer server, JCoServerState oldState, JCoServerState newState) {
		LOGGER.info("O status do servidor mudou de " + oldState.toString() + " para " + newState.toString() + " cujo program id é " + server.getProgramID());
	}

}
