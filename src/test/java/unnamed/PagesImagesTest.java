package unnamed;

import static org.assertj.core.api.Assertions.assertThat;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JToggleButton;

import org.assertj.swing.edt.GuiActionRunner;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import opencl.bench.ClRuntime;
import opencl.bench.OpenClBenchmark;
import resource.ImageRaster;
import resource.RasterMode;

/** Pages and images: tiling a page image, the panorama steps, the image panels, the OpenCL benchmark and recording a canvas. */
class PagesImagesTest {

	@TempDir
	Path dir;

	/** An image of that size, red in its left half and blue in its right half. */
	static BufferedImage halves(int width, int height) {
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.RED);
		g.fillRect(0, 0, width / 2, height);
		g.setColor(Color.BLUE);
		g.fillRect(width / 2, 0, width - width / 2, height);
		g.dispose();
		return image;
	}

	static List<Path> files(Path folder, String suffix) throws Exception {
		try (Stream<Path> s = Files.list(folder)) {
			return s.filter(p -> p.toString().endsWith(suffix)).sorted().collect(Collectors.toList());
		}
	}

	@Test
	void addedPagesAreLabelledAndEachTiledIntoItsFolderWithUhdImageAndDescriptor() throws Exception {
		// as AddFilesAction does for each file chosen: the page is added to the controller, then tiled beside its file.
		// 3000 x 1100: one row of 1024 px tiles, so 2 columns; the image is scaled to 2048 x 1024 first
		File north = dir.resolve("north.png").toFile();
		ImageIO.write(halves(3000, 1100), "png", north);
		File south = dir.resolve("south.png").toFile();
		ImageIO.write(halves(2600, 2100), "png", south);
		Document4 controller = new Document4(null);
		File[] chosen = {north, south};
		List<Thread> tilers = new ArrayList<>();
		List<DownloadItem> items = new ArrayList<>();
		for (int i = 0; i < chosen.length; i++) {
			controller.addFile(chosen[i].getAbsolutePath());
			items.add(new DownloadItem(ItemDescriptor.UHD));
			tilers.add(AddFilesAction.tile(i, chosen[i], items.get(i)));
		}
		for (Thread tiler : tilers) {
			tiler.join();
		}
		// the main window's list of these pages: each row's progress is full once the page is tiled
		ItemList list = GuiActionRunner.execute(() -> new ItemList(items));
		assertThat(GuiActionRunner.execute(() -> list.prepareRenderer(list.getCellRenderer(1, 1), 1, 1)))
				.isInstanceOfSatisfying(JProgressBar.class, bar -> assertThat(bar.getValue()).isEqualTo(100));
		// the exported report's lines begin with the page's label: its file's name
		assertThat(controller.getPages()).extracting(Page::getLabel).containsExactly("north.png", "south.png");

		Path out = dir.resolve("north");
		List<Path> tiles = files(out, ".jpg");
		assertThat(tiles).hasSize(2);
		for (Path tile : tiles) {
			BufferedImage t = ImageIO.read(tile.toFile());
			assertThat(t.getWidth()).isEqualTo(1024);
			assertThat(t.getHeight()).isEqualTo(1024);
		}
		// tiles are counted from the right: tile 0 is the right (blue) half
		assertThat(new Color(ImageIO.read(tiles.get(0).toFile()).getRGB(500, 500)).getBlue()).isGreaterThan(200);
		// the UHD image: 128 px per column is below the minimum width, so 5000 x 2500
		BufferedImage uhd = ImageIO.read(files(out, ".png").get(0).toFile());
		assertThat(uhd.getWidth()).isEqualTo(5000);
		assertThat(uhd.getHeight()).isEqualTo(2500);
		List<String> descriptor = Files.readAllLines(out.resolve("north.txt"));
		assertThat(descriptor.subList(0, 3)).containsExactly("0", "UHD", "north");
		assertThat(descriptor.subList(4, 9)).containsExactly("3000", "1100", "2048", "1024", "2");
		// 2100 px high: two rows, four columns of tiles
		assertThat(files(dir.resolve("south"), ".jpg")).hasSize(8);
		assertThat(Files.readAllLines(dir.resolve("south").resolve("south.txt")).subList(0, 3)).containsExactly("1", "UHD", "south");
	}

	@Test
	void anImageLowerThanATileIsScaledUpToOneRow() throws Exception {
		File small = dir.resolve("small.png").toFile();
		ImageIO.write(halves(800, 300), "png", small);
		DownloadItem item = new DownloadItem(ItemDescriptor.UHD);
		AddFilesAction.tile(0, small, item).join();
		List<Path> tiles = files(dir.resolve("small"), ".jpg");
		assertThat(tiles).hasSize(2);
		assertThat(ImageIO.read(tiles.get(0).toFile()).getWidth()).isEqualTo(1024);
	}

	@Test
	void tilingRefusesAnUnreadableImage() throws Exception {
		File source = dir.resolve("broken.png").toFile();
		Files.writeString(source.toPath(), "no image");
		DownloadItem item = new DownloadItem(ItemDescriptor.UHD);
		AddFilesAction.tile(0, source, item).join();
		assertThat(dir.resolve("broken")).doesNotExist();
		// its row in the list of pages shows it failed, in red
		ItemList list = GuiActionRunner.execute(() -> new ItemList(List.of(item)));
		JLabel status = GuiActionRunner.execute(() -> (JLabel) list.prepareRenderer(list.getCellRenderer(0, 1), 0, 1));
		assertThat(status.getText()).isEqualTo("FAILED");
		assertThat(status.getForeground()).isEqualTo(Color.RED);
	}

	/** Whether the calendar, painted over the controller's view into 400 x 1000, has a page line at that height. */
	static boolean pageLineAt(Layout calendar, Document4 controller, int y) {
		BufferedImage shot = GuiActionRunner.execute(() -> {
			calendar.setSize(400, 1000);
			BufferedImage image = new BufferedImage(400, 1000, BufferedImage.TYPE_INT_RGB);
			Graphics2D g = image.createGraphics();
			calendar.paintView(g, controller);
			g.dispose();
			return image;
		});
		return shot.getRGB(350, y) == Color.BLUE.getRGB();
	}

	/** As the calendar's toolbar actions (the expand toggle, ClearAction2) hand the calendar's view to the controller. */
	static void apply(Document4 controller) {
		controller.applyView(Layout.viewFrom, Layout.viewTo, Layout.viewStep, Layout.viewGroup, Layout.viewOrder, Layout.viewFilter);
	}

	@Test
	void calendarShowsTheViewTheControllerHolds() throws Exception {
		Document4 controller = new Document4(null);
		long day = 24 * 3600_000L;
		long first = 18000 * day + 6 * 3600_000L;
		for (String name : new String[] {"north.png", "south.png"}) {
			Path file = Files.writeString(dir.resolve(name), "page");
			Files.setLastModifiedTime(file, java.nio.file.attribute.FileTime.fromMillis(name.startsWith("n") ? first : first + 2 * day));
			controller.addFile(file.toString());
		}
		Layout calendar = GuiActionRunner.execute(() -> new Layout(null));
		// no range yet: the displayed day (today) holds no page
		assertThat(pageLineAt(calendar, controller, 0) || pageLineAt(calendar, controller, 480)).isFalse();
		// fit (FitViewAction): from the first page to the last, over the 24 rows of 20 px
		Layout.viewFrom = controller.getFirstDate().getTime();
		Layout.viewTo = controller.getLastDate().getTime();
		apply(controller);
		assertThat(pageLineAt(calendar, controller, 0)).isTrue();
		assertThat(pageLineAt(calendar, controller, 480)).isTrue();
		// a filter on the view shows the pages whose label holds it; the cleared filter (ClearAction2) all again
		Layout.viewFilter = "south";
		apply(controller);
		assertThat(pageLineAt(calendar, controller, 0)).isFalse();
		Layout.viewFilter = null;
		apply(controller);
		assertThat(pageLineAt(calendar, controller, 0)).isTrue();
		// expanded, the rows are twice as high; the reset (ResetViewAction) takes that back
		controller.setExpanded(true);
		assertThat(pageLineAt(calendar, controller, 960)).isTrue();
		controller.setExpanded(false);
		assertThat(pageLineAt(calendar, controller, 480)).isTrue();
		// a view of one moment shows the day it lies in: the first page at its hour, 20 px an hour
		Layout.viewTo = Layout.viewFrom;
		apply(controller);
		java.util.Calendar local = java.util.Calendar.getInstance();
		local.setTimeInMillis(first);
		assertThat(pageLineAt(calendar, controller, (local.get(java.util.Calendar.HOUR_OF_DAY) * 60 + local.get(java.util.Calendar.MINUTE)) / 3)).isTrue();
	}

	@Test
	void panoramaStepsConvertAndProject() throws Exception {
		// convert: a 64 x 32 image to a 2048 wide raster, written as PNG
		ImageRaster raster = ImageRaster.fromImage(halves(64, 32), RasterMode.STANDARD).resize(2048, false);
		File file = dir.resolve("pano.png").toFile();
		assertThat(ImageDecoder.write(raster.toImage(), file, ImageFormat.PNG)).isTrue();
		BufferedImage converted = ImageIO.read(file);
		assertThat(converted.getWidth()).isEqualTo(2048);
		assertThat(converted.getHeight()).isEqualTo(1024);
		assertThat(converted.getRGB(1023, 500)).isEqualTo(Color.RED.getRGB());
		assertThat(converted.getRGB(1024, 500)).isEqualTo(Color.BLUE.getRGB());
		// the panorama of a 360 degree image: straight ahead is its centre column (blue), a bit left of it red
		assertThat(Projector.sampleColor(new geom.Vector3(0.01, 0, 1), converted, 360, null)).isEqualTo(Color.BLUE);
		assertThat(Projector.sampleColor(new geom.Vector3(-0.01, 0, 1), converted, 360, null)).isEqualTo(Color.RED);
		// orientation: the plane z = 1 turned by -55 degrees about y has the normal (sin -55, 0, cos -55), distance 1
		geom.Transform turn = ArrayMerger.rotation(new geom.Vector3(0, 1, 0), Math.toRadians(-55), new geom.Vector3(1, 0, 0),
				new geom.Vector3(0, 1, 0), new geom.Vector3(0, 0, 1));
		List<geom.Point3> corners = new ArrayList<>();
		for (double[] p : new double[][] {{-1, 0, 1}, {1, 0, 1}, {1, 1, 1}}) {
			geom.Point3 c = new geom.Point3(p[0], p[1], p[2]);
			turn.transform(c);
			corners.add(c);
		}
		geom.Transform identity = new geom.Transform();
		identity.setIdentity();
		geom.Trace plane = Projector.estimateOrientation(1000, 500, identity, identity, corners);
		assertThat(plane.x).isCloseTo(-0.81915, org.assertj.core.data.Offset.offset(1e-4));
		assertThat(plane.y).isCloseTo(0, org.assertj.core.data.Offset.offset(1e-9));
		assertThat(plane.z).isCloseTo(0.57358, org.assertj.core.data.Offset.offset(1e-4));
		assertThat(plane.w).isCloseTo(1, org.assertj.core.data.Offset.offset(1e-9));
		// the program's own steps run: the hidden highlight file is refused by the data set and gives no layer, so the
		// render logs and ends; a data file is read, but its element names are hidden, so no layer is found in it
		PanoramaRenderer.renderPanorama();
		assertThat(new Highlight2(dir.resolve("none.dat"), null).getLayer()).isNull();
		Path data = Files.write(dir.resolve("highlight.dat"), new byte[] { 8, 0, 0, 0, '<', 'd', 'a', 't', 'a', '/', '>', ' ' });
		org.junit.jupiter.api.Assertions.assertThrows(NullPointerException.class, () -> new Highlight2(data, null));
		PanoramaRenderer.logProjection();
	}

	/** The panel painted at that size into an image. */
	static BufferedImage paint(JPanel panel, int width, int height) {
		return GuiActionRunner.execute(() -> {
			panel.setSize(width, height);
			BufferedImage shot = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
			Graphics2D g = shot.createGraphics();
			panel.paint(g);
			g.dispose();
			return shot;
		});
	}

	@Test
	void imagePanelsShowTheirImage() {
		// ImagePanel stretches a 2 x 1 image over 40 x 20: left half red, right half blue
		ImagePanel stretched = GuiActionRunner.execute(() -> new ImagePanel());
		GuiActionRunner.execute(() -> stretched.setImage(halves(2, 1)));
		BufferedImage shot = paint(stretched, 40, 20);
		assertThat(shot.getRGB(5, 10)).isEqualTo(Color.RED.getRGB());
		assertThat(shot.getRGB(35, 10)).isEqualTo(Color.BLUE.getRGB());
		// ImagePanel2 fits a 20 x 10 image into 40 x 40 keeping its aspect: 40 x 20 at the top, the rest is the panel
		ImagePanel2 fitted = GuiActionRunner.execute(() -> new ImagePanel2(halves(20, 10)));
		shot = paint(fitted, 40, 40);
		assertThat(shot.getRGB(5, 5)).isEqualTo(Color.RED.getRGB());
		assertThat(shot.getRGB(35, 15)).isEqualTo(Color.BLUE.getRGB());
		assertThat(shot.getRGB(20, 30)).isEqualTo(fitted.getBackground().getRGB());
	}

	@Test
	void openClBenchmarkRunsOnThePoclDevice() throws Exception {
		// the benchmark's kernel sources are hidden text: every test fails to build, and the run still ends cleanly
		OpenClBenchmark.main(new String[0]);
		ClRuntime runtime = ClRuntime.getInstance();
		assertThat(runtime.isReady()).isTrue();
		assertThat(runtime.getProgram()).isNull();
		// with a built program the loop test makes its kernel and buffers; 7000 x 2000 work items are no multiple of
		// PoCL's work group size 4096 (14000000 = 3417 x 4096 + 3968), so it ends with -4; an unknown kernel gives -3
		Path source = dir.resolve("loop.cl");
		Files.writeString(source, "kernel void loop(int n, int loops, global int* in, global int* out) {"
				+ " int i = get_global_id(0); out[i] = in[i] * loops; }");
		runtime.addSource(source.toString());
		assertThat(runtime.buildProgram("loop")).isNotNull();
		assertThat(OpenClBenchmark.runLoopKernel("nothing")).isEqualTo(-3);
		runtime.addSource(source.toString());
		runtime.buildProgram("loop");
		assertThat(OpenClBenchmark.runLoopKernel("loop")).isEqualTo(-4);
		assertThat(runtime.getProgram()).isNull();
	}

	@Test
	void recordDialogRecordsACanvasToAFile() throws Exception {
		Path project = Files.createDirectories(dir.resolve("project"));
		App.create(new ItemModel(new Language(project, "en")), AppSettings.getInstance(), null);
		AppContext3 context = new AppContext3();
		ViewState view = GuiActionRunner.execute(() -> new ViewState(null, ToolMode.AUTOMATIC, "view"));
		context.register(view);
		RecordDialog dialog = GuiActionRunner.execute(() -> new RecordDialog(null));
		try {
			AbstractButton record = Parts.of(dialog, JToggleButton.class).get(0);
			JButton stop = Parts.of(record.getParent(), JButton.class).get(0);
			PathChooserPanel path = Parts.of(dialog, PathChooserPanel.class).get(0);
			// the path is the project folder: a folder gets a numbered file name beside it
			GuiActionRunner.execute(() -> record.doClick());
			assertThat(stop.isEnabled()).isTrue();
			GuiActionRunner.execute(() -> stop.doClick());
			Path recorded = dir.resolve("project1");
			assertThat(frames(recorded)).isGreaterThanOrEqualTo(1);
			// the finished file is reported (100) after the stop: the dialog is ready to record again
			assertThat(GuiActionRunner.execute(() -> record.isEnabled())).isTrue();
			// a wrong extension is replaced by the recording's own (hidden, so none)
			GuiActionRunner.execute(() -> path.setPath(dir.resolve("clip.txt").toString()));
			GuiActionRunner.execute(() -> record.doClick());
			GuiActionRunner.execute(() -> stop.doClick());
			assertThat(frames(dir.resolve("clip"))).isGreaterThanOrEqualTo(1);
			assertThat(dir.resolve("clip.txt")).doesNotExist();
			// an existing file is not overwritten: the next free number is taken
			GuiActionRunner.execute(() -> path.setPath(dir.resolve("clip").toString()));
			GuiActionRunner.execute(() -> record.doClick());
			GuiActionRunner.execute(() -> stop.doClick());
			assertThat(frames(dir.resolve("clip1"))).isGreaterThanOrEqualTo(1);
		} finally {
			GuiActionRunner.execute(() -> dialog.dispose());
		}
		// outside test mode the dialog opens ready to record as well
		final int count = Counter.getCount();
		RecordDialog.setTestMode(false);
		try {
			RecordDialog live = GuiActionRunner.execute(() -> new RecordDialog(null));
			assertThat(GuiActionRunner.execute(() -> Parts.of(live, JToggleButton.class).get(0).isEnabled())).isTrue();
			GuiActionRunner.execute(() -> live.dispose());
			// and with no canvas there is none to choose
			new AppContext3();
			RecordDialog none = GuiActionRunner.execute(() -> new RecordDialog(null));
			assertThat(Parts.of(none, JComboBox.class).get(0).getItemCount()).isZero();
			AbstractButton recordNone = Parts.of(none, JToggleButton.class).get(0);
			GuiActionRunner.execute(() -> recordNone.doClick()); // nothing to record: no recording starts
			assertThat(GuiActionRunner.execute(() -> recordNone.isSelected())).isFalse();
			GuiActionRunner.execute(() -> none.dispose());
		} finally {
			RecordDialog.setTestMode(true);
			Counter.setCount(count);
		}
	}

	/** The number of frames of the recorded GIF file. */
	static int frames(Path file) throws Exception {
		ImageReader reader = ImageIO.getImageReadersByFormatName("gif").next();
		try (var in = ImageIO.createImageInputStream(file.toFile())) {
			reader.setInput(in);
			return reader.getNumImages(true);
		}
	}
}
