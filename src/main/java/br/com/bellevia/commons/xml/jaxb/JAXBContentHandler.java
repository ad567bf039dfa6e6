package br.com.bellevia.commons.xml.jaxb;

import br.com.bellevia.commons.xml.validator.SAXContentHandler;

/**
 * Caminho dos elementos percorridos pelo Marshaller, o mesmo mantido por SAXContentHandler.
 */
public class JAXBContentHandler extends SAXContentHandler {
}
