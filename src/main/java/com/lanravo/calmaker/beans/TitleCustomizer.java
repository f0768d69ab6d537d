package com.lanravo.calmaker.beans;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.beans.Customizer;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * Bean customizer for a Title. Each control writes its value straight into the title, then reports
 * the change to listeners with the title as the event source.
 */
public class TitleCustomizer extends JPanel implements Customizer {
	
	/** A resource bundle specific to this package */
	private static final ResourceBundle resources = ResourceBundle.getBundle("com/lanravo/calmaker/beans/CalendarBeans");

	private Title _object;
	private PropertyChangeSupport _pcsupport = null;
	
	/**
	 * Constructs a default TitleCustomizer. Normally, the user wouldn't be
	 * calling this constructor. This is something the application automatically
	 * does when the user requests to see the configuration for the
	 * calendar title.
	 */
	public TitleCustomizer() {
		// The components must exist before the accessible text below is set.
		initComponents();
		
		// explicitly use the tooltip text as the accessible description.
		textTxt.getAccessibleContext().setAccessibleDescription(resources.getString("Text_Tooltip"));
		
		// This runs after the labels have their text. Each label's accessible name becomes its
		// text without the trailing colon.
		Utilities.setAccessibleLabelNames(this);
	}
	
	private void initComponents() {
		textPropsPnl = new JPanel();
		fontLbl = new JLabel();
		fontEdit = new FontEditor();
		colorLbl = new JLabel();
		colorEdit = new ColorEditor();
		justifyLbl = new JLabel();
		justifyEdit = new JustificationEditor();
		textLbl = new JLabel();
		textTxt = new JTextField();
		GridBagConstraints gridBagConstraints;

		setLayout(new GridBagLayout());

		textPropsPnl.setLayout(new GridBagLayout());

		textPropsPnl.setBorder(new TitledBorder(new EtchedBorder(), resources.getString("Title")));
		fontLbl.setText(resources.getString("Font_"));
		// The mnemonic string must be non-empty, or charAt(0) throws.
		fontLbl.setDisplayedMnemonic(resources.getString("Font_Mnemonic").charAt(0));
		fontLbl.setLabelFor(fontEdit);
		fontLbl.setMinimumSize(new Dimension(36, 16));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		gridBagConstraints.insets = new Insets(0, 4, 2, 2);
		textPropsPnl.add(fontLbl, gridBagConstraints);

		fontEdit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				fontEditActionPerformed(evt);
			}
		});

		// No gridx or gridy is set, so this component is placed next to the previously added font
		// label in row 0.
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(0, 2, 2, 4);
		textPropsPnl.add(fontEdit, gridBagConstraints);

		colorLbl.setText(resources.getString("Color_"));
		colorLbl.setDisplayedMnemonic(resources.getString("Color_Mnemonic").charAt(0));
		colorLbl.setLabelFor(colorEdit);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		gridBagConstraints.insets = new Insets(2, 4, 2, 2);
		textPropsPnl.add(colorLbl, gridBagConstraints);

		colorEdit.setToolTipText(resources.getString("Color_Tooltip"));
		colorEdit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				colorEditActionPerformed(evt);
			}
		});

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(2, 2, 2, 4);
		textPropsPnl.add(colorEdit, gridBagConstraints);

		justifyLbl.setText(resources.getString("Justify_"));
		justifyLbl.setDisplayedMnemonic(resources.getString("Justify_Mnemonic").charAt(0));
		justifyLbl.setLabelFor(justifyEdit);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.insets = new Insets(2, 4, 2, 2);
		textPropsPnl.add(justifyLbl, gridBagConstraints);

		justifyEdit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				justifyEditActionPerformed(evt);
			}
		});

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(2, 2, 2, 4);
		textPropsPnl.add(justifyEdit, gridBagConstraints);

		textLbl.setText(resources.getString("Text_"));
		textLbl.setDisplayedMnemonic(resources.getString("Text_Mnemonic").charAt(0));
		textLbl.setLabelFor(textTxt);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		gridBagConstraints.insets = new Insets(2, 4, 4, 2);
		textPropsPnl.add(textLbl, gridBagConstraints);

		// This sets the field's preferred width to about 24 average characters.
		textTxt.setColumns(24);
		textTxt.setToolTipText(resources.getString("Text_Tooltip"));
		textTxt.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				textTxtActionPerformed(evt);
			}
		});
		// Text is committed both on Enter and when the field loses focus, so tabbing away applies
		// an edit without pressing Enter.
		textTxt.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent evt) {
				textTxtFocusLost(evt);
			}
		});

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(2, 2, 4, 4);
		textPropsPnl.add(textTxt, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(4, 4, 4, 4);
		// The group spans the full width at the top of this panel. weighty takes the spare height,
		// so the group stays anchored at the top.
		add(textPropsPnl, gridBagConstraints);
	}
	
	private void textTxtFocusLost(FocusEvent evt) {
		actionTextChanged();
	}

	private void textTxtActionPerformed(ActionEvent evt) {
		actionTextChanged();
	}

	private void colorEditActionPerformed(ActionEvent evt) {
		actionColorChanged();
	}

	private void fontEditActionPerformed(ActionEvent evt) {
		actionFontChanged();
	}

	private void justifyEditActionPerformed(ActionEvent evt) {
		actionJustificationChanged();
	}

	private FontEditor fontEdit;
	private JPanel textPropsPnl;
	private JLabel fontLbl;
	private JustificationEditor justifyEdit;
	private JLabel colorLbl;
	private ColorEditor colorEdit;
	private JLabel textLbl;
	private JLabel justifyLbl;
	private JTextField textTxt;
	
	/**
	 * Sets the object to be customized. This method should be called only
	 * once per instance of this object.
	 * 
	 * @param obj the object to be customized.
	 */
	public void setObject(Object obj) {
		// Objects that are not a Title are ignored and _object stays null. Every action method
		// dereferences _object, so a Title must be set first.
		if (obj instanceof Title) {
			Title t = (Title) obj;
			_object = t;
			// The support is created here, so listeners added before setObject are not kept. It
			// names the title, not this panel, as the event source.
			_pcsupport = new PropertyChangeSupport(t);
			
			// Make sure we know initial values
			updateColor(t.getColor());
			updateFont(t.getFont());
			updateJustification(t.getJustification());
			updateText(t.getText());
		}
	}
	
	/**
	 * Adds a new property change listener.
	 * 
	 * @param l the new property change listener.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		if (_pcsupport != null)
			_pcsupport.addPropertyChangeListener(l);
	}
	
	/**
	 * Removes a property change listener.
	 * 
	 * @param l the property change listener to remove.
	 */
	public void removePropertyChangeListener(PropertyChangeListener l) {
		if (_pcsupport != null)
			_pcsupport.removePropertyChangeListener(l);
	}
	
	/**
	 * Updates the customizer's color with the color chosen as the color of the
	 * title. This method only changes the value of the customizer, and it does
	 * not change the color of the title itself.
	 * 
	 * @param c the new title color.
	 */
	protected void updateColor(Color c) {
		colorEdit.setValue(c);
	}
	
	/**
	 * Updates the customizer's font with the font chosen as the font of the
	 * title. This method only changes the value of the customizer, and it does
	 * not change the font of the title itself.
	 * 
	 * @param f the new title font.
	 */
	protected void updateFont(Font f) {
		fontEdit.setValue(f);
	}
	
	/**
	 * Updates the font value based on the user's selection.
	 */
	protected void actionFontChanged() {
		// The old value is read before the setter runs, so the event carries the previous font.
		Font oldFont = _object.getFont();
		Font newFont = fontEdit.getValue();
		_object.setFont(newFont);
		if (_pcsupport != null)
			_pcsupport.firePropertyChange("font", oldFont, newFont);
	}
	
	/**
	 * Updates the color value based on the user's selection.
	 */
	protected void actionColorChanged() {
		Color oldColor = _object.getColor();
		Color newColor = colorEdit.getValue();
		_object.setColor(newColor);
		if (_pcsupport != null)
			_pcsupport.firePropertyChange("color", oldColor, newColor);
	}

	/**
	 * Updates the customizer's justification value with the given justification
	 * value. This method only changes the value of the customizer, and it does
	 * not change the justification of the title itself.
	 * 
	 * @param j the new justification.
	 */
	protected void updateJustification(int j) {
		justifyEdit.setValue(j);
	}
	
	/**
	 * Updates the justification value based on the user's selection.
	 */
	protected void actionJustificationChanged() {
		int oldValue = _object.getJustification();
		int newValue = justifyEdit.getValue();
		_object.setJustification(newValue);
		if (_pcsupport != null)
			_pcsupport.firePropertyChange("justification", oldValue, newValue);
	}
	
	/**
	 * Updates the customizer's text value with the given text value. This method
	 * only changes the value of the customizer, and it does not change the
	 * text of the title itself.
	 * 
	 * @param t the new text.
	 */
	protected void updateText(String t) {
		textTxt.setText(t != null ? t : "");
		
		// The text row is enabled only for titles that support text; either way the field shows
		// the title's current value.
		boolean supported = _object.isTextSupported();
		textLbl.setEnabled(supported);
		textTxt.setEditable(supported);
		textTxt.setEnabled(supported);
	}
	
	/**
	 * Updates the text value based on the user's selection.
	 */
	protected void actionTextChanged() {
		String oldText = _object.getText();
		String newText = textTxt.getText();
		// An empty field maps back to null, so a title with no text shows as "" and returns to
		// null.
		if (newText != null && newText.length() == 0)
			newText = null;
		_object.setText(newText);
		// PropertyChangeSupport skips the event when the old and new values are equal and
		// non-null. It still fires when both are null, as when an untouched empty field loses
		// focus.
		if (_pcsupport != null)
			_pcsupport.firePropertyChange("text", oldText, newText);
	}

}
