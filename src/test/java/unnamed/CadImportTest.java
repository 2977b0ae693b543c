package unnamed;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;
import static org.assertj.core.api.Assertions.within;

import cadex.ModelData_Direction;
import cadex.ModelData_Model;
import cadex.ModelData_PointList;
import cadex.ModelData_VectorfList;

import java.awt.Color;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.apache.logging.log4j.Logger;
import org.assertj.swing.edt.GuiActionRunner;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The CAD import through the stand-in of the CAD kernel, and the conversion of the program's geometry to the kernel's. */
class CadImportTest {

	/** Two triangles of a 1 m square (in mm); the second normal is not of length one. */
	private static final String PLATE = "solid plate\n"
			+ "facet normal 0 0 1\nouter loop\nvertex 0 0 0\nvertex 1000 0 0\nvertex 0 1000 0\nendloop\nendfacet\n"
			+ "facet normal 0 0 2\nouter loop\nvertex 1000 0 0\nvertex 1000 1000 0\nvertex 0 1000 0\nendloop\nendfacet\n"
			+ "endsolid plate\n";

	@TempDir
	Path dir;

	private ModelData_Model model = new ModelData_Model();

	private CadexModelLoader load(String fileName, String text, ExportOptions options) throws IOException {
		final Path file = dir.resolve(fileName);
		if (text != null) {
			Files.writeString(file, text);
		}
		return new CadexModelLoader(file.toString(), options == null ? new ExportOptions(null, file.toFile()) : options, model, null);
	}

	private int parts(CadexModelLoader loader) {
		final PrintingVisitor counter = new PrintingVisitor(loader);
		model.Accept(counter);
		return counter.state;
	}

	private static float[] floats(DataInputStream in, int count) throws IOException {
		final float[] values = new float[count];
		for (int i = 0; i < count; i++) {
			values[i] = in.readFloat();
		}
		return values;
	}

	@Test
	void importWritesThePartAndItsMeshInMetresThroughTheImportTransform() throws Exception {
		final ExportOptions options = new ExportOptions(null, dir.resolve("plate.stl").toFile());
		final c.AffineMatrix m = new c.AffineMatrix();
		m.setIdentity();
		m.m00 = m.m11 = m.m22 = 2;
		m.m03 = 1;
		options.setScale(new c.Scale(m)); // twice the size, then 1 m along x
		final CadexModelLoader loader = load("plate.stl", PLATE, options);
		loader.process("import", model, null, true, true, true, true);

		final DataInputStream in = new DataInputStream(new ByteArrayInputStream(loader.getOutputBuffer().toByteArray()));
		assertThat(new String[] {in.readUTF(), in.readUTF()}).containsOnly("");
		assertThat(in.readInt()).isZero();
		assertThat(new String[] {in.readUTF(), in.readUTF(), in.readUTF()}).containsOnly("");
		assertThat(new String[] {in.readUTF(), in.readUTF()}).containsOnly(loader.getFormatName()); // meta and model name
		assertThat(in.readUTF() + in.readUTF()).isEmpty(); // hidden start and group marks
		// the model's group, then the part's group under it: both keep the cells' white, nothing gives them a colour
		assertThat(in.readUTF()).isEqualTo("import");
		assertThat(in.readBoolean()).isTrue();
		assertThat(in.readInt()).isEqualTo(Color.WHITE.getRGB());
		in.readLong();
		assertThat(in.readLong()).isPositive(); // changed when made
		assertThat(in.readLong()).isEqualTo(-1); // never opened
		assertThat(in.readUTF()).isEmpty();
		assertThat(in.readUTF()).isEqualTo("plate");
		assertThat(in.readBoolean()).isTrue();
		assertThat(in.readInt()).isEqualTo(Color.WHITE.getRGB());
		in.readLong();
		assertThat(in.readLong()).isEqualTo(-1);
		assertThat(in.readLong()).isPositive();
		// the body's entry: no name, in the part's group, no colour of its own
		assertThat(in.readUTF()).isEmpty();
		assertThat(in.readUTF()).isEmpty();
		assertThat(in.readUTF()).isEqualTo("plate");
		assertThat(in.readBoolean()).isFalse();
		assertThat(in.readInt()).isZero();
		in.readLong();
		in.readLong();
		assertThat(in.readBoolean()).isFalse(); // one-sided
		assertThat(in.readInt()).isEqualTo(6);
		// (x mm / 1000) * 2 + 1 along x, (y mm / 1000) * 2
		assertThat(floats(in, 18)).containsExactly(1, 0, 0, 3, 0, 0, 1, 2, 0, 3, 0, 0, 3, 2, 0, 1, 2, 0);
		assertThat(in.readInt()).isEqualTo(2);
		assertThat(floats(in, 6)).containsExactly(0, 0, 1, 0, 0, 1); // scaled normals brought back to length one
		assertThat(in.readInt()).isZero(); // no texture coordinates
		assertThat(in.readInt()).isEqualTo(1);
		assertThat(in.readUTF()).isEmpty();
		assertThat(in.readInt()).isEqualTo(2);
		final int[] triangles = new int[18];
		for (int i = 0; i < 18; i++) {
			triangles[i] = in.readInt();
		}
		assertThat(triangles).containsExactly(0, 1, 2, 0, 0, 0, -1, -1, -1, 3, 4, 5, 1, 1, 1, -1, -1, -1);
		assertThat(in.readUTF() + in.readUTF() + in.readUTF()).isEmpty(); // end of the entry, of the part, of the model
		assertThat(in.available()).isZero();
	}

