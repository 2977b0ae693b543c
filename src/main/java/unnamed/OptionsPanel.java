/*
 * Builds a Swing options panel: a scrollable inner panel holds one section for each of three
 * option lists, followed by two bordered groups of checkboxes and spinners. Each group registers a
 * pair of lambdas in categoryBindings; one copies current values from Rates, Presets and settings
 * into the widgets, and the other writes the widget values back and pushes some of them to the
 * controller. applyAll calls runFirst and commitAll calls runSecond on every pair, each only after
 * every section passes its own check. Any widget change runs the caller's callback and recounts
 * the sections' totals, and confirmApply refuses to commit while that count is positive.
 */
package unnamed;

import annotations.NonNull;
import annotations.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;

import net.miginfocom.swing.MigLayout;

public class OptionsPanel extends JPanel {

  private static final long serialVersionUID = 4624285160587398383L;

  @NonNull
  protected List<Section> sections = new ArrayList<>();
  @NonNull
  private OptionContext settings;
  @Nullable
  protected Runnable onChange;
  @NonNull
  List<ActionPair> categoryBindings = new ArrayList<>();
  private JCheckBox smoothCheck;
  private JCheckBox negateCheck;
  private JSpinner amountSpinner;
  private JCheckBox enabledCheck;
  private JSpinner thresholdSpinner;
  private JCheckBox reverseCheck;
  private JSpinner reverseAmountSpinner;
  private JCheckBox mirrorCheck;
  private JSpinner sizeSpinner;
  /**
   * Last sum of every section's c() value, overwritten by each computeTotal call.
   */
  private int total;

  /**
   * Filled once by the static block with 48 entries; indexes are fixed positions used for layout
   * constraints, border keys and message keys.
   */
  private static final String[] TEXTS;

  // The text table is stored as two encoded blocks of length-prefixed segments.
  static {
    String[] texts = new String[48];
    // The first call returns how many entries it wrote, and the second call starts writing at that
    // index so the two blocks fill one table.
    int count = decodeTexts(texts, 0, "", '.', 105);
    decodeTexts(texts, count, "", ',', 104);
    TEXTS = texts;
  }

  /**
   * Splits data into segments and XORs each character with key ^ mask(index), where index restarts
   * at 0 in every segment. The first segment's length is the length argument; each later length is
   * the character stored right after the previous segment.
   */
  private static int decodeTexts(String[] out, int count, String data, int length, int key) {
    int position = 0;
    while (true) {
      // With an empty block, every slot from count to the end of out is filled and count is
      // returned unchanged.
      if (data.isEmpty()) { java.util.Arrays.fill(out, count, out.length, ""); return count; }
      char[] chars = data.substring(position, position + length).toCharArray();
      int index = 0;
      do {
        chars[index] = (char) (chars[index] ^ (key ^ mask(index)));
        index++;
      } while (index < chars.length);
      out[count++] = new String(chars).intern();
      position += length;
      // Ends once the read position reaches the end of data; otherwise the next character is taken
      // as the next segment's length and skipped.
      if (position >= data.length()) {
        return count;
      }
      length = data.charAt(position);
      position++;
    }
  }

  /**
   * Repeats every 7 indexes, so index 8 gets the same mask as index 1.
   */
  private static int mask(int index) {
    switch (index % 7) {
      case 0:
        return 2;
      case 1:
        return 112;
      case 2:
        return 30;
      case 3:
        return 80;
      case 4:
        return 2;
      case 5:
        return 76;
      default:
        return 122;
    }
  }

  @NonNull
  OptionContext getSettings() {
    return settings;
  }

  @NonNull
  Controller getController() {
    return settings.b();
  }

