package com.lanravo.calmaker;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.border.EtchedBorder;

/**
 * The about dialog
 */
public class AboutDialog extends JDialog {
	
	/**
	 * Static, so the bundle is looked up once when the class loads; only the title uses this
	 * field, while the labels below fetch the same bundle by name.
	 */
	public static final ResourceBundle resources = ResourceBundle.getBundle("com/lanravo/calmaker/CalendarMaker"); //NOI18N

	private JLabel versionLbl; 
	private JButton okBtn; 
	private JLabel calmakerLbl;
	private JLabel wwwLbl;
	private JLabel verPromptLbl;
	private JLabel logoLbl;
	private JLabel copyLbl;
	
	/** Constructor. 
	 *
	 * @param parent the parent window
	 * @param modal flag for whether the window is modal or not
	 */
	public AboutDialog(Frame parent, boolean modal) {
		super(parent, modal);
		initComponents();

		// Must run after initComponents, which creates versionLbl and sets the "00.00.00"
		// placeholder; run earlier, it would hit a null field.
		versionLbl.setText(MainFrame.version);

		// Makes the Enter key press okBtn, so the dialog closes without a click.
		getRootPane().setDefaultButton(okBtn);
	}

  /** Creates the panels, subpanels, components and their listeners
   */
	private void initComponents() {
		calmakerLbl = new JLabel();
		copyLbl = new JLabel();
		verPromptLbl = new JLabel();
		versionLbl = new JLabel();
		wwwLbl = new JLabel();
		logoLbl = new JLabel();
		okBtn = new JButton();
		GridBagConstraints gridBagConstraints;
		
		getContentPane().setLayout(new GridBagLayout());
		
		setTitle(resources.getString("About_Taurus_CalendarMaker")); //NOI18N
		setResizable(false);
		// Closing from the title bar is routed to closeDialog, so it ends the dialog the same way
		// as OK.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent evt) {
				closeDialog(evt);
			}
		});
		
		calmakerLbl.setText(ResourceBundle.getBundle("com/lanravo/calmaker/CalendarMaker").getString("Taurus_CalendarMaker")); //NOI18N
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weightx = 1.0;
		// The top inset of 32 matches the logo's top inset, so the name lines up with the top of
		// the logo.
		gridBagConstraints.insets = new Insets(32, 8, 8, 16);
		getContentPane().add(calmakerLbl, gridBagConstraints);
		
		copyLbl.setText(ResourceBundle.getBundle("com/lanravo/calmaker/CalendarMaker").getString("Copyright")); //NOI18N
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(8, 8, 8, 16);
		getContentPane().add(copyLbl, gridBagConstraints);
		
		verPromptLbl.setText(ResourceBundle.getBundle("com/lanravo/calmaker/CalendarMaker").getString("Version_")); //NOI18N
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(8, 8, 8, 4);
		getContentPane().add(verPromptLbl, gridBagConstraints);
		
		// Placeholder only; the constructor overwrites it once this method returns.
		versionLbl.setText("00.00.00"); //NOI18N
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(8, 4, 8, 16);
		getContentPane().add(versionLbl, gridBagConstraints);
		
		wwwLbl.setText("www.vendor.example"); //NOI18N
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(8, 8, 8, 16);
		getContentPane().add(wwwLbl, gridBagConstraints);
		
		// Loaded from the classpath. gridheight 5 lets the logo span rows 0 to 4: the four text
		// rows plus the OK row.
		logoLbl.setIcon(new ImageIcon(getClass().getResource("/com/lanravo/calmaker/logo.gif"))); //NOI18N
		logoLbl.setBorder(new EtchedBorder());
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridheight = 5;
		gridBagConstraints.anchor = GridBagConstraints.NORTH;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(32, 16, 32, 8);
		getContentPane().add(logoLbl, gridBagConstraints);
		
		okBtn.setText(ResourceBundle.getBundle("com/lanravo/calmaker/CalendarMaker").getString("OK")); //NOI18N
		okBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				okBtnActionPerformed(evt);
			}
		});
		
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 4;
		// ipadx 40 widens the button by 40 pixels beyond its text. SOUTHEAST with both weights at
		// 1.0 keeps it in the bottom-right corner of its cell.
		gridBagConstraints.ipadx = 40;
		gridBagConstraints.anchor = GridBagConstraints.SOUTHEAST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(8, 8, 16, 16);
		getContentPane().add(okBtn, gridBagConstraints);
		
		// Sizes the dialog to its components' preferred sizes; since resizing is off, the user
		// cannot change this size.
		pack();
	}

  /** Implemented handler for the OK button
   */
	private void okBtnActionPerformed(ActionEvent evt) {
		// Same steps as closeDialog, so both ways out leave the dialog in the same state.
		setVisible(false);
		dispose();
	}

  /** Implemented handler for closing the window
   */
	private void closeDialog(WindowEvent evt) {
		setVisible(false);
		dispose();
	}
}
