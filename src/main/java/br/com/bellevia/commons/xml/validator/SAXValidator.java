/*
 * Checks XML strings against an XSD with a SAX parser that carries the compiled schema. Each
 * constructor compiles the schema once and builds one parser that all later validations reuse.
 * validar resets that parser and parses the UTF-8 bytes with fresh error and content handlers. On
 * failure it reports the element path the content handler collected before the error.
 */
package br.com.bellevia.commons.xml.validator;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Deque;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.Source;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class SAXValidator implements Validator {

	private SAXParser saxParser;

	/**
	 * xsdFile is treated as a system ID, meaning a path or URI. Any failure in compiling or
	 * creating the parser becomes a ParserConfigurationException that carries only the original
	 * message.
	 */
	public SAXValidator(String xsdFile, String uri) throws SAXException, ParserConfigurationException {
		try {
			SAXParserFactory saxFactory = getSaxParserFactory();
			Schema schema = SchemaFactory.newInstance(uri).newSchema(new Source[] {new StreamSource(xsdFile)});
			
			saxFactory.setSchema(schema);
			this.saxParser = saxFactory.newSAXParser();
		} catch (Exception e) {
			throw new ParserConfigurationException(e.getMessage());
		}
	}

	public SAXValidator(InputStream xsdStream, String uri) throws SAXException, ParserConfigurationException {
		try {
			SAXParserFactory saxFactory = getSaxParserFactory();
			Schema schema = SchemaFactory.newInstance(uri).newSchema(new Source[] {new StreamSource(xsdStream)});
			
			saxFactory.setSchema(schema);
			this.saxParser = saxFactory.newSAXParser();
		} catch (Exception e) {
			throw new ParserConfigurationException(e.getMessage());
		}
	}

	@Override
	public synchronized void validar(String xml) throws InvalidXMLException {
		// Created before the try block so the catch can still read the path collected up to the
		// failure.
		SAXContentHandler contentHandler = new SAXContentHandler();
		
		try {
			this.saxParser.reset();
			
			XMLReader reader = this.saxParser.getXMLReader();
			reader.setErrorHandler(new SAXErrorHandler());
			reader.setContentHandler(contentHandler);
			reader.parse(new InputSource(new ByteArrayInputStream(xml.getBytes("UTF-8"))));
		} catch (Exception e) {
			StringBuilder sb = new StringBuilder();
			// The message looks like "Invalid Field [root > item > ]" followed by the exception
			// text. An empty path gives "Invalid Field []".
			sb.append("Invalid Field [");
			Deque<String> deque = contentHandler.getPath();
			
			for (String node : deque) {
				sb.append(node+" > ");
			}
			
			sb.append("]");
			throw new InvalidXMLException(sb.toString()+e.getMessage());
		}
	}

	@Override
	public synchronized Schema getSchema() {
		return this.saxParser.getSchema();
	}
	
	private SAXParserFactory getSaxParserFactory() throws ParserConfigurationException, SAXException {
		SAXParserFactory saxFactory = SAXParserFactory.newInstance();
		// This only turns off DTD validation. XSD validation still applies through the schema set
		// on the factory.
		saxFactory.setValidating(false);
		saxFactory.setNamespaceAware(true);
		// Entidades externas não são resolvidas no XML validado
		saxFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		saxFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		
		return saxFactory;
	}

}
