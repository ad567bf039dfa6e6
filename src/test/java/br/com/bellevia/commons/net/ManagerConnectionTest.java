/*
 * Tests ManagerConnection against real local endpoints: an HTTPS server that demands a client
 * certificate and echoes its subject, and a plain HTTP server acting as a proxy that requires
 * Basic credentials. One JKS made by keytool before the tests holds both key pairs and is also the
 * JVM-wide trust store. Whichever of its keys the client presents, the other side trusts it. The
 * echoed subject shows which alias the client really used.
 */
package br.com.bellevia.commons.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.Base64;
import java.util.Properties;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.TrustManagerFactory;

import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsParameters;
import com.sun.net.httpserver.HttpsServer;

import br.com.bellevia.commons.certificate.CertificadoVO;

public class ManagerConnectionTest {

	private static final String SENHA = "senha123";
	/**
	 * Path of the generated keystore, set once in criarChaves and read by each test and by
	 * servidorTls.
	 */
	private static String chaves;

	/** One JKS holds both keys, each valid for 127.0.0.1; server and client trust it. */
	@BeforeClass
	public static void criarChaves() throws Exception {
		chaves = new File(Files.createTempDirectory("chaves").toFile(), "chaves.jks").getPath();
		for (String alias : new String[] { "cliente", "servidor" }) {
			// keytool runs as a child process from the running JDK. The IP subject-alternative
			// name lets hostname checks pass for connections to 127.0.0.1.
			Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
					"-keystore", chaves, "-storetype", "JKS", "-storepass", SENHA, "-keypass", SENHA, "-alias", alias,
					"-dname", "CN=" + alias, "-keyalg", "RSA", "-validity", "2", "-ext", "san=ip:127.0.0.1")
					.inheritIO().start();
			// A non-zero exit means an alias was not created, so setup fails here rather than
			// later in a TLS handshake.
			assertEquals(0, keytool.waitFor());
		}
		// Makes the JVM's default trust managers accept certificates from the generated keystore,
		// for clients built without explicit trust settings.
		System.setProperty("javax.net.ssl.trustStore", chaves);
	}

	private static void responder(HttpExchange exchange, int status, String corpo) throws java.io.IOException {
		// The declared length is the String's char count while the body is getBytes, which match
		// only for single-byte text, as every reply here is. A length of 0, used for the 407
		// reply, makes HttpServer send a chunked body.
		exchange.sendResponseHeaders(status, corpo.length());
		exchange.getResponseBody().write(corpo.getBytes());
		// Closing the exchange ends the response. Without it the client would keep waiting for
		// more body.
		exchange.close();
	}

	private static String ler(HttpURLConnection connection) throws Exception {
		try (InputStream in = connection.getInputStream()) {
			// getInputStream sends the request and does any handshake. A 4xx or 5xx status throws
			// here instead of returning a body.
			return new String(in.readAllBytes());
		}
	}

	/** HTTPS server on 127.0.0.1 that requires a client certificate and answers with its subject. */
	private static HttpsServer servidorTls() throws Exception {
		// The same JKS supplies both the server's key and its trust anchors, so a client key taken
		// from it is accepted.
		KeyStore keyStore = KeyStore.getInstance("JKS");
		try (FileInputStream in = new FileInputStream(chaves)) {
			keyStore.load(in, SENHA.toCharArray());
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keyStore, SENHA.toCharArray());
		TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		tmf.init(keyStore);
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);

		// Port 0 lets the system pick a free port, which conectar reads back through getAddress.
		HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(context) {
			@Override
			public void configure(HttpsParameters params) {
				SSLParameters parameters = context.getDefaultSSLParameters();
				// Client auth is needed, not just wanted, so a client without a key fails the
				// handshake before reaching the handler.
				parameters.setNeedClientAuth(true);
				params.setSSLParameters(parameters);
			}
		});
		// Answers with the peer principal's name, for example CN=cliente when the client presented
		// the cliente key.
		server.createContext("/", exchange -> responder(exchange, 200,
				((HttpsExchange) exchange).getSSLSession().getPeerPrincipal().getName()));
		server.start();
		return server;
	}

	private static HttpsURLConnection conectar(HttpsServer server) throws Exception {
		// Uses the IP rather than a host name so hostname verification matches the IP entry in the
		// certificates.
		return (HttpsURLConnection) new URL("https://127.0.0.1:" + server.getAddress().getPort() + "/").openConnection();
	}

	@Test
	public void configureHttpsConnection() throws Exception {
		Properties properties = new Properties();
		properties.setProperty(ManagerConnection.PROP_PATH_CHAVE, chaves);
		properties.setProperty(ManagerConnection.PROP_SENHA_CERT, SENHA);
		properties.setProperty(ManagerConnection.PROP_ALIAS_CERT, "cliente");
		// With path, password and alias set but no SSL timeout property, the call must throw
		// SSLConnectionException.
		assertThrows(SSLConnectionException.class, () -> ManagerConnection.configureHttpsConnection(properties));

		properties.setProperty(ManagerConnection.PROP_TP_TO_CX_SSL, "60");
		// With the timeout set the call succeeds and changes process-wide HTTPS defaults. The
		// assertion below shows that a plain connection from conectar then presents the cliente
		// key.
		ManagerConnection.configureHttpsConnection(properties);
		HttpsServer server = servidorTls();
		try {
			assertEquals("CN=cliente", ler(conectar(server)));
		} finally {
			// stop(0) shuts the server down without waiting, and finally releases the port even
			// when the assertion fails.
			server.stop(0);
		}
	}

	@Test
	public void getSSLSocketFactory() throws Exception {
		CertificadoVO certificado = new CertificadoVO();
		certificado.setPath(chaves);
		certificado.setAlias("servidor");
		certificado.setPassword(SENHA);

		HttpsServer server = servidorTls();
		try {
			HttpsURLConnection connection = conectar(server);
			// A socket factory set on the connection overrides any default, so the servidor key is
			// presented even if another test installed cliente as the default.
			connection.setSSLSocketFactory(ManagerConnection.getSSLSocketFactory(certificado));
			assertEquals("CN=servidor", ler(connection));
		} finally {
			server.stop(0);
		}

		certificado.setPath(chaves + ".ausente");
		// A missing keystore path must surface as an exception whose direct cause is the
		// FileNotFoundException from opening the file.
		Exception e = assertThrows(Exception.class, () -> ManagerConnection.getSSLSocketFactory(certificado));
		assertEquals(FileNotFoundException.class, e.getCause().getClass());
	}

	@Test
	public void configureProxyAuthentication() throws Exception {
		// The expected header is built the way Basic authentication encodes user and password, so
		// the proxy can compare the strings exactly.
		String credenciais = "Basic " + Base64.getEncoder().encodeToString("usuario:segredo".getBytes());
		HttpServer proxy = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		proxy.createContext("/", exchange -> {
			// Without matching credentials the proxy answers 407 with a Basic challenge.
			// HttpURLConnection then asks the default Authenticator and retries.
			if (credenciais.equals(exchange.getRequestHeaders().getFirst("Proxy-Authorization"))) {
				responder(exchange, 200, "via proxy " + exchange.getRequestURI());
			} else {
				exchange.getResponseHeaders().add("Proxy-Authenticate", "Basic realm=\"proxy\"");
				responder(exchange, 407, "");
			}
		});
		proxy.start();
		try {
			// Must install a default Authenticator that answers with these credentials. The test
			// sees this only through the retried request succeeding.
			ManagerConnection.configureProxyAuthentication("usuario", "segredo");
			// The target host is never resolved. Through an HTTP proxy the full URL goes in the
			// request line, which the proxy echoes back.
			HttpURLConnection connection = (HttpURLConnection) new URL("http://destino.bellevia.test/pedido")
					.openConnection(new Proxy(Proxy.Type.HTTP, proxy.getAddress()));
			assertEquals("via proxy http://destino.bellevia.test/pedido", ler(connection));
		} finally {
			proxy.stop(0);
		}
	}
}
