package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.DOMException;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/** A record of a project opened by a user: what was opened, when, and with which content. */
public class FormRecord {

    private final UUID recordId = UUID.randomUUID();

    private String name;

    private Language language;

    private String content = "";

    private String defaultContent = "";

    private String options = "";

    private String fileName = "";

    private UUID projectId;

    private int count;

    private Date date = new Date();

    private Path path;

    private Path rootPath;

    private String folderName;

    private boolean newProject;

    public FormRecord(String name, Language language) {
        this.name = name;
        this.language = language;
    }

    /** Reads the records of an XML record file: one for each element under its root. */
    public static List<FormRecord> readAll(File file, Language language) throws SAXException, IOException, ParserConfigurationException {
        final NodeList nodes = FileLoader.builder().parse(file).getDocumentElement().getChildNodes();
        final List<FormRecord> records = new ArrayList<>();
        for (int i = 0; i < nodes.getLength(); i++) {
            if (nodes.item(i).getNodeType() == Node.ELEMENT_NODE) {
                final FormRecord record = new FormRecord(nodes.item(i).getNodeName(), language);
                record.fileName = file.getName();
                records.add(record);
            }
        }
        return records;
    }

    /** The key the record is kept under: its name and the code of its language. */
    public String getKey() {
        return language == null ? name : name + language.getCode(true);
    }

    public void setLanguage(Language language) {
        this.language = language;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return defaultContent;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDefaultContent(String defaultContent) {
        this.defaultContent = defaultContent;
    }

    public void setOptions(String options) {
        this.options = options;
    }

    public String getFileName() {
        return fileName;
    }

    public String getVersion() {
        return SystemInfo.getVersion();
    }

    public String getType() {
        return options;
    }

    public int getCount() {
        return count;
    }

    public Date getDate() {
        return date;
    }

    public String getComment() {
        return content;
    }

    public Long getSortKey() {
        return date.getTime();
    }

    /** The second line the record shows: the folder its project is in. */
    public String getSubtitle() {
        return String.valueOf(rootPath);
    }

    /** The folder of the project the record is about: the one chosen for it, else its project's. */
    public Path getPath() {
        return path != null ? path : language == null ? null : language.getDirectory();
    }

    public void setPath(Path path) {
        this.path = path;
    }

    public void setRootPath(Path rootPath) {
        this.rootPath = rootPath;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    /** True when the record's project was made new rather than opened. */
    public boolean isNewProject() {
        return newProject;
    }

    public void setNewProject(boolean newProject) {
        this.newProject = newProject;
    }

    public void setProjectId(UUID projectId) {
        this.projectId = projectId;
    }

    public UUID getRecordId() {
        return recordId;
    }

    /** The store the record is kept in, which writes it. */
    private RecordStore store;

    public void setStore(RecordStore store) {
        this.store = store;
    }

    /** Counts one more opening, now, and writes the store's records to the record folder. */
    public void save() {
        count++;
        date = new Date();
        if (store != null) {
            final Path folder = AppSettings.getInstance().getRecordDirectory();
            folder.toFile().mkdirs();
            try {
                store.writeXml(language, true, name, folder);
            } catch (DOMException exception) {
                // the writer's element names are hidden text: the file is not written, as the writer's own failures are logged
                AppLog.logger.error(AppLog.stackTrace(exception));
            }
        }
    }
}
