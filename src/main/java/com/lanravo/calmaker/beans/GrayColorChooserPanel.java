/*
 * Lets the user pick a gray shade inside a color chooser, using a slider, a percent field and
 * three read-only red, green and blue fields. The slider holds darkness from 0 to 255, so the gray
 * component is always 255 minus its value, and the percent field shows that same darkness on a 0
 * to 100 scale. When the user moves the slider or edits the percent, a gray Color is pushed into
 * the chooser's selection model. updateChooser goes the other way: it turns the selected color
 * into a darkness and moves the slider to match. The _following flag keeps the slider's listener
 * quiet during that move, so a color set from outside is not replaced.
 */
package com.lanravo.calmaker.beans;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.text.DecimalFormat;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.colorchooser.AbstractColorChooserPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class GrayColorChooserPanel
    extends AbstractColorChooserPanel {
  // Static Initializer
  protected final static ResourceBundle resources =
      ResourceBundle.getBundle(
      "com/lanravo/calmaker/beans/CalendarBeans");

  // Static Variables
  protected final static DecimalFormat _formatter = new DecimalFormat(
      "##0.0");

  // True while updateChooser moves the slider to follow the selected color
  private boolean _following = false;

  // Private Components
  private JLabel blueLbl;
  private JLabel blackLbl;
  private JTextField blueTxt;
  private JLabel greenLbl;
  private JLabel percentLbl;
  private JTextField greenTxt;
  private JTextField percentTxt;
  private JLabel redLbl;
  private JSlider graySlider;
  private JPanel rgbPnl;
  private JTextField redTxt;
  private JLabel whiteLbl;
  private JPanel sliderPnl;

  public GrayColorChooserPanel() {
    super();
    initComponents();
    // Asks a look and feel that honours this client property, such as Metal, to fill the slider
    // track up to the thumb.
    graySlider.putClientProperty("JSlider.isFilled", Boolean.TRUE);

    // Setup the text fields for accessibility
    whiteLbl.getAccessibleContext().setAccessibleName(resources.getString(
        "White_Name"));
    graySlider.getAccessibleContext().setAccessibleName(resources.getString(
        "Gray_Slider_Name"));
    blackLbl.getAccessibleContext().setAccessibleName(resources.getString(
        "Black_Name"));
    percentTxt.getAccessibleContext().setAccessibleName(resources.getString(
        "Gray_Percent_Name"));
    percentTxt.getAccessibleContext().setAccessibleDescription(resources.
        getString("Gray_Percent_Tooltip"));
    redTxt.getAccessibleContext().setAccessibleName(resources.getString(
        "Red_Name"));
    redTxt.getAccessibleContext().setAccessibleDescription(resources.getString(
        "Red_Tooltip"));
    greenTxt.getAccessibleContext().setAccessibleName(resources.getString(
        "Green_Name"));
    greenTxt.getAccessibleContext().setAccessibleDescription(resources.
        getString("Green_Tooltip"));
    blueTxt.getAccessibleContext().setAccessibleName(resources.getString(
        "Blue_Name"));
    blueTxt.getAccessibleContext().setAccessibleDescription(resources.
        getString("Blue_Tooltip"));
  }

  private void initComponents() {
    sliderPnl = new JPanel();
    whiteLbl = new JLabel();
    graySlider = new JSlider();
    blackLbl = new JLabel();
    percentTxt = new JTextField();
    percentLbl = new JLabel();
    rgbPnl = new JPanel();
    redLbl = new JLabel();
    redTxt = new JTextField();
    greenLbl = new JLabel();
    greenTxt = new JTextField();
    blueLbl = new JLabel();
    blueTxt = new JTextField();

    setLayout(new GridBagLayout());

    sliderPnl.setLayout(new GridBagLayout());

    // White sits at the slider's low end and black at its high end, which matches gray = 255 minus
    // the slider value.
    whiteLbl.setIcon(new ImageIcon(getClass().getResource(
        "/com/lanravo/calmaker/beans/icons/white.gif")));
    whiteLbl.setToolTipText(resources.getString("White_Tooltip"));
    GridBagConstraints gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.anchor = GridBagConstraints.EAST;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.insets = new Insets(4, 4, 4, 0);
    sliderPnl.add(whiteLbl, gridBagConstraints);

    // With the default minimum of 0 and the maximum of 255, major ticks fall at 0, 85, 170 and
    // 255, and minor ticks fall every 17, which splits the range into 15 steps.
    graySlider.setMajorTickSpacing(85);
    graySlider.setMaximum(255);
    graySlider.setMinorTickSpacing(17);
    graySlider.setPaintTicks(true);
    graySlider.setToolTipText(resources.getString("Gray_Slider_Tooltip"));
    // The initial 128 is set before the change listener is attached, so construction does not call
    // actionSliderChanged, which needs the selection model.
    graySlider.setValue(128);
    graySlider.setPreferredSize(new Dimension(210, 42));
    graySlider.addChangeListener(new ChangeListener() {
      public void stateChanged(ChangeEvent evt) {
        graySliderStateChanged(evt);
      }
    });

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.gridwidth = 2;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.insets = new Insets(4, 0, 4, 0);
    sliderPnl.add(graySlider, gridBagConstraints);

    blackLbl.setIcon(new ImageIcon(getClass().getResource(
        "/com/lanravo/calmaker/beans/icons/black.gif")));
    blackLbl.setToolTipText(resources.getString("Black_Tooltip"));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 3;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.insets = new Insets(4, 0, 4, 4);
    sliderPnl.add(blackLbl, gridBagConstraints);

    percentTxt.setColumns(5);
    percentTxt.setToolTipText(resources.getString("Gray_Percent_Tooltip"));
    // Pressing Enter and leaving the field both apply the typed percent through
    // actionPercentChanged.
    percentTxt.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        percentTxtActionPerformed(evt);
      }
    });

    percentTxt.addFocusListener(new FocusAdapter() {
      public void focusLost(FocusEvent evt) {
        percentTxtFocusLost(evt);
      }
    });

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.anchor = GridBagConstraints.EAST;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.insets = new Insets(4, 4, 4, 2);
    sliderPnl.add(percentTxt, gridBagConstraints);

    percentLbl.setText("%");
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 2;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.insets = new Insets(4, 2, 4, 4);
    sliderPnl.add(percentLbl, gridBagConstraints);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = GridBagConstraints.SOUTH;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.insets = new Insets(48, 0, 0, 0);
    add(sliderPnl, gridBagConstraints);

    rgbPnl.setLayout(new GridBagLayout());

    redLbl.setText(resources.getString("Red"));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.insets = new Insets(0, 0, 0, 2);
    rgbPnl.add(redLbl, gridBagConstraints);

    redTxt.setColumns(3);
    // The RGB fields are for display only; updateRGB writes the same gray into all three.
    redTxt.setEditable(false);
    redTxt.setToolTipText(resources.getString("Red_Tooltip"));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.insets = new Insets(0, 2, 0, 8);
    rgbPnl.add(redTxt, gridBagConstraints);

    greenLbl.setText(resources.getString("Green"));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.insets = new Insets(0, 8, 0, 2);
    rgbPnl.add(greenLbl, gridBagConstraints);

    greenTxt.setColumns(3);
    greenTxt.setEditable(false);
    greenTxt.setToolTipText(resources.getString("Green_Tooltip"));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.insets = new Insets(0, 2, 0, 8);
    rgbPnl.add(greenTxt, gridBagConstraints);

    blueLbl.setText(resources.getString("Blue"));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.insets = new Insets(0, 8, 0, 2);
    rgbPnl.add(blueLbl, gridBagConstraints);

    blueTxt.setColumns(3);
    blueTxt.setEditable(false);
    blueTxt.setToolTipText(resources.getString("Blue_Tooltip"));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.insets = new Insets(0, 2, 0, 0);
    rgbPnl.add(blueTxt, gridBagConstraints);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.insets = new Insets(48, 0, 0, 0);
    add(rgbPnl, gridBagConstraints);

  }

  private void percentTxtFocusLost(FocusEvent evt) {
    actionPercentChanged();
  }

  private void percentTxtActionPerformed(ActionEvent evt) {
    actionPercentChanged();
  }

  private void graySliderStateChanged(ChangeEvent evt) {
    // Slider changes made by updateChooser are ignored, so only moves made by the user turn into a
    // new selected color.
    if (!_following) {
      actionSliderChanged();
    }
  }

