/*
 * Builds a Swing panel, used as a java.beans.Customizer, that edits the GridBagConstraints of one
 * component inside a GridBagLayout container. setObject reads the component's constraints from its
 * parent's layout and fills an anchor editor, a fill editor and nine text fields. While it does
 * so, _object stays null, so no edit handler writes anything back. Each text field commits on
 * Enter and on focus loss through an update method: it fetches a fresh copy of the constraints,
 * changes one field and passes the copy to updateObject, which stores it in the layout, re-lays
 * out the parent and repaints it. Unparsable numbers are reverted by re-reading the stored value;
 * the insets field instead parses and formats through the nested InsetsFormatter, whose actions
 * step the inset under the caret up or down.
 */
package com.lanravo.calmaker;

import com.lanravo.calmaker.beans.AnchorEditor;
import com.lanravo.calmaker.beans.FillEditor;
import com.lanravo.calmaker.beans.Utilities;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.beans.Customizer;
import java.text.ParseException;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.text.DefaultFormatter;

/**
 * GridBagLayout Customizer
 */
public class GridBagLayoutCustomizer extends JPanel implements Customizer {
    
    /**
     * Supplies every caption, mnemonic and tooltip and the border title; each mnemonic is the
     * first character of its looked-up string.
     */
    private static final ResourceBundle calendarMaker = ResourceBundle.getBundle("com/lanravo/calmaker/CalendarMaker");
    
    /**
     * The Component we are customizing
     */
    private Component _object;
    
    /**
     * Create a new GridBagLayout Customizer
     */
    public GridBagLayoutCustomizer() {
        // initComponents has to run first: it creates the labels and links each one to its field
        // with setLabelFor, and the accessibility pass below relies on those links.
        initComponents();
        
        // Make the accessible name and accessible description for a
        // component be the text of a label for it that is the
        // component's labeled by.
        Utilities.setAccessibleLabelNames(this);
        
    }
    
//GEN-BEGIN:variables
    private JTextField gridXTxt;
    private JLabel weightXLbl;
    private JLabel gridWidthLbl;
    private JLabel gridHeightUnitsLbl;
    private JLabel fillLbl;
    private JTextField weightXTxt;
    private JTextField gridWidthTxt;
    private JLabel paddingYLbl;
    /**
     * Edits GridBagConstraints.fill; fillEditActionPerformed copies its getValue into the
     * constraints.
     */
    private FillEditor fillEdit;
    private JLabel gridHeightLbl;
    private JTextField paddingYTxt;
    /**
     * Titled sub-panel that holds every label, editor and text field in a three-column grid; it is
     * the only child added directly to this panel.
     */
    private JPanel gbcPnl;
    private JLabel gridYLbl;
    private JTextField gridHeightTxt;
    private JLabel insetsLbl;
    /**
     * Edits GridBagConstraints.anchor; anchorEditActionPerformed copies its getValue into the
     * constraints.
     */
    private AnchorEditor anchorEdit;
    private JTextField gridYTxt;
    /**
     * Declared as JTextField but built in initComponents as a JFormattedTextField with an
     * InsetsFormatter, so readInsets and updateInsets cast it to reach setValue, getValue and
     * commitEdit.
     */
    private JTextField insetsTxt;
    private JLabel weightYLbl;
    private JTextField weightYTxt;
    private JLabel paddingYUnitsLbl;
    private JLabel paddingXLbl;
    private JLabel paddingXUnitsLbl;
    private JTextField paddingXTxt;
    private JLabel gridWidthUnitsLbl;
    private JLabel gridXLbl;
    private JLabel anchorLbl;
//GEN-END:variables
    
