package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * RecordStore class contains a list of records
 * that can be loaded from and saved to XML files.
 */
public final class RecordStore implements RecordContainer {
	private static final Comparator<FormRecord> recordOrder;
	private Map<String, FormRecord> records;

	public List<FormRecord> getSortedRecords() {
		List<FormRecord> sorted = new ArrayList<>(records.values());
		sorted.sort(recordOrder);
		return sorted;
	}

	/**
	 * Check if rule has been modified
	 */
	private boolean modified = false;
	/**
	 * Rule unique Identifier
	 */
	private UUID uuid = null;
	/**
	 * Record label
	 */
	private String label = "";
	/**
	 * Record name in file
	 */
	private String fileName = "";
	/**
	 * Version number
	 */
	private String version = "";
	/**
	 * Author name
	 */
	private String author = "";
	/**
	 * Record description
	 */
	private String description = "";
	/**
	 * Availability URL
	 */
	private String url = "";
	/**
	 * Enable/Disable rule
	 */
	private boolean active = false;
	/**
	 * Is it a standard or advanced record
	 */
	private EdfMode kind;
	/**
	 * Is it an archive
	 */
	private boolean archived;
	/**
	 * Is record locked for edit
	 */
	private boolean locked;

	public static final Formatter fallbackFormatter;

	private static RecordStore[] createDefaults() {
		RecordStore[] a = new RecordStore[15];
		a[0] = new RecordStore(texts[45], texts[8], texts[46], "", "",
			false, EdfMode.EDFSTANDARD);
		a[1] = new RecordStore(texts[21], texts[49], texts[4], "", "",
			false, EdfMode.EDFSTANDARD);
		a[2] = new RecordStore(texts[27], texts[36], texts[15], "", "",
			true, EdfMode.EDFAVANCEE);
		a[3] = new RecordStore(texts[44], texts[22], texts[40], "", "",
			false, EdfMode.EDFAVANCEE);

		a[4] = new RecordStore(texts[0], texts[16], texts[20], "", "",
			false, EdfMode.EDFSTANDARD);
		a[5] = new RecordStore(texts[6], texts[13], texts[41], "", "",
			false, EdfMode.EDFSTANDARD);
		a[6] = new RecordStore(texts[24], texts[43], texts[5], "", "",
			false, EdfMode.EDFSTANDARD);
		a[7] = new RecordStore(texts[37], texts[30], texts[12], "", "",
			true, EdfMode.EDFAVANCEE);
		a[8] = new RecordStore(texts[7], texts[14], texts[2], "", "",
			false, EdfMode.EDFAVANCEE);
		a[9] = new RecordStore(texts[19], texts[23], texts[51], "", "",
			false, EdfMode.EDFSTANDARD);

		a[10] = new RecordStore(texts[6], texts[13], texts[41], "", "",
			false, EdfMode.EDFSTANDARD);
		a[11] = new RecordStore(texts[24], texts[43], texts[5], "", "",
			false, EdfMode.EDFSTANDARD);
		a[12] = new RecordStore(texts[37], texts[30], texts[12], "", "",
			true, EdfMode.EDFAVANCEE);
		a[13] = new RecordStore(texts[7], texts[14], texts[2], "", "",
			false, EdfMode.EDFAVANCEE);
		a[14] = new RecordStore(texts[19], texts[23], texts[51], "", "",
			false, EdfMode.EDFSTANDARD);
		return a;
	}

	public RecordStore(String label, String fileName) {
		this(label, fileName, fileName, "", "", "", false, EdfMode.UNDEFINED);
	}

	private RecordStore(String label, String fileName, String version, String author,
	                    String description, String url, boolean active, EdfMode kind) {
		this.setFileName(fileName);
		this.setLabel(label);
		this.setVersion(version);
		this.setAuthor(author);
		this.setDescription(description);
		this.setUrl(url);
		this.setActive(active);
		this.setKind(kind);
		this.uuid = UUID.randomUUID();
		this.records = new HashMap<>();
	}

	private RecordStore(String label, String version, String author, String description, String url, boolean active, EdfMode kind) {
		this(label, label, version, author, description, url, active, kind);
	}

	public void setArchived(boolean archived) {
		this.archived = archived;
	}

