/*
 * Edits the image file name of a StaticImage bean from a text field and a file chooser. setObject
 * binds the customizer to one StaticImage, copies its current name into the field and listens for
 * that object's image property, so changes made elsewhere refresh the field. Pressing Enter,
 * leaving the field or approving a file in the chooser all end in actionImageChanged. That method
 * pushes the name onto the object and re-fires the change to listeners of this customizer. An
 * object must be bound with setObject before the field or button is used, since actionImageChanged
 * reads and writes it directly.
 */
package com.lanravo.calmaker.beans;

import java.beans.Customizer;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.util.ResourceBundle;

import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.filechooser.FileFilter;

/**
 * Customizer for a <code>StaticImage</code>: lets the user type or choose
 * the image file name.
 */
public class StaticImageCustomizer extends JPanel implements Customizer,
        PropertyChangeListener {

    /** The resourcebundle used for text strings. */
    private static final ResourceBundle resources = ResourceBundle
            .getBundle("com/lanravo/calmaker/beans/CalendarBeans");

    /** The component we are customizing. */
    private StaticImage _object;

    /**
     * Created in setObject with the StaticImage as event source and replaced on every later
     * setObject, so listeners added for an earlier object are not carried over; before the first
     * setObject, add and remove calls are ignored.
     */
    private PropertyChangeSupport _pcsupport = null;

    // Start of variables declaration//GEN-BEGIN:variables
    private javax.swing.JButton chooserBtn;

    private javax.swing.JPanel statImgPnl;

    private javax.swing.JTextField imageTxt;

    private javax.swing.JPanel imagePnl;

    private JLabel imageLbl;

    // End of variables declaration//GEN-END:variables

    /**
     * Create a new <code>StaticImageCustomizer</code> instance.
     */
    public StaticImageCustomizer() {
        // Must run first, because the statements below use imageTxt, which initComponents creates.
        initComponents();

        imageTxt.getAccessibleContext().setAccessibleDescription(
                resources.getString("Filename_Tooltip"));

        Utilities.setAccessibleLabelNames(this);
    }

    /**
     * Initialize the form.
     */
    private void initComponents()//GEN-BEGIN:initComponents
    {
        java.awt.GridBagConstraints gridBagConstraints;

        statImgPnl = new javax.swing.JPanel();
        imageLbl = new javax.swing.JLabel();
        imagePnl = new javax.swing.JPanel();
        imageTxt = new javax.swing.JTextField();
        chooserBtn = new javax.swing.JButton();

        setLayout(new java.awt.GridBagLayout());

        setPreferredSize(new java.awt.Dimension(342, 250));
        statImgPnl.setLayout(new java.awt.GridBagLayout());

        statImgPnl
                .setBorder(new TitledBorder(new EtchedBorder(), resources
                        .getString("Image")));
        imageLbl.setText(resources.getString("Filename_"));
        // Only the first character of the resource string is used as the mnemonic.
        imageLbl.setDisplayedMnemonic(resources.getString("Filename_Mnemonic")
                .charAt(0));
        imageLbl.setLabelFor(imageTxt);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(0, 4, 4, 2);
        statImgPnl.add(imageLbl, gridBagConstraints);

        imagePnl.setLayout(new java.awt.GridBagLayout());

        imageTxt.setColumns(20);
        imageTxt.setToolTipText(resources.getString("Filename_Tooltip"));
        // Enter and focus loss both commit the text; Enter followed by leaving the field commits
        // twice, but StaticImage.setImage reloads only when the name actually differs.
        imageTxt
                .addActionListener(new java.awt.event.ActionListener() {
                    public void actionPerformed(
                            java.awt.event.ActionEvent evt) {
                        imageTxtActionPerformed(evt);
                    }
                });

        imageTxt.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                imageTxtFocusLost(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.VERTICAL;
        imagePnl.add(imageTxt, gridBagConstraints);

        // Opens the file chooser, whose chosen path is written into imageTxt and committed.
        chooserBtn.setText("...");
        chooserBtn.setToolTipText(resources
                .getString("Filename_Button_Tooltip"));
        chooserBtn.setMargin(new java.awt.Insets(0, 0, 0, 0));
        chooserBtn
                .addActionListener(new java.awt.event.ActionListener() {
                    public void actionPerformed(
                            java.awt.event.ActionEvent evt) {
                        chooserBtnActionPerformed(evt);
                    }
                });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.VERTICAL;
        imagePnl.add(chooserBtn, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 2, 4, 4);
        statImgPnl.add(imagePnl, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(4, 4, 4, 4);
        add(statImgPnl, gridBagConstraints);
    }//GEN-END:initComponents

    private void chooserBtnActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_chooserBtnActionPerformed
    {
        actionChooserBtnClicked();
    }//GEN-LAST:event_chooserBtnActionPerformed

    private void imageTxtFocusLost(java.awt.event.FocusEvent evt)//GEN-FIRST:event_imageTxtFocusLost
    {
        actionImageChanged();
    }//GEN-LAST:event_imageTxtFocusLost

    private void imageTxtActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_imageTxtActionPerformed
    {
        actionImageChanged();
    }//GEN-LAST:event_imageTxtActionPerformed

    // override
    public void setObject(Object obj) {
        // Objects of any other type are ignored and the previous binding stays in place.
        if (obj instanceof StaticImage) {
            // Detaches from the old object before switching, so it no longer updates this field.
            unregisterListeners();
            StaticImage si = (StaticImage) obj;
            _object = si;
            _pcsupport = new PropertyChangeSupport(si);
            // The field is filled before listening starts, so this first copy does not come back
            // as an event.
            updateImage(si.getImage());
            registerListeners();
        }
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        if (_pcsupport != null)
            _pcsupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        if (_pcsupport != null)
            _pcsupport.removePropertyChangeListener(l);
    }

    private void registerListeners() {
        _object.addPropertyChangeListener(StaticImage.IMAGE_PROPERTY, this);
    }

    private void unregisterListeners() {
        if (_object != null) {
            _object.removePropertyChangeListener(StaticImage.IMAGE_PROPERTY,
                    this);
        }
    }

    // override
    // Keeps the text field in step with image changes made on the object.
    public void propertyChange(PropertyChangeEvent e) {
        // Listeners are added for the image property only; the name check keeps any other event
        // from rewriting the field.
        if ((_object != null) && StaticImage.IMAGE_PROPERTY.equals(e
                .getPropertyName())) {
            updateImage(_object.getImage());
        }
    }

    // helper methods
    private void updateImage(String img) {
        // A missing image is shown as an empty field rather than the text "null".
        imageTxt.setText(img != null ? img : "");
    }

    private void actionImageChanged() {
        String oldImage = _object.getImage();
        String newImage = imageTxt.getText();
        // An empty field means no image: setImage(null) drops the loaded image and loads nothing.
        if ((newImage != null) && (newImage.length() == 0)) {
            newImage = null;
        }
        // setImage fires its own image event, which comes back through propertyChange and rewrites
        // the field with the same name.
        _object.setImage(newImage);
        // This goes to listeners of the customizer, not of the object; PropertyChangeSupport sends
        // nothing when old and new are equal and non-null.
        if (_pcsupport != null)
            _pcsupport.firePropertyChange(StaticImage.IMAGE_PROPERTY,
                    oldImage, newImage);
    }

    // EVENT HANDLERS
    private void actionChooserBtnClicked() {
        // Opens at the path typed in the field, or at the working directory "." when the field is
        // empty.
        final JFileChooser opendlg = new JFileChooser(
                (imageTxt.getText().length() != 0) ? imageTxt.getText() : ".");
        final FileFilter imgFilter;

        opendlg.addChoosableFileFilter(imgFilter = new FileFilter() {
            public boolean accept(File f) {
                // Lowercasing makes the match case-insensitive, so "PHOTO.JPG" passes; directories
                // are accepted so the user can move through folders.
                String s = f.getName().toLowerCase();
                return s.endsWith(".jpg") || s.endsWith(".jpeg")
                        || s.endsWith(".gif") || f.isDirectory();
            }

            public String getDescription() {
                return resources.getString("Image_files_filter");
            }
        });
        // Makes the image filter the active one when the dialog opens, instead of the all-files
        // filter.
        opendlg.setFileFilter(imgFilter);

        if (opendlg.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            // Runs only on approve; cancelling leaves both the field and the image as they were.
            imageTxt.setText(opendlg.getSelectedFile().toString());
            actionImageChanged();
        }
    }

}
