/*
 * Draws the current year as one line of text in the inherited font and color, placed by the
 * justification setting. The preferred size is sized for a four-digit year at the unscaled font.
 */
package com.lanravo.calmaker.beans;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;

/**
 * YearTitle displays the current year as a title.
 */
public class YearTitle extends DateableTitle {

    public boolean isTextSupported() {
        return false;
    }

    public Dimension getPreferredSize() {
        return new Dimension(getFontMetrics(_font).stringWidth("0000"),
		                 getFontMetrics(_font).getHeight());
    }

    public void paint(Graphics og, double scale) {
	Graphics2D g = (Graphics2D)og;

	// Font size and component width are both multiplied by scale, so hpos is in scaled units; e.g.
	// scale 2, width 100, text width 60 centers at (200-60)/2 = 70.
	Font font = _font.deriveFont((float)(scale*(_font.getSize())));
	FontMetrics metrics = getFontMetrics(font);

	float hpos;
        String str = Integer.toString(_curryear);
	switch(_justification) {
	// centered
	case JUSTIFY_CENTER:
	    hpos = ((float)(scale*getWidth()) - metrics.stringWidth(str))/2.0f;
	    break;

	// right aligned
	case JUSTIFY_RIGHT:
	    hpos = (float)(scale*getWidth()) - metrics.stringWidth(str);
	    break;

	// Any other justification draws flush left.
	default:
	    hpos = 0;
	}

	g.setColor(_color);
	g.setFont(font);
	// Using the ascent as the baseline puts the top of the text at y 0.
	g.drawString(str, hpos, metrics.getAscent());
    }

    protected String getAccessibleName() {
	return resources.getString("YearTitle_Name");
    }

    protected String getAccessibleDescription() {
	return resources.getString("YearTitle_Desc");
    }
}
