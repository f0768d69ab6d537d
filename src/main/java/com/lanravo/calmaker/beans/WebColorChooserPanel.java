package com.lanravo.calmaker.beans;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.ResourceBundle;

import javax.swing.ActionMap;
import javax.swing.Icon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.colorchooser.AbstractColorChooserPanel;

/**
 * This color chooser pane has buttons for a set of common colors and
 * text fields for an RGB triple in hex notation.
 */
public class WebColorChooserPanel extends AbstractColorChooserPanel {

    /**
     * String resources for the panes in this ColorChooser.
     */
    protected static final ResourceBundle resources =
    ResourceBundle.getBundle("com/lanravo/calmaker/beans/CalendarBeans");

    /**
     * Colors for the color chooser buttons.
     */
    protected static Object[] colors= {
        Color.red, "Red",
        Color.pink, "Pink",
        Color.orange, "Orange",
        Color.yellow, "Yellow",
        Color.green, "Green",
        Color.cyan, "Cyan",
        Color.blue, "Blue",
        Color.magenta, "Magenta",

        Color.white, "White",
        Color.lightGray, "Light Gray",
        Color.gray, "Gray",
        Color.darkGray, "Dark Gray",
        Color.black, "Black",
    };

    /**
     * Creates the ColorPanel.
     */
    public WebColorChooserPanel() {
        // initComponents must run first: it creates palettePnl and the text fields, which the
        // steps below use.
        initComponents();
    // Create the buttons.
        for(int i = 0; i < colors.length; i += 2)
            palettePnl.add(createPaletteButton((Color)colors[i],
                                               (String)colors[i+1]));
    // Get notified when navigation keys are used and navigate
    // through the palette buttons.
        ActionMap actions = getActionMap();
        actions.put("navigateLeft", new GridNavigateAction(palettePnl, -1, 0));
        actions.put("navigateRight", new GridNavigateAction(palettePnl, 1, 0));
        actions.put("navigateUp", new GridNavigateAction(palettePnl, 0, -1));
        actions.put("navigateDown", new GridNavigateAction(palettePnl, 0, 1));
        // These bindings fire while focus is anywhere inside this panel, unless the focused
        // component handles the key itself.
        InputMap input = getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT );
        // Each string must match an ActionMap key put above, or the keystroke does nothing.
        input.put(KeyStroke.getKeyStroke("LEFT"), "navigateLeft");
        input.put(KeyStroke.getKeyStroke("RIGHT"), "navigateRight");
        input.put(KeyStroke.getKeyStroke("UP"), "navigateUp");
        input.put(KeyStroke.getKeyStroke("DOWN"), "navigateDown");
    // Set names, descriptions and labels.
        webTxt.getAccessibleContext()
              .setAccessibleName(resources.getString("Web_Color_Name"));
        webTxt.getAccessibleContext()
              .setAccessibleDescription(resources.getString("Web_Color_Tooltip"));
        redTxt.getAccessibleContext()
              .setAccessibleName(resources.getString("Red_Name"));
        redTxt.getAccessibleContext()
              .setAccessibleDescription(resources.getString("Red_Tooltip"));
        greenTxt.getAccessibleContext()
                .setAccessibleName(resources.getString("Green_Name"));
        greenTxt.getAccessibleContext()
                .setAccessibleDescription(resources.getString("Green_Tooltip"));
        blueTxt.getAccessibleContext()
               .setAccessibleName(resources.getString("Blue_Name"));
        blueTxt.getAccessibleContext()
               .setAccessibleDescription(resources.getString("Blue_Tooltip"));
    }

    /**
     * Sets up the GUI
     */
    private void initComponents() {
        palettePnl = new JPanel();
        inputPnl = new JPanel();
        webTxt = new JTextField();
        hashLbl = new JLabel();
        rgbPnl = new JPanel();
        redLbl = new JLabel();
        redTxt = new JTextField();
        greenLbl = new JLabel();
        greenTxt = new JTextField();
        blueLbl = new JLabel();
        blueTxt = new JTextField();

        GridBagConstraints gridBagConstraints;

        setLayout(new GridBagLayout());

        // GridLayout with a nonzero row count ignores the column count. The 13 buttons fill 2 rows
        // of ceil(13/2) = 7 columns, not 8.
        palettePnl.setLayout(new GridLayout(2, 8));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        add(palettePnl, gridBagConstraints);

        inputPnl.setLayout(new GridBagLayout());

        webTxt.setColumns(6);
        // getString throws MissingResourceException if the key is absent from the bundle.
        webTxt.setToolTipText(resources.getString("Web_Color_Tooltip"));
        webTxt.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                webTxtActionPerformed(evt);
            }
        });
        webTxt.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                webTxtFocusLost(evt);
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 2, 0, 0);
        inputPnl.add(webTxt, gridBagConstraints);

        hashLbl.setText("#");

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 0, 2);
        inputPnl.add(hashLbl, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.SOUTH;
        gridBagConstraints.weightx = 1.0;
        // The 48-pixel top inset sets the gap between the palette and the hex input row. The RGB
        // row below uses the same gap.
        gridBagConstraints.insets = new Insets(48, 0, 0, 0);
        add(inputPnl, gridBagConstraints);

        rgbPnl.setLayout(new GridBagLayout());

        redLbl.setText(resources.getString("Red"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.insets = new Insets(0, 0, 0, 2);
        rgbPnl.add(redLbl, gridBagConstraints);

        redTxt.setColumns(3);
        // The RGB fields only display values. A color is entered through webTxt or the palette.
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
        gridBagConstraints.gridy = 2;
        gridBagConstraints.insets = new Insets(48, 0, 0, 0);
        add(rgbPnl, gridBagConstraints);

    }

    /**
     * Losing focus commits the entry the same way Enter does, so leaving the field applies or
     * reverts it.
     */
    private void webTxtFocusLost(FocusEvent evt) {
        actionWebChanged();
    }

    private void webTxtActionPerformed(ActionEvent evt) {
        actionWebChanged();
    }

    /**
     * Does nothing
     */
    protected void buildChooser() {
    }

    /**
     * Returns the name of this pane
     */
    public String getDisplayName() {
        return resources.getString("Web");
    }

    /**
     * This pane doesn't have a large icon.
     *
     * @return  null
     */
    public Icon getLargeDisplayIcon() {
        return null;
    }

    /**
     * This pane doesn't have a small icon.
     *
     * @return  null
     */
    public Icon getSmallDisplayIcon() {
        return null;
    }

    /**
     * Called when the selected color changes to update the text fields
     * to reflect the change.
     */
    public void updateChooser() {
        // This runs whenever the selection model's color changes, including changes made by this
        // panel.
        int[] rgb = decodeColor(getColorSelectionModel().getSelectedColor());
        updateWeb(rgb);
        updateRGB(rgb);
    }

    /**
     * Creates a new button of the specified color with a listener for
     * selecting it.
     */
    protected JButton createPaletteButton(Color c, String name) {
        JButton btn = new JButton();
        // Setting both minimum and preferred size keeps the swatches square at 16 pixels.
        btn.setMinimumSize(new Dimension(16,16));
        btn.setPreferredSize(new Dimension(16,16));
        btn.setBackground(c);
        // The tooltip shows the name and decimal components, for example "Red 255 0 0".
        btn.setToolTipText((new StringBuffer()).append(name).append(" ")
         .append(c.getRed()).append(" ")
                                               .append(c.getGreen()).append(" ")
                                               .append(c.getBlue()).toString());
        btn.getAccessibleContext().setAccessibleName(name);
        // Each button's listener holds its own color, so a click selects exactly that palette
        // entry.
        btn.addActionListener(new ColorAction(c));
        return btn;
    }

    /**
     * Converts a color component to two hex digits
     * and appends them to the StringBuffer.
     *
     * @param c An RGB color component.
     * @param ref StringBuffer to which the hex string is to be appended.
     * @return ref with appended string.
     */
    protected static StringBuffer toHexString(int c, StringBuffer ref) {
        String str = Integer.toHexString(c);
        // This pads to two digits and expects 0..255. For example, 10 gives "a", written as "0a",
        // and 255 gives "ff".
        if (str.length() < 2) ref.append('0');
        ref.append(str);
        return ref;
    }

    /**
     * Converts a string of hex digits of the form rrggbb to an array
     * of color components.
     *
     * @param str Hex string of the form rrggbb.
     * @return An array containing the red, green and blue components in order.
     */
    protected static int[] decodeString(String str)
        throws NumberFormatException {
        // Exactly six digits are required. The "#" is shown by hashLbl, so an entry such as
        // "#FF0080" (7 chars) is rejected, and so is a sign, as in "-1-1-1".
        if (str.length()!=6 || str.indexOf('-')!=-1) {
            throw new NumberFormatException("Need 6 hex digits");
        }
        String r = str.substring(0,2);
        String g = str.substring(2,4);
        String b = str.substring(4,6);

        int[] rgb = new int[3];
        // Each pair is parsed as base 16, so "80" gives 128. A non-hex pair throws
        // NumberFormatException.
        rgb[0] = Integer.parseInt(r,16);
        rgb[1] = Integer.parseInt(g,16);
        rgb[2] = Integer.parseInt(b,16);

        return rgb;
    }

    /**
     * Converts a Color to an array of color components.
     *
     * @param c Color
     * @return An array containing the red, green and blue components in order.
     */
    protected static int[] decodeColor(Color c) {

        int[] rgb = new int[3];
        rgb[0] = c.getRed();
        rgb[1] = c.getGreen();
        rgb[2] = c.getBlue();
        return rgb;
    }

    /**
     * Updates the web text field.
     *
     * @param rgb An array containing the red, green and blue components.
     */
    protected void updateWeb(int[] rgb) {
        // The innermost call appends red first, so the order is rrggbb. For example, (255, 0, 128)
        // gives "ff0080", shown as "FF0080".
        String newText = toHexString(rgb[2], toHexString(rgb[1],
            toHexString(rgb[0], new StringBuffer()))).toString().toUpperCase();
        // Only set the text when it differs from the current text.
        if (!newText.equals(webTxt.getText()))
            webTxt.setText(newText);
    }

    /**
     * Called to update the color from the web text field.
     */
    protected void actionWebChanged() {
        int[] rgb;
        try {
            rgb = decodeString(webTxt.getText());
            // Setting the model color notifies the panel's listeners, which call updateChooser to
            // refresh the fields.
            getColorSelectionModel().setSelectedColor(new Color(rgb[0], rgb[1],
                rgb[2]));
        }

        // If there was a parsing error use the current color.
        catch (NumberFormatException e) {
            // On a bad entry the field reverts to the model's current color and the model is left
            // unchanged.
            rgb = decodeColor(getColorSelectionModel().getSelectedColor());
            updateWeb(rgb);
        }
        // rgb is set on both paths, from the parsed text or from the current color.
        updateRGB(rgb);
    }

    /**
     * Updates the RGB text fields.
     *
     * @param rgb An array containing the red, green and blue components.
     */
    protected void updateRGB(int[] rgb) {
        redTxt.setText(Integer.toString(rgb[0]));
        greenTxt.setText(Integer.toString(rgb[1]));
        blueTxt.setText(Integer.toString(rgb[2]));
    }

    /**
     * Inner class for the button actions.
     */
    protected class ColorAction implements ActionListener {
        private Color _color;

        public ColorAction(Color c) {
            _color = c;
        }

        public void actionPerformed(java.awt.event.ActionEvent actionEvent) {
            getColorSelectionModel().setSelectedColor(_color);
        }
    }
    private JLabel blueLbl;
    private JTextField webTxt;
    private JTextField blueTxt;
    private JLabel greenLbl;
    private JPanel palettePnl;
    private JTextField greenTxt;
    private JLabel redLbl;
    private JPanel rgbPnl;
    private JTextField redTxt;
    private JLabel hashLbl;
    private JPanel inputPnl;

}
