/*
 * Tests XMLValidator.validar with an XSD given by path and by stream. Failures must come as
 * InvalidXMLException whose message starts with the element path. It also provides the XSD path
 * and the order builder that JaxbUtilsTest reuses.
 */
package br.com.bellevia.commons.xml.validator;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.FileInputStream;

import org.junit.Test;

public class XMLValidatorTest {

	public static final String XSD = "src/test/resources/pedido.xsd";

	public static String pedido(String idade) {
		return "<pedido><cliente><nome>Ana</nome><idade>" + idade + "</idade></cliente></pedido>";
	}

	@Test
	public void validarPeloCaminho() throws Exception {
		XMLValidator validator = XMLValidator.getInstance();
		validator.validar(pedido("30"), XSD);
		assertNotNull(validator.recuperarSchema(XSD));

		InvalidXMLException e = assertThrows(InvalidXMLException.class, () -> validator.validar(pedido("abc"), XSD));
		// The path lists the open elements with a trailing separator, and the schema error code
		// follows directly after the bracket.
		assertTrue(e.getMessage(), e.getMessage().startsWith("Invalid Field [pedido > cliente > idade > ]cvc-datatype-valid"));
	}

	@Test
	public void validarPeloStream() throws Exception {
		XMLValidator validator = XMLValidator.getInstance();
		try (FileInputStream xsd = new FileInputStream(XSD)) {
			// The second argument names the schema. The later call passes a null stream yet still
			// gets a schema error, so the schema is expected to be kept under that name.
			validator.validar(pedido("30"), "pedido-stream", xsd);
		}
		InvalidXMLException e = assertThrows(InvalidXMLException.class,
				() -> validator.validar("<pedido><outro/></pedido>", "pedido-stream", null));
		assertTrue(e.getMessage(), e.getMessage().startsWith("Invalid Field [pedido > ]cvc-complex-type"));
	}
}
