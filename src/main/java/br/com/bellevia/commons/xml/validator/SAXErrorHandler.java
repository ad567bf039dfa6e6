package br.com.bellevia.commons.xml.validator;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Interrompe o parse no primeiro erro de schema ou erro fatal; avisos são ignorados.
 */
public class SAXErrorHandler implements ErrorHandler {

	@Override
	public void warning(SAXParseException exception) {
	}

	@Override
	public void error(SAXParseException exception) throws SAXException {
		throw exception;
	}

	@Override
	public void fatalError(SAXParseException exception) throws SAXException {
		throw exception;
	}
}
