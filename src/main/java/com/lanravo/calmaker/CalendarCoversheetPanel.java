package com.lanravo.calmaker;

import com.lanravo.calmaker.beans.StaticImage;
import com.lanravo.calmaker.beans.Title;
import com.lanravo.calmaker.beans.YearTitle;

import java.awt.Font;

/** The prebuilt Coversheet page
 * 
 * A large year title above a picture.
 */
public class CalendarCoversheetPanel extends CalendarPanel
{
	/** The constructor
	 * 
	 * Adds the page's items at fixed bounds inside the
	 * default page size.
	 */
	public CalendarCoversheetPanel()
	{
		YearTitle year = new YearTitle();
		year.setFont(year.getFont().deriveFont(Font.BOLD,96f));
		year.setJustification(Title.JUSTIFY_CENTER);
		year.setBounds(20,40,505,120);
		add(year);
		
		StaticImage image = new StaticImage();
		image.setBounds(20,180,505,540);
		add(image);
	}
}
