/*
 * Runs one order through validation by XSD path, schema-checked JAXB reading and writing, then a
 * rejected variant. The JAXB context and the schema from recuperarSchema are shared by the
 * unmarshal and marshal calls.
 */
import javax.xml.bind.JAXBContext;
import javax.xml.validation.Schema;

import br.com.bellevia.commons.xml.jaxb.JaxbUtils;
import br.com.bellevia.commons.xml.jaxb.Pedido;
import br.com.bellevia.commons.xml.validator.XMLValidator;

/**
 * Valida um pedido contra o XSD, lê o objeto com JAXB e o grava de novo como XML.
 */
public class Exemplo {

	public static void main(String[] args) throws Exception {
		String xsd = "src/test/resources/pedido.xsd";
		String xml = "<pedido><cliente><nome>Ana</nome><idade>30</idade></cliente></pedido>";

		XMLValidator validator = XMLValidator.getInstance();
		validator.validar(xml, xsd);
		Schema schema = validator.recuperarSchema(xsd);

		JAXBContext contexto = JAXBContext.newInstance(Pedido.class);
		Pedido pedido = JaxbUtils.validAndUnmarshal(contexto, Pedido.class, xml, schema);
		System.out.println("Cliente: " + pedido.cliente.nome + ", idade " + pedido.cliente.idade);

		// The age is raised so the printed XML differs from the input, and the new value must
		// still satisfy the schema given to marshal.
		pedido.cliente.idade++;
		System.out.println(JaxbUtils.marshal(contexto, pedido, schema, null));

		try {
			// Replacing 30 with text breaks the type of idade, so validar throws and main prints
			// the message instead of ending.
			validator.validar(xml.replace("30", "trinta"), xsd);
		} catch (Exception e) {
			System.out.println("Recusado: " + e.getMessage());
		}
	}
}
