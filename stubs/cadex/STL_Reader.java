// Stand-in for the CAD kernel cadex (CAD Exchanger SDK), which no registry serves and which is not here.
package cadex;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/** Reads an ASCII STL file: one part (named by its solid) with one sheet body of its triangles. */
public class STL_Reader extends Base_Reader {
	private String name;
	private final List<double[]> facets = new ArrayList<>();

	@Override
	public boolean ReadFile(Base_UTF16String fileName) {
		facets.clear();
		try {
			double[] facet = null;
			int vertex = 0;
			for (String line : Files.readAllLines(Paths.get(fileName.toString()))) {
				String[] t = line.trim().split("\\s+");
				if (t[0].equals("solid")) {
					name = line.trim().substring(5).trim();
				} else if (t[0].equals("facet")) {
					facet = new double[12];
					vertex = 0;
					for (int i = 0; i < 3; i++) facet[i] = Double.parseDouble(t[2 + i]);
				} else if (t[0].equals("vertex") && facet != null && vertex < 3) {
					for (int i = 0; i < 3; i++) facet[3 + 3 * vertex + i] = Double.parseDouble(t[1 + i]);
					vertex++;
				} else if (t[0].equals("endfacet") && facet != null && vertex == 3) {
					facets.add(facet);
					facet = null;
				}
			}
		} catch (IOException | RuntimeException e) {
			return false;
		}
		if (status != null) status.SetValue(100f);
		return name != null && !facets.isEmpty();
	}

	@Override
	public boolean Transfer(ModelData_Model model) {
		if (facets.isEmpty()) return false;
		ModelData_Body body = new ModelData_Body(ModelData_BodyType.ModelData_BT_Sheet, new ArrayList<>(facets));
		model.AddRoot(new ModelData_Part(new ModelData_BRepRepresentation(body), new Base_UTF16String(name)));
		return true;
	}
}
