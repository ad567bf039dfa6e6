/*
 * Exercises ConnectorJCO3Server and its two listeners against a server built from a temporary
 * settings file. Each server's file is named after the server plus .jcoServer and holds only a
 * program id. getServer can then be checked by that id, and the listeners' log lines must carry
 * it. The logging test attaches a capturing appender to the root logger for the calls and then
 * checks each event's logger name, level and rendered text.
 */
package br.com.bellevia.commons.jco.connector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.Test;

import com.sap.conn.jco.server.JCoServer;
import com.sap.conn.jco.server.JCoServerState;

public class ConnectorJCO3ServerTest {

	private static JCoServer servidor() throws Exception {
		// A new temporary directory per call gives each server a new name, so the factory's
		// per-name map never returns a server from an earlier call. getServer gets the path
		// without the suffix.
		File config = new File(Files.createTempDirectory("jco").toFile(), "SERVIDOR");
		Files.write(new File(config.getPath() + ".jcoServer").toPath(), "jco.server.progid=BELLEVIA_PRG\n".getBytes());
		return ConnectorJCO3Server.getServer(config.getPath());
	}

	@Test
	public void getServer() throws Exception {
		JCoServer server = servidor();
		assertEquals("BELLEVIA_PRG", server.getProgramID());

		// A name with no settings file must fail, wrapped in a RuntimeException whose message
		// starts with the fixed prefix.
		RuntimeException e = assertThrows(RuntimeException.class, () -> ConnectorJCO3Server.getServer("inexistente"));
		assertTrue(e.getMessage(), e.getMessage().startsWith("Erro ao criar o servidor: "));
	}

	@Test
	public void listenersRegistramNoProprioLogger() throws Exception {
		List<LoggingEvent> eventos = new ArrayList<>();
		AppenderSkeleton appender = new AppenderSkeleton() {
			protected void append(LoggingEvent event) {
				eventos.add(event);
			}

			public void close() {
			}

			public boolean requiresLayout() {
				return false;
			}
		};
		// Attached at the root, it receives events from the listeners' own loggers. Removing it in
		// finally keeps it from collecting other tests' events.
		Logger.getRootLogger().addAppender(appender);
		try {
			JCoServer server = servidor();
			new CustomJCoServerStateChangedListener().serverStateChangeOccurred(server, JCoServerState.STOPPED, JCoServerState.STARTED);
			CustomJCoServerThrowableListener throwableListener = new CustomJCoServerThrowableListener();
			// The context info is null because only the program id and the connection id are
			// expected in the text. The error path and the exception path must each give one ERROR
			// event.
			throwableListener.serverErrorOccurred(server, "conexao-1", null, new Error("falha"));
			throwableListener.serverExceptionOccurred(server, "conexao-2", null, new Exception("falha"));
		} finally {
			Logger.getRootLogger().removeAppender(appender);
		}

		assertEquals(3, eventos.size());
		assertEquals(CustomJCoServerStateChangedListener.class.getName(), eventos.get(0).getLoggerName());
		assertEquals(Level.INFO, eventos.get(0).getLevel());
		assertEquals("O status do servidor mudou de STOPPED para STARTED cujo program id é BELLEVIA_PRG", eventos.get(0).getRenderedMessage());
		for (int i = 1; i <= 2; i++) {
			assertEquals(CustomJCoServerThrowableListener.class.getName(), eventos.get(i).getLoggerName());
			assertEquals(Level.ERROR, eventos.get(i).getLevel());
			// Index i is also the connection suffix, so events 1 and 2 must name conexao-1 and
			// conexao-2 in the order of the calls.
			assertEquals(">>> Um erro ocorreu em BELLEVIA_PRG, conexao conexao-" + i, eventos.get(i).getRenderedMessage());
		}
	}
}
