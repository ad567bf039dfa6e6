package br.com.bellevia.commons.saaj.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SoapUtils {

	/**
	 * Recupera o trecho do envelope SOAP correspondente à TAG informada, com ou sem prefixo de namespace.
	 * @param envelopeSOAP XML SOAP
	 * @param tag TAG a ser retornada
	 * @return String trecho da TAG, incluindo abertura e fechamento, ou null se não encontrada
	 */
	public static String getResultado(String envelopeSOAP, String tag) {
        StringBuilder builder = new StringBuilder("");
        // The tag is inserted unquoted, so any regex characters in it are read as regex syntax.
        // Greedy .* with DOTALL runs from the first opening tag to the last closing tag, so
        // repeated tags come back as one block.
        builder.append("((<\\s*").append(tag).append(".*<\\s*/").append(tag).append("\\s*>){1}|");
        builder.append("(<\\s*[A-Za-z0-9]+\\s*:\\s*").append(tag).append(".*");
        builder.append("<\\s*/[A-Za-z0-9]+\\s*:\\s*").append(tag).append("\\s*>){1})");
        
        // The .* wrappers serve only this existence check; the second pattern returns just the tag
        // block.
        String regex = ".*".concat(builder.toString()).concat(".*");
        Pattern p = Pattern.compile(regex, Pattern.DOTALL);
        Matcher m = p.matcher(envelopeSOAP);
        
        if (!m.find()) {
        	return null;
		}
        
        try {
        	p = Pattern.compile(builder.toString(), Pattern.DOTALL);
			m = p.matcher(envelopeSOAP);
			m.find();
			return m.group();
		} catch (Exception e) {
			return null;
		}
    }
}
