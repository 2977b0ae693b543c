package unnamed;

import d.NonNull;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.Callable;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.Position;

import net.miginfocom.swing.MigLayout;

public class OptionsDialog extends JDialog implements Listener, KeyHandler, SettingsDialog2 {
    private static final long serialVersionUID = 1L;
    ActionListener escapeAction = e -> requestClose();
    @NonNull
    private OptionContext context;
    private AppSettings preferences;
    private boolean initialized = false;
    @Deprecated
    boolean updating = false;
    boolean bindingsChanged = false;
    boolean secondaryPathChanged = false;
    boolean outputPathChanged = false;
    private JButton okButton;
    boolean dirty = false;
    protected static JList<?> itemList;
    protected int lastListIndex = 0;
    protected ListSelectionListener listListener = null;
    @NonNull
    private final JTabbedPane tabbedPane;
    private JTextField userField;
    private JTextField versionField;
    private JTextField rootField;
    private JTextField dataPathField;
    private JCheckBox enableCheck;
    private JButton browseButton2;
    private JButton browseButton;
    private JTextField outputField;
    private JLabel statusLabel;
    private JPanel sharePanel;
    private LanguageDialog languageBox;
    private String originalPath = "";
    public String currentPath = "";
    private JCheckBox saveCheck;
    private JLabel captionLabel;
    private JTextField folderField;
    private JCheckBox sharingCheck;
    private JCheckBox autoCheck;
    private static int selectedTab = 0;
    private JCheckBox notifyCheck;
    private JLabel infoLabel;
    private JTextField logPathField;
    private JLabel logLabel;
    private JLabel logTitle;
    private JTextField cachePathField;
    private JLabel cacheLabel;
    private JLabel cacheTitle;
    @NonNull
    private final JPanel contentPanel;
    private JPanel listPanel;
    private PathChooserPanel pathChooser;
    private String locale = Sandbox.currentTheme;
    private ProjectView syncTarget;
    private JTextField syncField;
    private JLabel themeLabel;
    private JRadioButton viewSmallRadio;
    private JRadioButton viewMediumRadio;
    private JRadioButton viewLargeRadio;
    @NonNull
    private List<Callable<Boolean>> validators = new ArrayList<>();

