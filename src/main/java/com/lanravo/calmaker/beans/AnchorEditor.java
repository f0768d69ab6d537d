/*
 * Lets the user pick one of the nine GridBagConstraints anchor positions from a 3x3 grid of toggle
 * buttons, and keeps the choice as an int value. Pressing a button runs its AnchorAction, which
 * calls setValue with that button's constant. setValue stores the value, selects the matching
 * button through buttonFromValue and fires a "value" property change. The AnchorAction then fires
 * an action event carrying the value as text. A direct setValue call takes the same path but fires
 * no action event; arrow keys are bound to GridNavigateAction instances, and focus given to the
 * editor is passed on to the selected button.
 */
package com.lanravo.calmaker.beans;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.util.ResourceBundle;

import javax.swing.ActionMap;
import javax.swing.ButtonGroup;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JToggleButton;
import javax.swing.KeyStroke;

/**
 * Editor for choosing an anchor position from a 3x3 grid of toggle buttons.
 */
public class AnchorEditor extends EditorBase {

    // Localised resources -------------------------------------------------------------------------
    
    static private ResourceBundle resources = ResourceBundle.getBundle("com/lanravo/calmaker/beans/CalendarBeans");

    // Variable definitions ------------------------------------------------------------------------

    private int _value = -1;
    
    // GUI component definitions -------------------------------------------------------------------

    private ButtonGroup anchorBtnGrp;
    /**
     * The nine buttons are created in initComponents, so the constructor must run it before it
     * adds listeners, key bindings or accessible names, or these fields would still be null.
     */
    private JToggleButton westBtn;
    private JToggleButton northWestBtn;
    private JToggleButton southWestBtn;
    private JToggleButton eastBtn;
    private JToggleButton northEastBtn;
    private JToggleButton northBtn;
    private JToggleButton southEastBtn;
    private JToggleButton southBtn;
    private JToggleButton centerBtn;