// *********************** Abstract Method Implementation ***************

  protected void buildChooser() {
  }

  public String getDisplayName() {
    return resources.getString("Gray");
  }

  /**
   * No icons are supplied for this panel, so only getDisplayName identifies it.
   */
  public Icon getLargeDisplayIcon() {
    return null;
  }

  public Icon getSmallDisplayIcon() {
    return null;
  }

  public void updateChooser() {
    // The color has changed outside the panel.  Check to see if the
    // gray slider needs updating.
    Color c = getColorSelectionModel().getSelectedColor();
    int r = c.getRed();
    int g = c.getGreen();
    int b = c.getBlue();
    // Darkness is 255 minus the luminance, weighted 0.30, 0.59 and 0.11. For pure red (255, 0, 0)
    // the luminance 76.5 rounds to 77, so newval is 178; white gives 0 and black gives 255.
    int newval = 255 - (int) Math.round(0.30 * r + 0.59 * g + 0.11 * b);
    int oldval = graySlider.getValue();
    // Only a real change in darkness moves the slider and rewrites the fields, so a color that
    // maps to the current value leaves the percent text as it is.
    if (newval != oldval) {
      // Moving the slider fires its change listener, which must not replace the selected color
      // with this gray.
      _following = true;
      graySlider.setValue(newval);
      _following = false;
      updatePercent();
      updateRGB();
    }
  }

