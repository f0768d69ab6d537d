/*
 * Edits a component's pixel bounds through four text fields and writes them back with setBounds,
 * then revalidates the parent. setObject attaches the panel to a target: it removes the component
 * listener from any previous target, copies the current bounds and lock state into the fields,
 * then listens to the new target so moves and resizes made elsewhere refresh the fields. Pressing
 * Enter in a field or leaving it pushes the edit; the x and y fields go through updateBounds,
 * while width and height go through updateWidth and updateHeight, which keep the aspect ratio when
 * the lock toggle is selected. The lock state is stored as a client property on JComponent
 * targets, and the update methods assume setObject has already supplied a target.
 */
package com.lanravo.calmaker;

import com.lanravo.calmaker.beans.DateablePanel;
import com.lanravo.calmaker.beans.Utilities;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.beans.Customizer;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * Customizer class for use with components that are running in layouts that won't
 * manage the size of those components. Provides a GUI for setting X, Y, width, and
 * height.
 */
public class NullLayoutCustomizer extends JPanel implements Customizer, ComponentListener, FocusListener {
    
    /**
     * Loaded once for the class; getString throws MissingResourceException for any key the bundle
     * lacks, which would abort construction.
     */
    private static final ResourceBundle calendarMaker = ResourceBundle.getBundle("com/lanravo/calmaker/CalendarMaker");
    
    /**
     * Component being edited; stays null until setObject receives a Component, and is replaced
     * only by another Component.
     */
    private Component _object;
    private JLabel yLbl;
    private JPanel boundsPnl;
    private JTextField yTxt;
    private JLabel widthUnitsLbl;
    private JToggleButton constrainBtn;
    private JLabel yUnitsLbl;
    private JLabel xUnitsLbl;
    private JLabel xLbl;
    private JTextField xTxt;
    private JLabel widthLbl;
    private JLabel heightLbl;
    private JLabel heightUnitsLbl;
    private JTextField widthTxt;
    private JTextField heightTxt;
    
    /** Creates new form NullLayoutCustomizer */
    public NullLayoutCustomizer() {
        // Must run first because it creates every field referenced below.
        initComponents ();
        // x and y use this panel's focusLost, which calls updateBounds; width and height get their
        // own focus handlers inside initComponents so that the proportional lock applies to them.
        xTxt.addFocusListener(this);
        yTxt.addFocusListener(this);
        constrainBtn.getAccessibleContext().setAccessibleName(calendarMaker.getString("Constain_Name"));
        Utilities.setAccessibleLabelNames(this);
    }
    
