/*
 * Checks that a path names an existing regular file with an xsd extension. Missing or non-file
 * paths throw FileNotFoundException, and any other extension throws InvalidFormatException.
 */
package br.com.bellevia.commons.file;

import br.com.bellevia.commons.file.exception.InvalidFormatException;

import java.io.File;
import java.io.FileNotFoundException;

public class FileUtils {

	public static void validaPathXsd(String path) throws FileNotFoundException, InvalidFormatException {
		File xsd = new File(path);

		if (!xsd.exists()) {
			throw new FileNotFoundException("Arquivo não encontrado");
		}
		
		if (!xsd.isFile()) {
			throw new FileNotFoundException("Caminho do arquivo inválido");
		}
		
		// With no dot, lastIndexOf gives -1, so index is 0 and the whole path is compared. The
		// comparison is case-sensitive, so "schema.XSD" is rejected.
		int index = path.lastIndexOf('.') + 1;
		if (! "xsd".equals(path.substring(index))) {
			throw new InvalidFormatException("Tipo do arquivo inválido. Esperado arquivo do tipo XSD.");
		}

	}

}
