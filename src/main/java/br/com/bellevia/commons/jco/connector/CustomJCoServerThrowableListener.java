/*
 * Handles both Errors and Exceptions raised in a JCo server the same way. It logs the program ID
 * and connection ID at error level, then prints the throwable's stack trace.
 */
package br.com.bellevia.commons.jco.connector;

import com.sap.conn.jco.server.JCoServer;
import com.sap.conn.jco.server.JCoServerContextInfo;
import com.sap.conn.jco.server.JCoServerErrorListener;
import com.sap.conn.jco.server.JCoServerExceptionListener;

import org.apache.log4j.Logger;

public class CustomJCoServerThrowableListener implements JCoServerErrorListener, JCoServerExceptionListener {

	/**
	 * The logger is named after this listener's own class.
	 */
	public static Logger LOGGER = Logger.getLogger(CustomJCoServerThrowableListener.class);

    public void serverErrorOccurred(JCoServer jcoServer, String connectionId, JCoServerContextInfo serverCtx, Error error) {
    	LOGGER.error(">>> Um erro ocorreu em " + jcoServer.getProgramID() + ", conexao " + connectionId);
        // The throwable is not passed to LOGGER, so its stack trace goes only to System.err and
        // not to log4j appenders. serverCtx is not used.
        error.printStackTrace();
    }

    public void serverExceptionOccurred(JCoServer jcoServer, String connectionId, JCoServerContextInfo serverCtx,  Exception error) {
    	LOGGER.error(">>> Um erro ocorreu em " + jcoServer.getProgramID() + ", conexao " + connectionId);
        error.printStackTrace();
    }
}
