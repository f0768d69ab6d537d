package com.lanravo.calmaker.beans;

import com.lanravo.calmaker.IScaleable;
import com.lanravo.calmaker.MainFrame;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.util.ResourceBundle;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;
import javax.swing.JComponent;

/**
 * Base for calendar title beans. Subclasses decide whether text applies and how to paint at a
 * given scale, and they supply the accessible name and description used as fallbacks.
 */
public abstract class Title extends JComponent implements IScaleable, Accessible {

	/** A resource bundle specific to this package */
	protected final ResourceBundle resources = ResourceBundle.getBundle("com/lanravo/calmaker/beans/CalendarBeans");
	
	/** The JUSTIFY_LEFT field indicates left justification */
	public static final int JUSTIFY_LEFT = 0;
	
	/** The JUSTIFY_CENTER field indicates center justification */
	public static final int JUSTIFY_CENTER = 1;
	
	/** The JUSTIFY_RIGHT field indicates right justification */
	public static final int JUSTIFY_RIGHT = 2;
	
	/** The color the text will be drawn on the screen */
	protected Color _color = Color.black;
	
	/** The font of the text to be drawn on the screen */
	protected Font _font = new Font(Utilities.findFont(Utilities.SANS_SERIF), Font.PLAIN, 24);
	
	/** The text justification */
	protected int _justification = JUSTIFY_LEFT;
	
	/** The text itself */
	protected String _text;
	
	
	/**
	 * Constructs a Title object with the basic properties.
	 */
	protected Title() {
		// make sure the bean (and thus any text editor) can get the focus.
		setFocusable(true);
	}
	
	/**
	 * Gets the color of the text.
	 * 
	 * @return the color of the text.
	 */
	public Color getColor() {
		return _color;
	}
	
	/**
	 * Sets the color of the text.
	 * 
	 * @param c the new color for the text.
	 */
	public void setColor(Color c) {
		// There is no null check; the value is stored and repainted as given.
		_color = c;
		repaint();
	}
	
	/**
	 * Gets the font of the text.
	 * 
	 * @return the font of the text.
	 */
	public Font getFont() {
		return _font;
	}
	
	/**
	 * Sets the font of the text.
	 * 
	 * @param f the new font of the text.
	 */
	public void setFont(Font f) {
		// The size is updated before the parent lays out, so the layout sees the new preferred
		// size. The parent check covers a title that has not been added to a container yet.
		_font = f;
		
		// if the font changed, then the size of the text changed. update
		// ourselves to reflect that!
		setSize(getPreferredSize());
		if (getParent() != null)
			getParent().doLayout();
		repaint();
	}
	
	/**
	 * Gets the text justification.
	 * 
	 * @return the justification; one of JUSTIFY_LEFT, JUSTIFY_CENTER, or JUSTIFY_RIGHT.
	 */
	public int getJustification() {
		return _justification;
	}
	
	/**
	 * Sets the text justification.
	 * 
	 * @param j the new justification; one of JUSTIFY_LEFT, JUSTIFY_CENTER, or JUSTIFY_RIGHT.
	 */
	public void setJustification(int j) {
		// There is no range check; values other than the three JUSTIFY constants are stored as
		// given.
		_justification = j;
		repaint();
	}
	
	/**
	 * Gets the text that the title draws.
	 * 
	 * @return the text that the title draws.
	 */
	public String getText() {
		return _text;
	}
	
	/**
	 * Sets the text that the title draws. This can be null.
	 * 
	 * @param t the new text to be drawn.
	 */
	public void setText(String t) {
		// Null is stored as given; the customizer uses it to record an empty field. The size and
		// layout are refreshed for the same reason as in setFont.
		_text = t;
		
		// if the text changed, then the size of our title has probably changed.
		// update ourselves to reflect that!
		setSize(getPreferredSize());
		if (getParent() != null)
			getParent().doLayout();
		repaint();
	}
	
	/**
	 * Reports whether or not this class supports the textual data as understood
	 * by this class.  This does not mean if it's there, but rather if the Title
	 * can support the idea of text.
	 * 
	 * @return true if the title supports text, or false otherwise.
	 */
	public abstract boolean isTextSupported();
	
	/**
	 * Paints the title.
	 * 
	 * @param g the graphics object to use for painting.
	 * @param scale the scale at which to paint.
	 */
	public abstract void paint(Graphics g, double scale);

	/**
	 * Paints the title.
	 * 
	 * @param g the graphics object to use for painting.
	 */
	public void paint(Graphics g) {
		// Screen painting always uses the shared MainFrame scale. A caller that needs another
		// scale calls paint(g, scale) directly.
		paint(g, MainFrame.scale);
	}
	
	
	/**
	 * The GetAccessibleName method returns the name of the component that accessibility might use.
	 * 
	 * @return the name of the component.
	 */
	protected abstract String getAccessibleName();
	
	/**
	 * The GetAccessibleDescription method returns the description of the component that accessibility might use.
	 * 
	 * @return the description of the component.
	 */
	protected abstract String getAccessibleDescription();
	
	/**
	 * Inner class that handles the accessibility. This class inherits
	 * AccessibleJComponent, so there's no need to do the default things.
	 * This inner class, however, does want to get the appropriate names
	 * and descriptions from Title, so it must override those 2 methods (below).
	 */
	public class AccessibleTitle extends JComponent.AccessibleJComponent {

		public AccessibleTitle() {
			// nothing to do; AccessibleJComponent does all the work!
		}

		/**
		 * The GetAccessibleName method returns the name of the component that accessibility might use.
		 * 
		 * <p>If one hasn't been set, it uses the name of the title instead.</p>
		 * 
		 * @return the name of the component.
		 */
		public String getAccessibleName() {
			String s = super.getAccessibleName();
			// The inherited name stays null until one is set explicitly, so by default the
			// subclass name is used.
			return s != null ? s : Title.this.getAccessibleName();
		}
		
		/**
		 * The GetAccessibleDescription method returns the description of the component that accessibility might use.
		 * 
		 * <p>If one hasn't been set, it uses the description for the title instead.</p>
		 * 
		 * @return the description of the component.
		 */
		public String getAccessibleDescription() {
			String s = super.getAccessibleDescription();
			return s != null ? s : Title.this.getAccessibleDescription();
		}
	}
	
	
	/**
	 * Gets the accessible context for the title.
	 * 
	 * @return the accessible context for the title.
	 */
	public AccessibleContext getAccessibleContext() {
		// The context is created on first request and reused afterwards, so a name or description
		// set on it persists.
		if (accessibleContext == null)
			accessibleContext = new AccessibleTitle();
		
		return accessibleContext;
	}
	
}