  OptionsPanel(OptionContext settings, @Nullable Runnable onChange) {
    // Fails at once on a null context, because every binding and getter reads settings later.
    this.settings = Objects.requireNonNull(settings);
    this.onChange = onChange;
    setLayout(new MigLayout("", TEXTS[5], TEXTS[31]));

    JScrollPane scrollPane = new JScrollPane();
    this.add(scrollPane, TEXTS[33]);

    JPanel panel = new JPanel();
    scrollPane.setViewportView(panel);
    panel.setLayout(new MigLayout(TEXTS[38], TEXTS[31], TEXTS[37]));

    // Clearing first keeps each group's binding from being registered twice if the list already
    // has entries.
    categoryBindings.clear();

    populate(panel);

    panel.add(createSmoothPanel());

    panel.add(createReversePanel());

    // Runs last so that both groups' bindings exist and the widgets start out showing the stored
    // values.
    applyQuietly();
  }

  protected void populate(JPanel panel) {
    // Cleared so a repeated call rebuilds the list instead of adding the same sections again.
    sections.clear();

    panel.add(addSection(Presets.n(), Presets.o().toString()));
    panel.add(addSection(Rates.o(), Rates.p().toString()));
    panel.add(addSection(Extras.n(), Extras.o().toString()));
  }

  /**
   * Every checkbox and spinner listener calls this, so any edit refreshes total after the callback
   * runs.
   */
  private void onChanged() {
    if (onChange != null) {
      onChange.run();
    }
    computeTotal();
  }

  protected int computeTotal() {
    // Reset before summing; with no sections the result is 0 and nothing counts as pending.
    total = 0;
    for (Section section : sections) {
      total += section.c();
    }
    return total;
  }

  private Section addSection(@NonNull List<model.Option> options,
                             @NonNull String label) {
    // The section receives the caller's callback directly, not onChanged.
    final Section section = new Section(options, label, onChange);
    sections.add(section);
    return section;
  }

  public boolean applyAll() {
    // Stops at the first section whose d() is false, and then no binding is loaded. With no
    // sections the loop passes and every binding runs.
    for (Section section : sections) {
      if (! section.d()) {
        return false;
      }
    }

    for (ActionPair pair : categoryBindings) {
      pair.runFirst();
    }

    return true;
  }

  public boolean commitAll() {
    // Same gate as applyAll, but through e() and the storing lambdas.
    for (Section section : sections) {
      if (! section.e()) {
        return false;
      }
    }

    for (ActionPair pair : categoryBindings) {
      pair.runSecond();
    }

    return true;
  }

  public final boolean confirmApply() {
    // While any section reports a positive count, a warning dialog is shown over the context's c()
    // component and nothing is committed.
    if (hasPending()) {
      JOptionPane.showMessageDialog(getSettings().c(), Messages.a(
        TEXTS[47]),
        Messages.a(TEXTS[30]),
        JOptionPane.WARNING_MESSAGE);
      return false;
    }

    return commitAll();
  }

  private boolean hasPending() {
    return computeTotal() > 0;
  }

  /**
   * Ignores applyAll's result, so callers always get true.
   */
  public final boolean applyQuietly() {
    applyAll();
    return true;
  }

