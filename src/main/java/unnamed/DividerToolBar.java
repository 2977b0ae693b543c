/*
 * Builds a panel of tool buttons and toggles and wires each one to the main frame, its session,
 * the view or a dialog. The constructor calls initialize, which puts the view into a create mode
 * and then builds the controls in a fixed order: main toggle, toolbar button, dock toggle, option
 * toggle with four extra buttons, and mode toggle. All labels and tooltips are indices into a
 * static string table that is unpacked once, when the class is initialized. The touch-screen flag
 * and several settings decide which controls are created, added and wired. removeAll drops the
 * stored references so that the controls can be rebuilt, and initDividerButtons separately takes
 * over the two buttons of the split pane divider.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JToggleButton;
import javax.swing.plaf.basic.BasicSplitPaneUI;

public class DividerToolBar extends AbstractOptionPanel {

  private static final long serialVersionUID = 1L;

  /**
   * Package-visible and read by toggleMain without a null check, so toggleMain needs
   * initMainToggle to have run since the last removeAll.
   */
  JToggleButton mainToggle = null;

  /**
   * Set only by initDividerButtons, from the first child of the split pane divider.
   */
  @Deprecated
  JButton leftDividerButton = null;

  @Deprecated
  JButton rightDividerButton = null;

  private JButton toolbarButton = null;
  
  /**
   * Stays null on touch screens, when view3D is off, or when the main frame has no viewers.
   */
  private JToggleButton dockToggle = null;

  private JToggleButton optionToggle = null;

  private JToggleButton modeToggle = null;

  private JButton spareButton = null;

  /**
   * Built during class initialization, before any constructor runs; indices 0 to 33 are used,
   * which matches the 34 slots.
   */
  private static final String[] strings = createStrings();

  // Unpacks the two length-prefixed string blocks, each decoded with its own key.
  private static String[] createStrings() {
    String[] decoded = new String[34];
    int count = 0;
    String packed = "";
    int packedLength = packed.length();
    // The first part's length is given here; each later length is read from the character just
    // before its part.
    char partLength = '\u001b';
    int offset = -1;
    int key = 92;
    boolean lastBlock = false;
    while (true) {
      // On an empty block, every slot from count onward gets an empty string and the table is
      // returned at once, skipping any later block.
      if (packed.isEmpty()) { java.util.Arrays.fill(decoded, count, decoded.length, ""); return decoded; }
      // Steps over the length character; from offset -1 and length L, the part is substring(0, L),
      // and then charAt(L) holds the next length.
      offset++;
      decoded[count++] = decode(packed.substring(offset, offset + partLength), key);
      if ((offset += partLength) < packedLength) {
        partLength = packed.charAt(offset);
        continue;
      }
      // Running out of the second block ends unpacking.
      if (lastBlock) {
        return decoded;
      }
      // Switches to the second block, which has its own first length and key; the offset restarts
      // at -1 so that the increment lands on 0.
      packed = "";
      packedLength = packed.length();
      partLength = '\u0012';
      offset = -1;
      key = 121;
      lastBlock = true;
    }
  }

  /**
   * Each character is XORed with key ^ mask, where the mask cycles through seven constants by
   * position; for example, index 8 gives 8 % 7 = 1, so mask 12 is used. The result is interned.
   */
  private static String decode(String part, int key) {
    char[] chars = part.toCharArray();
    int index = 0;
    do {
      int mask;
      switch (index % 7) {
        case 0:
          mask = 43;
          break;
        case 1:
          mask = 12;
          break;
        case 2:
          mask = 21;
          break;
        case 3:
          mask = 16;
          break;
        case 4:
          mask = 54;
          break;
        case 5:
          mask = 101;
          break;
        default:
          mask = 84;
          break;
      }
      chars[index] = (char) (chars[index] ^ (key ^ mask));
    } while (++index < chars.length);
    return new String(chars).intern();
  }

  /**
   * Builds every control straight away, so a new instance is fully populated once the constructor
   * returns.
   */
  DividerToolBar(OptionContext context, int flags) {
    super(context, flags);
    initialize();
  }

  @Override
  public final boolean initialize() {

    // The view is switched to this create mode before any control exists, and it stays switched
    // even if building fails.
    getView().perform(ActionType2.SET_ITEM_CREATE_MODE_CLASS, null);

    // A failing step skips every later one, and controls already added stay on the panel.
    try {

      initMainToggle();

      initToolbarButton();

      initDockToggle();

      initOptionToggle();

      initModeToggle();

      return true;
    } catch (Exception e) {
      // The full stack trace goes to debug and only the message goes to error; the caller then
      // sees false.
      ErrorLog.logger.debug(ErrorLog.stackTraceOf(e));
      ErrorLog.logger.error(e.getLocalizedMessage());
      return false;
    }
  }

  private void initMainToggle() {

    List<String> buttons =
        ButtonFactory.listOf(strings[28], strings[30], strings[11], strings[25]);
    Messages text = Messages.EMPTY;
    Messages tooltip = new Messages(strings[19]);

    // With a touch screen, the button gets a visible label and the same message doubles as its
    // tooltip.
    if (FeatureFlag.TOUCH_SCREEN.isEnabled()) {
      text = new Messages(strings[5]);
      tooltip = text;
    }
    mainToggle =
        ButtonFactory.createToggleButton(text, buttons, getButtonSize(), "",
                       null, tooltip, (getButtonStyle()));

    if (FeatureFlag.TOUCH_SCREEN.isEnabled()) {
      mainToggle.setFont(buttonFont);
    }
    // The item listener gets the split pane and both messages, so it is invoked both by clicks and
    // by programmatic setSelected calls such as the one in toggleMain.
    mainToggle.addItemListener(new SwitchListener(this, getSplitPane(),
                                strings[32], mainToggle, text, tooltip));
    add(mainToggle);
  }

  private void initToolbarButton() {

    Messages text = Messages.EMPTY;
    Messages tooltip = new Messages(strings[2]);

    if (FeatureFlag.TOUCH_SCREEN.isEnabled()) {
      text = new Messages(strings[1]);
      tooltip = text;
    }

    List<String> toolbarButtons =
        ButtonFactory.listOf(strings[3], strings[6], strings[29]);

    toolbarButton =
        ButtonFactory.createButton(text, toolbarButtons, getButtonSize(), "",
                       null, tooltip, (getButtonStyle()));

    if (FeatureFlag.TOUCH_SCREEN.isEnabled()) {
      toolbarButton.setFont(buttonFont);
    }

    // Clicks go through the main frame's command handler.
    toolbarButton.addActionListener(new ToolbarListener(this, mainFrame.getCommandHandler(), strings[31],
                                     toolbarButton));

    add(toolbarButton);

  }

  private void initDockToggle() {

    // When either condition holds, restoreDocking is skipped as well.
    if (FeatureFlag.TOUCH_SCREEN.isEnabled() || !FeatureFlag.view3D.isEnabled())
      return;

    // An existing toggle is reused; createDockToggle may still leave the field null, and in that
    // case nothing is added.
    if (dockToggle == null)
      createDockToggle();

    if (dockToggle != null)
      add(dockToggle);
    // Docking state is restored even when no toggle could be created.
    mainFrame.restoreDocking(mainFrame.getDockingState());
  }

  private void initOptionToggle() {

    if (FeatureFlag.TOUCH_SCREEN.isEnabled())
      return;

    List<String> buttons = ButtonFactory
        .listOf(strings[9], strings[7], strings[27]);

    optionToggle =
        ButtonFactory.createToggleButton(
            Messages.EMPTY, buttons, getButtonSize(), "",
                       null, new Messages(strings[12]), (getButtonStyle()));

      // The field is set whether or not the toggle is shown, so toggleOption still flips a hidden
      // toggle.
      if (shouldShowOptionToggle()) {
        optionToggle.addActionListener((ActionEvent ae) -> {
            mainFrame.toggleOptions();
        });
        this.add(optionToggle);
      }
      // These four plain buttons reuse the toggle's name list and are added whenever the touch
      // screen is off; the window is looked up when the button is clicked.
      add(ButtonFactory.createButton(Messages.EMPTY, buttons, getButtonSize(), "", e -> new OptionsDialog(
          javax.swing.SwingUtilities.getWindowAncestor(this), mainFrame).showDialog(), null, getButtonStyle()));
      add(ButtonFactory.createButton(Messages.EMPTY, buttons, getButtonSize(), "", e -> new InfoDialog(getView(),
          javax.swing.SwingUtilities.getWindowAncestor(this), AppSettings.getInstance()).setVisible(true), null, getButtonStyle()));
      add(ButtonFactory.createButton(Messages.EMPTY, buttons, getButtonSize(), "", e -> publishProject(), null, getButtonStyle()));
      add(ButtonFactory.createButton(Messages.EMPTY, buttons, getButtonSize(), "", e -> importImage(), null, getButtonStyle()));
  }

  /** Opens the publish dialog of the project waiting to be published, if there is one. */
  private void publishProject() {
    // Without an active project, nothing happens.
    final Project2 project = AppContext.instance().getActiveProject();
    if (project != null)
      new PublishDialog(javax.swing.SwingUtilities.getWindowAncestor(this), project).showModal();
  }

  /** Opens the import of an image as a scan into the open project's current source. */
  private void importImage() {
    // With no active controller, the dialog receives a null source.
    final AppController controller = mainFrame.getContext().getActiveController();
    try {
      new ImageImportDialog(mainFrame.getFrame(), new Geometry2.Transform(), ItemDescriptor.PANO,
          controller == null ? null : controller.getCurrentSource(), "");
    } catch (RuntimeException | LinkageError e) {
      ErrorLog.logger.debug(ErrorLog.stackTraceOf(e));
      ErrorLog.logger.error(e.getLocalizedMessage());
    }
  }

  private boolean checkSmartAvailable() {
    // In DISTRIB mode with a locked session, MSCREATOR no longer counts; either of the other two
    // flags is enough.
    if (StatusSynchronizer.getMode().equals(EdfMode.DISTRIB)
        && !mainFrame.getSession().isUnlocked()) {
      return FeatureFlag.anyEnabled(FeatureFlag.TOUCH_SCREEN, FeatureFlag.SMART_ONLY);
    } else {
      return FeatureFlag.anyEnabled(FeatureFlag.TOUCH_SCREEN, FeatureFlag.MSCREATOR,
          FeatureFlag.SMART_ONLY);
    }
  }

  private void initModeToggle() {

    if (checkSmartAvailable()) {
      Messages tooltip = new Messages(strings[0]);
      modeToggle =
          ButtonFactory.createToggleButton(null,
              ButtonFactory
                  .listOf(strings[24], strings[4], strings[26]),
                   getButtonSize(), "", null,
              tooltip, (getButtonStyle()));

      // Without xAxisLock, the toggle is created but never added or wired, yet updateModeToggle
      // still sets its selection.
      if (SettingsManager.xAxisLock) {
        modeToggle.addActionListener((ActionEvent ae) -> {
          mainFrame.getSession().toggleMode();
        });
        this.add(modeToggle);
      }
    }
  }

  /**
   * setSelected fires no action event, so syncing with the view does not call toggleMode.
   */
  public void updateModeToggle() {
    if (modeToggle != null)
      modeToggle.setSelected(getView().isModeActive());
  }

  @SuppressWarnings("deprecation")
  @Override
  public void removeAll() {
    // Clearing the references lets setDockSelected and updateModeToggle become no-ops and lets
    // initDockToggle build a new toggle.
    super.removeAll();
    mainToggle = null;
    leftDividerButton = null;
    rightDividerButton = null;
    toolbarButton = null;
    dockToggle = null;
    optionToggle = null;
    modeToggle = null;
  }

  private boolean shouldShowOptionToggle() {
    return SettingsManager.flagX
        && !FeatureFlag.TOUCH_SCREEN.isEnabled();
  }

  @Deprecated
  public JToggleButton getOptionToggle() {
    return optionToggle;
  }

  public void initDividerButtons() {

    Counter[] flag = getCounters();

    // Assumes a BasicSplitPaneUI whose divider holds JButtons at children 0 and 1; otherwise the
    // casts throw.
    BasicSplitPaneUI splitterUI =
        (BasicSplitPaneUI) getSplitPane().getUI();

    leftDividerButton =
        (JButton) (splitterUI.getDivider().getComponent(0));

    leftDividerButton.setVisible(true);
    leftDividerButton.setToolTipText(Localizer.translate(strings[8]));
    leftDividerButton.addActionListener(new LeftDividerListener(this,
                                         mainFrame.getCommandHandler(), strings[22], leftDividerButton));
    leftDividerButton.addMouseListener(new LeftDividerMouseListener(this));

    rightDividerButton =
        (JButton) (splitterUI.getDivider().getComponent(1));

    rightDividerButton.setVisible(false);
    rightDividerButton.setToolTipText(Localizer.translate(strings[15]));
    rightDividerButton
        .addActionListener(new RightDividerListener(this, mainFrame.getCommandHandler(),
                            strings[31], rightDividerButton));
    rightDividerButton.addMouseListener(new RightDividerMouseListener(this));

    // While any Counter is active, the counters are replaced with a fresh two-slot array.
    if (Counter.activeCount() != 0) {
      setCounters(new Counter[2]);
    }
  }

  public void createDockToggle() {

    // Cleared first, so an early return leaves the field null.
    dockToggle = null;

    if (Checks.isEmpty(mainFrame.getViewers()))
      return;

    ViewerDockable dockable = mainFrame.getViewer(0);

    List<String> toggles =
        ButtonFactory.listOf(strings[21], strings[17], strings[13]);
    // A very low detail level selects a different tooltip.
    Messages tooltip =
        (getView()
            .getDetailLevel() == DetailLevel.VERY_LOW ? new Messages(strings[23]) : new Messages(
            strings[14]));

    dockToggle =
        ButtonFactory.createToggleButton(
            Messages.EMPTY, toggles, getButtonSize(), "",
                       null, tooltip, (getButtonStyle()));

    if (dockToggle == null)
      return;

    // The toggle starts selected when the first viewer already has a dock parent.
    dockToggle.setSelected(dockable.getDockParent() != null);

    // Selecting docks the viewer and sets one tooltip, and it stops there only when getCounters()
    // returns null; otherwise control continues to the lines that set the other tooltip and
    // undock.
    dockToggle.addActionListener((ActionEvent e) -> {

        Counter[] t1 = getCounters();

        if (dockToggle.isSelected()) {
            dockable.dock();
            dockToggle.setToolTipText(Localizer.translate(strings[18]));
            if (t1 == null)
                return;
        }
        dockToggle.setToolTipText(Localizer.translate(strings[33]));
        dockable.undock();

    });

  }

  /**
   * setSelected fires no action event, so this only changes the toggle's state and never docks or
   * undocks.
   */
  public void setDockSelected(boolean value) {
    if (dockToggle != null)
      dockToggle.setSelected(value);
  }

  public void toggleOption() {

    Counter[] flag = getCounters();

    if (optionToggle != null) {
      // The toggle is flipped programmatically; when it ends up selected and the counters are
      // null, the method returns with the selected tooltip.
      optionToggle.setSelected(!optionToggle.isSelected());
      if (optionToggle.isSelected()) {
        optionToggle.setToolTipText(Localizer.translate(strings[20]));
        if (flag == null)
          return;
      }
      optionToggle.setToolTipText(Localizer.translate(strings[10]));
    }
  }

  public void toggleMain() {
    Counter[] flag = getCounters();
    // This fires the toggle's item listener as well; afterwards, the tooltip is strings[16] only
    // when the toggle is selected and the counters are null, and strings[19] otherwise.
    mainToggle.setSelected(!mainToggle.isSelected());
    boolean value = mainToggle.isSelected();

    if (value) {
      mainToggle.setToolTipText(Localizer.translate(strings[16]));
      if (flag != null) {
        mainToggle.setToolTipText(Localizer.translate(strings[19]));
      }
    } else {
      mainToggle.setToolTipText(Localizer.translate(strings[19]));
    }

    applyMainState(value);

  }

  private void applyMainState(boolean value) {
    mainFrame.setMainEnabled(value);
  }

  @Override
  public boolean refresh() {
    // Only the dock toggle is refreshed, with true for any detail level except VERY_LOW, and the
    // method always reports success.
    boolean value = getView().getDetailLevel() != DetailLevel.VERY_LOW;
    if (dockToggle != null)
      updateToggle(dockToggle, getView().getSettings(), value);
    return true;
  }
}
