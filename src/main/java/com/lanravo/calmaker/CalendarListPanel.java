package com.lanravo.calmaker;

import com.lanravo.calmaker.beans.ListCalendar;
import com.lanravo.calmaker.beans.MonthTitle;
import com.lanravo.calmaker.beans.Title;
import com.lanravo.calmaker.beans.YearTitle;

/** The prebuilt List Calendar page
 * 
 * The month and year titles at the top and a list of
 * the month's days filling the rest. The page is half
 * a sheet wide, so a sheet prints this month and the
 * next side by side.
 */
public class CalendarListPanel extends CalendarPanel
{
	/** The constructor
	 * 
	 * Adds the page's items at fixed bounds inside half of
	 * the default page width.
	 */
	public CalendarListPanel()
	{
		MonthTitle month = new MonthTitle();
		month.setBounds(10,10,180,32);
		add(month);
		
		YearTitle year = new YearTitle();
		year.setJustification(Title.JUSTIFY_RIGHT);
		year.setBounds(190,10,80,32);
		add(year);
		
		ListCalendar list = new ListCalendar();
		list.setBounds(10,50,260,680);
		add(list);
	}
	
	/** Gets the number of pages (paper sheets) that are required
	 * to print this panel's width: two pages share one sheet.
	 *
	 * @return the page width count
	 */
	public int getNumPagesWidth() { return 2; }
}
