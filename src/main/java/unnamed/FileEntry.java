package unnamed;

import java.nio.file.Path;
import java.util.Date;

/** A file of the project linked to a sheet cell: its path, name, revision, notes, state and history. */
public class FileEntry {

    private final Path path;
    private String name;
    private String revision = "";
    private String notes = "";
    private FileStatus status = FileStatus.UNDEFINED;
    private ValidationState validationState;
    private Date creationDate;
    private Date modificationDate;
    private Date updateDate;
    private Object originalSource;
    private Object source;
    private String createdBy;
    private String modifiedBy;
    private String projectId;
    private String dateSource;

    /** How the file is written back: the encoding of its text and whether writes are appended to it. */
    public String encoding;
    public boolean append;

    /** Bytes written at the last write, and the file's length after it. */
    public long byteCount;
    public long fileLength;

    public FileEntry(Path path) {
        this.path = path;
        this.name = String.valueOf(path.getFileName());
    }

    public String getPath() {
        return path.toString();
    }

    /** The file's name in lower case, as entries are matched without regard to case. */
    public String getCanonicalName() {
        return String.valueOf(path.getFileName()).toLowerCase();
    }

    /** What the entry is known by: its path. */
    public String getIdentifier() {
        return getPath();
    }

    public String getRevision() {
        return revision;
    }

    public String getStatus() {
        return String.valueOf(status);
    }

    public void setStatus(FileStatus status) {
        this.status = status;
    }

    public void setValidationState(ValidationState validationState) {
        this.validationState = validationState;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setCreationDate(Date creationDate) {
        this.creationDate = creationDate;
    }

    public void setModificationDate(Date modificationDate) {
        this.modificationDate = modificationDate;
    }

    public void setUpdateDate(Date updateDate) {
        this.updateDate = updateDate;
    }

    public void setOriginalSource(Object originalSource) {
        this.originalSource = originalSource;
    }

    public void setSource(Object source) {
        this.source = source;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public void setModifiedBy(String modifiedBy) {
        this.modifiedBy = modifiedBy;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setDateSource(String dateSource) {
        this.dateSource = dateSource;
    }
}
