package com.lanravo.calmaker.beans;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;

/**
 * A title is a text string draw within the area (mostly at the top) of a
 * calendar that reads just like the string.
 */
public class StaticTitle extends DateableTitle
{
    /** Create a title showing the default text. */
    public StaticTitle()
    {
        super();
        // Default text, so that a new title is visible and has a non-zero preferred size.
        _text = "Text";
    }

    public boolean isTextSupported()
    {
        return true;
    }

    /** Overriden to return the minumum size (size to display the text). */
    public Dimension getPreferredSize()
    {
        // Exactly the unscaled text width and line height, with no padding. A title with no
        // text has no width but keeps its line height.
        return new Dimension(_text != null ? getFontMetrics(_font).stringWidth(_text) : 0,
                getFontMetrics(_font).getHeight());
    }

    public void paint(Graphics g, double scale)
    {
        // A null title paints nothing.
        if (_text == null)
        {
            return;
        }
        // 2D stuff..
        Graphics2D g2d = (Graphics2D) g;
        float hpos;
        Font thefont = _font.deriveFont((float) (scale * _font.getSize()));
        FontMetrics thefontmetrics = getFontMetrics(thefont);
        switch (_justification)
        {
        case JUSTIFY_CENTER:
            // The text is scaled, and so is the width. Example: width 200 at scale 1 and text
            // width 60 give hpos 70.
            hpos = ((float) (scale * getWidth()) - thefontmetrics.stringWidth(_text)) / 2F;
            break;
        case JUSTIFY_RIGHT:
            hpos = (float) (scale * getWidth()) - thefontmetrics.stringWidth(_text);
            break;
        default:
            hpos = 0F; // leftmargin).
            break;
        }
        g2d.setColor(_color);
        g2d.setFont(thefont);
        // The baseline at the ascent puts the top of the text at the top of the component.
        g2d.drawString(_text, hpos, thefontmetrics.getAscent());
    }

    /*
     * ---------------------------------------------------------- - begin
     * Accessibility support - @conform - -
     * ----------------------------------------------------------
     */
    protected String getAccessibleName()
    {
        return resources.getString("StaticTitle_Name");
    }

    protected String getAccessibleDescription()
    {
        return resources.getString("StaticTitle_Desc");
    }

    /*
     * ---------------------------------------------------------- - end
     * Accessibility support - @conform - -
     * ----------------------------------------------------------
     */
}
