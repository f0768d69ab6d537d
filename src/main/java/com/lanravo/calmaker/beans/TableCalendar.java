package com.lanravo.calmaker.beans;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

/**
 * Draws the month as a header row of day names above 6 rows of 7 cells, with optional borders and
 * diary text.
 */
public class TableCalendar extends CalendarBase
{

    private int _longestdate; // width of "00 " in the date font; diary text starts after it

    /** Create a TableCalendar instance. */
    public TableCalendar()
    {
        super();
        setPreferredSize(new Dimension(200, 160));
    }

    public boolean isStartOfWeekSupported()
    {
        return true;
    }

    public boolean isCellBorderSupported()
    {
        return true;
    }

    public boolean isDiarySupported()
    {
        return true;
    }

    protected void calclayout()
    {
        _resized = false;
        int width = getWidth();
        int height = getHeight();
        // Example: width 200 and _inset 4 give (200 - 1 - 4) / 7, about 27.86 per column.
        _cellwidth = (width - 1 - _inset) / 7.0f;
        // Half of the spare 1 + _inset pixels goes on the left. With _inset 4 the integer result
        // is 2.
        _leftmargin = (1 + _inset) / 2;
        // Now determine the longest day-of week name for calculating the
        // fonts
        String longestdaystr = " " + Constants.getLongestDay(this, _dayfont)
                + " ";
        // Only the width is fitted here; the row height follows from the font afterwards.
        _actualdayfont = Constants.reduceFontWidthToFit(this, _dayfont,
                longestdaystr, (int) _cellwidth);
        // Below 8 points the full names are too small, so short names are fitted instead, starting
        // from 12 points and using a two-letter sample.
        if (_actualdayfont.getSize() < 8)
        {
            Font localdayfont = new Font(_dayfont.getFamily(), _dayfont
                    .getStyle(), 12); // initial guess.
            _actualdayfont = Constants.reduceFontWidthToFit(this, localdayfont,
                    " We ", (int) _cellwidth);
            _useshortdaynames = true;
        }
        else
        {
            _useshortdaynames = false;
        }
        _dayfontmetrics = getFontMetrics(_actualdayfont);
        // A month spans at most 6 week rows. Example: height 160, header height 15 and _botmargin
        // 0 give 144 / 6 = 24.
        _cellheight = (height - _dayfontmetrics.getHeight() - _botmargin - 1) / 6;
        _actualdatefont = Constants.reduceFontWidthToFit(this, _datefont, "00",
                (int) (_cellwidth));
        _datefontmetrics = getFontMetrics(_actualdatefont);
        _longestdate = _datefontmetrics.stringWidth("00 ");
        // The diary font is never shrunk to fit the cell.
        _actualdiaryfont = _diaryfont;
        _diaryfontmetrics = getFontMetrics(_actualdiaryfont);
    }

