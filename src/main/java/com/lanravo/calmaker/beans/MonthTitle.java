/*
 * Draws the current month's name in the title font, scaled by the given factor and placed left,
 * centered or right according to the justification. Its preferred size fits the longest month
 * name.
 */
package com.lanravo.calmaker.beans;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;

public class MonthTitle extends DateableTitle
{
  public boolean isTextSupported ()
  {
    return false;
  }
  public Dimension getPreferredSize ()
  {
    // The width comes from the longest month name, so the component fits any month without
    // changing size.
    return new Dimension (
      getFontMetrics (_font).stringWidth (Constants.getLongestMonth (this,_font)),
      getFontMetrics (_font).getHeight ());
  }
  public void paint (Graphics graphics, double scale)
  {
    Graphics2D g = (Graphics2D) graphics;
    Font font = _font.deriveFont ((float) (scale * _font.getSize ()));
    FontMetrics metrics = getFontMetrics (font);
    String monthName = Constants.months[_currmonth];
    float hpos;
    switch (_justification)
    {
      case JUSTIFY_CENTER:
        // With a scaled width of 200 and a name 60 wide, centering puts the text at 70 and right
        // justification puts it at 140.
        hpos = ((float) (scale * getWidth ()) - metrics.stringWidth (monthName)) / 2.0f;
        break;
      case JUSTIFY_RIGHT:
        hpos = (float) (scale * getWidth ()) - metrics.stringWidth (monthName);
        break;
      default:
        hpos = 0;
        break;
    }
    g.setColor (_color);
    g.setFont (font);
    // Putting the baseline at the font ascent puts the top of the text at the top of the
    // component.
    g.drawString (monthName,hpos,metrics.getAscent ());
  }
  protected String getAccessibleName ()
  {
    return resources.getString ("MonthTitle_Name");
  }

  protected String getAccessibleDescription ()
  {
    return resources.getString ("MonthTitle_Desc");
  }
}
