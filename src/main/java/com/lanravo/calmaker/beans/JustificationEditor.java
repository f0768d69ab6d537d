package com.lanravo.calmaker.beans;

import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.util.ResourceBundle;

import javax.swing.ActionMap;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JToggleButton;
import javax.swing.KeyStroke;

/**
 * Edits a title's justification: Title.JUSTIFY_LEFT, JUSTIFY_CENTER or JUSTIFY_RIGHT. The
 * initial -1 selects no button.
 */
public class JustificationEditor
extends EditorBase {
	// Static initializer
	private static ResourceBundle resources = ResourceBundle
	.getBundle("com/lanravo/calmaker/beans/CalendarBeans");

	// Private Instance Variables
	private int _value = -1;

	// Components
	private JToggleButton rightBtn;
	private ButtonGroup justifyBtnGrp;
	private JToggleButton leftBtn;
	private JToggleButton centerBtn;

	// Constructors
	public JustificationEditor() {
		super();
		initComponents();
		leftBtn.addActionListener(new JustifyAction(Title.JUSTIFY_LEFT));
		centerBtn.addActionListener(new JustifyAction(Title.JUSTIFY_CENTER));
		rightBtn.addActionListener(new JustifyAction(Title.JUSTIFY_RIGHT));

		// Overload the Left/Right Arrow keys to navigate the buttons
		ActionMap actions = getActionMap();
		actions.put("navigateLeft", new GridNavigateAction(this, -1, 0));
		actions.put("navigateRight", new GridNavigateAction(this, 1, 0));
		// Bound for when a child has focus, so the arrow keys work while one of the buttons is
		// focused. Moving past either end wraps around.
		InputMap input = getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		input.put(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0), "navigateLeft");
		input.put(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0),
		"navigateRight");

		// If this component is selected, focus on the correct one
		addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				// Hands focus to the selected button. When no valid value is set, no button
				// receives focus.
				JToggleButton button = buttonFromValue(_value);
				if (button != null) {
					button.requestFocus();
				}
			}
		});

		// Add the accessibility information
		leftBtn.getAccessibleContext().setAccessibleName(
				resources.getString("Justify_Left_Name"));
		centerBtn.getAccessibleContext().setAccessibleName(
				resources.getString("Justify_Center_Name"));
		rightBtn.getAccessibleContext().setAccessibleName(
				resources.getString("Justify_Right_Name"));
	}

	private void initComponents() {
		justifyBtnGrp = new ButtonGroup();
		leftBtn = new JToggleButton();
		centerBtn = new JToggleButton();
		rightBtn = new JToggleButton();

		// One row of three cells, in the order left, center, right.
		setLayout(new GridLayout(1, 3, 1, 1));

		leftBtn.setIcon(new ImageIcon(getClass().getResource(
				"/com/lanravo/calmaker/beans/icons/west.gif")));
		leftBtn.setToolTipText(resources.getString("Justify_Left_Tooltip"));
		justifyBtnGrp.add(leftBtn);
		leftBtn.setMargin(new Insets(1, 1, 1, 1));
		add(leftBtn);

		centerBtn.setIcon(new ImageIcon(getClass().getResource(
		"/com/lanravo/calmaker/beans/icons/center.gif")));
		centerBtn.setToolTipText(resources
				.getString("Justify_Center_Tooltip"));
		justifyBtnGrp.add(centerBtn);
		centerBtn.setMargin(new Insets(1, 1, 1, 1));
		add(centerBtn);

		rightBtn.setIcon(new ImageIcon(getClass().getResource(
		"/com/lanravo/calmaker/beans/icons/east.gif")));
		rightBtn.setToolTipText(resources.getString("Justify_Right_Tooltip"));
		justifyBtnGrp.add(rightBtn);
		rightBtn.setMargin(new Insets(1, 1, 1, 1));
		add(rightBtn);

	}

	// Updating functions

	public void setValue(int value) {
		int oldval = _value;
		if (value != oldval) {
			_value = value;
			JToggleButton button = buttonFromValue(value);
			// The button group deselects the other buttons. Any other value is still stored and
			// fired but leaves the buttons unchanged.
			if (button != null) {
				button.setSelected(true);
			}
			firePropertyChange("value", oldval, value);
		}
	}

	public int getValue() {
		return _value;
	}

	protected JToggleButton buttonFromValue(int value) {
		switch (value) {
		case Title.JUSTIFY_LEFT:
			return leftBtn;
		case Title.JUSTIFY_CENTER:
			return centerBtn;
		case Title.JUSTIFY_RIGHT:
			return rightBtn;
		default:
			return null;
		}
	}

	// Local helper class
	private class JustifyAction
	implements ActionListener {
		// Instance Variables
		private int _justification;

		// Constructors
		public JustifyAction(int justification) {
			super();
			_justification = justification;
		}

		// ActionListener implementation
		public void actionPerformed(ActionEvent e) {
			setValue(_justification);
			// The action event fires on every click, even on the already-selected button, while
			// setValue fires only on a change. The event source is the editor.
			fireActionEvent(new ActionEvent(JustificationEditor.this,
					ActionEvent.ACTION_PERFORMED, Integer.toString(_value)));
		}
	}
}
