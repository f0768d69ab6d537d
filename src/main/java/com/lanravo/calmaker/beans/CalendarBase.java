package com.lanravo.calmaker.beans;

import com.lanravo.calmaker.IDateable;
import com.lanravo.calmaker.IScaleable;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;
import javax.swing.JComponent;

/**
 * The base class for all Calendar beans.  Provides class related
 * methods - get/set of colors, layouts etc.
 */
public abstract class CalendarBase extends JComponent implements IDateable, IScaleable, Accessible {

    // Localised resources -------------------------------------------------------------------------
    
    protected final ResourceBundle resources = ResourceBundle.getBundle("com/lanravo/calmaker/beans/CalendarBeans");

    // Property variables --------------------------------------------------------------------------
    
    protected Color _cellbordercolor;
    protected Color _celltextcolor;
    protected Color _cellwendtextcolor;
    protected Font _dayfont;
    protected Font _datefont;
    protected int _startofweek;
    protected boolean _diaryEnabled;
    protected Font _diaryfont;

    /**
     * Always held at day 1 of the displayed month, because setDate(Calendar) resets the day of the
     * month.
     */
    protected Calendar _dispdate = new GregorianCalendar(); // Current month being displayed
    protected int _inset; // The inset from the edge
    protected int _botmargin; // Holiday/diary margin
    
    /**
     * Maps an Integer year to a CalendarCell[12][] table, in which a month with no entries is
     * null.
     */
    protected Hashtable _holidays = new Hashtable(); // Cache for holiday information
    protected Hashtable _diarycache = new Hashtable();        
    
    protected CalendarCell[] _diary = null; // Holiday/diary entries for the current month
    /**
     * The entry count for each day, indexed by day minus 1. Its 31 slots cover the longest month.
     */
    protected int[] _cells = new int[31]; // The number of holidays for each cell of the chart
    /**
     * The starting value of -1 matches no real year, so the first setDate always loads holidays.
     */
    protected int _dispyear = -1; // The year of the displayed month

    // Cached values -------------------------------------------------------------------------------

    protected Font _actualdayfont;
    protected Font _actualdatefont;
    protected Font _actualdiaryfont;
    protected float _cellwidth;
    protected float _cellheight;
    protected int _leftmargin;
    protected FontMetrics _dayfontmetrics; // Gets the size metrics for the current dayfont
    protected FontMetrics _datefontmetrics; // Gets the size metrics for the current datefont
    protected FontMetrics _diaryfontmetrics; // Gets the size metrics for the current diaryfont
    protected boolean _useshortdaynames;
    protected int _firstday;
    protected int _currmonth;
    /**
     * Starts true so that the first layout pass treats every cached size as stale.
     */
    protected boolean _resized = true;


    // Constructors --------------------------------------------------------------------------------
    
    public CalendarBase() {
        _cellbordercolor = Color.black;
        _celltextcolor = Color.black;
        _cellwendtextcolor = Color.red;
        _dayfont = new Font(Utilities.findFont(Utilities.SANS_SERIF), Font.PLAIN, 14);
        // The date font initially shares the same Font instance as the day font.
        _datefont = _dayfont;
        _diaryfont = new Font(Utilities.findFont(Utilities.SANS_SERIF), Font.PLAIN, 7);
        // This takes the default locale's first day of the week as a Calendar constant, where
        // SUNDAY is 1.
        _startofweek = Calendar.getInstance().getFirstDayOfWeek();
        _diaryEnabled = true; // Enable the holiday/diary by default
        _inset = 0;
        _botmargin = 0;
        // This runs loadHolidays and calcDiary from the constructor. Any subclass override of them
        // therefore runs before the subclass's own fields are initialised.
        setDate(new Date());
        setFocusable(true);
    }



    // Utility methods -----------------------------------------------------------------------------

    /**
     * Sets the position and size of a componenet, where this component
     * is an orphan we need to resize graphics objects etc. to suit the 
     * new bounds.
     * @param x	Position on X axis 
     * @param y	Position on Y axis 
     * @param w  New width
     * @param h New height
     */
    public void setBounds(int x, int y, int w, int h) {
        // The flag is set before the resize, and calclayout runs after super.setBounds, so the
        // layout calculation already sees the new width and height.
        _resized = true;
        super.setBounds(x, y, w, h);
        calclayout();
        repaint();
    }

    // IDateable implementation --------------------------------------------------------------------
    
    /**
     * Gets the date of current month being shown
     * @return A year and month Date object
     */
    public Date getDate() {
        return _dispdate.getTime();
    }

