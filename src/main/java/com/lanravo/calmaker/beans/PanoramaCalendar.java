package com.lanravo.calmaker.beans;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

/**
 * This is a calendar lacking any and all extra functionality, with a
 * simplistic look. It shows the whole month in a single strip of days.
 */
public class PanoramaCalendar extends CalendarBase {

    /**
     * paint reads only entries 1 to 7 of this array, at index day + 1 for day 0 to 6.
     */
    private String[] _panodays;

    /** Create an PanoramaCalendar component */
    public PanoramaCalendar() {
        super();
        _panodays = Constants.getPanoDays(1);
        setPreferredSize(new Dimension(400, 35));
    }

    /**
     * The strip always starts at the first of the month, so there is no start-of-week offset to
     * honour.
     */
    public boolean isStartOfWeekSupported() {
        return false;
    }

    public boolean isCellBorderSupported() {
        return false;
    }

    public boolean isDiarySupported() {
        return false;
    }

    /**
     * This method is invoked (by paint under certain conditions) ONLY AFTER the
     * calendar has been resized.
     */
    protected void calclayout() {
        _resized = false;
        int width = getWidth();
        int height = getHeight();
        // 31 columns; each cell holds the day-of-week name above the date
        _cellwidth = width / 31.0f;
        // Two rows: the day-of-week name on top and the date underneath.
        _cellheight = height / 2.0f;
        _leftmargin = _inset;
        // Now determine the longest day-of week name for calculating the fonts
        String longestdaystr = Constants.getLongestString(this, _dayfont,
                _panodays)
                + " "; // this add space between day of week (thu)
        // Unlike TableCalendar, the fonts are fitted to both the cell width and the cell height,
        // because a cell has only one line per row.
        _actualdayfont = Constants.reduceFontSizeToFit(this, _dayfont,
                longestdaystr, (int) _cellwidth, (int) _cellheight);
        _dayfontmetrics = getFontMetrics(_actualdayfont);
        // "00 " is the widest two-digit date plus a space, so every date from 1 to 31 fits.
        _actualdatefont = Constants.reduceFontSizeToFit(this, _datefont, "00 ",
                (int) _cellwidth, (int) _cellheight);
        _datefontmetrics = getFontMetrics(_actualdatefont);
    }

    /**
     * Paint the calendar at the given scale.
     * 
     * @param g
     *            the Graphics2D to render to.
     * @param scale
     *            the scale factor 0.0 - 1.0 represents scale down. > 1.0
     *            represents scale up.
     */
    public void paint(Graphics g, double scale) {
        Graphics2D g2d = (Graphics2D) g;
        // calclayout clears _resized, so the layout is only recomputed after a resize, not on
        // every paint.
        if (_resized) // resized at some point, so recalc the layout..
        {
            calclayout();
        }
        float sWidth = (float) (scale * getWidth());
        float sHeight = (float) (scale * getHeight());
        float sCellWidth = (float) (scale * _cellwidth);
        float sCellHeight = (float) (scale * _cellheight);
        float sLeftMargin = (float) (scale * _leftmargin);
        // The layout is computed at scale 1.0; fonts and sizes are only multiplied here, so
        // printing at another scale needs no new layout.
        Font thedayfont = _actualdayfont.deriveFont((float) (scale * _actualdayfont
                .getSize()));
        Font thedatefont = _actualdatefont.deriveFont((float) (scale * _actualdatefont
                .getSize()));
        FontMetrics thedayfm = getFontMetrics(thedayfont);
        FontMetrics thedatefm = getFontMetrics(thedatefont);
        float sDayFontAscent = (float) (scale * _dayfontmetrics.getAscent());
        float sDateFontAscent = (float) (scale * _datefontmetrics.getAscent());

        Rectangle2D.Float dayrect;
        dayrect = new Rectangle2D.Float(0, 0, sWidth, sHeight);
        g2d.setColor(Color.white);
        g2d.fill(dayrect);

        int day;

        float hpos = sLeftMargin + 2;
        // Every day gets a cell of width/31, so a 28-day month leaves three empty cells at the
        // right.
        for (int dayOfMonth = 0; dayOfMonth < getDaysInMonth(); dayOfMonth++) {
            // Example: _firstday 5 and dayOfMonth 3 give (5 + 3) % 7 = 1.
            day = (_firstday + dayOfMonth) % 7;
            if ((day != 0) && (day != 6)) // sun or sat
                g2d.setColor(_celltextcolor);
            else
                g2d.setColor(_cellwendtextcolor);
            g2d.setFont(thedayfont);

            // Display the day of the week... "th"
            String daystr = _panodays[day + 1];
            // The baseline sits at ascent + (cellheight - ascent) / 2, which centres the ascent
            // within the top row.
            g2d.drawString(daystr, hpos
                    + ((sCellWidth - thedayfm.stringWidth(daystr)) / 2),
                    sDayFontAscent + ((sCellHeight - sDayFontAscent) / 2));

            g2d.setFont(thedatefont);
            // Display the date:
            String datestr = "" + (dayOfMonth + 1);
            // Same centring as the name, moved down by one cell height into the bottom row.
            g2d.drawString(datestr, hpos
                    + ((sCellWidth - thedatefm.stringWidth(datestr)) / 2),
                    (sCellHeight + sDateFontAscent)
                            + ((sCellHeight - sDateFontAscent) / 2));

            hpos += sCellWidth;
        }
    }

    protected String getAccessibleName() {
        return resources.getString("PanoramaCalendar_Name");
    }

    protected String getAccessibleDescription() {
        return resources.getString("PanoramaCalendar_Desc");
    }
}
