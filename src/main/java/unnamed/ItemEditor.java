package unnamed;

import javax.swing.plaf.basic.BasicComboBoxEditor;

/** Edits the location of the project dialog: a known record shows as its folder, anything typed as it is. */
public class ItemEditor extends BasicComboBoxEditor {

    @Override
    public void setItem(Object item) {
        super.setItem(item instanceof FormRecord ? String.valueOf(((FormRecord) item).getPath()) : item);
    }
}
