/*
 * A two-tab frame for inspecting one object: the Properties tab and the Layout tab each show a
 * caller-supplied Customizer component inside a scroll pane, or a disabled placeholder label when
 * none is set. Callers install or clear the customizers with the two setters, and closing the
 * window hides and disposes it.
 */
package com.lanravo.calmaker;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.Customizer;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;

public class PropertiesDialog extends JFrame {
    
    private static final ResourceBundle calendarMaker = ResourceBundle.getBundle("com/lanravo/calmaker/CalendarMaker");
    
    private Customizer _propsCustom = null;
    private Customizer _layoutCustom = null;
    private Object _object = null;
    private JPanel noPropsPnl;
    private JScrollPane propsPane;
    private JScrollPane layoutPane;
    private JLabel noLayoutLbl;
    private JPanel noLayoutPnl;
    private JTabbedPane tabbedPane;
    private JLabel noPropsLbl;
    
    /** Creates new form PropertiesDialog */
    public PropertiesDialog() {
        initComponents ();
        
        // Overwrites the titles given in initComponents and adds mnemonics; indices 0 and 1 rely
        // on initComponents adding the Properties tab before the Layout tab.
        tabbedPane.setTitleAt(0, calendarMaker.getString("Properties_Tab_Title"));
        tabbedPane.setMnemonicAt(0, calendarMaker.getString("Properties_Tab_Mnemonic").charAt(0));
        tabbedPane.setTitleAt(1, calendarMaker.getString("Layout_Tab_Title"));
        tabbedPane.setMnemonicAt(1, calendarMaker.getString("Layout_Tab_Mnemonic").charAt(0));
        
        // The icon is loaded from the classpath and used as the frame's window icon.
        ImageIcon icon = new ImageIcon(getClass().getResource("/com/lanravo/calmaker/icons/calmaker.gif"));
        setIconImage(icon.getImage());

        getAccessibleContext().setAccessibleDescription(calendarMaker.getString("Properties_Desc"));
    }
    
  private void initComponents () {//GEN-BEGIN:initComponents
    tabbedPane = new JTabbedPane();
    propsPane = new JScrollPane();
    noPropsPnl = new JPanel();
    noPropsLbl = new JLabel();
    layoutPane = new JScrollPane();
    noLayoutPnl = new JPanel();
    noLayoutLbl = new JLabel();

    setTitle(calendarMaker.getString("Properties"));
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent evt) {
        closeDialog(evt);
      }
    });

    tabbedPane.setTabPlacement(JTabbedPane.BOTTOM);

    propsPane.setBorder(null);
    // pack runs with only the placeholders installed, so this preferred size sets the frame's
    // initial size.
    propsPane.setPreferredSize(new Dimension(350, 500));
    noPropsLbl.setHorizontalAlignment(SwingConstants.CENTER);
    noPropsLbl.setText(calendarMaker.getString("No_Properties"));
    noPropsLbl.setVerticalAlignment(SwingConstants.TOP);
    // Disabled labels draw greyed out, marking the tab as empty.
    noPropsLbl.setEnabled(false);
    noPropsPnl.add(noPropsLbl);

    propsPane.setViewportView(noPropsPnl);

    tabbedPane.addTab(ResourceBundle.getBundle("com/lanravo/calmaker/CalendarMaker").getString("Properties"), propsPane);

    layoutPane.setBorder(null);
    noLayoutLbl.setHorizontalAlignment(SwingConstants.CENTER);
    noLayoutLbl.setText(calendarMaker.getString("No_Layout"));
    noLayoutLbl.setVerticalAlignment(SwingConstants.TOP);
    noLayoutLbl.setEnabled(false);
    noLayoutPnl.add(noLayoutLbl);

    layoutPane.setViewportView(noLayoutPnl);

    tabbedPane.addTab("Layout", layoutPane);

    getContentPane().add(tabbedPane, BorderLayout.CENTER);

    pack();
  }//GEN-END:initComponents
    
    /** Closes the dialog */
    private void closeDialog (WindowEvent evt) {//GEN-FIRST:event_closeDialog
        // Hides the frame, then releases its native window resources.
        setVisible (false);
        dispose ();
    }//GEN-LAST:event_closeDialog
    
    public void setPropertiesCustomizer(Customizer c) {
        // The customizer is placed in a viewport, so it must be a Component; null is accepted and
        // brings back the placeholder panel.
        if (c != null && !(c instanceof Component))
            throw new IllegalArgumentException("Customizer must be an instance of java.awt.Component");
        _propsCustom = c;
        propsPane.setViewportView(c != null ? (Component)c : noPropsPnl);
        // Moves focus to the tabs after the content is swapped.
        tabbedPane.requestFocusInWindow();
    }

    public Customizer getPropertiesCustomizer() {
        return _propsCustom;
    }
    
    /**
     * Same rules as setPropertiesCustomizer, applied to the Layout tab.
     */
    public void setLayoutCustomizer(Customizer c) {
        if (c != null && !(c instanceof Component))
            throw new IllegalArgumentException("Customizer must be an instance of java.awt.Component");
        _layoutCustom = c;
        layoutPane.setViewportView(c != null ? (Component)c : noLayoutPnl);
        tabbedPane.requestFocusInWindow();
    }
    
    public Customizer getLayoutCustomizer() {
        return _layoutCustom;
    }
}
