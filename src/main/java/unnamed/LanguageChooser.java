package unnamed;

import java.awt.BorderLayout;
import java.awt.Window;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;

/** Lets the user choose the language of the program at its first run. */
public class LanguageChooser extends JDialog {

    public boolean confirmed;

    public String selectedLanguage;

    private final JComboBox<String> languageBox;

    /** Offers the given languages, or every language when none are given, with {@code language} chosen. */
    public LanguageChooser(Window owner, String[] languages, String language) {
        super(owner, ModalityType.APPLICATION_MODAL);
        languageBox = new JComboBox<>(languages == null ? Locale.getISOLanguages() : languages);
        languageBox.setSelectedItem(language);
        selectedLanguage = language;
        final JButton okButton = new JButton(javax.swing.UIManager.getString("OptionPane.okButtonText"));
        okButton.addActionListener(event -> {
            confirmed = true;
            selectedLanguage = (String) languageBox.getSelectedItem();
            dispose();
        });
        final JPanel buttons = new JPanel();
        buttons.add(okButton);
        getContentPane().add(languageBox, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(owner);
    }
}
