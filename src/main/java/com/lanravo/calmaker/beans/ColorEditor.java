package com.lanravo.calmaker.beans;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.image.ColorModel;
import java.awt.image.ImageConsumer;
import java.awt.image.ImageProducer;
import java.util.ResourceBundle;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleAction;
import javax.accessibility.AccessibleContext;
import javax.accessibility.AccessibleRole;
import javax.accessibility.AccessibleText;
import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.colorchooser.AbstractColorChooserPanel;
import javax.swing.text.AttributeSet;

/**
 * Panel that shows the current color as a 16x16 swatch plus its RGB text, with a "..." button that
 * opens a modal chooser. It fires a "value" property change and an action event when the user
 * accepts a color.
 */
public class ColorEditor extends EditorBase implements FocusListener
{
	// resources to draw from
	protected static final ResourceBundle resources =
		ResourceBundle.getBundle("com/lanravo/calmaker/beans/CalendarBeans");

	// the value represented by this component
	protected Color _value = null;

	// the chooser to display when the button is pushed
	protected static JColorChooser _chooser = null;

	// image and icon for drawing color rectangle
	protected transient Image _image = null;
	/**
	 * Wraps _image. It stays null while createImage returns null, which happens before the panel
	 * is displayable.
	 */
	protected transient ImageIcon _icon = null;
	
	/**
	 * Spoken form of the color with components separated by spaces. It is empty until updateColor
	 * runs for the first time.
	 */
	protected transient String accessibleText = "";

	// listener on the top-level window
	protected transient ComponentListener _updater;
	
	// handle to the modal color dialog
	protected transient JDialog _colordlg = null;

