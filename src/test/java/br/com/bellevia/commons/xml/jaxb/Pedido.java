/*
 * JAXB root for the pedido element. cliente starts non-null so callers can fill its public fields
 * directly.
 */
package br.com.bellevia.commons.xml.jaxb;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "pedido")
public class Pedido {

	public Cliente cliente = new Cliente();

	public static class Cliente {
		public String nome;
		public int idade;
	}
}
