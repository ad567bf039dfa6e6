package br.com.bellevia.commons.net;

import java.net.Authenticator;
import java.net.PasswordAuthentication;

/**
 * Responde com o usuário e a senha informados quando o proxy pede credenciais.
 */
public class ProxyAuthenticator extends Authenticator {

	private final String user;
	private final String pwd;

	public ProxyAuthenticator(String user, String pwd) {
		this.user = user;
		this.pwd = pwd;
	}

	@Override
	protected PasswordAuthentication getPasswordAuthentication() {
		return new PasswordAuthentication(user, pwd.toCharArray());
	}
}