    public AnchorEditor() {
        initComponents();

        // Each button gets its own AnchorAction holding the constant it stands for, so a press
        // maps straight to a value without looking the button up; for example northBtn sends
        // GridBagConstraints.NORTH, which is 11.
        northWestBtn.addActionListener(new AnchorAction(GridBagConstraints.NORTHWEST));
        northBtn.addActionListener(new AnchorAction(GridBagConstraints.NORTH));
        northEastBtn.addActionListener(new AnchorAction(GridBagConstraints.NORTHEAST));
        
        westBtn.addActionListener(new AnchorAction(GridBagConstraints.WEST));
        centerBtn.addActionListener(new AnchorAction(GridBagConstraints.CENTER));
        eastBtn.addActionListener(new AnchorAction(GridBagConstraints.EAST));
        
        southWestBtn.addActionListener(new AnchorAction(GridBagConstraints.SOUTHWEST));
        southBtn.addActionListener(new AnchorAction(GridBagConstraints.SOUTH));
        southEastBtn.addActionListener(new AnchorAction(GridBagConstraints.SOUTHEAST));
        
        // The navigation actions are stored by name, and the input map below links the arrow keys
        // to these same names.
        ActionMap actions = getActionMap();
        // The two numbers are the column and row steps, so left is one column back with no row
        // change.
        actions.put("navigateLeft", new GridNavigateAction(this, -1, 0));
        actions.put("navigateRight", new GridNavigateAction(this, 1, 0));
        actions.put("navigateUp", new GridNavigateAction(this, 0, -1));
        actions.put("navigateDown", new GridNavigateAction(this, 0, 1));

        // WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes the arrows work while a child button holds
        // focus, which is the usual case once the focus listener below has passed focus on.
        InputMap input = getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        input.put(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0), "navigateLeft");
        input.put(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0), "navigateRight");
        input.put(KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0), "navigateUp");
        input.put(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0), "navigateDown");
        
        addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent e) {
                // Passes focus on to the selected button; while _value is still -1, or any value
                // outside the nine anchors, no button matches and focus stays on the editor.
                JToggleButton button = buttonFromValue(_value);
                if (button != null) {
                    button.requestFocus();
                }
            }
        });

        // Accessible names come from the same bundle as the tooltips; a missing key makes
        // getString throw MissingResourceException and the constructor fails.
        northWestBtn.getAccessibleContext().setAccessibleName(resources.getString("Anchor_NorthWest_Name"));
        northBtn.getAccessibleContext().setAccessibleName(resources.getString("Anchor_North_Name"));
        northEastBtn.getAccessibleContext().setAccessibleName(resources.getString("Anchor_NorthEast_Name"));
        
        westBtn.getAccessibleContext().setAccessibleName(resources.getString("Anchor_West_Name"));
        centerBtn.getAccessibleContext().setAccessibleName(resources.getString("Anchor_Center_Name"));
        eastBtn.getAccessibleContext().setAccessibleName(resources.getString("Anchor_East_Name"));
        
        southWestBtn.getAccessibleContext().setAccessibleName(resources.getString("Anchor_SouthWest_Name"));
        southBtn.getAccessibleContext().setAccessibleName(resources.getString("Anchor_South_Name"));
        southEastBtn.getAccessibleContext().setAccessibleName(resources.getString("Anchor_SouthEast_Name"));
    }

    /**
     * Initializes the Form
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        anchorBtnGrp = new javax.swing.ButtonGroup();
        northWestBtn = new javax.swing.JToggleButton();
        northBtn = new javax.swing.JToggleButton();
        northEastBtn = new javax.swing.JToggleButton();
        westBtn = new javax.swing.JToggleButton();
        centerBtn = new javax.swing.JToggleButton();
        eastBtn = new javax.swing.JToggleButton();
        southWestBtn = new javax.swing.JToggleButton();
        southBtn = new javax.swing.JToggleButton();
        southEastBtn = new javax.swing.JToggleButton();

        // GridLayout fills row by row, left to right, so the add calls below must keep the order
        // NW, N, NE, W, center, E, SW, S, SE to match the compass layout; swapping two adds would
        // put buttons in the wrong cells while their values stayed the same.
        setLayout(new java.awt.GridLayout(3, 3, 1, 1));

        northWestBtn.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/lanravo/calmaker/beans/icons/nw.gif")));
        northWestBtn.setToolTipText(resources.getString("Anchor_NorthWest_Tooltip"));
        // Every button joins one ButtonGroup, so at most one is selected, and selecting a button
        // in setValue clears the old one.
        anchorBtnGrp.add(northWestBtn);
        // A one-pixel margin keeps each button close to the size of its icon.
        northWestBtn.setMargin(new java.awt.Insets(1, 1, 1, 1));
        add(northWestBtn);
        
        northBtn.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/lanravo/calmaker/beans/icons/north.gif")));
        northBtn.setToolTipText(resources.getString("Anchor_North_Tooltip"));
        anchorBtnGrp.add(northBtn);
        northBtn.setMargin(new java.awt.Insets(1, 1, 1, 1));
        add(northBtn);
        
        northEastBtn.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/lanravo/calmaker/beans/icons/ne.gif")));
        northEastBtn.setToolTipText(resources.getString("Anchor_NorthEast_Tooltip"));
        anchorBtnGrp.add(northEastBtn);
        northEastBtn.setMargin(new java.awt.Insets(1, 1, 1, 1));
        add(northEastBtn);
        
        westBtn.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/lanravo/calmaker/beans/icons/west.gif")));
        westBtn.setToolTipText(resources.getString("Anchor_West_Tooltip"));
        anchorBtnGrp.add(westBtn);
        westBtn.setMargin(new java.awt.Insets(1, 1, 1, 1));
        add(westBtn);
        
        centerBtn.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/lanravo/calmaker/beans/icons/center.gif")));
        centerBtn.setToolTipText(resources.getString("Anchor_Center_Tooltip"));
        anchorBtnGrp.add(centerBtn);
        centerBtn.setMargin(new java.awt.Insets(1, 1, 1, 1));
        add(centerBtn);
        
        eastBtn.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/lanravo/calmaker/beans/icons/east.gif")));
        eastBtn.setToolTipText(resources.getString("Anchor_East_Tooltip"));
        anchorBtnGrp.add(eastBtn);
        eastBtn.setMargin(new java.awt.Insets(1, 1, 1, 1));
        add(eastBtn);
        
        southWestBtn.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/lanravo/calmaker/beans/icons/sw.gif")));
        southWestBtn.setToolTipText(resources.getString("Anchor_SouthWest_Tooltip"));
        anchorBtnGrp.add(southWestBtn);
        southWestBtn.setMargin(new java.awt.Insets(1, 1, 1, 1));
        add(southWestBtn);
        
        southBtn.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/lanravo/calmaker/beans/icons/south.gif")));
        southBtn.setToolTipText(resources.getString("Anchor_South_Tooltip"));
        anchorBtnGrp.add(southBtn);
        southBtn.setMargin(new java.awt.Insets(1, 1, 1, 1));
        add(southBtn);
        
        southEastBtn.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/lanravo/calmaker/beans/icons/se.gif")));
        southEastBtn.setToolTipText(resources.getString("Anchor_SouthEast_Tooltip"));
        anchorBtnGrp.add(southEastBtn);
        southEastBtn.setMargin(new java.awt.Insets(1, 1, 1, 1));
        add(southEastBtn);
        
    }//GEN-END:initComponents

    
    // EditorBase implementation -------------------------------------------------------------------

    public void setValue(int value) {
        int oldval = _value;
        // Setting the current value again returns here without touching the buttons or firing a
        // property change.
        if (value == oldval) {
            return;
        }
        _value = value;
        // For a value outside the nine anchors no button is found, so _value changes while the
        // group keeps whichever button was selected before.
        JToggleButton button = buttonFromValue(value);
        if (button != null) {
            button.setSelected(true);
        }
        // Listeners receive the old and new ints; for example, pressing east after north reports a
        // change from 11 to 13.
        firePropertyChange("value", oldval, value);
    }
    
    public int getValue() {
        return _value;
    }

    // Implementation ------------------------------------------------------------------------------

    protected JToggleButton buttonFromValue(int value) {
        // Maps an anchor constant to its button and returns null for any other value, including
        // the starting -1; both callers check for null before using the result.
        switch (value) {
            case GridBagConstraints.NORTHWEST: return northWestBtn;
            case GridBagConstraints.NORTH    : return northBtn;
            case GridBagConstraints.NORTHEAST: return northEastBtn;
            case GridBagConstraints.WEST     : return westBtn;
            case GridBagConstraints.CENTER   : return centerBtn;
            case GridBagConstraints.EAST     : return eastBtn;
            case GridBagConstraints.SOUTHWEST: return southWestBtn;
            case GridBagConstraints.SOUTH    : return southBtn;
            case GridBagConstraints.SOUTHEAST: return southEastBtn;
        }
        return null;
    }

    // Events --------------------------------------------------------------------------------------

    private class AnchorAction implements ActionListener {
        
        /**
         * The anchor constant this listener applies, fixed when the listener is built.
         */
        private int _anchor;
        
        public AnchorAction(int anchor) {
            _anchor = anchor;
        }
        
        /**
         * setValue runs first, so _value already holds the new anchor when the action event is
         * built.
         */
        public void actionPerformed(ActionEvent e) {
            setValue(_anchor);
            // The action event fires even when the value was unchanged and no property change went
            // out, such as when the selected button is pressed again; its source is this listener,
            // not the editor, and its command is the value in decimal, such as "17" for west.
            fireActionEvent(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, Integer.toString(_value)));
        }
        
    }
    
}
