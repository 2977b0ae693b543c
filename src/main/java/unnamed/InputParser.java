package unnamed;

import java.io.InputStream;


import org.w3c.dom.Document;

/** Parses the XML document of a stream, when the document is first asked for. */
public class InputParser
{
	private final InputStream input;

	private Document document;

	public InputParser(InputStream input) {
		this.input = input;
	}

	/** The stream itself, for a reader of another kind than XML. */
	public InputStream getInput() {
		return input;
	}

	/** The document; a stream that holds none throws (unchecked). */
	public Document getDocument() {
		if (document == null) {
			try {
				document = FileLoader.builder().parse(input);
			} catch (Exception e) {
				throw new IllegalArgumentException(e);
			}
		}
		return document;
	}
}