    /**
     * Initialize the Components for this Customizer
     */
    private void initComponents() {//GEN-BEGIN
        // Every widget is created before any is configured, because the setLabelFor calls below
        // pass fields that must already exist.
        gbcPnl = new JPanel();
        anchorLbl = new JLabel();
        anchorEdit = new AnchorEditor();
        fillLbl = new JLabel();
        fillEdit = new FillEditor();
        gridWidthLbl = new JLabel();
        gridWidthTxt = new JTextField();
        gridWidthUnitsLbl = new JLabel();
        gridHeightLbl = new JLabel();
        gridHeightTxt = new JTextField();
        gridHeightUnitsLbl = new JLabel();
        gridXLbl = new JLabel();
        gridXTxt = new JTextField();
        gridYLbl = new JLabel();
        gridYTxt = new JTextField();
        insetsLbl = new JLabel();
        // The insets field is the only formatted one: InsetsFormatter converts between text such
        // as [2, 4, 2, 2] and a java.awt.Insets value.
        insetsTxt = new JFormattedTextField(new InsetsFormatter());
        paddingXLbl = new JLabel();
        paddingXTxt = new JTextField();
        paddingXUnitsLbl = new JLabel();
        paddingYLbl = new JLabel();
        paddingYTxt = new JTextField();
        paddingYUnitsLbl = new JLabel();
        weightXLbl = new JLabel();
        weightXTxt = new JTextField();
        weightYLbl = new JLabel();
        weightYTxt = new JTextField();
        setLayout(new GridBagLayout());
        
        // Column 0 holds the labels, column 1 the editors and text fields, and column 2 the unit
        // captions (columns, rows, pixels).
        gbcPnl.setLayout(new GridBagLayout());
        
        gbcPnl.setBorder(new TitledBorder(new EtchedBorder(), calendarMaker.getString("Constraints")));
        anchorLbl.setText(calendarMaker.getString("Anchor_"));
        anchorLbl.setDisplayedMnemonic(calendarMaker.getString("Anchor_Mnemonic").charAt(0));
        anchorLbl.setLabelFor(anchorEdit);
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        // Every label is anchored WEST in column 0 so captions of different lengths stay
        // left-aligned; its left inset of 4 matches the right inset of 4 on the last column.
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets(2, 4, 2, 2);
        gbcPnl.add(anchorLbl, gridBagConstraints1);
        
        anchorEdit.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                anchorEditActionPerformed(evt);
            }
        });
        
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 0;
        // The anchor and fill editors span columns 1 and 2 because their rows have no unit
        // caption.
        gridBagConstraints1.gridwidth = 2;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets(4, 2, 2, 4);
        gbcPnl.add(anchorEdit, gridBagConstraints1);
        
        fillLbl.setText(calendarMaker.getString("Fill_"));
        fillLbl.setDisplayedMnemonic(calendarMaker.getString("Fill_Mnemonic").charAt(0));
        fillLbl.setLabelFor(fillEdit);
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets(2, 4, 2, 2);
        gbcPnl.add(fillLbl, gridBagConstraints1);
        
        fillEdit.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                fillEditActionPerformed(evt);
            }
        });
        
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.gridwidth = 2;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets(2, 2, 2, 4);
        gbcPnl.add(fillEdit, gridBagConstraints1);
        
        gridWidthLbl.setText(calendarMaker.getString("Grid_Width_"));
        gridWidthLbl.setDisplayedMnemonic(calendarMaker.getString("Grid_Width_Mnemonic").charAt(0));
        gridWidthLbl.setLabelFor(gridWidthTxt);
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets(2, 4, 2, 2);
        gbcPnl.add(gridWidthLbl, gridBagConstraints1);
        
        gridWidthTxt.setColumns(6);
        gridWidthTxt.setToolTipText(calendarMaker.getString("Grid_Width_Tooltip"));
        gridWidthTxt.getAccessibleContext().setAccessibleDescription(calendarMaker.getString("Grid_Width_Tooltip"));
        // Enter and focus loss both lead to updateGridWidth, so the value is applied however the
        // user leaves the field; every text field below gets the same pair of listeners.
        gridWidthTxt.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                gridWidthTxtActionPerformed(evt);
            }
        });
        
        gridWidthTxt.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                gridWidthTxtFocusLost(evt);
            }
        });
        
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets(2, 2, 2, 2);
        gbcPnl.add(gridWidthTxt, gridBagConstraints1);
        
        gridWidthUnitsLbl.setText(calendarMaker.getString("columns"));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 2;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        // weightx 1.0 on the unit captions gives column 2 all the spare width, so columns 0 and 1
        // keep their preferred widths.
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new Insets(2, 2, 2, 4);
        gbcPnl.add(gridWidthUnitsLbl, gridBagConstraints1);
        
        gridHeightLbl.setText(calendarMaker.getString("Grid_Height_"));
        gridHeightLbl.setDisplayedMnemonic(calendarMaker.getString("Grid_Height_Mnemonic").charAt(0));
        gridHeightLbl.setLabelFor(gridHeightTxt);
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 3;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets(2, 4, 2, 2);
        gbcPnl.add(gridHeightLbl, gridBagConstraints1);
        
        gridHeightTxt.setColumns(6);
        gridHeightTxt.setToolTipText(calendarMaker.getString("Grid_Height_Tooltip"));
        gridHeightTxt.getAccessibleContext().setAccessibleDescription(calendarMaker.getString("Grid_Height_Tooltip"));
        gridHeightTxt.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                gridHeightTxtActionPerformed(evt);
            }
        });
        
        gridHeightTxt.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                gridHeightTxtFocusLost(evt);
            }
        });
        
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 3;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets(2, 2, 2, 2);
        gbcPnl.add(gridHeightTxt, gridBagConstraints1);
        
        gridHeightUnitsLbl.setText(calendarMaker.getString("rows"));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 2;
        gridBagConstraints1.gridy = 3;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new Insets(2, 2, 2, 4);
        gbcPnl.add(gridHeightUnitsLbl, gridBagConstraints1);
        
        gridXLbl.setText(calendarMaker.getString("Grid_X_"));
        gridXLbl.setDisplayedMnemonic(calendarMaker.getString("Grid_X_Mnemonic").charAt(0));
        gridXLbl.setLabelFor(gridXTxt);
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 4;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets(2, 4, 2, 2);
        gbcPnl.add(gridXLbl, gridBagConstraints1);
        
        gridXTxt.setColumns(6);
        gridXTxt.setToolTipText(calendarMaker.getString("Grid_X_Tooltip"));
        gridXTxt.getAccessibleContext().setAccessibleDescription(calendarMaker.getString("Grid_X_Tooltip"));
        gridXTxt.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                gridXTxtActionPerformed(evt);
            }
        });
        
        gridXTxt.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                gridXTxtFocusLost(evt);
            }
        });
        
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 4;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets(2, 2, 2, 2);
        gbcPnl.add(gridXTxt, gridBagConstraints1);
        
        gridYLbl.setText(calendarMaker.getString("Grid_Y_"));
        gridYLbl.setDisplayedMnemonic(calendarMaker.getString("Grid_Y_Mnemonic").charAt(0));
        gridYLbl.setLabelFor(gridYTxt);
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 5;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets(2, 4, 2, 2);
        gbcPnl.add(gridYLbl, gridBagConstraints1);
        
        gridYTxt.setColumns(6);
        gridYTxt.setToolTipText(calendarMaker.getString("Grid_Y_Tooltip"));
        gridYTxt.getAccessibleContext().setAccessibleDescription(calendarMaker.getString("Grid_Y_Tooltip"));
        gridYTxt.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                gridYTxtActionPerformed(evt);
            }
        });
        
        gridYTxt.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                gridYTxtFocusLost(evt);
            }
        });
        
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 5;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets(2, 2, 2, 2);
        gbcPnl.add(gridYTxt, gridBagConstraints1);
        
        insetsLbl.setText(calendarMaker.getString("Insets_"));
        insetsLbl.setDisplayedMnemonic(calendarMaker.getString("Insets_Mnemonic").charAt(0));
        insetsLbl.setLabelFor(insetsTxt);
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 6;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets(2, 4, 2, 2);
        gbcPnl.add(insetsLbl, gridBagConstraints1);
        
        insetsTxt.setColumns(6);
        insetsTxt.setToolTipText(calendarMaker.getString("Insets_Tooltip"));
        insetsTxt.getAccessibleContext().setAccessibleDescription(calendarMaker.getString("Insets_Tooltip"));
        // As with the other fields, Enter and focus loss both call the update method; here it is
        // updateInsets, which commits the formatter's parse first.
        insetsTxt.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                insetsTxtActionPerformed(evt);
            }
        });
        
        insetsTxt.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                insetsTxtFocusLost(evt);
            }
        });
        
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 6;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets(2, 2, 2, 2);
        gbcPnl.add(insetsTxt, gridBagConstraints1);
        
        paddingXLbl.setText(calendarMaker.getString("Padding_X_"));
        paddingXLbl.setDisplayedMnemonic(calendarMaker.getString("Padding_X_Mnemonic").charAt(0));
        paddingXLbl.setLabelFor(paddingXTxt);
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 7;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets(2, 4, 2, 2);
        gbcPnl.add(paddingXLbl, gridBagConstraints1);
        
        paddingXTxt.setColumns(6);
        paddingXTxt.setToolTipText(calendarMaker.getString("Padding_X_Tooltip"));
        paddingXTxt.getAccessibleContext().setAccessibleDescription(calendarMaker.getString("Padding_X_Tooltip"));
        paddingXTxt.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                paddingXTxtActionPerformed(evt);
            }
        });
        
        paddingXTxt.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                paddingXTxtFocusLost(evt);
            }
        });
        
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 7;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets(2, 2, 2, 2);
        gbcPnl.add(paddingXTxt, gridBagConstraints1);
        
        paddingXUnitsLbl.setText(calendarMaker.getString("pixels"));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 2;
        gridBagConstraints1.gridy = 7;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new Insets(2, 2, 2, 4);
        gbcPnl.add(paddingXUnitsLbl, gridBagConstraints1);
        
        paddingYLbl.setText(calendarMaker.getString("Padding_Y_"));
        paddingYLbl.setDisplayedMnemonic(calendarMaker.getString("Padding_Y_Mnemonic").charAt(0));
        paddingYLbl.setLabelFor(paddingYTxt);
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 8;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets(2, 4, 2, 2);
        gbcPnl.add(paddingYLbl, gridBagConstraints1);
        
        paddingYTxt.setColumns(6);
        paddingYTxt.setToolTipText(calendarMaker.getString("Padding_Y_Tooltip"));
        paddingYTxt.getAccessibleContext().setAccessibleDescription(calendarMaker.getString("Padding_Y_Tooltip"));
        paddingYTxt.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                paddingYTxtActionPerformed(evt);
            }
        });
        
        paddingYTxt.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                paddingYTxtFocusLost(evt);
            }
        });
        
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 8;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets(2, 2, 2, 2);
        gbcPnl.add(paddingYTxt, gridBagConstraints1);
        
        paddingYUnitsLbl.setText(calendarMaker.getString("pixels"));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 2;
        gridBagConstraints1.gridy = 8;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new Insets(2, 2, 2, 4);
        gbcPnl.add(paddingYUnitsLbl, gridBagConstraints1);
        
        weightXLbl.setText(calendarMaker.getString("Weight_X_"));
        weightXLbl.setDisplayedMnemonic(calendarMaker.getString("Weight_X_Mnemonic").charAt(0));
        weightXLbl.setLabelFor(weightXTxt);
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 9;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets(2, 4, 2, 2);
        gbcPnl.add(weightXLbl, gridBagConstraints1);
        
        weightXTxt.setColumns(6);
        weightXTxt.setToolTipText(calendarMaker.getString("Weight_X_Tooltip"));
        weightXTxt.getAccessibleContext().setAccessibleDescription(calendarMaker.getString("Weight_X_Tooltip"));
        weightXTxt.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                weightXTxtActionPerformed(evt);
            }
        });
        
        weightXTxt.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                weightXTxtFocusLost(evt);
            }
        });
        
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 9;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets(2, 2, 2, 2);
        gbcPnl.add(weightXTxt, gridBagConstraints1);
        
        weightYLbl.setText(calendarMaker.getString("Weight_Y_"));
        weightYLbl.setDisplayedMnemonic(calendarMaker.getString("Weight_Y_Mnemonic").charAt(0));
        weightYLbl.setLabelFor(weightYTxt);
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 10;
        // The last row is anchored NORTHWEST with weighty 1.0, so extra height collects below it
        // and all rows stay packed at the top.
        gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints1.weighty = 1.0;
        gridBagConstraints1.insets = new Insets(2, 4, 4, 2);
        gbcPnl.add(weightYLbl, gridBagConstraints1);
        
        weightYTxt.setColumns(6);
        weightYTxt.setToolTipText(calendarMaker.getString("Weight_Y_Tooltip"));
        weightYTxt.getAccessibleContext().setAccessibleDescription(calendarMaker.getString("Weight_Y_Tooltip"));
        weightYTxt.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                weightYTxtActionPerformed(evt);
            }
        });
        
        weightYTxt.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                weightYTxtFocusLost(evt);
            }
        });
        
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 10;
        gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints1.weighty = 1.0;
        gridBagConstraints1.insets = new Insets(2, 2, 4, 2);
        gbcPnl.add(weightYTxt, gridBagConstraints1);
        
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        // gbcPnl stretches across the full width of this panel but keeps its preferred height, and
        // NORTH pins it to the top.
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = GridBagConstraints.NORTH;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        gridBagConstraints1.insets = new Insets(4, 4, 4, 4);
        add(gbcPnl, gridBagConstraints1);
        
    }//GEN-END
    
    /**
     * Update the fill value when change in the FillEditor
     */
    private void fillEditActionPerformed(ActionEvent evt) {//GEN-FIRST:event_fillEditActionPerformed
        // _object is null until setObject finishes, so an action event fired while setObject sets
        // the editor's value writes nothing back.
        if (_object != null) {
            // getConstraints returns a copy, so changing gbc.fill has no effect on the layout
            // until updateObject stores it.
            GridBagConstraints gbc = getConstraints(_object);
            if (gbc != null) {
                gbc.fill = fillEdit.getValue();
                updateObject(gbc);
            }
        }
    }//GEN-LAST:event_fillEditActionPerformed
    
    /**
     * Update the anchor value when change in the AnchorEditor
     */
    private void anchorEditActionPerformed(ActionEvent evt) {//GEN-FIRST:event_anchorEditActionPerformed
        // Same pattern as fillEditActionPerformed: copy the constraints, replace anchor, then
        // store them and re-lay out.
        if (_object != null) {
            GridBagConstraints gbc = getConstraints(_object);
            if (gbc != null) {
                gbc.anchor = anchorEdit.getValue();
                updateObject(gbc);
            }
        }
    }//GEN-LAST:event_anchorEditActionPerformed
    
    /**
     * Update the grid width when focus lost on grid width text field
     */
    private void gridWidthTxtFocusLost(FocusEvent evt) {//GEN-FIRST:event_gridWidthTxtFocusLost
        // Focus loss after Enter calls updateGridWidth a second time with the same text, which
        // only repeats the layout.
        updateGridWidth();
    }//GEN-LAST:event_gridWidthTxtFocusLost
    
    /**
     * Update the grid height when focus lost on grid height text field
     */
    private void gridHeightTxtFocusLost(FocusEvent evt) {//GEN-FIRST:event_gridHeightTxtFocusLost
        updateGridHeight();
    }//GEN-LAST:event_gridHeightTxtFocusLost
    
    /**
     * Update the grid x value when focus lost on grid_x text field
     */
    private void gridXTxtFocusLost(FocusEvent evt) {//GEN-FIRST:event_gridXTxtFocusLost
        updateGridX();
    }//GEN-LAST:event_gridXTxtFocusLost
    
    /**
     * Update the grid y value when focus lost on grid_y text field
     */
    private void gridYTxtFocusLost(FocusEvent evt) {//GEN-FIRST:event_gridYTxtFocusLost
        updateGridY();
    }//GEN-LAST:event_gridYTxtFocusLost
    
    /**
     * Update the insets value when focus lost on insets text field
     */
    private void insetsTxtFocusLost(FocusEvent evt) {//GEN-FIRST:event_insetsTxtFocusLost
        updateInsets();
    }//GEN-LAST:event_insetsTxtFocusLost
    
    /**
     * Update the padding_x value when focus lost on padding_x text field
     */
    private void paddingXTxtFocusLost(FocusEvent evt) {//GEN-FIRST:event_paddingXTxtFocusLost
        updatePaddingX();
    }//GEN-LAST:event_paddingXTxtFocusLost
    
    /**
     * Update the padding_y value when focus lost on padding_y text field
     */
    private void paddingYTxtFocusLost(FocusEvent evt) {//GEN-FIRST:event_paddingYTxtFocusLost
        updatePaddingY();
    }//GEN-LAST:event_paddingYTxtFocusLost
    
    /**
     * Update the weight_x value when focus lost on weight_x text field
     */
    private void weightXTxtFocusLost(FocusEvent evt) {//GEN-FIRST:event_weightXTxtFocusLost
        updateWeightX();
    }//GEN-LAST:event_weightXTxtFocusLost
    
    /**
     * Update the weight_y value when focus lost on weight_y text field
     */
    private void weightYTxtFocusLost(FocusEvent evt) {//GEN-FIRST:event_weightYTxtFocusLost
        updateWeightY();
    }//GEN-LAST:event_weightYTxtFocusLost
    
    /**
     * Update the grid width when action performed on grid width text field
     */
    private void gridWidthTxtActionPerformed(ActionEvent evt) {//GEN-FIRST:event_gridWidthTxtActionPerformed
        // Enter reaches the same update as focus loss; updateGridWidth holds the parse-or-revert
        // rule.
        updateGridWidth();
    }//GEN-LAST:event_gridWidthTxtActionPerformed
    
    /**
     * Update the grid height when action performed on grid height text field
     */
    private void gridHeightTxtActionPerformed(ActionEvent evt) {//GEN-FIRST:event_gridHeightTxtActionPerformed
        updateGridHeight();
    }//GEN-LAST:event_gridHeightTxtActionPerformed
    
    /**
     * Update the grid_x value when action performed on grid_x text field
     */
    private void gridXTxtActionPerformed(ActionEvent evt) {//GEN-FIRST:event_gridXTxtActionPerformed
        updateGridX();
    }//GEN-LAST:event_gridXTxtActionPerformed
    
    /**
     * Update the grid_y value when action performed on grid_y text field
     */
    private void gridYTxtActionPerformed(ActionEvent evt) {//GEN-FIRST:event_gridYTxtActionPerformed
        updateGridY();
    }//GEN-LAST:event_gridYTxtActionPerformed
    
    /**
     * Update the insets value when action performed on insets text field
     */
    private void insetsTxtActionPerformed(ActionEvent evt) {//GEN-FIRST:event_insetsTxtActionPerformed
        // Enter in the formatted field reaches updateInsets, which commits the typed text itself
        // before reading the value.
        updateInsets();
    }//GEN-LAST:event_insetsTxtActionPerformed
    
    /**
     * Update the padding_x value when action performed on padding_x text field
     */
    private void paddingXTxtActionPerformed(ActionEvent evt) {//GEN-FIRST:event_paddingXTxtActionPerformed
        updatePaddingX();
    }//GEN-LAST:event_paddingXTxtActionPerformed
    
    /**
     * Update the padding_y value when action performed on padding_y text field
     */
    private void paddingYTxtActionPerformed(ActionEvent evt) {//GEN-FIRST:event_paddingYTxtActionPerformed
        updatePaddingY();
    }//GEN-LAST:event_paddingYTxtActionPerformed
    
    /**
     * Update the weight_x value when action performed on weight_x text field
     */
    private void weightXTxtActionPerformed(ActionEvent evt) {//GEN-FIRST:event_weightXTxtActionPerformed
        updateWeightX();
    }//GEN-LAST:event_weightXTxtActionPerformed
    
    /**
     * Update the weight_y value when action performed on weight_y text field
     */
    private void weightYTxtActionPerformed(ActionEvent evt) {//GEN-FIRST:event_weightYTxtActionPerformed
        updateWeightY();
    }//GEN-LAST:event_weightYTxtActionPerformed
    
    /**
     * Set the object we are customizing.
     *
     * The GridBagLayoutCustomizer supports Swing and AWT components.
     *
     * @param obj The Object to customize
     */
    public void setObject(Object obj) {
        // Clearing _object first makes the anchor and fill handlers, and the update methods
        // through getConstraints(null), do nothing while the fields below are filled.
        _object = null;
        // Anything that is not a Component, including null, leaves the customizer with no object
        // and calls setEnabled(false).
        if (! (obj instanceof Component)) {
            setEnabled(false);
            return;
        }
        Component c = (Component) obj;
        // Toggle the enabledness of the components
        GridBagConstraints gbc = getConstraints(c);
        // A component with no parent has no constraints to edit, so the panel is disabled, but the
        // component is still stored in _object at the end.
        setEnabled(gbc != null);
        // Enable the individual components
        if (gbc != null) {
            // These reads only set widget text and values; none of them calls updateObject.
            anchorEdit.setValue(gbc.anchor);
            fillEdit.setValue(gbc.fill);
            readGridWidth(gbc);
            readGridHeight(gbc);
            readGridX(gbc);
            readGridY(gbc);
            readInsets(gbc);
            readPaddingX(gbc);
            readPaddingY(gbc);
            readWeightX(gbc);
            readWeightY(gbc);
        }
        // Assigned last, so edits flow back to the layout only after every field shows the
        // component's current values.
        _object = c;
    }
    
    /**
     * Get the GridBagConstraints on obj's parent.
     *
     * This method assumes that the GridBagLayout is being used in the
     * parent container.
     *
     * @return The constraints object, or null if there is no component or parent.
     */
    private static GridBagConstraints getConstraints(Component c) {
        // Used by setObject and every update method; a null result is how all of them detect that
        // there is nothing to edit.
        if (c == null) {
            return null;
        }
        Container parent = c.getParent();
        if (parent != null) {
            // The parent's layout is cast to GridBagLayout; GridBagLayout.getConstraints returns a
            // copy, so callers must write changes back through updateObject.
            GridBagLayout gbl = (GridBagLayout) parent.getLayout();
            return gbl.getConstraints(c);
        }
        return null;
    }
    
    /**
     * Update the object's constraints
     *
     * This method assumes that the GridBagLayout is being used in the
     * parent container.
     */
    private void updateObject(GridBagConstraints gbc) {
        // Reached only with a non-null _object, because every caller first got non-null
        // constraints from getConstraints(_object).
        Container parent = _object.getParent();
        if (parent != null) {
            GridBagLayout gbl = (GridBagLayout) parent.getLayout();
            // setConstraints stores a copy of gbc for _object; doLayout then recomputes positions
            // immediately, and repaint redraws the parent with them.
            gbl.setConstraints(_object, gbc);
            parent.doLayout();
            parent.repaint();
        }
    }
    
    /**
     * Initialize the grid width field by value of gbc
     */
    private void readGridWidth(GridBagConstraints gbc) {
        // Integer.toString shows the special constants as plain numbers, for example
        // GridBagConstraints.REMAINDER as 0 and RELATIVE as -1.
        gridWidthTxt.setText(Integer.toString(gbc.gridwidth));
    }
    
    /**
     * Read the grid width value from the textfield and apply it
     * to the selected GridBagConstraints object
     */
    private void updateGridWidth() {
        // Fetches the current constraints so that only gridwidth changes and every other setting
        // made so far is kept.
        GridBagConstraints gbc = getConstraints(_object);
        if (gbc != null) {
            try {
                // Integer.parseInt accepts any signed int, so typing 0 or -1 selects REMAINDER or
                // RELATIVE; it does not trim, so " 3" fails.
                gbc.gridwidth = Integer.parseInt(gridWidthTxt.getText());
                updateObject(gbc);
            } catch (NumberFormatException e) {
                // On unparsable text, such as abc or an empty field, the text is reset to the
                // width the layout still holds, for example 2, and nothing is written.
                readGridWidth(gbc);
            }
        }
    }
    
    /**
     * Initialize the grid height field by value from gbc
     */
    private void readGridHeight(GridBagConstraints gbc) {
        gridHeightTxt.setText(Integer.toString(gbc.gridheight));
    }
    
    /**
     * Read the grid height value from the textfield and apply it
     * to the selected GridBagConstraints object
     */
    private void updateGridHeight() {
        GridBagConstraints gbc = getConstraints(_object);
        if (gbc != null) {
            try {
                // Same parse-or-revert rule as updateGridWidth: an int is stored and the layout
                // redone, and any other text restores the previous height.
                gbc.gridheight = Integer.parseInt(gridHeightTxt.getText());
                updateObject(gbc);
            } catch (NumberFormatException e) {
                readGridHeight(gbc);
            }
        }
    }
    
    /**
     * Initialize the grid x field by value from gbc
     */
    private void readGridX(GridBagConstraints gbc) {
        gridXTxt.setText(Integer.toString(gbc.gridx));
    }
    
    /**
     * Read the grid x value from the textfield and apply it
     * to the selected GridBagConstraints object
     */
    private void updateGridX() {
        GridBagConstraints gbc = getConstraints(_object);
        if (gbc != null) {
            try {
                // gridx takes any int, including -1, which is GridBagConstraints.RELATIVE;
                // unparsable text falls to the revert below.
                gbc.gridx = Integer.parseInt(gridXTxt.getText());
                updateObject(gbc);
            } catch (NumberFormatException e) {
                readGridX(gbc);
            }
        }
    }
    
    /**
     * Initialize the grid y field by value from gbc
     */
    private void readGridY(GridBagConstraints gbc) {
        gridYTxt.setText(Integer.toString(gbc.gridy));
    }
    
    /**
     * Read the grid y value from the textfield and apply it
     * to the selected GridBagConstraints object
     */
    private void updateGridY() {
        GridBagConstraints gbc = getConstraints(_object);
        if (gbc != null) {
            try {
                // Same flow as updateGridX, applied to gridy.
                gbc.gridy = Integer.parseInt(gridYTxt.getText());
                updateObject(gbc);
            } catch (NumberFormatException e) {
                readGridY(gbc);
            }
        }
    }
    
    /**
     * Initialize the insets text field by value of gbc
     */
    private void readInsets(GridBagConstraints gbc) {
        ((JFormattedTextField)insetsTxt).setValue(gbc.insets);
    }

	/**
	 * Maps insets text of the form [top, left, bottom, right] to a java.awt.Insets and back;
	 * stringToValue and valueToString use the same order, so formatted text parses back to equal
	 * insets.
	 */
	public class InsetsFormatter extends DefaultFormatter {
		public InsetsFormatter() {
			// DefaultFormatter starts in overwrite mode; turning it off makes typed characters
			// insert, which suits numbers whose digit counts change.
			setOverwriteMode(false);
		}
		
		public Object stringToValue(String input) throws ParseException {
			// A null input parses as zero insets instead of failing.
			if (input == null) {
				return new Insets(0, 0, 0, 0);
			}
			// Each bracket is optional on its own, so 1,2,3,4 and [1,2,3,4] parse alike.
			if (input.startsWith("[")) {
				input = input.substring(1);
			}
			if (input.endsWith("]")) {
				input = input.substring(0, input.length()-1);
			}
			// String.split drops trailing empty parts, so 1,2,3, yields three parts and is
			// rejected here, just like too few or too many values.
			String[] insets = input.split(",");
			if (insets.length != 4) {
				throw new ParseException("need 4 commas", 0);
			}
			try {
				// For [2, 4, 2, 2]: the brackets are removed, the split gives 2, " 4", " 2" and "
				// 2", and after trimming these become top 2, left 4, bottom 2 and right 2, the
				// argument order of the Insets constructor.
				Insets obj = new Insets(Integer.parseInt(insets[0].trim()),
										Integer.parseInt(insets[1].trim()),
										Integer.parseInt(insets[2].trim()),
										Integer.parseInt(insets[3].trim()));
				// Negative insets are rejected, so a successful parse always gives four values of
				// zero or more.
				if (obj.top < 0 || obj.left < 0 || obj.bottom < 0 || obj.right < 0) {
					throw new ParseException("negative number", 0);
				}
				return obj;
			} catch (NumberFormatException e) {
				throw new ParseException("invalid number", 0);
			}
		}
		
		public String valueToString(Object obj) throws ParseException {
			// A null value formats to null text rather than to zero insets.
			if (obj == null) {
				return null;
			}
			if (! (obj instanceof Insets)) {
				throw new ParseException("expected java.awt.Insets", 0);
			}
			Insets insets = (Insets)obj;
			// Produces the bracketed form with a comma and a space between values that
			// stringToValue reads back, for example [2, 4, 2, 2].
			return "[" + insets.top + ", " + insets.left + ", " + insets.bottom + ", " + insets.right + "]";
		}

		/**
		 * Return an instance of an Action to increment/decrement inset components
		 */
		protected Action[] getActions() {
			// The formatter offers these two actions to the text field it is installed on, under
			// the names increment and decrement.
			return myActions;
		}
		
		protected Action[] myActions = { new InsetsIncrementer("increment", 1),
										 new InsetsIncrementer("decrement", -1) };
		
		/**
		 * Steps one inset by delta, picking the inset by how many commas come before the caret,
		 * then rewrites the text and restores the caret.
		 */
		public class InsetsIncrementer extends AbstractAction {
			public InsetsIncrementer(String name, int delta) {
				super(name);
				this.delta = delta;
			}
			
			public void actionPerformed(ActionEvent e) {
				// getFormattedTextField gives the field this formatter is installed on, or null
				// when it is not installed, in which case there is nothing to change.
				JFormattedTextField ftf = getFormattedTextField();
				if (ftf == null) {
					return;
				}
				String text = ftf.getText();
				if (text == null) {
					return;
				}
				int pos = ftf.getCaretPosition();
				// The number of commas before the caret picks the value: 0 is top, 1 left, 2
				// bottom, 3 right. In [2, 4, 2, 2] with the caret at index 4, just before the 4,
				// one comma comes before it, so left is stepped.
				int commaCount = 0;
				for (int n = 0; n < pos; n++) {
					if (text.charAt(n) == ',') {
						commaCount++;
					}
				}
				try {
					// Parsing the visible text rather than the committed value lets the step apply
					// to unsaved edits; unparsable text throws, and the catch leaves the text as
					// typed.
					Insets insets = (Insets)stringToValue(text);
					// A comma count outside 0 to 3 changes no value, and the text is rewritten in
					// normalized form with the same numbers.
					switch (commaCount) {
					case 0:
						insets.top = increment(insets.top);
						break;
					case 1:
						insets.left = increment(insets.left);
						break;
					case 2:
						insets.bottom = increment(insets.bottom);
						break;
					case 3:
						insets.right = increment(insets.right);
						break;
					}
					
					String newText = valueToString(insets);
					ftf.setText(newText);
					// Keeps the caret on the comma after the stepped value when that value loses a
					// digit: in [2, 10, 2, 2] with the caret at index 6 on the comma, decrementing
					// gives [2, 9, 2, 2], which is one character shorter, so the caret moves to 5,
					// where that comma now sits.
					if (text.charAt(pos) == ',' && newText.length() < text.length()) {
						pos--;
					}
					ftf.setCaretPosition(pos);
				} catch (Exception ex) {
					return;
				}
			}
			
			private int increment(int value) {
				// Decrements are clamped at zero so stringToValue's no-negatives rule keeps
				// holding: with delta -1, a value of 0 stays 0 and 3 becomes 2.
				if (delta < 0 && value < Math.abs(delta)){
					return 0;
				}
				return value + delta;
			}
			
			/**
			 * +1 or -1 as passed in myActions; the clamp in increment also handles a larger
			 * negative step.
			 */
			protected int delta;
		}
	}	

    /**
     * Commit the insets text field and apply its value to the
     * selected GridBagConstraints object
     */
    private void updateInsets() {
        // Acts only when the selected component currently has constraints.
        GridBagConstraints gbc = getConstraints(_object);
        if (gbc != null) {
			// commitEdit parses the current text into the field's value; a ParseException is
			// ignored, so the last Insets committed or set by readInsets stays as the value.
			try {
				((JFormattedTextField)insetsTxt).commitEdit();
			} catch (ParseException e) {}
            // Whatever value the field holds is written back, so invalid text re-applies the
            // previous insets while the typed text stays visible.
            gbc.insets = (Insets)((JFormattedTextField)insetsTxt).getValue();
            updateObject(gbc);
        }
    }
    
    /**
     * Initialize the padding x field by value from gbc
     */
    private void readPaddingX(GridBagConstraints gbc) {
        // ipadx is the internal padding added to the component's minimum width, in pixels, as the
        // unit caption shows.
        paddingXTxt.setText(Integer.toString(gbc.ipadx));
    }
    
    /**
     * Read the padding x value from the textfield and apply it
     * to the selected GridBagConstraints object
     */
    private void updatePaddingX() {
        GridBagConstraints gbc = getConstraints(_object);
        if (gbc != null) {
            try {
                // Same parse-or-revert rule as the grid fields; negative numbers parse and are
                // stored as given.
                gbc.ipadx = Integer.parseInt(paddingXTxt.getText());
                updateObject(gbc);
            } catch (NumberFormatException e) {
                readPaddingX(gbc);
            }
        }
    }
    
    /**
     * Initialize the padding y field by value from gbc
     */
    private void readPaddingY(GridBagConstraints gbc) {
        paddingYTxt.setText(Integer.toString(gbc.ipady));
    }
    
    /**
     * Read the padding y value from the textfield and apply it
     * to the selected GridBagConstraints object
     */
    private void updatePaddingY() {
        GridBagConstraints gbc = getConstraints(_object);
        if (gbc != null) {
            try {
                // Same flow as updatePaddingX, applied to ipady and the minimum height.
                gbc.ipady = Integer.parseInt(paddingYTxt.getText());
                updateObject(gbc);
            } catch (NumberFormatException e) {
                readPaddingY(gbc);
            }
        }
    }
    
    /**
     * Initialize the weight x field by value of gbc
     */
    private void readWeightX(GridBagConstraints gbc) {
        // Double.toString always includes a decimal point, so a weight of 1 shows as 1.0.
        weightXTxt.setText(Double.toString(gbc.weightx));
    }
    
    /**
     * Read the weight x value from the textfield and apply it
     * to the selected GridBagConstraints object
     */
    private void updateWeightX() {
        GridBagConstraints gbc = getConstraints(_object);
        if (gbc != null) {
            try {
                // Double.parseDouble trims surrounding whitespace, unlike the Integer.parseInt
                // used by the grid and padding fields, so " 0.5" is accepted.
                gbc.weightx = Double.parseDouble(weightXTxt.getText());
                updateObject(gbc);
            } catch (NumberFormatException e) {
            }
            // Re-read on both paths: after a failed parse it restores the stored weight, and after
            // a success it normalizes the text, so 2 becomes 2.0.
            readWeightX(gbc);
        }
    }
    
    /**
     * Initialize the weight y field by value from gbc
     */
    private void readWeightY(GridBagConstraints gbc) {
        weightYTxt.setText(Double.toString(gbc.weighty));
    }
    
    /**
     * Read the weight y value from the textfield and apply it
     * to the selected GridBagConstraints object
     */
    private void updateWeightY() {
        GridBagConstraints gbc = getConstraints(_object);
        if (gbc != null) {
            try {
                // Same flow as updateWeightX, applied to weighty.
                gbc.weighty = Double.parseDouble(weightYTxt.getText());
                updateObject(gbc);
            } catch (NumberFormatException e) {
            }
            // As in updateWeightX, this reverts bad text or normalizes good text, for example .5
            // becomes 0.5.
            readWeightY(gbc);
        }
    }
    
}