  public final JPanel createSmoothPanel() {
    JPanel panel = new JPanel();
    panel.setBorder(new TitledBorder(UIManager.getBorder(TEXTS[41]),
                                     Localizer.f(TEXTS[4]),
                                     TitledBorder.LEADING,
                                     TitledBorder.TOP,
                                     null));
    panel.setLayout(new MigLayout("", TEXTS[10], TEXTS[28]));

    smoothCheck = new JCheckBox(Localizer.f(TEXTS[32]));
    smoothCheck.addActionListener(e -> onChanged());
    panel.add(smoothCheck, TEXTS[35]);

    JLabel rateLabel = new JLabel(Localizer.f(TEXTS[36]));
    panel.add(rateLabel, TEXTS[11]);

    amountSpinner = new JSpinner();
    amountSpinner.setToolTipText(Messages.a(TEXTS[7], MIN_VALUE, MAX_VALUE));
    amountSpinner.addChangeListener(e -> onChanged());
    amountSpinner.setModel(new SpinnerNumberModel(5, 1, 40, 1));
    panel.add(amountSpinner, TEXTS[24]);

    negateCheck = new JCheckBox(Localizer.f(TEXTS[27]));
    negateCheck.addActionListener(e -> onChanged());
    panel.add(negateCheck, TEXTS[3]);

    enabledCheck = new JCheckBox(
      Localizer.f(TEXTS[40]));
    enabledCheck.setEnabled(true);
    enabledCheck.addActionListener(e -> onChanged());
    panel.add(enabledCheck, TEXTS[18]);

    JLabel thresholdLabel = new JLabel(Localizer.f(TEXTS[26]));
    panel.add(thresholdLabel, TEXTS[2]);

    thresholdSpinner = new JSpinner();
    thresholdSpinner.setEnabled(true);
    thresholdSpinner.setToolTipText(Messages.a(TEXTS[44], MIN_VALUE, MAX_VALUE));
    thresholdSpinner.addChangeListener(e -> onChanged());
    thresholdSpinner.setModel(new SpinnerNumberModel(5, 1, 40, 1));

    // Load: the stored rate is split into sign and size, so a rate of -7 checks negateCheck and
    // sets the spinner to 7. Store reverses this: a checked box with 7 gives -7. The threshold
    // goes to both the controller and settings.X.
    categoryBindings.add(new ActionPair(() -> {
      smoothCheck.setSelected(Rates.q() == SmoothingMode.SMOOTH);
      final int rate = getRate();
      negateCheck.setSelected(rate < 0);
      amountSpinner.setValue(Math.abs(rate));
      thresholdSpinner.setValue(Math.abs(getThreshold()));
      enabledCheck.setSelected(settings.V);
    }, () -> {
      final SmoothingMode scroll_type = smoothCheck.isSelected() ? SmoothingMode.SMOOTH : SmoothingMode.MANUAL;
      Rates.a(scroll_type);
      final int new_amount = (negateCheck.isSelected() ? - 1 : 1) * (Integer) amountSpinner.getValue();
      Rates.b(new_amount);
      int threshold = (Integer) thresholdSpinner.getValue();
      getController().a(threshold);
      settings.X = threshold;
      settings.V = enabledCheck.isSelected();
      getController().m(enabledCheck.isSelected());
    }));
    panel.add(thresholdSpinner, TEXTS[42]);
    return panel;
  }

