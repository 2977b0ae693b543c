package unnamed;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

/** Parses the XML document of a stream. */
public class InputParser
{
	private final Document document;

	public InputParser(InputStream input) throws Exception {
		this.document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(input);
	}

	public Document getDocument() {
		return document;
	}
}
