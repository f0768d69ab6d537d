package com.lanravo.calmaker;

import java.awt.Graphics;

/**
 * Interface that Beans that wish to support 
 * scaling must implement. The paint method
 * should be implemented to perform the 
 * operations required for the scalable Bean.
 */
public interface IScaleable
{
	/** paints the Bean with the input scale
	 * 
	 * @param g the graphics instance to paint on
	 * @param scale the scale factor
	 */
	void paint(Graphics g, double scale);
}