    public OptionsDialog(Window parent, @NonNull OptionContext context) {
        super(parent, Dialog.ModalityType.APPLICATION_MODAL);

        addWindowListener(new DialogWindowListener2(this));
        addComponentListener(new ShowRefresher(this));
        Resources.addListener(new LocaleListener(this));
        getContentPane().setLayout(new MigLayout("", strings[61], strings[143]));
        contentPanel = buildContentPanel();
        tabbedPane = new JTabbedPane(JTabbedPane.TOP);

        try {
            KeyStroke keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
            getRootPane().registerKeyboardAction(escapeAction, keyStroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
            this.context = Objects.requireNonNull(context, strings[41]);
            preferences = context.getPreferences();
            setSize(650, 720);
            setResizable(true);
            AppLog.logger.debug(strings[85]);

            contentPanel.add(tabbedPane);
            tabbedPane.setFocusable(false);
            tabbedPane.addChangeListener(new TabChangeListener(this));
            String fontName = strings[39];
            okButton = createButtonBar(fontName);
            tabbedPane.addTab(SettingsTab.GENERAL.getTitle(), SettingsTab.GENERAL.getTooltip(), createGeneralTab(fontName), null);
            tabbedPane.addTab(SettingsTab.SHARING.getTitle(), SettingsTab.SHARING.getTooltip(), createSharingTab(fontName), null);
            tabbedPane.addTab(SettingsTab.BINDINGS.getTitle(), SettingsTab.BINDINGS.getTooltip(), createBindingsTab(), null);
            tabbedPane.addTab(SettingsTab.INTERFACE.getTitle(), SettingsTab.INTERFACE.getTooltip(), createInterfaceTab(fontName), null);
            tabbedPane.addTab(SettingsTab.SYSTEM.getTitle(), SettingsTab.SYSTEM.getTooltip(), createSystemTab(), null);

            reload();
            loadValues();
            updateLanguage();

            initialized = true;
            dirty = false;
            selectTab(selectedTab);
            setLocationRelativeTo(parent);

        } catch (Exception e) {
            AppLog.logger.error(Localizer.get(strings[25]) + e.getMessage());
            AppLog.logger.error(AppLog.format(e));
        }
    }

    private JPanel buildContentPanel() {
        JPanel panel = new JPanel();
        panel.setLayout(new BorderLayout(0, 0));
        getContentPane().add(panel, strings[70]);
        return panel;
    }

    public static void selectNextMatch(final String paramString) {
        try {
            int i = itemList.getNextMatch(paramString, 0, Position.Bias.Forward);
            try {
                if (i != -1) {
                    itemList.setSelectedIndex(i);
                    return;
                }
            } catch (Exception e) {
                throw e;
            }
            itemList.clearSelection();
        } catch (Exception exception) {
            AppLog.logger.error(exception);
        }

    }

    public void updateValidity() {

        boolean flag = true;
        if (initialized) {

            setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            context.getWindow().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            AppLog.info(strings[42]);
            boolean flag1 = false;
            if (!updating) {
                updating = true;
                if (versionField.getText().trim() != "") {
                    Language language = App.current().find(Language.class);
                    if (language != null) {
                        flag1 = true;
                        JLabel label = new JLabel();

                        label.setIcon(IconLoader.load(strings[123], strings[83], 14));
                        label.setToolTipText(Localizer.get(strings[67]));
                        statusLabel.setText(language.getCode() + strings[36] + language.getLabel());
                        statusLabel.setToolTipText(null);
                        versionField.setToolTipText(null);
                        JLabel label2 = new JLabel();
                        label2.setVisible(true);
                        label2.setToolTipText(YellowToolTip.buildTooltipHtml(language));
                    } else {
                        JLabel label = new JLabel();

                        label.setIcon(IconLoader.load(strings[123], strings[128], 14));
                        label.setToolTipText(Localizer.get(strings[86]));
                        statusLabel.setForeground(Color.RED);
                        statusLabel.setToolTipText(Localizer.get(strings[65]));
                        versionField.setForeground(Color.RED);
                        versionField.setToolTipText(Localizer.get(strings[65]));
                        JLabel label2 = new JLabel();

                        label2.setVisible(false);
                    }
                }
                boolean flag2 = !userField.getText().trim().equals("");
                Boolean flag3 = Boolean.valueOf(false);
                JLabel label = new JLabel();

                JLabel label2 = new JLabel();

                if (flag2 && flag1) {
                    final boolean enabled = enableCheck.isSelected();
                    if (enabled) {
                        browseButton2.setEnabled(true);
                        dataPathField.setEnabled(true);
                        browseButton.setEnabled(true);
                        label2.setVisible(true);
                        if (PathChooserPanel.checkPath(dataPathField, label2, "", "", false, false) == null) {
                            flag = false;
                        }
                    } else {
                        label2.setVisible(false);
                        browseButton2.setEnabled(false);
                        dataPathField.setEnabled(false);
                        browseButton.setEnabled(false);

                    }
                    label.setVisible(true);
                    flag3 = PathChooserPanel.checkPath(outputField, label, "", "", false, false);
                    if (outputPathChanged && flag3 == null) {
                        flag = false;
                    }
                }
                final Boolean latch = PathChooserPanel.checkPath(logPathField, logLabel, "", "", false, false);
                if (bindingsChanged && latch == null) {
                    flag = false;
                }
                final Boolean checkPath = PathChooserPanel.checkPath(cachePathField, cacheLabel, "", "", true, false);
                if (secondaryPathChanged && checkPath == null) {
                    flag = false;
                }
                updating = false;
            }
            okButton.setEnabled(false);
            if (dirty && flag) {
                okButton.setEnabled(true);
            }
            setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            context.getWindow().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
    }

    public void updateTabIcons() {

        selectedTab = tabbedPane.getSelectedIndex();
        String s = "";
        for (int i = 0; i < tabbedPane.getTabCount(); i++) {
            if (i != selectedTab) {
                s = strings[158];
            } else {
                s = strings[148];
            }
            SettingsTab settingstab = SettingsTab.fromIndex(i);
            if (settingstab != null) {
                ImageIcon imageicon = IconLoader.load(strings[123] + s, settingstab.getIconName(), 24);
                tabbedPane.setIconAt(i, imageicon);
            }
        }
        tabbedPane.repaint();
    }

    @NonNull
    public OptionsDialog selectTab(int paramInt) {
        if (paramInt > -1 && paramInt < tabbedPane.getTabCount()) {
            selectedTab = paramInt;
            tabbedPane.setSelectedIndex(selectedTab);
        }
        return this;
    }

    private OptionsPanel createBindingsTab() {
        OptionsPanel optionspanel = new OptionsPanel(getContext(), this::markChanged);
        validators.add(optionspanel::confirmApply);
        return optionspanel;
    }

    public boolean validateAll() {

        for (Callable<Boolean> validator : validators) {
            try {
                if (!Boolean.TRUE.equals(validator.call())) {
                    return false;
                }
            } catch (Exception e) {
                AppLog.logger.error(AppLog.format(e));
                return false;
            }
        }
        return true;
    }

    private JPanel createGeneralTab(String fontName) {
        JPanel generalTab = new JPanel();
        sharePanel = new JPanel();
        sharePanel.setPreferredSize(new Dimension(503, 90));
        JLabel titleLabel = new JLabel(Localizer.get(strings[63]));
        titleLabel.setOpaque(true);
        Font defaultFont = titleLabel.getFont().deriveFont(Font.BOLD | Font.ITALIC);
        titleLabel.setFont(defaultFont);
        generalTab.setLayout(new MigLayout("", strings[126], strings[45]));
        TitledBorderPanel titledBorderPanel = new TitledBorderPanel(titleLabel, sharePanel, BorderFactory.createEtchedBorder());
        sharePanel.setBorder(titledBorderPanel);
        generalTab.add(sharePanel, strings[72]);
        sharePanel.setLayout(new MigLayout("", strings[176], strings[150]));
        JLabel rootLabel = new JLabel(Localizer.get(strings[90]));
        String toolTipText = Localizer.get(strings[43]);
        rootLabel.setToolTipText(toolTipText);
        sharePanel.add(rootLabel, strings[20]);
        rootLabel.setFont(new Font(fontName, Font.ITALIC, 11));
        rootField = new JTextField();
        sharePanel.add(rootField, strings[162]);
        rootField.setEnabled(false);
        rootField.setEditable(false);
        rootField.setToolTipText(Localizer.get(strings[109]));
        rootField.setFont(new Font(fontName, Font.PLAIN, 11));
        rootField.setColumns(10);
        rootField.setBorder(BorderFactory.createCompoundBorder(rootField.getBorder(), BorderFactory.createEmptyBorder(0, 5, 0, 0)));

        enableCheck = new JCheckBox(Localizer.get(strings[165]));
        enableCheck.setEnabled(false);
        sharePanel.add(enableCheck, strings[71]);
        enableCheck.addActionListener(e -> {
            if (!updating) {
                dirty = true;
                updateValidity();
            }
        });

        String captionText = Localizer.get(strings[112]);
        String tooltipText = strings[4]
             + captionText + strings[82];
        enableCheck.setToolTipText(tooltipText);
        enableCheck.setFont(new Font(fontName, Font.PLAIN, 11));

        dataPathField = new JTextField();
        dataPathField.setToolTipText(Localizer.get(strings[89]));

        dataPathField.addKeyListener(new ShareRootKeyListener(this));
        sharePanel.add(dataPathField, strings[141]);
        dataPathField.setEnabled(false);
        dataPathField.setFont(new Font(fontName, Font.PLAIN, 11));
        dataPathField.setColumns(10);
        dataPathField.setBorder(BorderFactory.createCompoundBorder(dataPathField.getBorder(), BorderFactory.createEmptyBorder(0, 5, 0, 0)));

        browseButton = new JButton("");
        browseButton.setIcon(IconLoader.load(strings[123], strings[46], 24));
        sharePanel.add(browseButton, strings[155]);
        browseButton.addActionListener(actionevent -> {
            File file1 = new File(dataPathField.getText());
            ExportFileChooser chooser = new ExportFileChooser();
            chooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
            chooser.setCurrentDirectory(file1.getAbsoluteFile());
            chooser.setSelectedFile(file1.getAbsoluteFile());
            chooser.setDialogTitle(Localizer.get(strings[78]));
            chooser.setApproveButtonText(Localizer.get(strings[164]));

            int fileOption = chooser.showOpenDialog(this);

            requestFocus();
            switch (fileOption) {
                case JFileChooser.APPROVE_OPTION: {
                    File file2 = null;
                    if (chooser.getSelectedFile() != null) {
                        if (chooser.getSelectedFile().exists()) {
                            file2 = chooser.getSelectedFile();
                        } else {
                            file2 = new File(chooser.getSelectedFile().getParent());
                        }
                        dirty = true;
                        dataPathField.setText(file2.getAbsolutePath());
                        dataPathField.setToolTipText(dataPathField.getText());
                    }
                    break;
                }
                case JFileChooser.CANCEL_OPTION: {   // Cancel
                    break;
                }
            }
            chooser.removeAll();
            chooser = null;

        });
        browseButton.setEnabled(false);

        outputField = new JTextField();
        outputField.addKeyListener(new OutputKeyListener(this));

        JLabel rootLabel1 = new JLabel(Localizer.get(strings[28]));
        sharePanel.add(rootLabel1, strings[9]);
        rootLabel1.setToolTipText(null);
        rootLabel1.setFont(new Font(fontName, Font.ITALIC, 11));
        sharePanel.add(outputField, strings[79]);
        outputField.setToolTipText(Localizer.get(strings[62]));
        outputField.setFont(new Font(fontName, Font.PLAIN, 11));
        outputField.setColumns(10);
        outputField.setBorder(BorderFactory.createCompoundBorder(outputField.getBorder(), BorderFactory.createEmptyBorder(0, 5, 0, 0)));

        JLabel rootLabel15 = new JLabel("");
        rootLabel15.setIcon(IconLoader.load(strings[123], strings[83], 14));
        rootLabel15.setHorizontalAlignment(SwingConstants.CENTER);
        rootLabel15.setFont(new Font(fontName, Font.PLAIN, 11));
        sharePanel.add(rootLabel15, strings[138]);

        JLabel rootLabel16 = new JLabel("");
        rootLabel16.setIcon(IconLoader.load(strings[123], strings[83], 14));
        rootLabel16.setHorizontalAlignment(SwingConstants.CENTER);
        rootLabel16.setFont(new Font(fontName, Font.PLAIN, 11));
        sharePanel.add(rootLabel16, strings[144]);

        JLabel rootLabel17 = new JLabel("");
        rootLabel17.setIcon(IconLoader.load(strings[123], strings[83], 14));
        rootLabel17.setHorizontalAlignment(SwingConstants.CENTER);
        rootLabel17.setFont(new Font(fontName, Font.PLAIN, 11));
        sharePanel.add(rootLabel17, strings[48]);

        JButton outputFolderButton = new JButton();
        outputFolderButton.setIcon(IconLoader.load(strings[123], strings[46], 24));
        outputFolderButton.setMaximumSize(new Dimension(30, 30));
        outputFolderButton.setEnabled(!preferences.isOutputFixed());

        sharePanel.add(outputFolderButton, strings[177]);
        browseButton2 = new JButton(Localizer.get(strings[35]));
        sharePanel.add(browseButton2, strings[171]);
        browseButton2.setEnabled(false);

        outputFolderButton.addActionListener(actionevent -> {

            File file1 = new File(outputField.getText());
            ExportFileChooser chooser = new ExportFileChooser();
            chooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
            chooser.setCurrentDirectory(file1.getAbsoluteFile());
            chooser.setSelectedFile(file1.getAbsoluteFile());
            chooser.setDialogTitle(Localizer.get(strings[117]));
            chooser.setApproveButtonText(Localizer.get(strings[29]));

            int fileOption = chooser.showOpenDialog(this);

            requestFocus();
            switch (fileOption) {
                case JFileChooser.APPROVE_OPTION: {
                    File file2 = null;
                    if (chooser.getSelectedFile() != null) {
                        if (chooser.getSelectedFile().exists()) {
                            file2 = chooser.getSelectedFile();
                        } else {
                            file2 = new File(chooser.getSelectedFile().getParent());
                        }
                        dirty = true;
                        outputPathChanged = true;
                        outputField.setText(file2.getAbsolutePath());
                        outputField.setToolTipText(outputField.getText());
                    }
                    break;
                }
                case JFileChooser.CANCEL_OPTION: { // Cancel
                    break;
                }
            }
            chooser.removeAll();
            chooser = null;
        });

        JPanel infoPanel = new JPanel();
        infoPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
        generalTab.add(infoPanel, strings[48]);
        infoPanel.setLayout(new MigLayout("", strings[157], strings[37]));

        JLabel rootLabel110 = new JLabel("");
        infoPanel.add(rootLabel110, strings[132]);
        rootLabel110.setIcon(IconLoader.load(strings[123], strings[99], 24));
        rootLabel110.setHorizontalAlignment(SwingConstants.CENTER);
        rootLabel110.setFont(new Font(fontName, Font.PLAIN, 11));

        statusLabel = new JLabel(strings[19]);
        infoPanel.add(statusLabel, strings[151]);
        statusLabel.setFont(new Font(fontName, Font.BOLD, 11));

        JLabel rootLabel111 = new JLabel("");
        infoPanel.add(rootLabel111, strings[22]);
        rootLabel111.setIcon(IconLoader.load(strings[123], strings[83], 14));
        rootLabel111.setHorizontalAlignment(SwingConstants.CENTER);
        rootLabel111.setFont(new Font(fontName, Font.PLAIN, 11));

        versionField = new JTextField("");
        infoPanel.add(versionField, strings[5]);
        versionField.setEnabled(false);
        versionField.setEditable(false);
        versionField.setFont(new Font(fontName, Font.PLAIN, 11));
        versionField.setColumns(10);
        versionField.setBorder(BorderFactory.createCompoundBorder(versionField.getBorder(), BorderFactory.createEmptyBorder(0, 5, 0, 0)));

        Document3 documentSimpleParser = App.current().getDocument();

        String chooserText = Messages.format(strings[68]);
        pathChooser = new PathChooserPanel(this, preferences.getRootDirectory(), documentSimpleParser.getPath(), chooserText, "", strings[172], true, true, false);
        infoPanel.add(pathChooser, strings[140]);
        Bindings.setEnabled(pathChooser, false);

        JPanel profilePanel = new JPanel();
        profilePanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
        generalTab.add(profilePanel, strings[70]);
        profilePanel.setLayout(new MigLayout("", strings[69], strings[31]));

        infoLabel = new JLabel("");
        profilePanel.add(infoLabel, strings[133]);
        infoLabel.setFont(new Font(fontName, Font.PLAIN, 11));

        JLabel userProfileLabel = new JLabel(Localizer.get(strings[27]));
        profilePanel.add(userProfileLabel, strings[18]);
        userProfileLabel.setFont(new Font(fontName, Font.PLAIN, 11));

        userField = new JTextField();
        profilePanel.add(userField, strings[147]);
        userField.setEditable(false);
        userField.setToolTipText(Localizer.get(strings[75]));
        userField.setFont(new Font(fontName, Font.BOLD, 14));
        userField.setColumns(10);

        JTextField emptyTextField = new JTextField();
        profilePanel.add(emptyTextField, strings[96]);
        emptyTextField.setEditable(false);
        emptyTextField.setEnabled(false);
        emptyTextField.setColumns(10);

        String optionsPanelText = strings[115];

        JPanel optionsPanel = new JPanel();
        optionsPanel.setBorder(new TitledBorder(UIManager.getBorder(strings[21]), Localizer.get(strings[107]), TitledBorder.LEADING,
                TitledBorder.TOP, null));
        optionsPanel.setLayout(new MigLayout(optionsPanelText, strings[23], strings[114]));

        sharingCheck = new JCheckBox(Localizer.get(strings[58]));
        sharingCheck.setEnabled(false);
        sharingCheck.addActionListener(e -> markChanged());
        optionsPanel.add(sharingCheck, strings[159]);

        autoCheck = new JCheckBox(Localizer.get(strings[121]));
        autoCheck.setEnabled(false);
        autoCheck.addActionListener(e -> markChanged());
        autoCheck.setSelected(false);
        optionsPanel.add(autoCheck, strings[47]);
        generalTab.add(optionsPanel, strings[13]);
        return generalTab;
    }


    private Component createSharingTab(String fontName) {
        JPanel sharingPanel = new JPanel();

        sharingPanel.setLayout(new MigLayout("", strings[55], strings[129]));

        JPanel cachePanel = new JPanel();

        cachePanel.setPreferredSize(new Dimension(503, 90));
        cachePanel.setBounds(3, 339, 581, 119);
        JLabel cacheTitleLabel = new JLabel(Localizer.get(strings[54]));
        cacheTitleLabel.setOpaque(true);
        Font defaultFont = cacheTitleLabel.getFont().deriveFont(Font.BOLD | Font.ITALIC);
        cacheTitleLabel.setFont(defaultFont);
        TitledBorderPanel titledBorderPanel = new TitledBorderPanel(cacheTitleLabel, cachePanel, BorderFactory.createEtchedBorder());
        cachePanel.setBorder(titledBorderPanel);

        sharingPanel.add(cachePanel, strings[110]);
        cachePanel.setLayout(new MigLayout(strings[81], strings[77], strings[10]));

        logTitle = new JLabel(Localizer.get(strings[118]));
        logTitle.setToolTipText(null);
        logTitle.setFont(new Font(fontName, Font.ITALIC, 11));
        cachePanel.add(logTitle, strings[59]);

        logLabel = new JLabel("");
        logLabel.setIcon(IconLoader.load(strings[119], strings[179], 14));
        logLabel.setHorizontalAlignment(SwingConstants.CENTER);
        logLabel.setFont(new Font(fontName, Font.PLAIN, 11));
        cachePanel.add(logLabel, strings[34]);

        logPathField = new JTextField();
        logPathField.addKeyListener(new LogPathKeyListener(this));
        logPathField.setFont(new Font(fontName, Font.PLAIN, 11));
        logPathField.setColumns(10);
        logPathField.setBorder(BorderFactory.createCompoundBorder(outputField.getBorder(), BorderFactory.createEmptyBorder(0, 5, 0, 0)));

        cachePanel.add(logPathField, strings[8]);
        JButton outputFoldrBtn1 = new JButton("");
        cachePanel.add(outputFoldrBtn1, strings[161]);
        outputFoldrBtn1.setMaximumSize(new Dimension(30, 30));

        outputFoldrBtn1.setIcon(IconLoader.load(strings[123], strings[16], 24));
        outputFoldrBtn1.setEnabled(!preferences.isLogPathFixed());

        outputFoldrBtn1.addActionListener(actionevent1 -> {
            context.getDialogs().hideAll();
            File file1 = new File(logPathField.getText());
            ExportFileChooser chooser = new ExportFileChooser();
            chooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
            chooser.setCurrentDirectory(file1.getAbsoluteFile());
            chooser.setSelectedFile(file1.getAbsoluteFile());
            chooser.setDialogTitle(Localizer.get(strings[130]));
            chooser.setApproveButtonText(Localizer.get(strings[127]));
            int fileOption = chooser.showOpenDialog(this);
            requestFocus();
            switch (fileOption) {
                case JFileChooser.APPROVE_OPTION: {
                    File file2 = null;
                    if (chooser.getSelectedFile() != null) {
                        if (chooser.getSelectedFile().exists()) {
                            file2 = chooser.getSelectedFile();
                        } else {
                            file2 = new File(chooser.getSelectedFile().getParent());
                        }
                        logPathField.setText(file2.getAbsolutePath());
                        dirty = true;
                        bindingsChanged = true;
                        updateValidity();
                    }
                    break;
                }
                case JFileChooser.CANCEL_OPTION: { // Cancel
                    break;
                }
            }
            chooser.removeAll();
            chooser = null;
        });

        JPanel optionsPanel = new JPanel();
        cachePanel.add(optionsPanel, strings[167]);
        optionsPanel.setLayout(new MigLayout(strings[115], strings[105], strings[169]));

        saveCheck = new JCheckBox(Localizer.get(strings[24]));
        saveCheck.setEnabled(false);
        optionsPanel.add(saveCheck, strings[66]);

        captionLabel = new JLabel(Localizer.get(strings[17]));
        optionsPanel.add(captionLabel, strings[103]);

        folderField = new JTextField();
        folderField.addKeyListener(new FolderKeyListener(this));
        optionsPanel.add(folderField, strings[0]);
        folderField.setColumns(10);

        JPanel cacheManagerPanel = new JPanel();
        cacheManagerPanel.setPreferredSize(new Dimension(503, 90));
        cacheManagerPanel.setBounds(3, 339, 581, 119);

        JLabel cacheManagerTitle = new JLabel(Localizer.get(strings[57]));
        cacheManagerTitle.setOpaque(true);
        Font cacheManagerFont = cacheManagerTitle.getFont().deriveFont(Font.BOLD | Font.ITALIC);
        cacheManagerTitle.setFont(cacheManagerFont);
        TitledBorderPanel cachePanelBorder = new TitledBorderPanel(cacheManagerTitle, cacheManagerPanel, BorderFactory.createEtchedBorder());
        cacheManagerPanel.setBorder(cachePanelBorder);

        sharingPanel.add(cacheManagerPanel, strings[153]);
        cacheManagerPanel.setLayout(new MigLayout(strings[115], strings[104], strings[14]));

        cacheTitle = new JLabel(Localizer.get(strings[6]));
        cacheTitle.setToolTipText(null);
        cacheTitle.setFont(new Font(fontName, Font.ITALIC, 11));
        cacheManagerPanel.add(cacheTitle, strings[26]);

        cacheLabel = new JLabel("");
        cacheLabel.setIcon(IconLoader.load(strings[123], strings[83], 14));
        cacheLabel.setHorizontalAlignment(SwingConstants.CENTER);
        cacheLabel.setFont(new Font(fontName, Font.PLAIN, 11));
        cacheManagerPanel.add(cacheLabel, strings[100]);

        cachePathField = new JTextField();
        cachePathField.addKeyListener(new CachePathKeyListener(this));
        cachePathField.setFont(new Font(fontName, Font.PLAIN, 11));
        cachePathField.setColumns(10);
        cachePathField.setBorder(BorderFactory.createCompoundBorder(outputField.getBorder(), BorderFactory.createEmptyBorder(0, 5, 0, 0)));
        cacheManagerPanel.add(cachePathField, strings[96]);
        JButton outputFoldrBtn2 = new JButton("");
        cacheManagerPanel.add(outputFoldrBtn2, strings[12]);
        outputFoldrBtn2.setMaximumSize(new Dimension(30, 30));
        outputFoldrBtn2.setIcon(IconLoader.load(strings[123], strings[46], 24));
        outputFoldrBtn2.setEnabled(!preferences.isCachePathFixed());

        AppContext3.getCurrent();
        if (AppContext3.getProjectView().getProject() != null) {
            cacheManagerPanel.add(new JLabel(Localizer.get(strings[98])), strings[145]);
            syncField = new JTextField();
            syncField.setEditable(false);
            syncField.setText(AppContext3.getProjectView().getProject().getLocation().toString());
            cacheManagerPanel.add(syncField, strings[56]);
            syncField.setColumns(10);
        }
        outputFoldrBtn2.addActionListener(actionevent -> {
            context.getDialogs().hideAll();
            File file1 = new File(cachePathField.getText());
            ExportFileChooser chooser = new ExportFileChooser(file1.getAbsoluteFile());

            chooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
            chooser.setCurrentDirectory(file1.getAbsoluteFile());
            chooser.setSelectedFile(file1.getAbsoluteFile());
            chooser.setDialogTitle(Localizer.get(strings[74]));
            chooser.setApproveButtonText(Localizer.get(strings[50]));
            int fileOption = chooser.showOpenDialog(this);
            requestFocus();
            switch (fileOption) {
                case JFileChooser.APPROVE_OPTION: {
                    File file2 = null;
                    if (chooser.getSelectedFile() != null) {
                        if (chooser.getSelectedFile().exists()) {
                            file2 = chooser.getSelectedFile();
                        } else {
                            file2 = new File(chooser.getSelectedFile().getParent());
                        }
                        cachePathField.setText(file2.getAbsolutePath());
                        dirty = true;
                        secondaryPathChanged = true;
                        updateValidity();
                    }
                    break;
                }
                case JFileChooser.CANCEL_OPTION: { // Cancel
                    break;
                }
            }
            chooser.removeAll();
            chooser = null;
        });
        return sharingPanel;
    }

    private Component createInterfaceTab(String fontName) {
        JPanel languagePanel = new JPanel();
        listListener = listselectionevent -> {
            if (listselectionevent.getValueIsAdjusting()) {
                return;
            }
            if (!updating) {
                dirty = true;
            }
            if (itemList.getSelectedIndex() != -1) {
                if (lastListIndex == itemList.getSelectedIndex()) {
                    return;
                }
                markChanged();
                lastListIndex = itemList.getSelectedIndex();
                SwingUtilities.invokeLater(this::refreshLookAndFeel);
                return;
            } else {
                itemList.setSelectedIndex(lastListIndex);
                return;
            }
        };
        languagePanel.setLayout(new MigLayout("", strings[139], strings[53]));

        listPanel = new JPanel();
        languagePanel.add(listPanel, strings[70]);
        listPanel.setLayout(new MigLayout("", strings[125], strings[1]));
        JLabel languageTitle = new JLabel(Localizer.get(strings[30]));
        listPanel.add(languageTitle, strings[122]);
        languageBox = new LanguageDialog();
        listPanel.add(languageBox, strings[154]);
        languageBox.addActionListener(actionevent -> {
            if (!initialized) {
                return;
            }
            String language = languageBox.getSelectedLanguage();
            currentPath = language;
            Locale defaultLocale = new Locale(language);
            Localizer.setLocale(defaultLocale);
            Resources.setLocale(defaultLocale);
            JOptionPane.showMessageDialog(OptionsDialog.this, Localizer.get(strings[95]), Localizer.get(strings[168]), JOptionPane.INFORMATION_MESSAGE);

            markChanged();
            updateLanguage();
        });

        JLabel themeTitle = new JLabel(Localizer.get(strings[102]));
        listPanel.add(themeTitle, strings[108]);

        itemList = new JList<>(Sandbox.themeClassNames);
        listPanel.add(itemList, strings[124]);
        itemList.setFont(new Font(fontName, Font.PLAIN, 12));
        itemList.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
        itemList.setSelectedIndex(0);
        itemList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        itemList.addListSelectionListener(listListener);

        notifyCheck = new JCheckBox(Localizer.get(strings[80]));
        notifyCheck.setEnabled(false);
        listPanel.add(notifyCheck, strings[106]);
        notifyCheck.setSelected(true);

        JCheckBox tooltipCheck = new JCheckBox(Localizer.get(strings[49]));
        listPanel.add(tooltipCheck, strings[116]);
        tooltipCheck.addActionListener(actionevent -> {
            markChanged();
            ToolTipManager.sharedInstance().setEnabled(tooltipCheck.isSelected());
        });
        tooltipCheck.setSelected(true);

        themeLabel = new JLabel(Localizer.get(strings[76]));
        listPanel.add(themeLabel, strings[15]);
        ButtonGroup group = new ButtonGroup();
        viewSmallRadio = new JRadioButton(Localizer.get(strings[93]));
        listPanel.add(viewSmallRadio, strings[152]);
        viewMediumRadio = new JRadioButton(Localizer.get(strings[142]));
        listPanel.add(viewMediumRadio, strings[178]);
        viewLargeRadio = new JRadioButton(Localizer.get(strings[52]));
        listPanel.add(viewLargeRadio, strings[94]);

        group.add(viewSmallRadio);
        group.add(viewMediumRadio);
        group.add(viewLargeRadio);

        viewSmallRadio.addActionListener(this::onViewChanged);
        viewMediumRadio.addActionListener(this::onViewChanged);
        viewLargeRadio.addActionListener(this::onViewChanged);

        if (context.getViewMode() == 16) {
            viewSmallRadio.setSelected(true);
        } else if (context.getViewMode() == 48) {
            viewLargeRadio.setSelected(true);
        } else {
            viewMediumRadio.setSelected(true);
        }
        return languagePanel;
    }

    private JButton createButtonBar(String fontName) {
        JPanel buttonPanel = new JPanel();
        buttonPanel.setBorder(null);
        buttonPanel.setBounds(0, 513, 589, 37);

        JButton applyButton = new JButton(Localizer.get(strings[101]));
        applyButton.setIcon(IconLoader.load(strings[123], strings[83], 24));
        applyButton.setFont(new Font(fontName, Font.BOLD, 11));
        applyButton.addActionListener(e -> close(true));

        JButton cancelButton = new JButton(Localizer.get(strings[97]));
        cancelButton.addActionListener(e -> requestClose());
        buttonPanel.setLayout(new MigLayout("", strings[51], strings[137]));

        cancelButton.setIcon(IconLoader.load(strings[123], strings[174], 24));
        cancelButton.setActionCommand(strings[156]);
        buttonPanel.add(cancelButton, strings[70]);

        applyButton.setActionCommand(strings[149]);
        buttonPanel.add(applyButton, strings[113]);

        getRootPane().setDefaultButton(applyButton);
        getContentPane().add(buttonPanel, strings[48]);

        return applyButton;
    }

    private JPanel createSystemTab() {
        JPanel configTabPanel = new JPanel();
        configTabPanel.setBorder(new TitledBorder(UIManager.getBorder(strings[170]),
            Localizer.get(strings[136]), TitledBorder.LEADING, TitledBorder.TOP, null));
        configTabPanel.setLayout(new TextBuilder().columns(strings[7]).rows(strings[134]).build());
        JRadioButton defaultRadio = new JRadioButton(Localizer.get(strings[163]));
        defaultRadio.setSelected(true);
        configTabPanel.add(defaultRadio, strings[166]);
        JRadioButton alternativeRadio = new JRadioButton(Localizer.get(strings[91]));
        alternativeRadio.setEnabled(false);
        configTabPanel.add(alternativeRadio, strings[87]);
        JLabel descriptionLabel = new JLabel(Localizer.get(strings[173]));
        configTabPanel.add(descriptionLabel, strings[84]);
        configTabPanel.add(new JLabel(strings[146]), strings[120]);
        JTextField firstField = new JTextField();
        firstField.setEnabled(false);
        firstField.setText("");

        firstField.setHorizontalAlignment(SwingConstants.RIGHT);
        firstField.setColumns(10);
        configTabPanel.add(firstField, strings[175]);

        configTabPanel.add(new JLabel(strings[44]), strings[131]);
        JTextField secondField = new JTextField();
        secondField.setEnabled(false);
        secondField.setText("");
        secondField.setHorizontalAlignment(SwingConstants.RIGHT);
        secondField.setColumns(10);
        configTabPanel.add(secondField, strings[135]);

        configTabPanel.add(new JLabel(strings[32]), strings[88]);
        JTextField thirdField = new JTextField();
        thirdField.setEnabled(false);
        thirdField.setText("");

        thirdField.setHorizontalAlignment(SwingConstants.RIGHT);
        thirdField.setColumns(10);
        configTabPanel.add(thirdField, strings[40]);

        JCheckBox optionCheck = new JCheckBox(Localizer.get(strings[2]));
        optionCheck.setEnabled(false);
        configTabPanel.add(optionCheck, strings[92]);

        configTabPanel.add(new HelpPanel(), strings[111]);
        return configTabPanel;
    }

    public void onViewChanged(ActionEvent event) {

        if (viewLargeRadio.isSelected()) {
            if (context.getViewMode() == 48) {
                return;
            }
            context.setViewMode(48);
        } else if (viewSmallRadio.isSelected()) {
            if (context.getViewMode() == 16) {
                return;
            }
            context.setViewMode(16);
        } else {
            if (context.getViewMode() == 32) {
                return;
            }
            context.setViewMode(32);
        }

        AppSettings.setViewMode(context.getViewMode());
        context.reloadStyle();
        context.reloadAll();
        String lookAndFeel = Sandbox.getTheme();
        Sandbox.setThemeByName(Sandbox.themeNames[8]);
        Sandbox.setThemeByName(lookAndFeel);
        context.refreshViews();
        SwingUtilities.updateComponentTreeUI(context.getWindow());
        markChanged();
    }

    @Override
    public void dispose() {
        context.getDialogs().unregister(this);
        super.dispose();
    }

    @Override
    public void setVisible(boolean visible) {
        if (visible) {
            context.getDialogs().register(this);
        } else {
            context.getDialogs().unregister(this);
        }
        super.setVisible(visible);
    }

    public void markChanged() {
        if (updating) {
            return;
        }

        dirty = true;
        if (okButton != null) {
            okButton.setEnabled(true);
        }
    }

    public void reload() {

        updating = true;
        try {
            Document3 document = App.current().getDocument();
            try {
                dirty = false;
                bindingsChanged = false;
                outputPathChanged = false;
                okButton.setEnabled(false);
                if (originalPath.isEmpty()) {
                    originalPath = AppSettings.getDefaultPath();
                }
            } catch (Exception e) {
                throw e;
            }

            currentPath = originalPath;
            dataPathField.setText(preferences.getDataPath(document));
            dataPathField.setToolTipText(dataPathField.getText());
            enableCheck.setSelected(preferences.isSharingEnabled());
            outputField.setText(preferences.getOutputPath(document).toString());
            outputField.setToolTipText(outputField.getText());
            ItemModel itemModel = Catalog.getItemModel();
            pathChooser.setPath(itemModel.getFilePath().toString());
            String folderName = preferences.getFolderName();
            if (folderName.equals("")) {
                folderName = preferences.getUserName();
            }
            folderField.setText(folderName);
            sharingCheck.setSelected(false);
            autoCheck.setSelected(false);
        } catch (Exception exc) {
            AppLog.logger.error(AppLog.format(exc));
        }
        loadValues();
    }

    private boolean save() {
        try {
            if (!validateAll()) {
                return false;
            }
        } catch (Exception e) {
            throw e;
        }

        String folderError = Messages.format(strings[60]);
        String invalidPathsError = "";
        StringBuilder patternError = new StringBuilder(invalidPathsError);

        File file = new File(dataPathField.getText());
        if (!file.exists()) {
            try {
                file.mkdirs();
            } catch (Exception e) {
                patternError.append("\n").append(folderError).append(file.getAbsolutePath());
                invalidPathsError = patternError.toString();
                AppLog.logger.error(invalidPathsError);

            }
        }
        file = new File(outputField.getText());
        if (!file.exists()) {
            try {
                file.mkdirs();
            } catch (Exception e) {
                patternError.append("\n").append(folderError).append(file.getAbsolutePath());
                invalidPathsError = patternError.toString();
                AppLog.logger.error(invalidPathsError);
            }
        }

        if (!file.exists()) {
            try {
                file.mkdirs();
            } catch (Exception e) {
                patternError.append("\n").append(folderError).append(file.getAbsolutePath());
                invalidPathsError = patternError.toString();
                AppLog.logger.error(invalidPathsError);

            }
        }

        try {
            preferences.setDataPath(dataPathField.getText());
            preferences.setSharingEnabled(String.valueOf(enableCheck.isSelected()));
            if (!preferences.isOutputFixed()) {
                preferences.setOutputPath(outputField.getText());
            }
        } catch (Exception e) {
            throw e;
        }

        try {
            if (!logPathField.getText().equalsIgnoreCase(preferences.getLogPath().toString())) {
                file = new File(logPathField.getText());
                if (!file.exists()) {
                    try {
                        file.mkdirs();
                        preferences.setLogPath(logPathField.getText());
                    } catch (Exception e) {
                        patternError.append("\n").append(folderError).append("\n").append(file.getAbsolutePath());
                        invalidPathsError = patternError.toString();
                        AppLog.logger.error(invalidPathsError);

                    }
                } else {
                    preferences.setLogPath(logPathField.getText());
                }
            }
        } catch (Exception e) {
            throw e;
        }
        try {
            preferences.setSaveEnabled(String.valueOf(saveCheck.isSelected()));
            if (!preferences.isFolderNameFixed()) {
                preferences.setFolderName(folderField.getText());
            }
        } catch (Exception e) {
            throw e;
        }
        try {
            if (!cachePathField.getText().equalsIgnoreCase(preferences.getCachePath().toString())) {
                file = new File(cachePathField.getText());
                if (!file.exists()) {
                    patternError.append("\n").append(Messages.format(strings[38])).append("\n").append(file.getAbsolutePath());
                    invalidPathsError = patternError.toString();
                    AppLog.logger.error(invalidPathsError);

                } else {
                    preferences.setCachePath(cachePathField.getText());
                }
            }
        } catch (Exception e) {
            throw e;
        }
        AppContext2 appContext = getContext().getDialogs();
        try {
            appContext.setSharing(sharingCheck.isSelected());
            appContext.setAutoSave(autoCheck.isSelected());

            originalPath = AppSettings.getDefaultPath();
            if (invalidPathsError.isEmpty()) {
                return true;
            }
        } catch (Exception e) {
            throw e;
        }
        JOptionPane.showMessageDialog(this, invalidPathsError, strings[73], JOptionPane.ERROR_MESSAGE);
        return false;
    }

    private void close(boolean paramBoolean) {

        if (paramBoolean) {
            if (!save()) {
                setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
                return;
            }
            if (!currentPath.equals(originalPath)) {
                AppSettings.setLocation(currentPath);
            }
            if (locale != null) {
                preferences.setLocaleName(locale);
            }
            StoredPreferences.setPrimary(Rates.getPrimaryRate());
            StoredPreferences.setSecondary((int) Rates.getSecondaryRate());

            StoredPreferences.setPreset(Presets.getSelected());
            StoredPreferences.setLevelX(context.X);
            StoredPreferences.setLevelY(context.Y);
            StoredPreferences.setLevelZ(context.Z);
            StoredPreferences.setLevelV(context.V);
            StoredPreferences.setLevelW(context.W);

            Document3 document = App.current().getDocument();
            File file = preferences.getCachePath().toFile();
            AppContext3 myAppContext = AppContext3.getCurrent();

            syncTarget = null;
            if (myAppContext != null) {
                syncTarget = AppContext3.getProjectView();
            }
            if (syncTarget != null) {
                syncTarget.saveTo(ProjectView.SAVE_MODE, file);
            }
            preferences.flush();
            preferences.apply(document);
        } else {
            context.discardChanges();
            reload();
        }
        dirty = false;
        dispose();
    }

    final void requestClose() {
        int i = 1;
        if (dirty) {
            i = JOptionPane.showConfirmDialog(this, Localizer.get(strings[3]), Localizer.get(strings[160]), JOptionPane.YES_NO_CANCEL_OPTION);
        }
        switch (i) {
            case 0:
                close(true);
                break;

            case 1:
                close(false);
                break;
            case 2:
                setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
                break;
        }
    }

    public void refreshLookAndFeel() {
        try {
            Sandbox.setThemeByName(Sandbox.themeNames[8]);
            Sandbox.applyThemeByIndex(lastListIndex);
            locale = Sandbox.getTheme();
            context.reloadStyle();
            context.reloadAll();
            context.refreshViews();

            SwingUtilities.updateComponentTreeUI(context.getWindow());

            for (Window window : Window.getWindows()) {
                if (window.isDisplayable()) {
                    SwingUtilities.updateComponentTreeUI(window);
                }
            }
            pack();
            markChanged();

        } catch (Exception e) {
            AppLog.logger.debug(AppLog.format(e));
        }
    }

    public void scrollToLead(JList<?> list) {
        final int i = list.getLeadSelectionIndex();
        final Rectangle rectangle = list.getCellBounds(i, i);
        if (rectangle != null) {
            list.scrollRectToVisible(rectangle);
        }
    }

    @Override
    public void onSettingsChanged(ImportEvent event) {
        dirty = true;
        updateValidity();
    }

    private void loadValues() {
        setTitle(Localizer.get(strings[64]));
        infoLabel.setText(Localizer.get(strings[33]));
        Document3 document = App.current().getDocument();
        userField.setText(preferences.getUserName());
        rootField.setText(preferences.getRootPath(document, false).toString());
        dataPathField.setText(preferences.getDataPath(document));
        enableCheck.setSelected(preferences.isSharingEnabled());
        outputField.setText(preferences.getOutputPath(document).toString());
        outputField.setEnabled(!preferences.isOutputFixed());
        logPathField.setText(preferences.getLogPath().toString());
        logPathField.setEnabled(!preferences.isLogPathFixed());
        logPathField.setToolTipText(logPathField.getText());
        saveCheck.setSelected(preferences.isSaveEnabled());
        folderField.setText(preferences.getFolderName());
        folderField.setEnabled(!preferences.isFolderNameFixed());
        cachePathField.setText(preferences.getCachePath().toString());
        cachePathField.setEnabled(!preferences.isCachePathFixed());
        cachePathField.setToolTipText(cachePathField.getText());
        updating = false;
        updateValidity();
    }

    private void updateLanguage() {
        updating = true;
        String language = Localizer.currentLocale().getLanguage();
        if (language.equals(""))
            language = strings[11];
        languageBox.setLanguage(language);
        updateValidity();
        updating = false;
    }

    @Override
    public void loadSettings() {
        reload();
    }

    public void showDialog() {
        setVisible(true);
        toFront();
    }

    @Override
    public boolean consumeKey(KeyEvent keyevent) {
        return true;
    }

    private static final String[] strings;

    public void setContext(OptionContext context) {
        this.context = context;
    }

    public OptionContext getContext() {
        return context;
    }

    // Decodes the two packed string tables into the shared string array.
    static {
        String[] tmpString = new String[180];
        int nStringID = 0;
        String tmpText = "";
        int nStringLen = "".length();
        char nBlockSize = '\u000e';
        int i = -1;
        int key = 20;
        boolean secondTable = false;
        while (true) {
            if (tmpText.isEmpty()) { java.util.Arrays.fill(tmpString, nStringID, tmpString.length, ""); break; }
            i++;
            char[] chars = tmpText.substring(i, i + nBlockSize).toCharArray();
            int offset = 0;
            do {
                int mask;
                switch (offset % 7) {
                    case 0:
                        mask = 36;
                        break;
                    case 1:
                        mask = 40;
                        break;
                    case 2:
                        mask = 48;
                        break;
                    case 3:
                        mask = 27;
                        break;
                    case 4:
                        mask = 3;
                        break;
                    case 5:
                        mask = 117;
                        break;
                    default:
                        mask = 17;
                        break;
                }
                chars[offset] = (char) (chars[offset] ^ (key ^ mask));
                offset++;
            } while (offset < chars.length);
            tmpString[nStringID++] = new String(chars).intern();
            if ((i += nBlockSize) < nStringLen) {
                nBlockSize = tmpText.charAt(i);
                continue;
            }
            if (secondTable) {
                break;
            }
            tmpText = "";
            nStringLen = "".length();
            nBlockSize = '\b';
            i = -1;
            key = 102;
            secondTable = true;
        }
        strings = tmpString;
        itemList = null;
        selectedTab = 0;
    }
}
