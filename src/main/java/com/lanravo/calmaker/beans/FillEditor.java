package com.lanravo.calmaker.beans;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.util.ResourceBundle;

import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JToggleButton;
import javax.swing.KeyStroke;

/**
 * Editor to present four buttons - none, horizontal, vertical and
 * both - for selecting the fill style.
 */
public class FillEditor extends EditorBase
{
	// resources to draw from
	private static ResourceBundle resources =
		ResourceBundle.getBundle("com/lanravo/calmaker/beans/CalendarBeans");

	// the value represented by this component
	private int _value = -1;
	
	/** 
	 * Creates a <code>FillEditor</code> which displays the none,
	 * horizontal, vertical, and both buttons for selecting fill style.
	 */
	public FillEditor() 
	{
		initComponents();
		
		// connect them to a handler
		noneBtn.addActionListener(new FillAction(GridBagConstraints.NONE));
		horizBtn.addActionListener(new FillAction(GridBagConstraints.HORIZONTAL));
		vertBtn.addActionListener(new FillAction(GridBagConstraints.VERTICAL));
		bothBtn.addActionListener(new FillAction(GridBagConstraints.BOTH));
		
		ActionMap actions = getActionMap();
		
		// allow keyboard navigation between the buttons
		actions.put("navigateLeft", new GridNavigateAction(this, -1, 0));
		actions.put("navigateRight", new GridNavigateAction(this, 1, 0));
		
		// This map applies while any child button has focus, so arrows work from the buttons
		// themselves.
		InputMap input = getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		
		// make the arrow keys navigate the grid
		input.put(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0), "navigateLeft");
		input.put(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0), "navigateRight");
		
		this.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e)
			{
				// While _value is -1 or unknown, no button matches and focus stays on the panel.
				JToggleButton button = buttonFromValue(_value);
				
				// put the focus on the appropriate button when the compound editor gains focus
				if (button != null)
					button.requestFocus();
			}
		});
		
		noneBtn.getAccessibleContext().setAccessibleName(resources.getString("Fill_None_Name"));
		horizBtn.getAccessibleContext().setAccessibleName(resources.getString("Fill_Horiz_Name"));
		vertBtn.getAccessibleContext().setAccessibleName(resources.getString("Fill_Vert_Name"));
		bothBtn.getAccessibleContext().setAccessibleName(resources.getString("Fill_Both_Name"));
	}
	
	/**
	 * This method is called from within the constructor to
	 * initialize the form.
	 */
	private void initComponents() {
		fillBtnGrp = new javax.swing.ButtonGroup();
		noneBtn = new javax.swing.JToggleButton();
		horizBtn = new javax.swing.JToggleButton();
		vertBtn = new javax.swing.JToggleButton();
		bothBtn = new javax.swing.JToggleButton();

		setLayout(new java.awt.GridLayout(1, 4, 1, 1));

		noneBtn.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/lanravo/calmaker/beans/icons/none.gif")));
		noneBtn.setToolTipText(resources.getString("Fill_None_Tooltip"));
		fillBtnGrp.add(noneBtn);
		noneBtn.setMargin(new java.awt.Insets(1, 1, 1, 1));
		add(noneBtn);

		horizBtn.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/lanravo/calmaker/beans/icons/horiz.gif")));
		horizBtn.setToolTipText(resources.getString("Fill_Horiz_Tooltip"));
		fillBtnGrp.add(horizBtn);
		horizBtn.setMargin(new java.awt.Insets(1, 1, 1, 1));
		add(horizBtn);

		vertBtn.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/lanravo/calmaker/beans/icons/vert.gif")));
		vertBtn.setToolTipText(resources.getString("Fill_Vert_Tooltip"));
		fillBtnGrp.add(vertBtn);
		vertBtn.setMargin(new java.awt.Insets(1, 1, 1, 1));
		add(vertBtn);

		bothBtn.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/lanravo/calmaker/beans/icons/both.gif")));
		bothBtn.setToolTipText(resources.getString("Fill_Both_Tooltip"));
		fillBtnGrp.add(bothBtn);
		bothBtn.setMargin(new java.awt.Insets(1, 1, 1, 1));
		add(bothBtn);

	}


	// Variables declaration
	private javax.swing.JToggleButton vertBtn;
	private javax.swing.JToggleButton bothBtn;
	private javax.swing.ButtonGroup fillBtnGrp;
	private javax.swing.JToggleButton noneBtn;
	private javax.swing.JToggleButton horizBtn;
	// End of variables declaration
	
	public void setValue(final int value)
	{
		int oldval = _value;
		// An unknown value is still stored and fired, but leaves the current button selection
		// unchanged.
		if (value != oldval)
		{
			_value = value;

			JToggleButton button = buttonFromValue(value);
			
			// select the correct button
			if (button != null)
				button.setSelected(true);
			
			firePropertyChange("value", oldval, value);
		}
	}
	
	public int getValue() { return _value; }
	
	/**
	 * Maps each GridBagConstraints fill to its button; any other value gives null.
	 */
	protected JToggleButton buttonFromValue(int value)
	{
		switch (value)
		{
			case GridBagConstraints.NONE:
				return noneBtn;
			case GridBagConstraints.BOTH:
				return bothBtn;
			case GridBagConstraints.HORIZONTAL:
				return horizBtn;
			case GridBagConstraints.VERTICAL:
				return vertBtn;
		}
		return null;
	}
	
	private class FillAction implements ActionListener
	{
		private int _fill;
		
		public FillAction(int fill)
		{
			_fill = fill;
		}
		
		public void actionPerformed(ActionEvent e)
		{
			setValue(_fill);
			// The action event fires on every click, even when setValue made no change. The
			// property change fires only on a change. The event source is this FillAction, not the
			// editor.
			fireActionEvent(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, Integer.toString(_value)));
		}
	}
}
