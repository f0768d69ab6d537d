package com.lanravo.calmaker.beans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lanravo.calmaker.Fields;

import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.Test;

/**
 * The Properties tab of the two image beans: the month image table and the file name field.
 */
public class ImageCustomizersTest
{
	@Test
	public void theMonthTableAndTheImageFollowEachOther()
	{
		MonthImage image = new MonthImage();
		MonthImageCustomizer c = new MonthImageCustomizer();
		c.setObject(image);
		JTable table = (JTable)Fields.get(c, "imageTbl");
		assertEquals(12, table.getRowCount());
		assertEquals("images/may.jpg", table.getValueAt(4, 1));
		table.setValueAt("other.jpg", 4, 1);
		assertEquals("other.jpg", image.getImages(4));
		image.setImages(0, "first.gif");
		assertEquals("first.gif", table.getValueAt(0, 1));
	}
	
	@Test
	public void theFileNameFieldSetsOrClearsThePicture() throws Exception
	{
		StaticImage image = new StaticImage();
		StaticImageCustomizer c = new StaticImageCustomizer();
		c.setObject(image);
		assertEquals("images/logo.gif", ((JTextField)Fields.get(c, "imageTxt")).getText());
		Fields.enter(c, "imageTxt", "other.gif");
		assertEquals("other.gif", image.getImage());
		Fields.enter(c, "imageTxt", "");
		assertNull(image.getImage());
	}
}
