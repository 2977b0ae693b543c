package unnamed;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import Geometry2.Transform;
import resource.ImageFormat;

/** Runs the import of an image as a scan: its settings, its tasks and what they gave. */
public class ScanController {

	private final Profile profile;
	private final String name;
	private final boolean automatic;
	private final List<ImageSource> sources = new ArrayList<>();
	private final AtomicInteger activeTasks = new AtomicInteger();
	private Transform transform;
	private ItemDescriptor dataType;
	private ImageFormat format = ImageFormat.values()[0];
	private boolean autoMode;
	private String jobName;
	private String note;
	private String outputFile;
	private ImageSource source;
	private ScanOutput output;
	private PublishResult publishResult;

	private ScanController(Profile profile, Transform transform, ItemDescriptor dataType, String name, boolean automatic) {
		this.profile = profile;
		this.transform = transform;
		this.dataType = dataType;
		this.name = name;
		this.jobName = name;
		this.automatic = automatic;
	}

	public static ScanController create(Profile profile, Transform transform, ItemDescriptor dataType, String name,
			boolean automatic) {
		return new ScanController(profile, transform, dataType, name, automatic);
	}

	/** A scan image is an equirectangular panorama: twice as wide as high. */
	public static boolean isSupported(BufferedImage image) {
		return image != null && image.getHeight() > 0 && image.getWidth() == 2 * image.getHeight();
	}

	/** True when the scan is made from the sources without an image of the user. */
	public boolean isAutomatic() {
		return automatic;
	}

	public Profile getModel() {
		return profile;
	}

	public List<ImageSource> getSources() {
		return sources;
	}

	/** The paths of the sources, in their order. */
	public List<Path> getSourceEntries() {
		List<Path> entries = new ArrayList<>();
		for (ImageSource s : sources) {
			entries.add(s.getPath(false));
		}
		return entries;
	}

	public void setAutoMode(boolean autoMode) {
		this.autoMode = autoMode;
	}

	public void setFormat(ImageFormat format) {
		this.format = format;
	}

	public ImageFormat getCurrentFormat() {
		return format;
	}

	public void setTransform(Transform transform) {
		this.transform = transform;
	}

	public ItemDescriptor getDataType() {
		return dataType;
	}

	public void setDataType(ItemDescriptor dataType) {
		this.dataType = dataType;
	}

	public void setJobName(String jobName) {
		this.jobName = jobName;
	}

	/** The name of the output: the job's name, else the name the scan was made with. */
	public String getOutputName() {
		return jobName == null || jobName.isEmpty() ? String.valueOf(name) : jobName;
	}

	public ScanController setNote(String note) {
		this.note = note;
		return this;
	}

	public ScanController setOutputFile(String outputFile) {
		this.outputFile = outputFile;
		return this;
	}

	/** The folder the output is written to: the chosen one, else the folder the program runs in. */
	public Path getOutputDirectory() {
		return outputFile == null || outputFile.isEmpty() ? DirectoryPaths.basePath : Paths.get(outputFile);
	}

	/** True when the output name can be used: not empty and, unless {@code alter}, not taken in the output folder. */
	public boolean checkName(boolean alter, String outputName) {
		if (outputName == null || outputName.isEmpty()) {
			return false;
		}
		return alter || !Files.exists(getOutputDirectory().resolve(outputName + ScanOutput.suffix.getExtension()));
	}

	public int getActiveTaskCount() {
		return activeTasks.get();
	}

	public ScanOutput getOutput() {
		return output;
	}

	public PublishResult getPublishResult() {
		return publishResult;
	}

	/** Processes the scan from the selected source at the set format and pose. */
	public CompletableFuture<Void> startTask() {
		activeTasks.incrementAndGet();
		return CompletableFuture.runAsync(() -> {
			try {
				output = new ScanOutput(transform, source, transform != null);
			} finally {
				activeTasks.decrementAndGet();
			}
		});
	}

	/** Writes the image of the scan into the output folder and publishes it; the result tells how that went. */
	public CompletableFuture<Void> start(BufferedImage image, File imageFile, ImageSource selected, boolean process,
			StatusLogger logger) {
		source = selected;
		if (image == null) {
			publishResult = PublishResult.SKIPPED;
			return null;
		}
		activeTasks.incrementAndGet();
		return CompletableFuture.runAsync(() -> {
			try {
				Path out = getOutputDirectory().resolve(getOutputName() + ScanOutput.suffix.getExtension());
				Files.createDirectories(out.getParent());
				boolean written = ImageIO.write(ColorUtil.toDisplayImage(image), "jpg", out.toFile());
				logger.log(out.toString());
				output = new ScanOutput(transform, source, written);
				publishResult = written ? PublishResult.SUCCESS : PublishResult.SKIPPED;
			} catch (Exception e) {
				AppLog.logger.error(AppLog.stackTrace(e));
				publishResult = PublishResult.SKIPPED;
			} finally {
				activeTasks.decrementAndGet();
			}
		});
	}
}
