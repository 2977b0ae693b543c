package unnamed;

import cadex.ModelData_Assembly;

import java.awt.Color;

/** An assembly being written: its colour and its name, which a left assembly must match. */
public class AssemblyEntry {

	private final ModelData_Assembly assembly;

	public final Color color;

	public final String detail;

	public AssemblyEntry(ModelData_Assembly assembly) {
		this.assembly = assembly;
		this.color = ModelTreeWriter.colorOf(assembly);
		this.detail = assembly.Name().toString();
	}

	public boolean matches(ModelData_Assembly other) {
		return other == assembly;
	}
}