    /**
     * Set the current month being displayed
     * @param year	Year to display
     * @param month Month to display
     */
    public void setDate(int year, int month) {
        // The month is zero-based as in Calendar, so January is 0. The calendar passed on is the
        // shared _dispdate object itself.
        _dispdate.set(year, month, 1);
        setDate(_dispdate);
    }

    /**
     * Set the current month being displayed
     * @param date A year and month Date object
     */
    public void setDate(Date date) {
        // This mutates the shared calendar in place instead of creating a new one.
        _dispdate.setTime(date);
        setDate(_dispdate);
    }

    /**
     * Set the current month being displayed
     * @param	cal	A year and month Calendar object
     */
    private void setDate(Calendar cal) {
        // Both public setDate methods pass _dispdate itself, so for them this assignment changes
        // nothing.
        _dispdate = cal;
        _dispdate.set(Calendar.DAY_OF_MONTH, 1);
        
        // Can we still use the holidays from last time?
        int dispyear = _dispdate.get(Calendar.YEAR);
        // Holidays are reloaded only when the year changes. The cache in _holidays is not
        // consulted here, so returning to an earlier year reads its file again.
        if (dispyear != _dispyear) {
            loadHolidays(dispyear);
        }
        _dispyear = dispyear;
        
        _currmonth = _dispdate.get(Calendar.MONTH);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so _firstday runs from 0 to 6. A month that
        // begins on a Wednesday gives 3.
        _firstday = _dispdate.get(Calendar.DAY_OF_WEEK) - 1;
        
        calcDiary();
        repaint();
    }

    // Bean and Property methods -------------------------------------------------------------------
    
    /**
     * Tells if the start of week property is supported by the bean
     * overrides to customize.
     * @return true if start of week is supported
     */
    public abstract boolean isStartOfWeekSupported();

    /**
     * Tells if the diary property is supported by the bean overrides to
     * customize.
     * @return true if the diary is supported
     */
    public abstract boolean isDiarySupported();

    /**
     * Tells if the bean has an individual border cell.  Some beans
     * do, some do not - and then the border cell color is disabled 
     * from the property sheet.
     * @return true if the bean has an individual border cell
     */
    public abstract boolean isCellBorderSupported();

    /**
     * Override this to recalc internal calculation values.  This method is called
     * automatically - do not call it explicity.
     * @see setBounds
     */
    protected abstract void calclayout();

    /**
     * Props for cell border.
     * Allows the border color of the cells to be set.
     *
     * @param c the color to set for the borders.
     * @return The color of the cell borders.
     */
    public Color getCellBorderColor() { return _cellbordercolor; }
    public void setCellBorderColor(Color c) { _cellbordercolor = c; repaint(); }

    /**
     * Props for cell text.
     * The cell text color property.
     *
     * @param c the color to set for the cell text.
     * @return The color of the cell text.
     */
    public Color getCellTextColor() { return _celltextcolor; }
    public void setCellTextColor(Color c) { _celltextcolor = c; repaint(); }

    /**
     * Props for weekend cell text.
     * The cell weekend text color property.
     *
     * @param c the color to set for the weekend cell text.
     * @return The color of the weekend cell text.
     */
    public Color getCellWeekendTextColor() { return _cellwendtextcolor; }
    public void setCellWeekendTextColor(Color c) { _cellwendtextcolor = c; repaint(); }

    /**
     * Props for day name font.
     *
     * @param f The new font setting.
     * @return The font properties for the day names.
     */
    public Font getDayFont() { return _dayfont; }
    /**
     * Changes to fonts, inset and margin alter the cached sizes, so they mark _resized. The color
     * setters only repaint.
     */
    public void setDayFont(Font f) { _dayfont = f; _resized = true; repaint(); }

    /**
     * Props for date (day of month / cell) font.
     *
     * @param f The new font setting.
     * @return The font properties for the dates.
     */
    public Font getDateFont() { return _datefont; }
    public void setDateFont(Font f) { _datefont = f; _resized = true; repaint(); }

    /**
     * Props for week/day start day.
     *
     * @param day The day to start the week on.
     * @return The current day the week starts on.
     */
    public int getStartOfWeek() { return _startofweek; }
    public void setStartOfWeek(int day) { _startofweek = day; repaint(); }

    /**
     * Props for week day diary enablement.
     *
     * @param b set true to enable diary.
     * @return true the current diary enabled setting.
     */
    public boolean isDiaryEnabled() { return _diaryEnabled; }
    public void setDiaryEnabled(boolean b) { _diaryEnabled = b; repaint(); }

