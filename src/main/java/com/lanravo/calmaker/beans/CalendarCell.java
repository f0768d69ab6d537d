package com.lanravo.calmaker.beans;

/**
 * One holiday or diary entry: the day of the month and its text, plus the entry's 1-based
 * position among the entries of that day.
 */
public class CalendarCell
{
    private int _date;
    private String _what;
    private int _pos;

    /**
     * Create an entry.
     * @param date the day of the month, from 1
     * @param what the text shown in the day's cell
     */
    public CalendarCell(int date, String what)
    {
        _date = date;
        _what = what;
    }

    public int getDate()
    {
        return _date;
    }

    public String getWhat()
    {
        return _what;
    }

    public void setPos(int pos)
    {
        _pos = pos;
    }
}