	/** 
	 * Creates a <code>ColorEditor</code> which displays the default
	 * color (white), and allows the user to change the value by clicking
	 * a button, which displays a modal color chooser.
	 * 
	 * @see javax.swing.JColorChooser
	 */
	public ColorEditor()
	{
		initComponents();

		// need to receive focus for keyboard stroke
		setFocusable(true);
		
		// nobody else does
		colorLbl.setFocusable(false);
		chooserBtn.setFocusable(false);
		
		// make sure we know when we receive and lose focus
		addFocusListener(this);

		// redraw the color swatch when the top-level window is shown
		_updater = new ComponentAdapter()
		{
			// createImage fails before the component is displayable, so a value set earlier has no
			// swatch. Showing the window retries the drawing.
			public void componentShown(ComponentEvent e)
			{
				if (_value != null)
					updateColor(_value);
			}
		};
		
		// fire off the chooser on space bar
		ActionMap actions = getActionMap();
		actions.put("openChooser", new OpenChooserAction());
		
		InputMap input = getInputMap();
		// This uses the WHEN_FOCUSED map, so space only opens the chooser while this panel itself
		// has focus.
		input.put(KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, 0), "openChooser");
	}
	
	public void setToolTipText(String text)
	{
		super.setToolTipText(text);

		// expose the description to assistive technologies
		this.getAccessibleContext().setAccessibleDescription(text);

		// the label shows the same tooltip
		colorLbl.setToolTipText(text);
	}
	
	private class OpenChooserAction extends AbstractAction
	{
		public void actionPerformed(ActionEvent e)
		{
			actionColorButtonClicked();
		}
	}

	/** This method is called from within the constructor to
	 * initialize the form.
	 */
	private void initComponents() {
		colorLbl = new javax.swing.JLabel();
		chooserBtn = new javax.swing.JButton();

		setLayout(new java.awt.GridBagLayout());

		colorLbl.setIcon(new ImageIcon(getClass().getResource("/com/lanravo/calmaker/beans/icons/color.gif")));
		// This is only the initial text. _value stays null until setValue is called.
		colorLbl.setText("[255,255,255]");
		colorLbl.setBorder(new javax.swing.border.EtchedBorder());
		colorLbl.setLabelFor(chooserBtn);
		colorLbl.setMinimumSize(new java.awt.Dimension(110, 22));
		colorLbl.setPreferredSize(new java.awt.Dimension(110, 22));
		colorLbl.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mousePressed(java.awt.event.MouseEvent evt) {
				colorLblMousePressed(evt);
			}
		});

		java.awt.GridBagConstraints gridBagConstraints1;
		gridBagConstraints1 = new java.awt.GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 0;
		gridBagConstraints1.fill = java.awt.GridBagConstraints.VERTICAL;
		gridBagConstraints1.ipadx = 4;
		add(colorLbl, gridBagConstraints1);

		chooserBtn.setText("...");
		chooserBtn.setToolTipText(resources.getString("Color_Button_Tooltip"));
		chooserBtn.setMargin(new java.awt.Insets(0, 2, 0, 2));
		chooserBtn.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				chooserBtnActionPerformed(evt);
			}
		});

		gridBagConstraints1 = new java.awt.GridBagConstraints();
		gridBagConstraints1.gridx = 1;
		gridBagConstraints1.gridy = 0;
		gridBagConstraints1.fill = java.awt.GridBagConstraints.VERTICAL;
		add(chooserBtn, gridBagConstraints1);

	}

	private void colorLblMousePressed(final java.awt.event.MouseEvent evt) {
		// Give us focus
		this.requestFocus();
	}

	private void chooserBtnActionPerformed(final java.awt.event.ActionEvent evt) {
		actionColorButtonClicked();
	}

	// Variables declaration
	private javax.swing.JLabel colorLbl;
	private javax.swing.JButton chooserBtn;
	// End of variables declaration

	public void setValue(final Color value)
	{
		Color oldval = _value;
		// This compares references, so an equal but distinct Color still redraws and fires. A
		// non-null value is required, because updateColor reads its components.
		if (value != oldval)
		{
			_value = value;
			updateColor(value);
			firePropertyChange("value", oldval, value);
		}
	}
	
	public Color getValue() { return _value; }
	
	public void actionColorButtonClicked()
	{
		// The chooser is static and shared by every ColorEditor. It is built, with the grey and
		// web panels, once on first use.
		if (_chooser == null) {
			_chooser = new JColorChooser();

			// add the grayscale panel
			AbstractColorChooserPanel greyPanel = new GrayColorChooserPanel();
			_chooser.addChooserPanel(greyPanel);

			// add the web color panel
			AbstractColorChooserPanel htmlPanel = new WebColorChooserPanel();
			_chooser.addChooserPanel(htmlPanel);
		}
		// Each editor creates its dialog once and reuses it, until another editor's dialog takes
		// the shared chooser. Only OK has a listener, so Cancel leaves the value unchanged.
		if(_colordlg == null || _chooser.getTopLevelAncestor() != _colordlg) {
			if(_colordlg != null)
				_colordlg.dispose();
			
			_colordlg = JColorChooser.createDialog(ColorEditor.this, resources.getString("Color_Chooser"), true, _chooser,
																				new ActionListener() {
					public void actionPerformed(ActionEvent e)
					{
						setValue(_chooser.getColor());

						// The source is the editor. The command string is the Color's toString.
						fireActionEvent(new ActionEvent(ColorEditor.this, ActionEvent.ACTION_PERFORMED, _value.toString()));
					}
				}, null);
		}
		// update the chooser
		_chooser.setColor(_value);
		// The dialog is modal, so this call blocks until the user closes it.
		_colordlg.setVisible(true);
	}
	
	protected void updateColor(final Color c)
	{
		if (_image == null)
		{
			// This may return null; the next call then tries again.
			_image = createImage(16, 16);
			_icon = (_image != null) ? new ImageIcon(_image) : null;
		}
		
		if (_image != null)
		{
			Graphics g = _image.getGraphics();
		
			// draw the color block
			g.setColor(c);
			g.fillRect(0, 0, 16, 16);
				
			// outline it
			g.setColor(Color.black);
			// drawRect covers width+1 pixels, so 15 outlines exactly the 16x16 fill.
			g.drawRect(0, 0, 15, 15);
			g.dispose();
		}
		
		// change the text and draw the new icon
		colorLbl.setIcon(_icon);
		colorLbl.setText("[" + c.getRed() + "," + c.getGreen() + ","
											 + c.getBlue() + "]");
			
		// For Color(255,0,128), the label reads "[255,0,128]" and this text reads "255 0 128".
		accessibleText = new StringBuffer().append(c.getRed())
			.append(" ").append(c.getGreen())
			.append(" ").append(c.getBlue()).toString();
			
		colorLbl.repaint();
	}

	/** 
	 * Hooks up the updater to the top-level ancestor
	 */
	public void addNotify()
	{
		super.addNotify();
		// Must stay paired with removeNotify, so the updater is registered once per attach.
		getTopLevelAncestor().addComponentListener(_updater);
	}
	
	/** 
	 * Removes the updater from the top-level ancestor
	 */
	public void removeNotify()
	{
		super.removeNotify();
		getTopLevelAncestor().removeComponentListener(_updater);
	}

	public void paint(final Graphics g) {
		super.paint(g);
		if(this.hasFocus()) {
			g.setColor(UIManager.getColor("Button.focus"));
			// drawRect adds one pixel, so -7 leaves a 3-pixel inset on both sides. A label 110
			// wide at x gets a frame from x+3 to x+106.
			g.drawRect(colorLbl.getX() + 3, colorLbl.getY() + 3, colorLbl.getWidth() - 7, colorLbl.getHeight() - 7);
		}
	}
	
	private class BlankImageProducer implements ImageProducer
	{
		public void addConsumer(ImageConsumer ic)
		{
		}
		
		public boolean isConsumer(ImageConsumer ic)
		{
			return true;
		}
		
		public void removeConsumer(ImageConsumer ic)
		{
		}
		
		public void requestTopDownLeftRightResend(ImageConsumer ic)
		{
		}
		
		public void startProduction(ImageConsumer ic)
		{
			ic.setDimensions(16, 16);
			
			// a blank 16x16 pixel array
			ic.setPixels(0, 0, 16, 16, ColorModel.getRGBdefault(), 
				new int[16*16], 0, 16);
			ic.imageComplete(ImageConsumer.STATICIMAGEDONE);
		}
	}

	/**
	 * Repaint so paint adds or removes the focus frame.
	 */
	public void focusGained(final FocusEvent e) {
		repaint();
	}

	public void focusLost(final FocusEvent e) {
		repaint();
	}
	
	public AccessibleContext getAccessibleContext()
	{
		if (accessibleContext == null)
			accessibleContext = new AccessibleColorEditor();
		return accessibleContext;
	}
	    
	/**
	 * Exposes the RGB text with the TEXT role, no children, and a single action that opens the
	 * chooser.
	 */
	public class AccessibleColorEditor extends AccessibleJPanel implements AccessibleAction, AccessibleText
	{
		public AccessibleColorEditor()
		{
			super();
		}
		
		public AccessibleAction getAccessibleAction()
		{
			return this;
		}
		
		public int getAccessibleChildrenCount() { return 0; }
		public Accessible getAccessibleChild(int index) { return null; }
		
		public AccessibleRole getAccessibleRole()
		{
			return AccessibleRole.TEXT;
		}
		
		public AccessibleText getAccessibleText()
		{
			return this;
		}
		
		public int getAccessibleActionCount()
		{
			return 1;
		}
		
		public String getAccessibleActionDescription(int actionIndex)
		{
			return (actionIndex == 0) ? "openChooser" : null;
		}
		
		public boolean doAccessibleAction(int actionIndex)
		{
			if (actionIndex != 0)
				return false;
				
			actionColorButtonClicked();
			return true;
		}
		    
		public String getAfterIndex(int part, int index)
		{
			switch(part)
			{
				case CHARACTER:
					// Returns the character after index, e.g. index 2 of "255 0 0" gives " ".
					// Words and sentences are the whole text, available only for index 0 or below.
					return (index < 0 || index + 1>= accessibleText.length()) ? null
						: accessibleText.substring(index + 1, index + 2);
					
				case SENTENCE:
				case WORD:
					return (index > 0) ? null : accessibleText;
			}
			return null;
		}
		
		public String getAtIndex(int part, int index)
		{
			switch(part)
			{
				case CHARACTER:
					return (index < 0 || index >= accessibleText.length()) ? null
						: accessibleText.substring(index, index + 1);
				case SENTENCE:
				case WORD:
					return accessibleText;
			}
			
			return null;
		}
		
		public String getBeforeIndex(int part, int index)
		{
			switch(part)
			{
				case CHARACTER:
					return (index < 1 || index - 1 >= accessibleText.length()) ? null
						: accessibleText.substring(index - 1, index);
					
				case SENTENCE:
				case WORD:
					// The whole text counts as the word before only at or past its end.
					return (index >= accessibleText.length()) ? accessibleText : null;
			}
			return null;
		}
		
		/**
		 * Points at the last character, or -1 when the text is empty.
		 */
		public int getCaretPosition() { return accessibleText.length() - 1; }
		public int getCharCount() { return accessibleText.length(); }
		public AttributeSet getCharacterAttribute(int i) { return null; }
		
		public Rectangle getCharacterBounds(int i)
		{ 
			if (i > accessibleText.length() - 1)
				return null;
			
			FontMetrics metrics = getFontMetrics(getFont());
			
			int hpos = metrics.stringWidth(accessibleText.substring(0, i));
			int width = metrics.stringWidth(accessibleText.substring(i, i + 1));
			
			// The offset of 16 skips the swatch icon. The height is the label's, and y is always
			// 0.
			return  new Rectangle(hpos + 16, 0, width, colorLbl.getHeight());
		}
		
		public int getIndexAtPoint(Point point)
		{
			FontMetrics metrics = getFontMetrics(getFont());
			
			int x = 0;
			for (int n = 0; n < accessibleText.length(); n++)
			{
				x = metrics.stringWidth(accessibleText.substring(0, n + 1));
				// Returns the first character whose right edge passes point.x, or -1 beyond the
				// text.
				if (x + 16 > point.x)
					return n;
			}
			return -1;
		}
		
		public String getSelectedText() { return null; }
		public int getSelectionEnd() { return -1; }
		public int getSelectionStart() { return -1; }
	}
}
