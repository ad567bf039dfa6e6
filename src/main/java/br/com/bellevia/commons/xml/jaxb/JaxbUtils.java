/*
 * Turns JAXB objects into XML strings and back, optionally checking them against a Schema. marshal
 * wraps the schema in a CustomSchema, applies the given properties to a new Marshaller and writes
 * into an in-memory byte stream. When validation fails, the element path that the wrapper's
 * content handler recorded is added to the error. The unmarshal methods build a new Unmarshaller
 * on each call and wrap any failure in a JAXBException.
 */
package br.com.bellevia.commons.xml.jaxb;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.MarshalException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.validation.Schema;

import org.w3c.dom.Node;

public class JaxbUtils {

	/**
	 * Property name of the JAXB reference implementation; like any other map entry, it is passed
	 * straight to Marshaller.setProperty.
	 */
	public static final String XML_DECLARATION = "com.sun.xml.bind.xmlDeclaration";
	public static final String XML_ENCODING = "jaxb.encoding";

    /**
     * A null schema skips validation and a null properties map leaves the marshaller defaults in
     * place.
     */
    public static <T> String marshal(JAXBContext j, T object, Schema schema, Map<String, Object> properties) throws JAXBException {
    	String ret = null;
    	try {
    		// The bytes are decoded with the jaxb.encoding charset, or UTF-8, the marshaller's
    		// default, when it is unset. The result is null only if that charset were unsupported.
    		Object encoding = properties != null ? properties.get(XML_ENCODING) : null;
    		ret = marshaller(j, object, schema != null ? new CustomSchema(schema) : null, properties).toString(encoding != null ? encoding.toString() : "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
    	return ret;
    }
	
	/**
	 * Each call gets its own CustomSchema, so the path it reports belongs to this marshal call
	 * only.
	 */
	private static <T> ByteArrayOutputStream marshaller(JAXBContext j, T object, CustomSchema schema, Map<String, Object> properties) throws JAXBException {
		try {
			Marshaller marshaller = j.createMarshaller();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			
			if (schema != null) { 
				marshaller.setSchema(schema);
			}
			
			if (properties != null) {
				Set<Map.Entry<String, Object>> entrySet = properties.entrySet();
				Iterator<Map.Entry<String, Object>> iterator = entrySet.iterator();
				
				// Every map entry becomes a marshaller property. An unknown name makes setProperty
				// throw, and the generic catch below wraps that in a JAXBException.
				while (iterator.hasNext()) {
					Map.Entry<String, Object> next = iterator.next();
					marshaller.setProperty(next.getKey(), next.getValue());
				}
			}
			
			marshaller.marshal(object, out);
			return out;
		} catch (MarshalException  e) {
			if (schema != null) {
				// With a linked cause the message is the path followed by the cause's text, e.g.
				// "INVALID FIELD [ a > b > ]" plus a line separator plus the parser message.
				// Without a linked cause the marshaller's own message comes first and the path
				// follows. An empty path adds "".
				throw new JAXBException(e.getLinkedException() != null ? schema.getDequeMessages()+e.getLinkedException().getMessage() : e.getMessage()+schema.getDequeMessages());
			}
			throw new JAXBException(e);
		} catch (Exception e) {
			throw new JAXBException(e);
		}
	}
	
	public static <T> T unmarshal(JAXBContext j, Class<T> klass, String xml) throws JAXBException {
		try {
			// The string is encoded as UTF-8 bytes. Any failure, including a null xml, is rethrown
			// as a JAXBException.
			return (T) j.createUnmarshaller().unmarshal(new ByteArrayInputStream(xml.getBytes("UTF-8")));
		} catch (Exception e) {
			throw new JAXBException(e);
		}
	}
	
	public static <T> T validAndUnmarshal(JAXBContext j, Class<T> klass, String xml, Schema schema) throws JAXBException {
		try {
			Unmarshaller unmarshaller = j.createUnmarshaller();
			unmarshaller.setSchema(schema);
			// Encoded as UTF-8, like unmarshal. A null schema turns validation off.
			return (T) unmarshaller.unmarshal(new ByteArrayInputStream(xml.getBytes("UTF-8")));
		} catch (Exception e) {
			throw new JAXBException(e);
		}
	}
	
	/**
	 * The DOM node is unmarshalled directly, so no charset conversion is involved. A null schema
	 * turns validation off here as well.
	 */
	public static <T> T validAndUnmarshal(JAXBContext j, Class<T> klass, Node node, Schema schema) throws JAXBException {
		try {
			Unmarshaller unmarshaller = j.createUnmarshaller();
			unmarshaller.setSchema(schema);
			return (T) unmarshaller.unmarshal(node);
		} catch (Exception e) {
			throw new JAXBException(e);
		}
	}
}
