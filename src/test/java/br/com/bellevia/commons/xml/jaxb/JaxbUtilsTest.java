/*
 * Tests JaxbUtils marshalling and unmarshalling of Pedido, with and without schema checks. It
 * shares pedido.xsd and the XML builder with XMLValidatorTest, so marshalled output must equal
 * that builder's string exactly. Invalid ages must surface as JAXBException in both directions.
 */
package br.com.bellevia.commons.xml.jaxb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.validation.Schema;

import org.junit.Test;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

import br.com.bellevia.commons.xml.validator.XMLValidator;
import br.com.bellevia.commons.xml.validator.XMLValidatorTest;

public class JaxbUtilsTest {

	private final JAXBContext contexto;
	private final Schema schema;

	public JaxbUtilsTest() throws Exception {
		contexto = JAXBContext.newInstance(Pedido.class);
		// This schema comes straight from the file. validAndUnmarshal is also given one from
		// XMLValidator.recuperarSchema, so both sources are exercised.
		schema = SchemaSingleton.getIntance().getSchemaFactory().newSchema(new File(XMLValidatorTest.XSD));
	}

	private static Pedido pedido(int idade) {
		Pedido pedido = new Pedido();
		pedido.cliente.nome = "Ana";
		pedido.cliente.idade = idade;
		return pedido;
	}

	@Test
	public void marshalComSchemaEPropriedades() throws Exception {
		Map<String, Object> propriedades = new HashMap<>();
		propriedades.put(JaxbUtils.XML_DECLARATION, false);
		// With no declaration and UTF-8, nothing is put before the root element, so the output
		// equals the builder's string.
		propriedades.put(JaxbUtils.XML_ENCODING, "UTF-8");

		assertEquals(XMLValidatorTest.pedido("30"), JaxbUtils.marshal(contexto, pedido(30), schema, propriedades));
		Pedido joao = pedido(30);
		joao.cliente.nome = "João";
		// The expected String stays the same under ISO-8859-1 because, with the declaration off,
		// the encoding does not show in the returned text.
		propriedades.put(JaxbUtils.XML_ENCODING, "ISO-8859-1");
		assertEquals(XMLValidatorTest.pedido("30").replace("Ana", "João"), JaxbUtils.marshal(contexto, joao, schema, propriedades));

		JAXBException e = assertThrows(JAXBException.class, () -> JaxbUtils.marshal(contexto, pedido(-1), schema, null));
		// An age of -1 fails the schema during marshalling. The message must start with the path
		// of the failing element, ending in a separator.
		assertTrue(e.getMessage(), e.getMessage().startsWith("INVALID FIELD [ pedido > cliente > idade > ]"));
	}

	@Test
	public void unmarshal() throws Exception {
		// Plain unmarshal applies no schema and maps the idade text to the int field.
		assertEquals(30, JaxbUtils.unmarshal(contexto, Pedido.class, XMLValidatorTest.pedido("30")).cliente.idade);
	}

	@Test
	public void validAndUnmarshal() throws Exception {
		Schema recuperado = XMLValidator.getInstance().recuperarSchema(XMLValidatorTest.XSD);
		// A schema from recuperarSchema lets a valid document through with its non-ASCII name
		// intact, while a negative age is rejected.
		assertEquals("João", JaxbUtils.validAndUnmarshal(contexto, Pedido.class,
				XMLValidatorTest.pedido("30").replace("Ana", "João"), recuperado).cliente.nome);
		assertThrows(JAXBException.class,
				() -> JaxbUtils.validAndUnmarshal(contexto, Pedido.class, XMLValidatorTest.pedido("-1"), recuperado));

		// The same method also accepts a DOM Node, and the schema check there rejects a
		// non-numeric age.
		assertEquals(30, JaxbUtils.validAndUnmarshal(contexto, Pedido.class, documento("30"), schema).cliente.idade);
		assertThrows(JAXBException.class, () -> JaxbUtils.validAndUnmarshal(contexto, Pedido.class, documento("abc"), schema));
	}

	private static Node documento(String idade) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// Namespace-aware parsing gives DOM nodes local names. Without it they are null.
		factory.setNamespaceAware(true);
		return factory.newDocumentBuilder().parse(new InputSource(new StringReader(XMLValidatorTest.pedido(idade))));
	}
}
