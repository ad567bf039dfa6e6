package br.com.bellevia.commons.xml.validator;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.XMLConstants;
import javax.xml.validation.Schema;

/**
 * Process-wide singleton that caches one Validator per XSD key. Each method is synchronized, so
 * the cache and the validators it holds are used by one thread at a time. A validator is created
 * the first time a key is seen and reused after that. A StackOverflowError evicts the cached entry
 * and is kept as the cause. Any other exception is reduced to its message.
 */
public class XMLValidator {
	private static XMLValidator xmlValidator;
	private Map<String, Validator> validators;

	private XMLValidator() {
		this.validators = new HashMap<>();
	}
	

	public static synchronized XMLValidator getInstance() {
		if (xmlValidator == null) {
			xmlValidator = new XMLValidator();
		}
		
		return xmlValidator;
	}

	public synchronized void validar(String xml, String xsd) throws InvalidXMLException {
		try {
			verificaInclusaoXsd(xsd);
			this.validators.get(xsd).validar(xml);
		} catch (StackOverflowError ex) {
			// descarta o validador em cache para que seja recriado na próxima chamada
			this.validators.remove(xsd);
			throw new InvalidXMLException(ex);
		} catch (Exception ex) {
			throw new InvalidXMLException(ex.getMessage());
		}
	}
	
	/**
	 * The cache key is caminhoXSD alone. streamXSD is read only when that key is new, and later
	 * calls with the same key ignore the stream they pass in.
	 */
	public synchronized void validar(String xml, String caminhoXSD, InputStream streamXSD) throws InvalidXMLException {
		try {
			verificaInclusaoXsd(caminhoXSD, streamXSD);
			this.validators.get(caminhoXSD).validar(xml);
		} catch (StackOverflowError ex) {
			this.validators.remove(caminhoXSD);
			throw new InvalidXMLException(ex);
		} catch (Exception ex) {
			throw new InvalidXMLException(ex.getMessage());
		}
	}

	public synchronized Schema recuperarSchema(String xsd) throws InvalidXMLException {
		verificaInclusaoXsd(xsd);
		// Builds the validator first if the key is new, so this can also throw InvalidXMLException
		// when the XSD fails to load.
		return this.validators.get(xsd).getSchema();
	}

	private void verificaInclusaoXsd(String xsd) throws InvalidXMLException {
		try {
			if (!this.validators.containsKey(xsd)) {
				// The key itself is handed to SAXValidator as the XSD's system ID, so it must be a
				// path or URI that can be resolved.
				this.validators.put(xsd, new SAXValidator(xsd, XMLConstants.W3C_XML_SCHEMA_NS_URI));
			}
		} catch (Exception ex) {
			throw new InvalidXMLException(ex.getMessage());
		}
	}
	
	private void verificaInclusaoXsd(String caminhoXSD, InputStream streamXSD) throws InvalidXMLException {
		try {
			if (!this.validators.containsKey(caminhoXSD)) {
				this.validators.put(caminhoXSD, new SAXValidator(streamXSD, XMLConstants.W3C_XML_SCHEMA_NS_URI));
			}
		} catch (Exception ex) {
			throw new InvalidXMLException(ex.getMessage());
		}
	}
}
