/*
 * Keeps a single W3C XML Schema SchemaFactory. getIntance creates it lazily on the first call and
 * returns the same holder on every later call.
 */
package br.com.bellevia.commons.xml.jaxb;

import javax.xml.XMLConstants;
import javax.xml.validation.SchemaFactory;

public class SchemaSingleton{
	private static SchemaSingleton schemaSingleton;
	private SchemaFactory schemaFactory;
	
	private SchemaSingleton () {
		this.schemaFactory = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
	}
	
	public static SchemaSingleton getIntance() {
		if (schemaSingleton == null) {
			schemaSingleton = new SchemaSingleton();
		}
		return schemaSingleton;
	}
	
	public SchemaFactory getSchemaFactory() {
		return schemaFactory;
	}
}
