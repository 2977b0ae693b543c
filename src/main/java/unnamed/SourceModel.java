package unnamed;

import java.nio.file.Path;
import java.util.List;

import javax.swing.DefaultComboBoxModel;

/** The image sources the image import dialog offers, by their paths. */
public class SourceModel extends DefaultComboBoxModel<Path> {

	private static final long serialVersionUID = 1L;

	public SourceModel(ImageImportDialog owner, List<Path> entries) {
		super(entries.toArray(new Path[0]));
	}
}
