package unnamed;

import java.io.IOException;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.util.UUID;

/** A project of the program: a folder, in the language it was made in. */
public class Language extends Document3 {

    private final UUID id;

    private UUID recordId;

    public Language(Path directory, String code) {
        super(directory, code);
        this.id = UUID.nameUUIDFromBytes(directory.toAbsolutePath().toString().getBytes());
    }

    /** Opens the project in the folder; makes the folder first when {@code create} is set. */
    public static Language fromPath(Path path, boolean create) throws IOException {
        if (!path.toFile().isDirectory() && !(create && path.toFile().mkdirs())) {
            throw new NoSuchFileException(path.toString());
        }
        return new Language(path.toAbsolutePath(), AppSettings.getLanguage());
    }

    public UUID getId() {
        return id;
    }

    public Path getDirectory() {
        return getLocation();
    }

    public ProjectInstance getSecurity() {
        return new ProjectInstance(this);
    }

    public void setRecordId(UUID recordId) {
        this.recordId = recordId;
    }

    public boolean isReadProtected() {
        return false;
    }

    public boolean isPasswordProtected() {
        return false;
    }

    /** True when the project may only be opened with a project licence: a read-protected project. */
    public boolean requiresLicense() {
        return isReadProtected();
    }

    /** The folder holding the project licence: the project's folder. */
    public Path getLicenseFolder() {
        return getDirectory();
    }

    public String getProjectId() {
        return getId().toString();
    }

    public Path getLocationPath() {
        return getLocation();
    }
}