// *********************** General Routines *****************************

  protected void updatePercent() {
    // Converts darkness from 0-255 into tenths of a percent. Slider 128 gives 128 / 0.255 =
    // 501.96, which rounds to 502, and dividing by 10 and formatting with one decimal shows 50.2.
    double val = Math.round(graySlider.getValue() / 0.255);
    percentTxt.setText(_formatter.format(val / 10.0));
  }

  protected void actionPercentChanged() {
    // Determine if the percent text field has changed
    try {
      // The field holds darkness, so it is subtracted from 100 to get lightness. Typing 25 gives
      // 75, and 75 * 2.55 = 191.25 rounds to gray 191.
      double val = 100.0 - Double.parseDouble(percentTxt.getText());
      int gray = (int) Math.round(val * 2.55);
      // Color throws IllegalArgumentException for any component outside 0-255. For example, 150
      // percent gives -50 * 2.55 = -127.5, which rounds to -127; that case, and a
      // NumberFormatException from unparsable text, both land in the catch, and no color is set.
      getColorSelectionModel().setSelectedColor(new Color(gray, gray, gray));
    }
    catch (IllegalArgumentException e) {
      // Doesn't matter.  We will dump the invalid text
    }
    // Both rewrites run after the try, so the field always ends up showing the percent for the
    // slider's current value.
    updatePercent(); // resets to valid value if needed
    updateRGB();
  }

  protected void actionSliderChanged() {
    // The slider holds darkness, so the gray is its complement: slider 0 gives white (255) and
    // slider 255 gives black (0).
    int gray = 255 - graySlider.getValue();
    getColorSelectionModel().setSelectedColor(new Color(gray, gray, gray));
    updatePercent();
    updateRGB();
  }

  /**
   * A gray has equal red, green and blue, so the single value taken from the slider fills all
   * three fields.
   */
  protected void updateRGB() {
    int gray = 255 - graySlider.getValue();
    redTxt.setText(Integer.toString(gray));
    greenTxt.setText(Integer.toString(gray));
    blueTxt.setText(Integer.toString(gray));
  }

}
