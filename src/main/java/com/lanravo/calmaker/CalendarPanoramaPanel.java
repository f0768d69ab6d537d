package com.lanravo.calmaker;

import com.lanravo.calmaker.beans.MonthImage;
import com.lanravo.calmaker.beans.MonthTitle;
import com.lanravo.calmaker.beans.PanoramaCalendar;
import com.lanravo.calmaker.beans.Title;
import com.lanravo.calmaker.beans.YearTitle;

/** The prebuilt Panorama Calendar page
 * 
 * The month's picture over most of the page, a strip of
 * the month's days under it and the titles at the bottom.
 */
public class CalendarPanoramaPanel extends CalendarPanel
{
	/** The constructor
	 * 
	 * Adds the page's items at fixed bounds inside the
	 * default page size.
	 */
	public CalendarPanoramaPanel()
	{
		MonthImage image = new MonthImage();
		image.setBounds(20,20,505,580);
		add(image);
		
		PanoramaCalendar strip = new PanoramaCalendar();
		strip.setBounds(20,610,505,60);
		add(strip);
		
		MonthTitle month = new MonthTitle();
		month.setBounds(20,690,300,32);
		add(month);
		
		YearTitle year = new YearTitle();
		year.setJustification(Title.JUSTIFY_RIGHT);
		year.setBounds(425,690,100,32);
		add(year);
	}
}
