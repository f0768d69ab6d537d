/*
 * Shows the panel that edits one image-path cell. A borderless text field on the left grows to
 * fill the cell, and a "..." button on the right opens a file chooser. When the user approves a
 * file in the chooser, its path goes into the text field and the owning CellEditor is told to stop
 * editing, so the table reads the new value through getFilename.
 */
package com.lanravo.calmaker.beans;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.File;
import java.util.ResourceBundle;

import javax.swing.CellEditor;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.filechooser.FileFilter;

public class MonthImageCellEditorComponent extends JPanel implements FocusListener
{
  /**
   * This holds the editor that owns the panel; stopCellEditing is called on it so that a file
   * picked in the chooser is committed at once.
   */
  private CellEditor _editor;
  public MonthImageCellEditorComponent (CellEditor editor)
  {
    _editor = editor;
    initComponents ();
    filenameTxt.addFocusListener (this);
    chooserBtn.addFocusListener (this);
  }
  private JTextField filenameTxt;
  private JButton chooserBtn;

  private void initComponents() {//GEN-BEGIN:initComponents
    filenameTxt = new JTextField();
    chooserBtn = new JButton();

    setLayout(new GridBagLayout());

    // Taking the table's focused-cell background and removing the field's border makes the panel
    // look like a table cell rather than a separate form.
    setBackground((Color) UIManager.getDefaults().get("Table.focusCellBackground"));
    filenameTxt.setBorder(null);
    GridBagConstraints gridBagConstraints1;
    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 0;
    gridBagConstraints1.fill = GridBagConstraints.BOTH;
    gridBagConstraints1.insets = new Insets(0, 1, 1, 1);
    // Only the text field gets horizontal weight, so it takes all extra width and the button keeps
    // its natural width.
    gridBagConstraints1.weightx = 1.0;
    gridBagConstraints1.weighty = 1.0;
    add(filenameTxt, gridBagConstraints1);

    chooserBtn.setText("...");
    chooserBtn.setMargin(new Insets(2, 4, 2, 4));
    chooserBtn.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        chooserBtnActionPerformed(evt);
      }
    });

    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.gridx = 1;
    gridBagConstraints1.gridy = 0;
    gridBagConstraints1.fill = GridBagConstraints.VERTICAL;
    gridBagConstraints1.weighty = 1.0;
    add(chooserBtn, gridBagConstraints1);

  }//GEN-END:initComponents

	private void chooserBtnActionPerformed (ActionEvent evt)
  {//GEN-FIRST:event_chooserBtnActionPerformed
    // The chooser opens at the path already in the field, or at the working directory when the
    // field is empty.
    JFileChooser opendlg = new JFileChooser (filenameTxt.getText ().length () != 0 ? filenameTxt.getText () : ".");
    FileFilter imgFilter;
    opendlg.addChoosableFileFilter (imgFilter = new FileFilter ()
    {
      public boolean accept (File f)
      {
        String s = f.getName ().toLowerCase ();
        // The check ignores case, so "PHOTO.JPG" passes, and directories are accepted so the user
        // can still move through folders.
        return s.endsWith (".jpg") || s.endsWith (".jpeg") || s.endsWith (".gif") || f.isDirectory ();
      }
      public String getDescription ()
      {
        return ResourceBundle.getBundle ("com/lanravo/calmaker/beans/CalendarBeans").getString ("Image_files_filter");
      }
    });
    // Making the image filter the selected one means the dialog opens showing only images instead
    // of all files.
    opendlg.setFileFilter (imgFilter);
    if (opendlg.showOpenDialog (this) == JFileChooser.APPROVE_OPTION)
    {
      filenameTxt.setText (opendlg.getSelectedFile ().toString ());
      _editor.stopCellEditing ();
    }
  }//GEN-LAST:event_chooserBtnActionPerformed

  public void setFilename (String filename)
  {
    filenameTxt.setText (filename);
  }
  public String getFilename ()
  {
    return filenameTxt.getText ();
  }
  /**
   * This passes the table font on to both children; the null checks let it run before
   * initComponents has created them.
   */
  public void setFont (Font font)
  {
    super.setFont (font);
    if (filenameTxt != null)
      filenameTxt.setFont (font);
    if (chooserBtn != null)
      chooserBtn.setFont (font);
  }
  public void focusGained (FocusEvent e) { repaint (); }
  public void focusLost (FocusEvent e) { }
}
