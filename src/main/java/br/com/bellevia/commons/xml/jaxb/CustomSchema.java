package br.com.bellevia.commons.xml.jaxb;

import java.util.Deque;

import javax.xml.validation.Schema;
import javax.xml.validation.Validator;
import javax.xml.validation.ValidatorHandler;

/**
 * Interceptador usado no método de validação de schema do Marshaller
 */
public class CustomSchema extends Schema {
	private Schema schema;
	/**
	 * One handler is shared by every ValidatorHandler this schema creates, so the path reflects
	 * the most recent marshal that used it.
	 */
	private JAXBContentHandler contentHandler;

	/**
	 * Construtor padrão da classe
	 * @param schema schema a ser encapsulado
	 */
	public CustomSchema(Schema schema) {
		this.schema = schema;
		this.contentHandler = new JAXBContentHandler();
	}

	/**
	 * Retorna a instância de um Validator
	 */
	@Override
	public Validator newValidator() {
		// Returns the wrapped validator unchanged, without the path handler.
		return this.schema.newValidator();
	}

	/**
	 * Retorna um ValidatorHandler custumizado
	 */
	@Override
	public ValidatorHandler newValidatorHandler() {
		ValidatorHandler validatorHandler = this.schema.newValidatorHandler();
		validatorHandler.setContentHandler(this.contentHandler);
		return validatorHandler;
	}
	
	/**
	 * Retorna mensagem de tratamento de erro na chamado do marshaller
	 * @return mensagem de exceção personalizada com a pilha de campos percorridos
	 */
	public String getDequeMessages() {
		// Example: a path of a, b gives "INVALID FIELD [ a > b > ]" plus a line separator. An
		// empty path gives "".
		int i = 0;
		StringBuffer sb = new StringBuffer();
		sb.append("INVALID FIELD [ ");
		
		Deque<String> deque = this.contentHandler.getPath();
		
		for(String node : deque) {
			sb.append(node+" > ");
			i++;
		}
		
		sb.append("]");
		return i > 0 ? sb.toString()+System.getProperty("line.separator") : "";
	}
}
