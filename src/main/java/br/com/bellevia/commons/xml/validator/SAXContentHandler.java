/*
 * Keeps the local names of open elements as a stack, so an error raised mid-parse can be placed by
 * its path. startElement pushes and endElement pops, so the stack's size is the current depth.
 */
package br.com.bellevia.commons.xml.validator;

import java.util.ArrayDeque;
import java.util.Deque;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Mantém o caminho dos elementos abertos, da raiz ao elemento atual.
 */
public class SAXContentHandler extends DefaultHandler {

	private final Deque<String> path = new ArrayDeque<>();

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		path.addLast(localName);
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		path.removeLast();
	}

	/**
	 * Returns the live deque, not a copy, so the caller sees it change as parsing goes on.
	 */
	public Deque<String> getPath() {
		return path;
	}
}
