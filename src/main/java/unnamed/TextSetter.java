package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

/** The help button of a sheet editor: shows the editor's help text. */
class TextSetter extends AbstractAction {

	final SheetEditor editor;

	TextSetter(SheetEditor editor, String name) {
		super(name);
		this.editor = editor;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		JOptionPane.showMessageDialog(editor, editor.getHelpText());
	}
}