	/**
	 * Return true if record is an archive
	 *
	 * @return boolean
	 */
	public boolean isArchived() {
		return this.archived;
	}

	/**
	 * Set the locked status
	 *
	 * @param locked boolean
	 */
	public void setLocked(boolean locked) {
		this.locked = locked;
	}

	/**
	 * Returns true if it's locked
	 *
	 * @return boolean
	 */
	public boolean isLocked() {
		return this.locked;
	}


	/**
	 * Returns the label
	 *
	 * @return String
	 */
	public String getLabel() {
		return this.label;
	}

	/**
	 * Assigns the label of the record
	 *
	 * @param label String
	 */
	public void setLabel(String label) {
		this.label = label;
	}

	/**
	 * Returns the file name of the record
	 *
	 * @return String
	 */
	public String getFileName() {
		return this.fileName;
	}

	/**
	 * Assign the file name of the record
	 *
	 * @param fileName String
	 */
	public void setFileName(String fileName) {
		this.fileName = AppSettings.normalizeName(fileName);
	}

	public String getVersion() {
		return this.version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getAuthor() {
		return this.author;
	}

	/**
	 * Author name
	 *
	 * @param author String
	 */
	public void setAuthor(String author) {
		this.author = author;
	}

	/**
	 * Returns the description of the record
	 *
	 * @return String
	 */
	public String getDescription() {
		return this.description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getUrl() {
		return this.url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * Is the record active
	 *
	 * @return boolean
	 */
	public boolean isActive() {
		return active;
	}

	/**
	 * Marks an entry as active or inactive.
	 *
	 * @param active boolean
	 */
	public void setActive(boolean active) {
		this.active = active;
	}

	/**
	 * Gets the type of record
	 *
	 * @return EdfMode
	 */
	public EdfMode getKind() {
		return kind;
	}

	/**
	 * Defines the type of record
	 *
	 * @param kind EdfMode
	 */
	public void setKind(EdfMode kind) {
		this.kind = kind;
	}

	/**
	 * Check if rule has been modified
	 *
	 * @return boolean
	 */
	public boolean isModified() {
		return modified;
	}

	/**
	 * Set the rule as has been modified
	 *
	 * @param modified boolean
	 */
	public void setModified(boolean modified) {
		this.modified = modified;
	}

	/**
	 * Return a rule universal unique identifier
	 *
	 * @return UUID
	 */
	public UUID getUuid() {
		return uuid;
	}

	/**
	 * Assigns a universal unique identifier to the rule
	 *
	 * @param uuid UUID
	 */
	public void setUuid(UUID uuid) {
		this.uuid = uuid;
	}

	public String buildFileName(Document3 xml_extensions) {
		return buildFileName(this.label, xml_extensions);
	}

	/**
	 * Build the file name from the given record label
	 *
	 * @param label          String
	 * @param xml_extensions Document3
	 * @return File name
	 */
	public static String buildFileName(String label, Document3 xml_extensions) {
		String fileName = AppSettings.normalizeName(label);
		return fileName + "" + xml_extensions.getCode(true) + texts[34];
	}

	/**
	 * Check whether the record file already exists
	 *
	 * @param path           Folder of the file
	 * @param fileName       Original file name
	 * @param xml_extensions Document3
	 * @return boolean
	 */
	public static boolean fileExists(Path path, String fileName, Document3 xml_extensions) {
		String newFileName = buildFileName(fileName, xml_extensions);
		File filename_file = path.resolve(newFileName).toFile();
		return filename_file.exists();
	}

	/**
	 * Find a record
	 *
	 * @param label    String
	 * @param language Language
	 * @return FormRecord
	 */
	public FormRecord findRecord(String label, Language language) {
		String up_label = label.toUpperCase();
		if (language != null) {
			up_label = up_label + "" + language.getCode(true);
		}

		FormRecord r = records.get(label.toUpperCase());
		return records.getOrDefault(up_label, r);
	}

	/**
	 * Get or create the record
	 *
	 * @param settings AppSettings
	 * @param language Language
	 * @return FormRecord
	 */
	public FormRecord getOrCreateRecord(AppSettings settings, Language language) {
		FormRecord r;
		r = findRecord(settings.getRecordName(), language);
		if (r == null) {
			// Need to create a new record
			String record_label = settings.getRecordName();
			r = new FormRecord(record_label, language);
			r.setContent(settings.getContent(language, true));
			r.setOptions(settings.getOptions(language));
			r.setName(record_label);

			r.setDefaultContent(settings.getContent(language));
			putRecord(r);
		}
		return r;
	}

	/**
	 * Put the record
	 *
	 * @param fr FormRecord
	 * @return the given FormRecord
	 */
	public FormRecord getOrCreateRecord(String name, Language language) {
		FormRecord r = findRecord(name, language);
		r = r != null ? r : putRecord(new FormRecord(name, language));
		r.setStore(this);
		return r;
	}

	/**
	 * Load the records of the settings' record directory
	 */
	public void attach(AppSettings settings) {
		loadRecord(settings);
	}

	/**
	 * Load the records of a directory, each given the project
	 */
	public void loadRecords(Language language, boolean check_kind_record, String author, Path dir) {
		for (File file : DirectoryPaths.listFiles(dir.toFile(), fallbackFormatter, check_kind_record)) {
			loadFile(file, language);
		}
	}

	public FormRecord putRecord(FormRecord fr) {
		records.put(fr.getKey().toUpperCase(), fr);
		return fr;
	}

	/**
	 * Load all the record files in the record directory
	 * of the settings.
	 *
	 * @param settings AppSettings The current settings to
	 *                 get the record directory from
	 */
	public void loadRecord(AppSettings settings) {
		loadDirectory(settings.getRecordDirectory(), false);
	}

	/**
	 * Load the XML files from a record directory
	 *
	 * @param dir               Path
	 * @param check_kind_record boolean
	 */
	public void loadDirectory(Path dir, boolean check_kind_record) {
		if (Checks.isMissing(dir)) {
			return;
		}
		File d = dir.toFile();
		for (File file : DirectoryPaths.listFiles(d, fallbackFormatter, check_kind_record)) {
			loadFile(file);
		}
	}

	public void loadFile(File file) {
		loadFile(file, null);
	}

	/**
	 * Load an XML file encoded record to the record manager
	 *
	 * @param file     File
	 * @param language Language given to each loaded record
	 */
	public void loadFile(File file, Language language) {
		List<FormRecord> loaded = null;
		try {
			loaded = FormRecord.readAll(file, null);
		} catch (SAXException exn) {
			AppLog.logger.debug(AppLog.getStackTrace(exn));
		} catch (IOException exn) {
			AppLog.logger.debug(AppLog.getStackTrace(exn));
		} catch (ParserConfigurationException exn) {
			AppLog.logger.debug(AppLog.getStackTrace(exn));
		}
		if (loaded == null) {
			return;
		}
		if (!Checks.isEmpty(loaded)) {
			setFileName(loaded.get(0).getFileName());
		}
		for (FormRecord r : loaded) {
			r.setLanguage(language);
			putRecord(r);
		}
	}

	/**
	 * Save the record to an XML file
	 * using the selected file name
	 *
	 * @param article                 Language
	 * @param export_all_translations boolean
	 * @param locale                  String
	 * @param dest                    Path
	 */
	public void writeXml(Language article, boolean export_all_translations, String locale, Path dest) {
		DocumentBuilderFactory xmlFactory = DocumentBuilderFactory.newInstance();
		DocumentBuilder builder;
		try {
			builder = xmlFactory.newDocumentBuilder();
			Document doc = builder.newDocument();
			// create the root element node
			String records_tag = texts[33];
			Element doc_element = doc.createElement(records_tag);
			doc.appendChild(doc_element);

			// add attribute to the root element
			String version_attr = texts[1];
			doc_element.setAttribute(version_attr, SystemInfo.getVersion());
			String locale_attr = texts[32];
			doc_element.setAttribute(locale_attr, SystemInfo.getLocale());
			// Save all records, or only the one matching locale and language
			if (export_all_translations) {
				for (FormRecord r : getSortedRecords()) {
					appendRecordElement(doc, doc_element, r, "");
				}
			} else {
				FormRecord r1 = findRecord(locale, article);
				if (r1 != null) {
					appendRecordElement(doc, doc_element, r1, "");
				} else if (AppLog.logger != null) {
					AppLog.logger.error(texts[39] +
							article.getCode(true) + texts[29]);
				} else {
					System.err
							.println(texts[48] +
									article.getCode(true) + texts[42]);
				}
			}

			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(texts[25], texts[11]);
			transformer.setOutputProperty(texts[35], "");
			DOMSource docSource = new DOMSource(doc);

			File f_final = FileUtils2.resolveFile(dest, buildFileName(article));
			// send DOM to file
			StreamResult result = new StreamResult(f_final);
			transformer.transform(docSource, result);
		} catch (ParserConfigurationException exn) {
			AppLog.logger.error(AppLog.getStackTrace(exn));
		} catch (TransformerException exn) {
			AppLog.logger.error(AppLog.getStackTrace(exn));
		}
	}

	/**
	 * Append XML tag to a parent element
	 *
	 * @param doc    Document
	 * @param parent Element
	 * @param tag    String
	 * @param value  String
	 */
	private void appendTextElement(Document doc, Element parent, String tag, String value) {
		Element child = doc.createElement(tag);
		child.appendChild(doc.createTextNode(value));
		parent.appendChild(child);
	}

	/**
	 * Append a record element into the document
	 *
	 * @param doc             The XML File Document
	 * @param doc_element     The root Element
	 * @param r               The FormRecord to save
	 * @param fallback_author The Author name to use if missing
	 */
	protected void appendRecordElement(Document doc, Element doc_element, FormRecord r, String fallback_author) {
		String record_tag = texts[26];
		Element record_root = doc.createElement(record_tag);
		doc_element.appendChild(record_root);

		String xml_label = texts[9];
		record_root.setAttribute(xml_label, r.getName());

		String xml_default = texts[18];
		record_root.setAttribute(xml_default, r.getTitle());


		appendTextElement(doc, record_root, texts[50], getFileName());
		appendTextElement(doc, record_root, texts[31], r.getVersion());
		appendTextElement(doc, record_root, texts[47], r.getType().toString());
		appendTextElement(doc, record_root, texts[17], String.valueOf(r.getCount()));
		appendTextElement(doc, record_root, texts[38], r.getDate().toString());
		appendTextElement(doc, record_root, texts[28], r.getComment());


		if (fallback_author == null || fallback_author.equals("")) {
			AppSettings sm = AppSettings.getInstance();
			fallback_author = sm.getAuthor();
		}
		appendTextElement(doc, record_root, texts[3], fallback_author);
	}

	private static final String[] texts;

	static {
		// Decodes the text table; each piece is preceded by its length
		String[] textArray = new String[52];
		int textArrayIndex = 0;
		String blob = "";
		int blobLength = blob.length();
		int pieceLength = 6;
		int position = -1;
		int key = 48;
		boolean lastBlob = false;
		while (true) {
			if (blob.isEmpty()) { java.util.Arrays.fill(textArray, textArrayIndex, textArray.length, ""); break; }
			position++;
			char[] chars = blob.substring(position, position + pieceLength).toCharArray();
			for (int index = 0; index < chars.length; index++) {
				int mask;
				switch (index % 7) {
					case 0:
						mask = 94;
						break;
					case 1:
						mask = 66;
						break;
					case 2:
						mask = 94;
						break;
					case 3:
						mask = 3;
						break;
					case 4:
						mask = 63;
						break;
					case 5:
						mask = 102;
						break;
					default:
						mask = 47;
						break;
				}
				chars[index] = (char) (chars[index] ^ (key ^ mask));
			}
			textArray[textArrayIndex++] = new String(chars).intern();
			if ((position += pieceLength) < blobLength) {
				pieceLength = blob.charAt(position);
				continue;
			}
			if (lastBlob) {
				break;
			}
			blob = "";
			blobLength = blob.length();
			pieceLength = 17;
			position = -1;
			key = 26;
			lastBlob = true;
		}
		texts = textArray;
		recordOrder = Comparator.comparing(FormRecord::getSortKey).reversed();
		fallbackFormatter = new DefaultFormatter(texts[10]);
	}
}
