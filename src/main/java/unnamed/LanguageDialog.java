package unnamed;

import java.util.Locale;

import javax.swing.JComboBox;

/** The language choice after the first run, and in the project dialog: a list of the languages, the chosen one kept. */
public class LanguageDialog extends JComboBox<String> {

    public LanguageDialog() {
        super(Locale.getISOLanguages());
        setSelectedItem(Locale.getDefault().getLanguage());
    }

    public void setDefaultLanguage(String language) {
        setSelectedItem(language);
    }

    public void setSelectedLanguage(String language) {
        setDefaultLanguage(language);
    }

    public String getSelectedLanguage() {
        return (String) getSelectedItem();
    }

    public void setLanguage(String language) {
        setSelectedLanguage(language);
    }
}