  private void initComponents() {//GEN-BEGIN:initComponents
    boundsPnl = new JPanel();
    xLbl = new JLabel();
    xTxt = new JTextField();
    xUnitsLbl = new JLabel();
    yLbl = new JLabel();
    yTxt = new JTextField();
    yUnitsLbl = new JLabel();
    widthLbl = new JLabel();
    widthTxt = new JTextField();
    widthUnitsLbl = new JLabel();
    heightLbl = new JLabel();
    heightTxt = new JTextField();
    heightUnitsLbl = new JLabel();
    constrainBtn = new JToggleButton();

    setLayout(new GridBagLayout());

    boundsPnl.setLayout(new GridBagLayout());

    // Rows 0 to 3 hold x, y, width and height, each as label, field and unit label in columns 0 to
    // 2; the lock toggle sits in column 3.
    boundsPnl.setBorder(new TitledBorder(new EtchedBorder(), calendarMaker.getString("Bounds")));
    xLbl.setText(calendarMaker.getString("X_"));
    // The mnemonic is the first character of the bundle entry, and setLabelFor makes it move focus
    // to the x field.
    xLbl.setDisplayedMnemonic(calendarMaker.getString("X_Mnemonic").charAt(0));
    xLbl.setLabelFor(xTxt);
    GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 0;
    gridBagConstraints1.anchor = GridBagConstraints.WEST;
    gridBagConstraints1.insets = new Insets(4, 4, 2, 2);
    boundsPnl.add(xLbl, gridBagConstraints1);

    xTxt.setColumns(6);
    xTxt.setToolTipText(calendarMaker.getString("X_Tooltip"));
    xTxt.getAccessibleContext().setAccessibleDescription(calendarMaker.getString("X_Tooltip"));
    // Enter in the field fires this action.
    xTxt.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        xTxtActionPerformed(evt);
      }
    });

    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.gridx = 1;
    gridBagConstraints1.gridy = 0;
    gridBagConstraints1.anchor = GridBagConstraints.WEST;
    gridBagConstraints1.insets = new Insets(4, 2, 2, 2);
    boundsPnl.add(xTxt, gridBagConstraints1);

    xUnitsLbl.setText(calendarMaker.getString("pixels"));
    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.gridx = 2;
    gridBagConstraints1.gridy = 0;
    gridBagConstraints1.insets = new Insets(4, 2, 2, 4);
    gridBagConstraints1.anchor = GridBagConstraints.WEST;
    boundsPnl.add(xUnitsLbl, gridBagConstraints1);

    yLbl.setText(calendarMaker.getString("Y_"));
    yLbl.setDisplayedMnemonic(calendarMaker.getString("Y_Mnemonic").charAt(0));
    yLbl.setLabelFor(yTxt);
    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 1;
    gridBagConstraints1.anchor = GridBagConstraints.WEST;
    gridBagConstraints1.insets = new Insets(2, 4, 2, 2);
    boundsPnl.add(yLbl, gridBagConstraints1);

    yTxt.setColumns(6);
    yTxt.setToolTipText(calendarMaker.getString("Y_Tooltip"));
    yTxt.getAccessibleContext().setAccessibleDescription(calendarMaker.getString("Y_Tooltip"));
    yTxt.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        yTxtActionPerformed(evt);
      }
    });

    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.gridx = 1;
    gridBagConstraints1.gridy = 1;
    gridBagConstraints1.anchor = GridBagConstraints.WEST;
    gridBagConstraints1.insets = new Insets(2, 2, 2, 2);
    boundsPnl.add(yTxt, gridBagConstraints1);

    yUnitsLbl.setText(calendarMaker.getString("pixels"));
    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.gridx = 2;
    gridBagConstraints1.gridy = 1;
    gridBagConstraints1.insets = new Insets(2, 2, 2, 4);
    gridBagConstraints1.anchor = GridBagConstraints.WEST;
    boundsPnl.add(yUnitsLbl, gridBagConstraints1);

    widthLbl.setText(calendarMaker.getString("Width_"));
    widthLbl.setDisplayedMnemonic(calendarMaker.getString("Width_Mnemonic").charAt(0));
    widthLbl.setLabelFor(widthTxt);
    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 2;
    gridBagConstraints1.anchor = GridBagConstraints.WEST;
    gridBagConstraints1.insets = new Insets(2, 4, 2, 2);
    boundsPnl.add(widthLbl, gridBagConstraints1);

    widthTxt.setColumns(6);
    widthTxt.setToolTipText(calendarMaker.getString("Width_Tooltip"));
    widthTxt.getAccessibleContext().setAccessibleDescription(calendarMaker.getString("Width_Tooltip"));
    widthTxt.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        widthTxtActionPerformed(evt);
      }
    });

    widthTxt.addFocusListener(new FocusAdapter() {
      public void focusLost(FocusEvent evt) {
        widthTxtFocusLost(evt);
      }
    });

    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.gridx = 1;
    gridBagConstraints1.gridy = 2;
    gridBagConstraints1.anchor = GridBagConstraints.WEST;
    gridBagConstraints1.insets = new Insets(2, 2, 2, 2);
    boundsPnl.add(widthTxt, gridBagConstraints1);

    widthUnitsLbl.setText(calendarMaker.getString("pixels"));
    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.gridx = 2;
    gridBagConstraints1.gridy = 2;
    gridBagConstraints1.insets = new Insets(2, 2, 2, 4);
    gridBagConstraints1.anchor = GridBagConstraints.WEST;
    boundsPnl.add(widthUnitsLbl, gridBagConstraints1);

    heightLbl.setText(calendarMaker.getString("Height_"));
    heightLbl.setDisplayedMnemonic(calendarMaker.getString("Height_Mnemonic").charAt(0));
    heightLbl.setLabelFor(heightTxt);
    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 3;
    gridBagConstraints1.anchor = GridBagConstraints.WEST;
    gridBagConstraints1.weighty = 1.0;
    gridBagConstraints1.insets = new Insets(2, 4, 4, 2);
    boundsPnl.add(heightLbl, gridBagConstraints1);

    heightTxt.setColumns(6);
    heightTxt.setToolTipText(calendarMaker.getString("Height_Tooltip"));
    heightTxt.getAccessibleContext().setAccessibleDescription(calendarMaker.getString("Height_Tooltip"));
    heightTxt.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        heightTxtActionPerformed(evt);
      }
    });

    heightTxt.addFocusListener(new FocusAdapter() {
      public void focusLost(FocusEvent evt) {
        heightTxtFocusLost(evt);
      }
    });

    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.gridx = 1;
    gridBagConstraints1.gridy = 3;
    gridBagConstraints1.anchor = GridBagConstraints.WEST;
    gridBagConstraints1.weighty = 1.0;
    gridBagConstraints1.insets = new Insets(2, 2, 4, 2);
    boundsPnl.add(heightTxt, gridBagConstraints1);

    heightUnitsLbl.setText(calendarMaker.getString("pixels"));
    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.gridx = 2;
    gridBagConstraints1.gridy = 3;
    gridBagConstraints1.insets = new Insets(2, 2, 4, 4);
    gridBagConstraints1.anchor = GridBagConstraints.WEST;
    boundsPnl.add(heightUnitsLbl, gridBagConstraints1);

    constrainBtn.setIcon(new ImageIcon(getClass().getResource("/com/lanravo/calmaker/icons/unlock.gif")));
    constrainBtn.setToolTipText(calendarMaker.getString("Constrain_Tooltip"));
    constrainBtn.setMargin(new Insets(0, 0, 0, 0));
    constrainBtn.setSelectedIcon(new ImageIcon(getClass().getResource("/com/lanravo/calmaker/icons/lock.gif")));
    constrainBtn.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        constrainBtnActionPerformed(evt);
      }
    });

    // Spans rows 2 and 3 so the one lock sits beside both width and height, the two values it ties
    // together; weightx 1 gives this column the spare horizontal space, keeping the other columns
    // packed to the left.
    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.gridx = 3;
    gridBagConstraints1.gridy = 2;
    gridBagConstraints1.gridheight = 2;
    gridBagConstraints1.insets = new Insets(0, 8, 0, 4);
    gridBagConstraints1.anchor = GridBagConstraints.WEST;
    gridBagConstraints1.weightx = 1.0;
    boundsPnl.add(constrainBtn, gridBagConstraints1);

    // weighty 1 with a NORTH anchor and horizontal fill keeps the bounds group pinned to the top
    // and stretched across when the customizer is larger than it needs.
    GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
    gridBagConstraints2.gridx = 0;
    gridBagConstraints2.gridy = 0;
    gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints2.anchor = GridBagConstraints.NORTH;
    gridBagConstraints2.weightx = 1.0;
    gridBagConstraints2.weighty = 1.0;
    gridBagConstraints2.insets = new Insets(4, 4, 4, 4);
    add(boundsPnl, gridBagConstraints2);

  }//GEN-END:initComponents

    /**
     * Only the stored client property changes here; the fields and the target's bounds stay as
     * they are until the next width or height edit.
     */
    private void constrainBtnActionPerformed (ActionEvent evt) {//GEN-FIRST:event_constrainBtnActionPerformed
        updateConstrain();
    }//GEN-LAST:event_constrainBtnActionPerformed

    /**
     * Both Enter and focus loss in the width field land here, so leaving the field applies the
     * edit.
     */
    private void widthTxtFocusLost (FocusEvent evt) {//GEN-FIRST:event_widthTxtFocusLost
        updateWidth();
    }//GEN-LAST:event_widthTxtFocusLost

    private void heightTxtFocusLost (FocusEvent evt) {//GEN-FIRST:event_heightTxtFocusLost
        updateHeight();
    }//GEN-LAST:event_heightTxtFocusLost

    /**
     * Enter in x or y rebuilds the whole rectangle from all four fields.
     */
    private void xTxtActionPerformed (ActionEvent evt) {//GEN-FIRST:event_xTxtActionPerformed
        updateBounds();
    }//GEN-LAST:event_xTxtActionPerformed

    private void yTxtActionPerformed (ActionEvent evt) {//GEN-FIRST:event_yTxtActionPerformed
        updateBounds();
    }//GEN-LAST:event_yTxtActionPerformed

    private void widthTxtActionPerformed (ActionEvent evt) {//GEN-FIRST:event_widthTxtActionPerformed
        updateWidth();
    }//GEN-LAST:event_widthTxtActionPerformed

    private void heightTxtActionPerformed (ActionEvent evt) {//GEN-FIRST:event_heightTxtActionPerformed
        updateHeight();
    }//GEN-LAST:event_heightTxtActionPerformed
    
    /**
     * Non-Component arguments are ignored, leaving the previous target in place. Unregistering
     * before the swap stops the old target from rewriting the fields, and reading before
     * registering fills the fields before any event from the new target arrives.
     */
    public void setObject(Object obj) {
        if (obj instanceof Component) {
            unregisterListeners();
            _object = (Component)obj;
            readBoundsAndConstrain();
            registerListeners();
        }
    }
    
    /**
     * Also runs on every componentMoved or componentResized event from the target, so the fields
     * track bounds changed by other code or by the update methods, including a width or height
     * derived under the lock.
     */
    private void readBoundsAndConstrain() {
        if (_object != null) {
            Rectangle bounds = _object.getBounds();
            xTxt.setText(Integer.toString(bounds.x));
            yTxt.setText(Integer.toString(bounds.y));
            widthTxt.setText(Integer.toString(bounds.width));
            heightTxt.setText(Integer.toString(bounds.height));
            
            if (_object instanceof JComponent) {
                // Only Boolean.TRUE counts as locked; any other value, or none, reads as unlocked.
                Object obj = ((JComponent)_object).getClientProperty(DateablePanel.CONSTRAIN_PROPORTIONS);
                boolean constrain = false;
                if (obj != null && obj.equals(Boolean.TRUE))
                    constrain = true;
                constrainBtn.setEnabled(true);
                constrainBtn.setSelected(constrain);
            } else {
                constrainBtn.setEnabled(false);
                constrainBtn.setSelected(false);
            }
        }
    }
    
    /**
     * All four values come from the fields; if any is not an integer, the NumberFormatException is
     * swallowed and nothing is applied, leaving the typed text in place until the next bounds
     * event rewrites it.
     */
    private void updateBounds() {
        try {
            Rectangle bounds = new Rectangle();
            bounds.x = Integer.parseInt(xTxt.getText());
            bounds.y = Integer.parseInt(yTxt.getText());
            bounds.width = Integer.parseInt(widthTxt.getText());
            bounds.height = Integer.parseInt(heightTxt.getText());
            _object.setBounds(bounds);
            Container parent = _object.getParent();
            // A target with no parent keeps its new bounds without any container being
            // revalidated.
            if (parent != null)
                parent.validate();
        } catch (NumberFormatException e) {}
    }
    
    /**
     * Starts from the target's real bounds so the old width is there for the ratio; x and y are
     * still read from the fields, so pending position edits are applied as well.
     */
    private void updateWidth() {
        boolean constrain = constrainBtn.isSelected();
        Rectangle bounds = _object.getBounds();
        try {
            bounds.x = Integer.parseInt(xTxt.getText());
            bounds.y = Integer.parseInt(yTxt.getText());
            int newWidth = Integer.parseInt(widthTxt.getText());
            if (constrain) {
                // Height per unit of width from the current bounds: at 200 by 100 the ratio is
                // 0.5, and a new width of 300 gives height 150; 333 * 0.5 = 166.5 truncates to
                // 166. A zero width makes the ratio Double.MAX_VALUE, so any positive new width
                // casts to Integer.MAX_VALUE and 0 stays 0.
                double ratio = (bounds.width != 0) ? ((double)bounds.height) / ((double)bounds.width) : Double.MAX_VALUE;
                bounds.height = (int)(newWidth * ratio);
            } else {
                // Unlocked, the height field is taken as typed.
                bounds.height = Integer.parseInt(heightTxt.getText());
            }
            // Assigned only after the ratio is computed, because the ratio reads the old width.
            bounds.width = newWidth;
            _object.setBounds(bounds);
            Container parent = _object.getParent();
            if (parent != null)
                parent.validate();
        } catch (NumberFormatException e) {}
    }
    
    /**
     * Same steps as updateWidth with the axes swapped.
     */
    private void updateHeight() {
        boolean constrain = constrainBtn.isSelected();
        Rectangle bounds = _object.getBounds();
        try {
            bounds.x = Integer.parseInt(xTxt.getText());
            bounds.y = Integer.parseInt(yTxt.getText());
            int newHeight = Integer.parseInt(heightTxt.getText());
            if (constrain) {
                // Width per unit of height: at 200 by 100 the ratio is 2.0, and a new height of
                // 150 gives width 300; a zero height behaves like the zero-width case in
                // updateWidth.
                double ratio = (bounds.height != 0) ? ((double)bounds.width) / ((double)bounds.height) : Double.MAX_VALUE;
                bounds.width = (int)(newHeight * ratio);
            } else {
                bounds.width = Integer.parseInt(widthTxt.getText());
            }
            bounds.height = newHeight;
            _object.setBounds(bounds);
            Container parent = _object.getParent();
            if (parent != null)
                parent.validate();
        } catch (NumberFormatException e) {}
    }
     
    /**
     * Selected stores Boolean.TRUE, the only value readBoundsAndConstrain treats as locked; null
     * removes the property. Keeping the state on the component means a later setObject on the same
     * target restores the toggle.
     */
    private void updateConstrain() {
        if (_object instanceof JComponent) {
            JComponent jcmpnt = (JComponent)_object;
            if (constrainBtn.isSelected())
                jcmpnt.putClientProperty(DateablePanel.CONSTRAIN_PROPORTIONS, Boolean.TRUE);
            else
                jcmpnt.putClientProperty(DateablePanel.CONSTRAIN_PROPORTIONS, null);
        }
    }
    
    /**
     * setObject calls this only after assigning a Component, so _object is non-null here.
     */
    private void registerListeners() {
        _object.addComponentListener(this);
    }
    
    /**
     * _object is null on the first setObject, when there is no earlier target to detach.
     */
    private void unregisterListeners() {
        if (_object != null)
            _object.removeComponentListener(this);
    }
    
    // *****************************************************************************
    // *** Implementation of ComponentListener interface ***************************
    // *****************************************************************************
    public void componentMoved(ComponentEvent e) {
        // Moves and resizes from any source, including the setBounds calls in the update methods,
        // refresh the fields.
        readBoundsAndConstrain();
    }
    
    public void componentResized(ComponentEvent e) {
        readBoundsAndConstrain();
    }
    
    public void componentHidden(ComponentEvent e) {
    }
    
    public void componentShown(ComponentEvent e) {
    }
    
    // *****************************************************************************
    // *** Implementation of FocusListener interface *******************************
    // *****************************************************************************
    public void focusGained(FocusEvent e) {
    }
    
    /**
     * Registered only on xTxt and yTxt; width and height have their own focus handlers.
     */
    public void focusLost(FocusEvent e) {
        updateBounds();
    }
    
}
