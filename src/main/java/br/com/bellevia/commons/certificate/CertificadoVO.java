package br.com.bellevia.commons.certificate;

/**
 * Certificado do cliente: caminho do keystore JKS, alias da chave e senha.
 */
public class CertificadoVO {

	private String path;
	private String alias;
	private String password;

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
