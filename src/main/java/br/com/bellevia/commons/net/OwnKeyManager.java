/*
 * An X509KeyManager that fixes client authentication to one alias in a given KeyStore. Client
 * alias queries always return that alias, and the chain and private key are read directly from the
 * store. Server-side calls delegate to the parent manager. Alias mismatches are only printed, not
 * rejected.
 */
package br.com.bellevia.commons.net;

import java.net.Socket;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.Principal;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509KeyManager;

public class OwnKeyManager implements X509KeyManager {

	/**
	 * Used only by the server-side alias methods; ManagerConnection passes null here.
	 */
	private final X509KeyManager mManager;
	private final KeyStore mKeyStore;
	private final String mKeyAlias;
	private final String mKeyPassword;

	public OwnKeyManager(X509KeyManager parent, KeyStore keystore, String keyAlias, String keyPassword) {
		mManager = parent;
		mKeyStore = keystore;
		mKeyAlias = keyAlias;
		mKeyPassword = keyPassword;
	}

	public String[] getClientAliases(String keyType, Principal[] issuers) {
		return new String[] { mKeyAlias };
	}

	public String[] getServerAliases(String keyType, Principal[] issuers) {
		return mManager.getServerAliases(keyType, issuers);
	}

	public X509Certificate[] getCertificateChain(String alias) {
		assertAlias(alias);

		Certificate[] chain = null;

		try {
			chain = mKeyStore.getCertificateChain(alias);
		} catch (KeyStoreException kse) {
			kse.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Each entry is cast to X509Certificate, so a non-X.509 chain entry throws
		// ClassCastException.
		X509Certificate[] certChain = new X509Certificate[chain.length];
		for (int i = 0; i < chain.length; i++) {
			certChain[i] = (X509Certificate) chain[i];
		}
		return certChain;
	}

	public PrivateKey getPrivateKey(String alias) {
		assertAlias(alias);
		try {
			// KeyStore.getKey returns null for an unknown alias. A wrong password throws a
			// GeneralSecurityException, which is caught below, so the caller also gets null.
			return (PrivateKey) mKeyStore.getKey(alias, mKeyPassword.toCharArray());
		} catch (GeneralSecurityException gse) {
			gse.printStackTrace();

			return null;
		}
	}

	public String chooseClientAlias(String[] keyType, Principal[] issuers, Socket socket) {
		return mKeyAlias;
	}

	public String chooseServerAlias(String keyType, Principal[] issuers, Socket socket) {
		return mManager.chooseServerAlias(keyType, issuers, socket);
	}

	/**
	 * Prints the mismatch to standard output and continues. The caller still reads the store with
	 * the alias it asked for.
	 */
	private void assertAlias(String alias) {
		if (!alias.equals(mKeyAlias)) {
			System.out.println("Unexpected alias <" + alias + ">");
		}
	}
}