    /**
     * Props for week/day diary font.
     *
     * @param f The new font setting.
     * @return The font properties for the week day diary.
     */
    public Font getDiaryFont() { return _diaryfont; }
    public void setDiaryFont(Font f) { _diaryfont = f; _resized = true; repaint(); }

    /**
     * Props for border inset .
     *
     * @param in The new inset setting.
     * @return The border inset.
     */
    public int getInset() { return _inset; }
    public void setInset(int in) { _inset = in; _resized = true; repaint(); }

    /**
     * Props for bottom margin.
     *
     * @return The bottom margin.
     */
    public int getBottomMargin() { return _botmargin; }
    public void setBottomMargin(int m) { _botmargin = m; _resized = true; repaint(); }


    // Graphic output  -----------------------------------------------------------------------------

    /**
     * Override to defnie a suitable paint method.
     * @param	g	The graphics object to paint to
     */
    public abstract void paint(Graphics g, double scale);

    /**
     * Called from the JFC paint process.  Default scale is 1.
     * @param	g	The graphics object to paint to
     */
    public void paint(Graphics g) {
        // Drawing at any other scale goes through the two-argument overload directly.
        paint(g, 1d);
    }

    /**
     * Get number of days in current month
     */
    protected int getDaysInMonth() {
        int month = _dispdate.get(Calendar.MONTH);
        int year = _dispdate.get(Calendar.YEAR);
        // The array index is Calendar.MONTH, which is zero-based, so February is index 1.
        int[] daysPerMonth = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
        int days = daysPerMonth[month];
        // This is the Gregorian leap rule. 2004 and 2000 give February 29 days, while 1900 gives
        // 28.
        if ((month == 1) && ((year % 4) == 0) && (((year % 100) != 0) || ((year % 400) == 0))) { // Month 1 is February and leap-year
            days++;
        }
        return days;
    }

    /**
     * Creates the diary internal array for additional
     * diary/holiday information.
     */
    public void calcDiary() {
        // Clear the results for the previous month first. If the month has no entries, _diary
        // stays null and _cells stays all zero.
        _diary = null;
        for (int i=0; i<31; i++) {
            _cells[i] = 0;
        }
        
        // The key is an Integer year, matching the key that loadHolidays stores. A year whose file
        // never loaded has no key.
        CalendarCell[][] yearHolidays = (CalendarCell[][])_holidays.get(new Integer(_dispdate.get(Calendar.YEAR)));
        if (yearHolidays == null) {
            return;
        }
        
        CalendarCell[] hols = yearHolidays[_dispdate.get(Calendar.MONTH)];
        if (hols != null) {
            for (int i=0; i<hols.length; i++) {
                addDiaryEntry(hols[i]);
            }
        }
    }

    /**
     * Adds a holiday or diary entry
     * @param entry	Holiday of diary item to add
     */
    protected void addDiaryEntry(CalendarCell entry) {
        if (_diary == null) {
            // The array is created lazily, sized to the current month.
            _diary = new CalendarCell[getDaysInMonth()];
        }
        int startdate = entry.getDate();
        int start = startdate - 1;
        // A date below 1 or past the month's end, such as 30 in February, is reported and skipped.
        if ((start < 0) || (start >= _diary.length)) {
            System.out.println("Corrupt holiday file (date), day: " + startdate + " " + entry.getWhat());
            return;
        }
        // With several entries on one day, the count goes up for each one but _diary keeps only
        // the last. Each entry is given its 1-based position among that day's entries.
        _cells[start]++;
        _diary[start] = entry;
        entry.setPos(_cells[start]);
    }

    /**
     * Ensure only drawing routine is called by update.
     */
    public void update(Graphics g) {
        // Calling paint directly skips JComponent's background fill, so paint has to cover the
        // whole area itself.
        paint(g);
    }

    /**
     * Clips a string to a suitable length.
     * @param	text	The string in quested
     * @param	cur		The current size
     * @param	des		The desired size
     */
    protected String clipString(String text, int cur, int des) {
        // Text is cut in proportion to des/cur, with 2 characters freed for the ellipsis. For
        // example, 20 characters with cur 200 and des 100 gives 20*100/200-2 = 8 characters plus
        // "...". cur must be non-zero, and the result must not be negative, or the call throws.
        int clipLength = (((text.length() * des) / cur) - 2);
        return (text.substring(0, clipLength)) + "...";
    }

