/*
 * Edits a Font through a family list, an editable size list and bold and italic toggle buttons.
 * Each control reports to actionPerformed, which builds a Font from the current state of all four
 * controls and passes it to setValue. setValue stores the font, pushes it back into the controls
 * through updateFont and fires a "value" property change. The debounce flag is raised around
 * updateFont so that action events fired while the controls are being set do not re-enter
 * actionPerformed.
 */
package com.lanravo.calmaker.beans;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JToggleButton;

public class FontEditor
    extends EditorBase
    implements ActionListener {
  // Static initializer
  private static ResourceBundle resources =
      ResourceBundle.getBundle(
      "com/lanravo/calmaker/beans/CalendarBeans");
  // Static Variables
  private static final int[] sizes = new int[] {
      8, 10, 12, 14, 16, 18, 20, 24, 28, 32, 36};

  // Private Instance Variables
  private Font _value = null;

  /**
   * True only while setValue runs updateFont; actionPerformed returns at once whenever it is set.
   */
  private transient boolean debounce = false;

  // Instance Components
  private JComboBox sizeCmb;
  private JComboBox familyCmb;
  private JToggleButton boldBtn;
  private JToggleButton italicBtn;

  // Constructors
  public FontEditor() {
    super();
    initComponents();

    // Fill in the list choices
    GraphicsEnvironment ge;
    ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
    String[] fonts;
    fonts = ge.getAvailableFontFamilyNames();
    // Each family name is turned into a 12-point plain Font, and the name listed is the family
    // that Font reports, which is the same call updateFont uses to select an entry.
    for (int n = 0; n < fonts.length; n++) {
      Font temp = new Font(fonts[n], Font.PLAIN, 12);
      familyCmb.addItem(temp.getFamily());
    }
    for (int n = 0; n < sizes.length; n++) {
      sizeCmb.addItem(Integer.toString(sizes[n]));
    }

    // Respond to action events
    familyCmb.addActionListener(this);
    sizeCmb.addActionListener(this);
    boldBtn.addActionListener(this);
    italicBtn.addActionListener(this);

    // Tell the Font Family Combo Box to take focus if focus arrives
    addFocusListener(new FocusAdapter() {
      public void focusGained(FocusEvent e) {
        familyCmb.requestFocus();
      }
    });

    // Set the Information for Accessibility
    familyCmb.getAccessibleContext().setAccessibleName(resources.
        getString("Font_Family_Name"));
    familyCmb.getAccessibleContext().setAccessibleDescription(resources.
        getString("Font_Family_Tooltip"));
    sizeCmb.getAccessibleContext().setAccessibleName(resources.getString(
        "Font_Size_Name"));
    sizeCmb.getAccessibleContext().setAccessibleDescription(resources.getString(
        "Font_Size_Tooltip"));
    boldBtn.getAccessibleContext().setAccessibleName(resources.getString(
        "Font_Bold_Name"));
    italicBtn.getAccessibleContext().setAccessibleName(resources.getString(
        "Font_Italic_Name"));
  }

  private void initComponents() {
    familyCmb = new JComboBox();
    sizeCmb = new JComboBox();
    boldBtn = new JToggleButton();
    italicBtn = new JToggleButton();

    setLayout(new GridBagLayout());

    familyCmb.setToolTipText(resources.getString("Font_Family_Tooltip"));
    familyCmb.setMinimumSize(new Dimension(150, 25));
    familyCmb.setPreferredSize(new Dimension(150, 25));
    GridBagConstraints gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.insets = new Insets(0, 0, 0, 1);
    add(familyCmb, gridBagConstraints);

    // Editable so that a size outside the list can be typed; actionPerformed parses the text and
    // puts back the last good size if it is not a whole number.
    sizeCmb.setEditable(true);
    sizeCmb.setToolTipText(resources.getString("Font_Size_Tooltip"));
    sizeCmb.setMinimumSize(new Dimension(60, 25));
    sizeCmb.setPreferredSize(new Dimension(50, 25));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.insets = new Insets(0, 1, 0, 1);
    add(sizeCmb, gridBagConstraints);

    boldBtn.setIcon(new ImageIcon(getClass().getResource(
        "/com/lanravo/calmaker/beans/icons/bold.gif")));
    boldBtn.setToolTipText(resources.getString("Font_Bold_Tooltip"));
    boldBtn.setMargin(new Insets(1, 1, 1, 1));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 2;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.fill = GridBagConstraints.VERTICAL;
    gridBagConstraints.insets = new Insets(0, 1, 0, 1);
    add(boldBtn, gridBagConstraints);

    italicBtn.setIcon(new ImageIcon(getClass().getResource(
        "/com/lanravo/calmaker/beans/icons/italic.gif")));
    italicBtn.setToolTipText(resources.getString("Font_Italic_Tooltip"));
    italicBtn.setMargin(new Insets(1, 1, 1, 1));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 3;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.fill = GridBagConstraints.VERTICAL;
    gridBagConstraints.insets = new Insets(0, 1, 0, 0);
    add(italicBtn, gridBagConstraints);

  }

  // Property Update functions
  public void setValue(Font value) {
    // The test compares references, so each new Font built in actionPerformed counts as a change
    // and fires an event even when it equals the current one.
    Font oldval = _value;
    if (value != oldval) {
      _value = value;
      // Needed because selecting combo box items fires action events back into actionPerformed,
      // which would otherwise build and set another Font in the middle of this update.
      debounce = true;
      updateFont(value);
      debounce = false;
      firePropertyChange("value", oldval, value);
    }
  }

  public Font getValue() {
    return _value;
  }

  /**
   * Maps a Font onto the controls: family and size by their text, and the BOLD and ITALIC bits of
   * the style onto the toggles. For a 14-point bold italic font the style is BOLD|ITALIC = 3, so
   * both toggles are selected and "14" is selected in the size list.
   */
  protected void updateFont(Font f) {
    familyCmb.setSelectedItem(f.getFamily());
    boldBtn.setSelected( (f.getStyle() & Font.BOLD) != 0);
    italicBtn.setSelected( (f.getStyle() & Font.ITALIC) != 0);
    sizeCmb.setSelectedItem(Integer.toString(f.getSize()));
  }

  // Button click events
  public void actionPerformed(ActionEvent e) {
    // Determine if this is from an update
    if (debounce) {
      return;
    }

    // Ok, update anyway
    try {
      // The style starts at PLAIN (0) and gains one bit for each pressed toggle: bold alone gives
      // 1, and bold with italic gives 3.
      int style = Font.PLAIN;
      if (boldBtn.isSelected()) {
        style = style | Font.BOLD;
      }
      if (italicBtn.isSelected()) {
        style = style | Font.ITALIC;
      }
      // The size comes from the combo box text, which may have been typed; a non-number makes
      // parseInt throw before setValue is reached, so the stored font is kept.
      setValue(new Font( (String) familyCmb.getSelectedItem(), style,
                        Integer.parseInt( (String) sizeCmb.getSelectedItem())) );
      // Fired only after setValue has stored the new font, with that font's string form as the
      // command.
      fireActionEvent(new ActionEvent(this,
                                      ActionEvent.ACTION_PERFORMED,
                                      _value.toString()));
    }
    catch (NumberFormatException ex) {
      // Before any font has been set there is no size to restore, and the typed text is left as it
      // is.
      if (_value != null) {
        sizeCmb.setSelectedItem(Integer.toString(_value.getSize()));
      }
    }
  }
}