	@Test
	void unreadableFilesGiveNoPart() throws Exception {
		assertThat(parts(load("missing.stl", null, null))).isZero();
		assertThat(parts(load("notes.stl", "no solid here\n", null))).isZero();
		assertThat(parts(load("plate.obj", PLATE, null))).isZero(); // no reader for the extension
		assertThat(parts(load("plate.stl", PLATE, null))).isEqualTo(1);
	}

	@Test
	void programImportOfAModelFileStopsAtTheKernelLicence() throws Exception {
		final Path file = Files.writeString(dir.resolve("plate.stl"), PLATE);
		final ExportOptions options = new ExportOptions(null, file.toFile());

		assertThat(options.getHandler()).isNull();
		assertThatThrownBy(options::read).isInstanceOf(IOException.class).hasMessage(file.toString());
		assertThat(NativeLibraryLoader.activateLicense()).isFalse();
	}

	@Test
	void pastTheKernelLicenceAChosenFileIsExportedToItsTreeUpToTheHiddenKey() throws Exception {
		final Path file = Files.writeString(dir.resolve("plate.stl"), PLATE);
		App.create(new ItemModel(new Language(dir, "en")), AppSettings.getInstance(), null);
		// the import's item of the chosen file, with the details of the root item's child that ImportDialog2.importFiles takes
		final AppContext3 context = new AppContext3();
		final ImportDialog2 dialog = GuiActionRunner.execute(() -> new ImportDialog2(null, context, AppSettings.getInstance()));
		final FileDetails details = Catalog.getCurrent().getRootItem().getChild(ElementTag.ImportedFiles).getFileDetails();
		final ExportOptions options = GuiActionRunner.execute(() -> dialog.createImportItem(Catalog.getCurrent(), new ArrayList<>(), false, details, file.toString()));
		GuiActionRunner.execute(() -> dialog.dispose());
		assertThat(options.getDetails()).isSameAs(details);

		// ImportWorker reads it; NativeLibraryLoader.exportModel goes on as after a valid kernel licence (no licence is valid here)
		final Field licensed = NativeLibraryLoader.class.getDeclaredField("licensed");
		licensed.setAccessible(true);
		final Logger log = AppLog.logger;
		final List<String> errors = new ArrayList<>();
		AppLog.logger = (Logger) Proxy.newProxyInstance(Logger.class.getClassLoader(), new Class<?>[] {Logger.class}, (proxy, method, args) -> {
			if (method.getName().equals("error") && args != null && args.length == 1) {
				errors.add(String.valueOf(args[0]));
			}
			return method.getReturnType() == boolean.class ? false : null;
		});
		try {
			licensed.set(null, true);
			assertThatThrownBy(options::read).isInstanceOf(IOException.class).hasMessage(file.toString());
		} finally {
			licensed.set(null, false);
			AppLog.logger = log;
		}
		// the tree was written and read back; asked for under the hidden key (NativeLibraryLoader.java:128) it gives no
		// result, so the export's request is set on none
		assertThat(errors).anySatisfy(e -> assertThat(e).startsWith(NullPointerException.class.getName()).contains("BaseHandler.applyExport"));

		// as exportModel does, the written tree read back into cells
		final CadexModelLoader loader = new CadexModelLoader(file.toString(), options, model, options.getDetails().getModel());
		loader.process(file.getFileName().toString(), model, options.getDetails(), true, true, true, true);
		final PageTreeLoader tree = new PageTreeLoader(AppContext2.getConfig(), options.getDetails().getModel());
		tree.load(new InputParser(new ByteArrayInputStream(loader.getOutputBuffer().toByteArray())));

		// the model's group, the part's group and the body's entry with its mesh
		assertThat(tree.getRootEntries()).extracting(CellValue::getName).containsExactly("plate.stl");
		assertThat(tree.getLoadedEntries()).extracting(CellValue::getName).containsExactly("plate.stl", "plate", "");
		assertThat(tree.getResultHandler().getValue("plate.stl")).isSameAs(tree.getRootEntries().get(0));
		assertThat(tree.getLoadedEntries().get(1).getColor()).isEqualTo(Color.WHITE);
		final ExportItem body = tree.getLoadedEntries().get(2).getExport();
		assertThat(body.getGroup()).isEqualTo("plate");
		assertThat(body.mesh.vertices).hasSize(6);
		assertThat(body.mesh.vertices[1].x).isEqualTo(1.0);
		assertThat(body.mesh.groups.get(0).triangles).hasSize(2);
		assertThat(body.mesh.groups.get(0).triangles.get(1).vertices).containsExactly(3, 4, 5);
		// the program asks the result for the tree under a hidden key: it finds none there
		assertThat(tree.getResultHandler().getValue("", CellValue.class)).isNull();

		// a stream that holds no tree is refused
		assertThatThrownBy(() -> new PageTreeLoader(null, null).load(new InputParser(new ByteArrayInputStream(new byte[] {0, 0, 1}))))
				.isInstanceOf(java.io.UncheckedIOException.class);
	}

