package com.lanravo.calmaker;

import com.lanravo.calmaker.beans.MonthImage;
import com.lanravo.calmaker.beans.MonthTitle;
import com.lanravo.calmaker.beans.TableCalendar;
import com.lanravo.calmaker.beans.Title;
import com.lanravo.calmaker.beans.YearTitle;

/** The prebuilt Table Calendar page
 * 
 * The month and year titles at the top, the month's
 * picture under them and a table of the month's days
 * at the bottom.
 */
public class CalendarTablePanel extends CalendarPanel
{
	/** The constructor
	 * 
	 * Adds the page's items at fixed bounds inside the
	 * default page size.
	 */
	public CalendarTablePanel()
	{
		MonthTitle month = new MonthTitle();
		month.setBounds(20,10,300,32);
		add(month);
		
		YearTitle year = new YearTitle();
		year.setJustification(Title.JUSTIFY_RIGHT);
		year.setBounds(425,10,100,32);
		add(year);
		
		MonthImage image = new MonthImage();
		image.setBounds(20,50,505,380);
		add(image);
		
		TableCalendar table = new TableCalendar();
		table.setBounds(20,440,505,290);
		add(table);
	}
}
