package br.com.bellevia.commons.xml.validator;

import javax.xml.validation.Schema;

/**
 * Contract for validating an XML string and exposing its Schema.
 */
public interface Validator {

	void validar(String xml) throws InvalidXMLException;

	Schema getSchema();
	
}