	@Test
	void converterGivesKernelPointsVectorsAndDirections() {
		final Geometry2.Point3 point = new Geometry2.Point3(1, 2, 3);
		final Geometry2.Transform move = new Geometry2.Transform();
		move.m00 = move.m11 = move.m22 = move.m33 = 1;
		move.m03 = 10;
		final ModelData_PointList points = new ModelData_PointList();
		ModelDataConverter.addPoints(points, new Geometry2.Point3[] {point}, move);
		ModelDataConverter.addPoints(points, new Geometry2.Point3[] {point}, null);
		assertThat(points).extracting(p -> p.X() + "," + p.Y() + "," + p.Z()).containsExactly("11.0,2.0,3.0", "1.0,2.0,3.0");
		assertThat(point.x).isEqualTo(1); // the given point is not moved

		final Geometry2.Matrix2 vector = new Geometry2.Matrix2();
		vector.x = 1;
		vector.y = -2;
		vector.z = 0.5f;
		final ModelData_VectorfList vectors = new ModelData_VectorfList();
		ModelDataConverter.addVectors(vectors, new Geometry2.Matrix2[] {vector});
		assertThat(vectors).extracting(v -> v.X() + "," + v.Y() + "," + v.Z()).containsExactly("1.0,-2.0,0.5");

		final ModelData_Direction direction = ModelDataConverter.toDirection(new Geometry2.Vector3(0, 0.6, 0.8));
		assertThat(new double[] {direction.X(), direction.Y(), direction.Z()}).containsExactly(new double[] {0, 0.6, 0.8}, within(1e-12));
	}
}