  public final JPanel createReversePanel() {
    JPanel panel = new JPanel();
    panel.setBorder(new TitledBorder(UIManager.getBorder(TEXTS[23]),
                                     Localizer.f(TEXTS[46]),
                                     TitledBorder.LEADING,
                                     TitledBorder.TOP,
                                     null));
    panel.setLayout(new MigLayout("", TEXTS[9], TEXTS[25]));
    reverseCheck = new JCheckBox(Localizer.f(TEXTS[29]));
    reverseCheck.addActionListener(e -> onChanged());
    panel.add(reverseCheck, TEXTS[19]);
    JLabel amountLabel = new JLabel(Localizer.f(TEXTS[22]));
    panel.add(amountLabel, TEXTS[21]);
    reverseAmountSpinner = new JSpinner();
    reverseAmountSpinner.setToolTipText(Messages.a(TEXTS[39], MIN_VALUE, MAX_VALUE));
    reverseAmountSpinner.addChangeListener(e -> onChanged());
    reverseAmountSpinner.setModel(new SpinnerNumberModel(5, MIN_VALUE, MAX_VALUE, 1));
    panel.add(reverseAmountSpinner, TEXTS[8]);
    mirrorCheck = new JCheckBox(Localizer.f(TEXTS[0]));
    mirrorCheck.setEnabled(true);
    mirrorCheck.addActionListener(e -> onChanged());
    panel.add(mirrorCheck, TEXTS[20]);
    JLabel sizeLabel = new JLabel(Localizer.f(TEXTS[16]));
    panel.add(sizeLabel, TEXTS[14]);
    sizeSpinner = new JSpinner();
    sizeSpinner.setToolTipText(Messages.a(TEXTS[12], MIN_VALUE, MAX_VALUE));
    sizeSpinner.setEnabled(true);
    sizeSpinner.addChangeListener(e -> onChanged());
    sizeSpinner.setModel(new SpinnerNumberModel(5, MIN_VALUE, MAX_VALUE, 1));
    panel.add(sizeSpinner, TEXTS[34]);
    JLabel accelLabel = new JLabel(Localizer.f(TEXTS[17]));
    panel.add(accelLabel, TEXTS[1]);
    JSpinner accelSpinner = new JSpinner();
    accelSpinner.setToolTipText(Messages.a(TEXTS[43], MIN_VALUE, MAX_VALUE));
    accelSpinner.setEnabled(true);
    accelSpinner.addChangeListener(e -> onChanged());
    accelSpinner.setModel(new SpinnerNumberModel(AppEnvironment.az(),
                                                 0.001,
                                                 40.0,
                                                 1.0));

    JSpinner deaccelSpinner = new JSpinner();
    deaccelSpinner.setModel(new SpinnerNumberModel(AppEnvironment.aD(),
                                                   0.1,
                                                   10.0,
                                                   0.2));

    panel.add(accelSpinner, TEXTS[45]);
    JLabel deaccelLabel = new JLabel(TEXTS[13]);
    panel.add(deaccelLabel, TEXTS[15]);
    panel.add(deaccelSpinner, TEXTS[6]);
    deaccelSpinner.addChangeListener(e -> onChanged());
    // Load: a positive limit checks reverseCheck and the spinner shows its absolute value, so -3
    // leaves the box unchecked with 3. Store: an unchecked box with 3 writes -3. The acceleration
    // and deceleration spinners are only written here, keeping the AppEnvironment values they were
    // created with.
    categoryBindings.add(new ActionPair(() -> {
      final int amount = getLimit();
      reverseAmountSpinner.setValue(Math.abs(amount));
      reverseCheck.setSelected(amount > 0);
      sizeSpinner.setValue(Math.abs(getSizeSetting()));
      mirrorCheck.setSelected(settings.W);
    }, () -> {
      int numValue = (Integer) reverseAmountSpinner.getValue();
      Presets.b(reverseCheck.isSelected()
                         ? numValue
                         : -numValue);
      settings.Y = (Integer) sizeSpinner.getValue();
      getController().b((Integer) sizeSpinner.getValue());
      settings.W = mirrorCheck.isSelected();
      getController().n(mirrorCheck.isSelected());
      Rates.b((Double) accelSpinner.getValue());
      settings.Z = ((Double) deaccelSpinner.getValue()).floatValue();
    }));
    return panel;
  }

  private int getSizeSetting() {
    // Zero means no size has been stored, so the AppEnvironment default is used.
    if (settings.Y != 0) {
      return settings.Y;
    }

    return AppEnvironment.aC();
  }

  private int getLimit() {
    // A stored limit of zero also falls back to the AppEnvironment default.
    if (Presets.s() != 0) {
      return Presets.s();
    }

    return AppEnvironment.aA();
  }

  private int getAmount() {
    // Applies the same sign rule that the smooth group's storing lambda uses.
    int amount = (Integer) amountSpinner.getValue();
    amount = negateCheck.isSelected() ? - amount : amount;
    return amount;
  }

  private int getRate() {
    // A zero rate counts as unset and falls back to the AppEnvironment default.
    if (Rates.r() != 0) {
      return (int) Rates.r();
    }

    return AppEnvironment.ay();
  }

  private int getThreshold() {
    // Zero means unset here as well.
    if (settings.X != 0) {
      return settings.X;
    }

    return AppEnvironment.aB();
  }

  /**
   * Upper bound of the reverse group's integer spinners and of the range shown in every tooltip;
   * the smooth group's models use the same 1 to 40 range as literals.
   */
  private static final int MAX_VALUE = 40;

  private static final int MIN_VALUE = 1;
}