    // If files can't be found then we'll carry on without them.
    // file is named after the year (2005holidays.csv)
    /**
     * Loads the holiday data for a given year.  Will look to YEARholidays.csv
     * for the informtion.  If opening the file fails the load is quietly
     * aborted.
     * @param year	Year to lood holidays for
     */
    protected void loadHolidays(int year) {
        // The name is relative, so it resolves against the working directory. Year 2005 reads
        // "2005holidays.csv".
        String filename = Integer.toString(year) +  "holidays.csv";
        try {

            // When the file is missing, no table is stored for the year, so calcDiary finds no
            // holidays for it.
            FileReader file = new FileReader(filename);
            BufferedReader in  = new BufferedReader(file);

            loadHolidays(year, in);
            in.close();

        } catch (FileNotFoundException e) {
            System.out.println("Missing holdiay file: " + filename);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads in the holiday/diary from a reader.  The file format is a CSV
     * of DATE,TEXT, where DATE is the day of the month.  A line starting
     * with @ begins the next month, a line starting with # is a comment.
     * @param	in	The buffered reader to read from.
     */
    protected void loadHolidays(int year, BufferedReader in) {

        try {
            String line;
            // There is one slot per month, and any month with no entries stays null.
            CalendarCell[][] hols = new CalendarCell[12][];
            Vector entries = new Vector();
            // The first '@' line moves this to 0 (January). Data lines before that '@' remain in
            // entries and are stored with January.
            int month = -1;

            while ((line = in.readLine()) != null) {

                // Skip empty lines
                if (line.length() == 0) {
                    continue;
                }

                // Make sure we don't want a comment line
                if (line.charAt(0) == '#') {
                    // comment!
                } else if (line.charAt(0) == '@') { // Month seperator

                    // If there is anyhting there alreay store it
                    if ((entries.size() > 0) && (month >= 0) && (month < 12)) {
                        hols[month] = new CalendarCell[entries.size()];
                        entries.copyInto(hols[month]);
                        entries.removeAllElements();
                    }
                    // From the thirteenth '@' onward, month is 12 or more, and entries for those
                    // months are never stored.
                    month++;

                } else { // parse the string
                    // New tokenizer
                    StringTokenizer tok = new StringTokenizer(line, ",");

                    try {
                        // new cell!
                        String datestr = tok.nextToken();
                        String what = tok.nextToken();

                        // Get the date from string
                        int date = Integer.parseInt(datestr);

                        // add new entry to array
                        entries.addElement(new CalendarCell(date, what));

                    } catch (NumberFormatException e) {
                        System.out.println("Corrupt holiday file (date), line: " 
                            + line);
                    } catch (NoSuchElementException e) {
                        System.out.println("Corrupt holiday file (format), line: " 
                            + line);
                    }
                }
            }

            // Store the entries of the last month
            if ((entries.size() > 0) && (month >= 0) && (month < 12)) {
                hols[month] = new CalendarCell[entries.size()];
                entries.copyInto(hols[month]);
            }

            System.out.println("Holidays for year " + year + " loaded.");
            // The table is stored even when every month is empty, but not if reading throws an
            // IOException part way.
            _holidays.put(new Integer(year), hols);

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // Helper method to check a comma for the string tokenizer
    protected void checkComma(StringTokenizer tok, int index) {
        // A comma only appears as a token if the StringTokenizer was created to return delimiters.
        // Otherwise this throws NoSuchElementException carrying the given index.
        if (!tok.nextToken().equals(",")) {
            throw new NoSuchElementException("Missing , " + index);
        }
    }

    
    // Accessibility support -----------------------------------------------------------------------
    
    protected abstract String getAccessibleName();
    
    protected abstract String getAccessibleDescription();
    
    public class AccessibleCalendarBase extends AccessibleJComponent {
        
        public String getAccessibleName() {
            String name = super.getAccessibleName();
            // A name set explicitly on the context takes precedence. The subclass's name is used
            // only when none has been set.
            return (name != null ? name : CalendarBase.this.getAccessibleName());
            
        }
        
        public String getAccessibleDescription() {
            String name = super.getAccessibleDescription();
            return (name != null ? name : CalendarBase.this.getAccessibleDescription());
            
        }
        
    }
    
    public AccessibleContext getAccessibleContext() {
        // The context is created on first request and the same instance is returned afterwards.
        if (accessibleContext == null) {
            accessibleContext = new AccessibleCalendarBase();
        }
        return accessibleContext;
    }
    
}