    /**
     * Paint the calendar as a table of days, scaled by the given factor.
     * 
     * @param g
     *            the graphics object to paint to.
     * @param scale
     *            the scale factor to which the calendar should be redrawn.
     */
    public void paint(Graphics g, double scale)
    {
        // 2 D stuff..
        Graphics2D g2d = (Graphics2D) g;
        if (_resized)
        // resized at some point, so recalc the layout..
        {
            calclayout();
        }
        float sWidth = (float) (scale * getWidth());
        float sHeight = (float) (scale * getHeight());
        float sCellWidth = (float) (scale * _cellwidth);
        float sCellHeight = (float) (scale * _cellheight);
        float sLeftMargin = (float) (scale * _leftmargin);
        float sLongestDate = (float) (scale * _longestdate);
        // fonts...
        Font thedayfont = _actualdayfont.deriveFont((float) (scale * _actualdayfont
                .getSize()));
        Font thedatefont = _actualdatefont.deriveFont((float) (scale * _actualdatefont
                .getSize()));
        Font thediaryfont = _actualdiaryfont.deriveFont((float) (scale * _actualdiaryfont
                .getSize()));
        FontMetrics thedayfm = getFontMetrics(thedayfont);
        // font heights..
        float sDayFontHeight = (float) (scale * _dayfontmetrics.getHeight());
        float sDayFontVertPos = (float) (scale * _dayfontmetrics.getAscent());
        float sDateFontHeight = (float) (scale * _datefontmetrics.getHeight());
        float sDateFontVertPos = (float) (scale * _datefontmetrics.getAscent());
        float sDiaryFontVertPos = (float) (scale * _diaryfontmetrics
                .getAscent());
        float sDiaryFontHeight = (float) (scale * _diaryfontmetrics.getHeight());
        // This centres the diary line on the date line. Example: date height 20 and diary height
        // 14 move the diary baseline down 3.
        sDiaryFontVertPos += ((sDateFontHeight - sDiaryFontHeight) / 2F);
        Rectangle2D.Float datetxtrect, dayabbrevrect; // cell rectangles
        float hpos, vpos; // horizontal and vertical positions respectively
        int day, row, col;
        // Start with a white rectangle covering (filling) the whole area
        // of the component..
        dayabbrevrect = new Rectangle2D.Float(0, 0, sWidth, sHeight);
        g2d.setColor(Color.white);
        g2d.fill(dayabbrevrect);
        boolean inmonth = false; // determines if we have passed the first
        // day of the month and are still in the
        // month (not passed the last day)
        // paint the day-of-week header row..
        hpos = sLeftMargin;
        vpos = 0;
        g2d.setFont(thedayfont);
        float colX = hpos;
        for (col = 0; col < 7; col++)
        {
            // _startofweek counts from 1, so a value of 1 puts day 0 in the first column.
            day = (col + _startofweek - 1) % 7;
            if ((day != 0) && (day != 6)) // sun or sat
            {
                g2d.setColor(_celltextcolor);
            }
            else
            {
                g2d.setColor(_cellwendtextcolor);
            }
            // Display the day of the week, short or long name:
            if (_useshortdaynames)
            {
                // The name arrays are read at day + 1, which means entries 1 to 7.
                g2d.drawString(Constants.shortdays[day + 1], colX + ((sCellWidth - thedayfm.stringWidth(Constants.shortdays[day + 1])) / 2F), vpos
                        + sDayFontVertPos);
            }
            else
            {
                g2d.drawString(Constants.longdays[day + 1], colX + ((sCellWidth - thedayfm.stringWidth(Constants.longdays[day + 1])) / 2F), vpos
                        + sDayFontVertPos);
            }
            datetxtrect = new Rectangle2D.Float(colX, vpos, sCellWidth,
                    sDayFontHeight);
            g2d.setColor(_cellbordercolor);
            g2d.draw(datetxtrect);
            colX += sCellWidth;
        }
        vpos += sDayFontHeight;
        int dateOfMonth = 1;
        // cell index of the first day of the month
        day = (_firstday - _startofweek + 1 + 7) % 7;
        inmonth = false;
        for (row = 0; row < 6; row++)
        {
            hpos = sLeftMargin;
            for (col = 0; col < 7; col++)
            {
                // day is below 7, so this match can only happen in the first row.
                if (((row * 7) + col) == day)
                {
                    inmonth = true;
                }
                if (inmonth)
                {
                    g2d.setColor(_cellbordercolor);
                    datetxtrect = new Rectangle2D.Float(hpos, vpos, sCellWidth,
                            sCellHeight);
                    g2d.draw(datetxtrect);
                    int dayofweek = (col + _startofweek - 1) % 7;
                    if ((dayofweek != 0) && (dayofweek != 6)) // sun or sat
                    {
                        g2d.setColor(_celltextcolor);
                    }
                    else
                    {
                        g2d.setColor(_cellwendtextcolor);
                    }
                    g2d.setFont(thedatefont);
                    // Display the dateOfMonth:
                    g2d.drawString("" + dateOfMonth, hpos + 2, vpos
                            + sDateFontVertPos);
                    // The diary is indexed by date - 1. The 31 check keeps that index at or below
                    // 30.
                    if (_diaryEnabled && _diary != null && dateOfMonth <= 31 && _diary[dateOfMonth - 1] != null)
                    {
                        g2d.setColor(_celltextcolor);
                        g2d.setFont(thediaryfont);
                        g2d.drawString(_diary[dateOfMonth - 1].getWhat(), hpos
                                + 2F + sLongestDate, vpos + sDiaryFontVertPos);
                    }
                    // After the last day the remaining cells stay blank. 42 cells always cover a
                    // start in the last column plus 31 days, which needs 37.
                    if (dateOfMonth == getDaysInMonth())
                    {
                        inmonth = false;
                    }
                    dateOfMonth++;
                }
                hpos += sCellWidth;
            }
            vpos += sCellHeight;
        }
    }

    /*
     * ---------------------------------------------------------- - begin
     * Accessibility support - @conform - -
     * ----------------------------------------------------------
     */
    protected String getAccessibleName()
    {
        return resources.getString("TableCalendar_Name");
    }

    protected String getAccessibleDescription()
    {
        return resources.getString("TableCalendar_Desc");
    }
    /*
     * ---------------------------------------------------------- - end
     * Accessibility support - @conform - -
     * ----------------------------------------------------------
     */
}
