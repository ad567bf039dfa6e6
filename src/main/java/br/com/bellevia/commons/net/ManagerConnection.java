/*
 * Sets up client-certificate TLS from a JKS keystore in two ways. One installs a JVM-wide default
 * socket factory for HttpsURLConnection from Properties; the other returns a standalone factory
 * from a CertificadoVO. Both load the store through getKeyStoreFromJKS and wrap it in an
 * OwnKeyManager that presents the configured alias. Both then initialise an SSL context with
 * default trust managers. configureProxyAuthentication separately installs a process-wide
 * Authenticator for proxy credentials.
 */
package br.com.bellevia.commons.net;

import br.com.bellevia.commons.certificate.CertificadoVO;

import java.io.FileInputStream;
import java.io.IOException;
import java.net.Authenticator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.util.Properties;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

public class ManagerConnection {
	
	/**
	 * Property keys read by configureHttpsConnection. If the path, password or timeout is absent,
	 * the call fails and the failure is wrapped in SSLConnectionException.
	 */
	public static final String PROP_PATH_CHAVE = "PATH_CHAVE";
	public static final String PROP_SENHA_CERT = "SENHA_CERT";
	public static final String PROP_ALIAS_CERT = "ALIAS_CERT";
	public static final String PROP_TP_TO_CX_SSL = "PROP_TP_TO_CX_SSL"; 


	private static final String KEYSTORE_JKS = "JKS";

	public static void configureProxyAuthentication(String user, String pwd) {
		Authenticator.setDefault(new ProxyAuthenticator(user, pwd));
	}

	public static void configureHttpsConnection(Properties properties) throws SSLConnectionException {
		try {
			
			String aliasCertificado = properties.getProperty(ManagerConnection.PROP_ALIAS_CERT);
			String senhaCert = properties.getProperty(ManagerConnection.PROP_SENHA_CERT);
			String pathChave = properties.getProperty(ManagerConnection.PROP_PATH_CHAVE);
			// The value is a number of seconds for the client session cache timeout, and it must
			// parse as an int.
			int tempoTimeout = Integer.parseInt(properties.getProperty(ManagerConnection.PROP_TP_TO_CX_SSL));
			 
			KeyStore keyStore = getKeyStoreFromJKS(pathChave, senhaCert);

			// The null parent leaves OwnKeyManager usable only for client-side calls. The same
			// password opens the keystore and the private key entry.
			OwnKeyManager manager = new OwnKeyManager(null, keyStore, aliasCertificado, senhaCert);

			KeyManager[] keyManagers = { manager };

			SSLContext sc = SSLContext.getInstance("SSL");
			sc.getClientSessionContext().setSessionTimeout(tempoTimeout);
			// Null trust managers make init fall back to the default trust store to verify
			// servers.
			sc.init(keyManagers, null, new SecureRandom());
			 
			// Applies to every HttpsURLConnection created later in the JVM, not only to this
			// caller's.
			HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
		} catch (Exception e) {
			throw new SSLConnectionException(e);
		}
	}

	/**
	 * Builds a per-call socket factory from the certificate's keystore without changing JVM
	 * defaults. A failure is thrown as IllegalStateException with its cause.
	 */
	public static SSLSocketFactory getSSLSocketFactory(CertificadoVO certificado) {
		SSLContext sc = null;

		try {
			String aliasCertificado = certificado.getAlias();
			String senhaCert = certificado.getPassword();
			String pathChave = certificado.getPath();

			KeyStore keyStore = getKeyStoreFromJKS(pathChave, senhaCert);

			OwnKeyManager manager = new OwnKeyManager(null, keyStore, aliasCertificado, senhaCert);

			KeyManager[] keyManagers = { manager };

			sc = SSLContext.getInstance("SSL");
			sc.init(keyManagers, null, new SecureRandom());
		} catch (Exception e) {
			// The checked failure is rethrown unchecked, so callers need no throws clause.
			throw new IllegalStateException(e);
		}

		return sc.getSocketFactory();
	}

	/**
	 * Reads the JKS file at path, using pwd as the store password.
	 */
	private static KeyStore getKeyStoreFromJKS(String path, String pwd)
			throws NoSuchAlgorithmException, CertificateException, IOException, KeyStoreException, NoSuchProviderException {

		KeyStore keyStore = KeyStore.getInstance(KEYSTORE_JKS);
		FileInputStream inputStream = new FileInputStream(path);
		keyStore.load(inputStream, pwd.toCharArray());
		inputStream.close();

		return keyStore;
	}

}
