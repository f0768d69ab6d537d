package com.lanravo.calmaker.beans;

import com.lanravo.calmaker.IDateable;

/**
 * <code>DateableTitle</code> is a title that tracks the month and year
 * it displays and repaints when the date changes.
 */

public abstract class DateableTitle extends Title implements IDateable
{
	protected int _currmonth, 	// the month this title is currently viewing
			_curryear;		// the year this title is currently viewing

	protected DateableTitle()
	{
		super();
	}
	
	/**
	 * Stores the values unchecked and repaints, so the title shows the new month at the next
	 * paint.
	 */
	public void setDate(int year, int month)
	{
		_currmonth = month;
		_curryear = year;
		this.repaint();
	}
}
