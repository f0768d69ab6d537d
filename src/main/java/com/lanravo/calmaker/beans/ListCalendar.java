/*
 * Draws one month as a vertical list, one row per day, each showing the day number, the weekday
 * name and an optional diary entry. calclayout caches cell sizes, fitted fonts and text widths at
 * the component's unscaled size whenever _resized is set. paint then multiplies each cached value
 * by the scale factor before drawing. Rows are laid out for 31 days regardless of the month, so
 * row height stays the same from month to month.
 */
package com.lanravo.calmaker.beans;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

public class ListCalendar extends CalendarBase 
{
  private int _longestday;
  private int _longestdate;
  public ListCalendar ()
  {
    setPreferredSize (new Dimension (160,300));
  }
  public boolean isStartOfWeekSupported ()
  {
    return false;
  }
  public boolean isCellBorderSupported ()
  {
    return true;
  }
  public boolean isDiarySupported ()
  {
    return true;
  }
  protected void calclayout ()
  {
    // Clearing the flag first means paint recomputes the layout only after another resize marks it
    // again.
    _resized = false;
    int width = getWidth ();
    int height = getHeight ();
    _cellwidth = width - _inset;
    // With a height of 300 each row is about 9.68 pixels high, and a 28-day month leaves the
    // bottom three rows empty.
    _cellheight = height / 31.0f; /* always use enough for 31 days */
    _leftmargin = _inset;
    // The spaces on both sides give the weekday name some room, and they are counted in the width
    // that sets where the diary column starts.
    String longestdaystr = " " + Constants.getLongestDay (this,_dayfont) + " ";
    _actualdayfont = Constants.reduceFontSizeToFit (this,_dayfont,longestdaystr,(int)_cellwidth,(int)_cellheight);
    _dayfontmetrics = getFontMetrics (_actualdayfont);
    _longestday = _dayfontmetrics.stringWidth (longestdaystr);
    _actualdatefont = Constants.reduceFontSizeToFit (this,_datefont,"00",(int)_cellwidth,(int)_cellheight);
    _datefontmetrics = getFontMetrics (_actualdatefont);
    _longestdate = _datefontmetrics.stringWidth ("00");
    // The diary font is used as set, not shrunk to fit, so long entries may overrun the row.
    _actualdiaryfont = _diaryfont;
    _diaryfontmetrics = getFontMetrics (_actualdiaryfont);
  }
  public void paint (Graphics graphics, double scale)
  {
    Graphics2D g = (Graphics2D) graphics;
    if (_resized)
      calclayout ();
    // Layout values are stored unscaled; scaling them here lets the same layout be drawn at a
    // printer or preview scale without running calclayout again.
    float width = (float) (scale * getWidth ());
    float height = (float) (scale * getHeight ());
    float cellwidth = (float) (scale * _cellwidth);
    float cellheight = (float) (scale * _cellheight);
    float leftmargin = (float) (scale * _leftmargin);
    float longestdate = (float) (scale * _longestdate);
    float longestday = (float) (scale * _longestday);
    Font dayfont = _actualdayfont.deriveFont ((float) (scale * _actualdayfont.getSize ()));
    Font datefont = _actualdatefont.deriveFont ((float) (scale * _actualdatefont.getSize ()));
    Font diaryfont = _actualdiaryfont.deriveFont ((float) (scale * _actualdiaryfont.getSize ()));
    float dayfontascent = (float) (scale * _dayfontmetrics.getAscent ());
    float datefontascent = (float) (scale * _datefontmetrics.getAscent ());
    float diaryfontascent = (float) (scale * _diaryfontmetrics.getAscent ());
    /* blank out our background */
    Rectangle2D.Float rect = new Rectangle2D.Float (0, 0, width, height);
    /* fill with white */
    g.setColor (Color.white);
    g.fill (rect);
    float hpos = leftmargin;
    float vpos = 0;
    // Each row draws its top border line and places its text baselines one font ascent below that
    // line, so the text sits inside the row.
    for (int row = 0; row < getDaysInMonth (); row++)
    {
      Line2D.Float line = new Line2D.Float (hpos,vpos,hpos + cellwidth,vpos);
      g.setColor (_cellbordercolor);
      g.draw (line);
      // With _firstday 3, row 4 gives (3 + 4) % 7 = 0 and takes the weekend text color.
      int day = (_firstday + row) % 7;
      /* 0 and 6 are the weekend days */
      if (day != 0 && day != 6)
        g.setColor (_celltextcolor);
      else
        g.setColor (_cellwendtextcolor);
      g.setFont (datefont);
      g.drawString ("" + (row+1),hpos + 2,vpos + datefontascent);
      g.setFont (dayfont);
      // The name column starts after the widest two-digit date plus a 12-pixel gap, and longdays
      // is read one entry past day, so day 0 reads entry 1.
      g.drawString (Constants.longdays[day+1],hpos + 2 + longestdate + 12,vpos + dayfontascent);
      // Diary entries are indexed by row, so _diary[0] belongs to day 1; rows with a null entry
      // draw no diary text.
      if (_diaryEnabled && _diary != null && _diary[row] != null)
      {
        g.setColor (_celltextcolor);
        g.setFont (diaryfont);
        g.drawString (_diary[row].getWhat (),hpos + 2 + longestdate + 12 + longestday + 12,vpos + diaryfontascent);
      }
      vpos += cellheight;
    }
  }
  protected String getAccessibleName ()
  {
    return resources.getString ("ListCalendar_Name");
  }

  protected String getAccessibleDescription ()
  {
    return resources.getString ("ListCalendar_Desc");
  }
}
