/*
 * Writes a holiday file for 2099 into the working directory and sets Table and List calendars to
 * months of that year. The tests check which days get diary text, that turning the diary off
 * changes the drawing, and that without a file there is no diary at all. tearDown deletes the file
 * after each test, so one test's data never reaches another.
 */
package com.lanravo.calmaker.beans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;

/**
 * The holiday file YEARholidays.csv of the working directory and the Table and List calendars.
 */
public class HolidaysTest
{
	/**
	 * The name follows the YEARholidays.csv pattern, and the tests set the year 2099 so the
	 * calendars read this file.
	 */
	private final File file = new File("2099holidays.csv");
	
	@After
	public void tearDown()
	{
		file.delete();
	}
	
	private void write(String text) throws IOException
	{
		Writer w = new FileWriter(file);
		w.write(text);
		w.close();
	}
	
	@Test
	public void theFilePutsItsTextIntoTheDaysOfItsYear() throws IOException
	{
		// Going by the asserts, each "@" line opens the next month from January. The lines "x,bad
		// date", "2" and "30,no such day" must add nothing, since February 2099 has only 28 days.
		write("# holidays\n@\n1,New Year\nx,bad date\n2\n@\n14,Valentine\n30,no such day\n");
		CalendarBase[] calendars = {new TableCalendar(), new ListCalendar()};
		for (CalendarBase c : calendars)
		{
			c.setDate(2099, 1);
			// _diary is indexed by day minus one, so day 14 is index 13.
			assertEquals("Valentine", c._diary[13].getWhat());
			c.setDate(2099, 0);
			assertEquals("New Year", c._diary[0].getWhat());
			assertNull(c._diary[1]);
			c.setDate(2099, 2);
			// March has no section in the file, so the diary is null rather than an array of empty
			// days.
			assertNull(c._diary);
		}
	}
	
	@Test
	public void theTextIsDrawnInItsDayUnlessTheDiaryIsOff() throws IOException
	{
		write("@\n3,Party\n");
		CalendarBase[] calendars = {new TableCalendar(), new ListCalendar()};
		for (CalendarBase c : calendars)
		{
			c.setBounds(0, 0, 400, 600);
			c.setDate(2099, 0);
			BufferedImage with = paint(c);
			c.setDiaryEnabled(false);
			// Turning the diary off must change at least one pixel, which shows that the Party
			// text on day 3 was drawn.
			assertFalse(Arrays.equals(with.getRGB(0, 0, 400, 600, null, 0, 400),
				paint(c).getRGB(0, 0, 400, 600, null, 0, 400)));
		}
	}
	
	private static BufferedImage paint(CalendarBase c)
	{
		BufferedImage image = new BufferedImage(400, 600, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		c.paint(g, 1.0);
		g.dispose();
		return image;
	}
	
	@Test
	public void aMissingFileLeavesTheDaysEmpty()
	{
		TableCalendar c = new TableCalendar();
		c.setDate(2099, 0);
		assertNull(c._diary);
	}
}
