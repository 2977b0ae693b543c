package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

/** One file of an import, with the options it is read with and, once read, what it held. */
public class ExportOptions {

	private final AppContext3 host;
	private final File file;
	private final ImportHandler handler;
	private final ImportInfo info = new ImportInfo();
	private boolean preserveNames;
	private boolean skipDuplicates;
	private boolean compressed;
	private boolean verify;
	private boolean includeHidden;
	private boolean overwrite;
	private boolean transientItem;
	private boolean locked;
	private boolean warnings;
	private boolean autoSelect;
	private boolean caseDifference;
	private boolean[] flags = new boolean[3];
	private FileDetails details;
	private ProgressDialog observer;
	private c.Scale scale;
	private int vertexCount;
	private int faceCount;

	public ExportOptions(AppContext3 host, File file) {
		this.host = host;
		this.file = file;
		this.handler = (ImportHandler) FormatGroup.GROUP.detect(DefaultFormatter.fromFile(file));
	}

	public File getFile() {
		return file;
	}

	/** The kind of file it is, or null when the import does not know it. */
	public ImportHandler getHandler() {
		return handler;
	}

	public ImportInfo getInfo() {
		return info;
	}

	public int getVertexCount() {
		return vertexCount;
	}

	public int getFaceCount() {
		return faceCount;
	}

	/**
	 * Reads the file: an OBJ file gives its vertices ("v" lines) and faces ("f" lines); a kind the import does not know
	 * goes to the CAD import ({@link NativeLibraryLoader}), which fails without the CAD kernel's licence; the other
	 * kinds are only checked to be readable. The summary is the file's path.
	 */
	void read() throws IOException {
		if (handler == ExportFormat.OBJ) {
			for (String line : Files.readAllLines(file.toPath())) {
				final String trimmed = line.trim();
				if (trimmed.startsWith("v ")) {
					vertexCount++;
				} else if (trimmed.startsWith("f ")) {
					faceCount++;
				}
			}
		} else if (handler == null && NativeLibraryLoader.exportModel(file, file.getName(), this) == null) {
			throw new IOException(file.getPath());
		} else if (!file.canRead()) {
			throw new IOException(file.getPath());
		}
		info.summary = file.getAbsolutePath();
	}

	/** The import's flags and limits whose meaning the callers do not show; nothing sets them. */
	private boolean smoothing, keepEdges, exportUv, doubleSided, embedded, skipEmpty;
	private int limitV, limitT;

	public FileDetails getDetails() {
		return details;
	}

	public ProgressDialog getProgressHandler() {
		return observer;
	}

	public AppContext2 getAppContext() {
		return host;
	}

	/** The import's transform, or null when none is set. */
	public geometry.Scale getTransform() {
		return scale == null ? null : new geometry.Scale(scale.getMatrix());
	}

	public boolean isSmoothing() {
		return smoothing;
	}

	public boolean isKeepEdges() {
		return keepEdges;
	}

	public boolean isExportUv() {
		return exportUv;
	}

	public boolean isDoubleSided() {
		return doubleSided;
	}

	/** Whether the model goes into the project (embedded) rather than beside it. */
	public boolean isEmbedded() {
		return embedded;
	}

	public boolean isSkipEmpty() {
		return skipEmpty;
	}

	public int getLimitV() {
		return limitV;
	}

	public int getLimitT() {
		return limitT;
	}

	public void setPreserveNames(boolean preserveNames) {
		this.preserveNames = preserveNames;
	}

	public void setSkipDuplicates(boolean skipDuplicates) {
		this.skipDuplicates = skipDuplicates;
	}

	/** Sets three read flags whose meaning the callers do not show. */
	public void configure(boolean first, boolean second, boolean third) {
		this.flags = new boolean[] {first, second, third};
	}

	public void setCompressed(boolean compressed) {
		this.compressed = compressed;
	}

	public void setVerify(boolean verify) {
		this.verify = verify;
	}

	public void setIncludeHidden(boolean includeHidden) {
		this.includeHidden = includeHidden;
	}

	public void setOverwrite(boolean overwrite) {
		this.overwrite = overwrite;
	}

	public void setTransient(boolean transientItem) {
		this.transientItem = transientItem;
	}

	public void setDetails(FileDetails details) {
		this.details = details;
	}

	public void setLocked(boolean locked) {
		this.locked = locked;
	}

	public void setObserver(ProgressDialog observer) {
		this.observer = observer;
	}

	public void setWarnings(boolean warnings) {
		this.warnings = warnings;
	}

	public void setAutoSelect(boolean autoSelect) {
		this.autoSelect = autoSelect;
	}

	public void setCaseDifference(boolean caseDifference) {
		this.caseDifference = caseDifference;
	}

	public void setScale(c.Scale scale) {
		this.scale = scale;
	}

	/** What a read file held: a summary and its attributes by kind. */
	public static class ImportInfo {

		private String summary = "";

		private final java.util.Map<Details, List<Object>> attributes = new java.util.HashMap<>();

		public String getSummary() {
			return summary;
		}

		/** The attributes of that kind, or an empty list. */
		public List<?> getAttributes(Details kind) {
			return attributes.getOrDefault(kind, List.of());
		}
	}

	/** The transform from the project's coordinates to the export's; the program exports in its own axes (identity). */
	public static Geometry2.Transform createTransform(ExportOptions options, Document3 project, boolean forward) {
		return AngleSolver.identity();
	}

	/** The point in export coordinates: the transform of {@link #createTransform} applied to it. */
	public static Geometry2.Point3 toExportCoordinates(Geometry2.Point3 p, ExportOptions options, Profile profile) {
		Geometry2.Point3 r = new Geometry2.Point3(p.x, p.y, p.z);
		createTransform(options, null, true).transform(r);
		return r;
	}

	/** The point from export coordinates back to the project's. */
	public static Geometry2.Point3 fromExportCoordinates(Geometry2.Point3 p, Profile profile, ExportOptions options) {
		Geometry2.Point3 r = new Geometry2.Point3(p.x, p.y, p.z);
		AngleSolver.invert(createTransform(options, null, true)).transform(r);
		return r;
	}
}
