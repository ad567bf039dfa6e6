/*
 * Checks that validaPathXsd returns normally for an existing .xsd file and otherwise throws. A
 * missing path, a directory and a file of another format are told apart by exception type or
 * message.
 */
package br.com.bellevia.commons.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.FileNotFoundException;

import org.junit.Test;

import br.com.bellevia.commons.file.exception.InvalidFormatException;

public class FileUtilsTest {

	@Test
	public void validaPathXsd() throws Exception {
		FileUtils.validaPathXsd("src/test/resources/pedido.xsd");

		assertEquals("Arquivo não encontrado", assertThrows(FileNotFoundException.class,
				() -> FileUtils.validaPathXsd("src/test/resources/ausente.xsd")).getMessage());
		// A directory exists but is not a file, so it gets its own message, separate from the
		// missing-file case.
		assertEquals("Caminho do arquivo inválido", assertThrows(FileNotFoundException.class,
				() -> FileUtils.validaPathXsd("src/test/resources")).getMessage());
		assertThrows(InvalidFormatException.class,
				() -> FileUtils.validaPathXsd("src/test/resources/mensagens_pt_BR.properties"));
	}
}
