package com.lanravo.calmaker;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.ResourceBundle;

import javax.swing.JPanel;

/** The Calendar JPanel subclass
 * 
 * This JPanel subclass implements
 * the IDateable and IScaleable interfaces:
 * 
 * <li>IDateable: For setting the calendar date
 * <li>IScaleable: For setting the panel scale
 * 
 * The paint method for this class causes all its
 * sub-components that implement the IScaleable
 * interface to also be scaled. A typical subclass 
 * will want to overide the paint(Graphics) method
 * rather than that which takes a scale factor as
 * an additional parameter.
 */
public class CalendarPanel extends JPanel implements IDateable, IScaleable
{
	private static final ResourceBundle resources = ResourceBundle.getBundle("com/lanravo/calmaker/CalendarMaker"); //NOI18N
	
	/** the width of this panel set by the panel's owner
	 */
	protected int _width;
	
	/** the height of this panel set by the panel's owner
	 */
	protected int _height;
	
	/** The constructor
	 * 
	 * The constructor sets the bounds of the panel
	 * to a default size and names the
	 * panel's accessible context.
	 */
	public CalendarPanel()
	{
		// With no layout manager, children keep the bounds given to them; the customizer may
		// switch this to GridBagLayout.
		setLayout(null); // use coordinates layout
		
		// Default page size at scale 1.0.
		setActualSize(545,742);
		
		setDoubleBuffered(true);
		
		setFocusable(true);
	
		getAccessibleContext().setAccessibleName(resources.getString("CalendarPanel_Name")); //NOI18N
		getAccessibleContext().setAccessibleDescription(resources.getString("CalendarPanel_Desc")); //NOI18N
	}
	
	/** Gets the number of pages (paper sheets) that are required
	 * to print this panel's width.
	 *
	 * @return the page width count
	 */
	public int getNumPagesWidth() { return 1; }
	
	/** Sets the actual (scale = 1) size of the panel
	 * 
	 * Sets the actual size of the panel and lays out
	 * its sub-components again.
	 * 
	 * @param sz the actual size
	 */
	public void setActualSize(Dimension sz)
	{
		setActualSize(sz.width,sz.height);
	}
	
	/** Sets the actual (scale = 1) size of the panel
	 * 
	 * Sets the actual size of the panel and lays out
	 * its sub-components again.
	 * 
	 * @param w the desired width
	 * @param h the desired height
	 */
	public void setActualSize(int w, int h)
	{
		// Kept apart from the component size so getPreferredSize always reports the scale-1 size,
		// whatever the current size is.
		_width = w;
		_height = h;
		setSize(w,h);
		// Re-lays out children under the current layout manager; with a null layout this moves
		// nothing.
		doLayout();
	}
	
	/** Gets the preferred size of this panel
	 * 
	 * Overrides the superclass method.
	 * Returns the preferred actual (scale 1.0) size of the panel.
	 *
	 * @return the preferred size of the panel
	 */
	public Dimension getPreferredSize()
	{
		return new Dimension(_width,_height);
	}
	
	/** sets the year and month that the calendar is to show
	 * 
	 * Implements the setDate method of the IDateable interface.
	 * 
	 * Also sets the date for all sub-components that implement
	 * the IDateable interface.
	 * 
	 * @param year the year
	 * @param month the month
	 */
	public void setDate(int year, int month)
	{
		// Only direct children receive the date.
		for ( int n = 0 ; n < this.getComponentCount() ; n++ )
		{
			Component c = getComponent(n);
			if ( c instanceof IDateable )
				((IDateable)c).setDate(year,month);
		}
	}
	
	/** paint this component
	 * 
	 * This method overrides the superclass implementation
	 * 
	 * @param g the Graphics instance to paint with
	 */
	public void paint(Graphics g)
	{
		// Gray fills the whole component first; paint(g, scale) then whitens only the scaled page,
		// so the margin stays gray. Example: scale 0.5 on 545x742 gives a 272x371 white page.
		// Swing's own child painting is not called here, so only IScaleable children appear.
		g.setColor(Color.lightGray);
		g.fillRect(0,0,getWidth(),getHeight());

		paint(g,MainFrame.scale);
	}
	
	/** paint this component and its sub-components, applying the
	 * input scale factor
	 * 
	 * This method iterates through all sub-components and
	 * calls their paint method if they implement the IScaleable
	 * interface.
	 * 
	 * The Graphics object that the paint method is provided
	 * is not the same object as is provided to this method!
	 * It is a related object that is translated, with its origin
	 * being the top left corner of the sub-component,
	 * then clipped (and disposed) to the size of the sub-component.
	 * This allows the component to treat the Component as if
	 * it has the origin 0,0.
	 * 
	 * @param g the graphics instance to paint with
	 * @param scale the scale factor to apply to all operations
	 * prior to painting
	 */
	public void paint(Graphics g, double scale)
	{
		g.setColor(Color.white);
		// Scaled sizes are truncated toward zero by the int casts.
		g.fillRect(0,0,(int)(scale*getWidth()),(int)(scale*getHeight()));
		
		for ( int n = 0 ; n < this.getComponentCount() ; n++ )
		{
			Component c = getComponent(n);
			if ( c instanceof IScaleable )
			{
				Rectangle bounds = c.getBounds();
				// Each child gets a graphics translated and clipped to its scaled bounds, e.g.
				// bounds (10,20,100,50) at scale 0.5 give origin (5,10) and size 50x25.
				Graphics cg = g.create((int)(scale*bounds.x),(int)(scale*bounds.y),
																(int)(scale*bounds.width),(int)(scale*bounds.height));
				((IScaleable)c).paint(cg,scale);
				// Dispose only the derived graphics; g belongs to the caller.
				cg.dispose();
			}
		}
	}
}
