/*
 * Checks two image customizers against their beans, and the repaint after a static image loads.
 * The month table has one row per month with the path in column 1, and edits flow both ways. The
 * text field sets the static image's path, and an empty entry clears it. The last test installs a
 * RepaintManager that counts down when the image asks for a repaint. It then paints once and
 * waits.
 */
package com.lanravo.calmaker.beans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lanravo.calmaker.Fields;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.RepaintManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The two image beans: the Properties tab's month image table and file name field, and the
 * repaint that shows a static image's picture once it has loaded.
 */
public class ImageCustomizersTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	
	@Test
	public void theMonthTableAndTheImageFollowEachOther()
	{
		MonthImage image = new MonthImage();
		MonthImageCustomizer c = new MonthImageCustomizer();
		c.setObject(image);
		JTable table = (JTable)Fields.get(c, "imageTbl");
		assertEquals(12, table.getRowCount());
		// Rows start with January at 0, so row 4 is May.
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
		// An empty field gives a null image, not an empty path.
		assertNull(image.getImage());
	}
	
	@Test
	public void aStaticImageRepaintsOnceItsPictureHasLoaded() throws Exception
	{
		File file = tmp.newFile("picture.gif");
		ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "gif", file);
		final StaticImage image = new StaticImage();
		image.setSize(100, 100);
		image.setImage(file.getPath());
		final CountDownLatch repainted = new CountDownLatch(1);
		// The repaint manager is global to Swing, so the finally block puts it back. Passing null
		// there makes Swing create a default one again.
		RepaintManager.setCurrentManager(new RepaintManager()
		{
			public void addDirtyRegion(JComponent c, int x, int y, int w, int h)
			{
				if (c == image)
				{
					repainted.countDown();
				}
				super.addDirtyRegion(c, x, y, w, h);
			}
		});
		try
		{
			// The first paint starts the load and shows "Loading..."; only the observer repaints.
			image.paint(new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB).createGraphics(), 1.0);
			// The five-second limit keeps the test from hanging if the load never triggers a
			// repaint.
			assertTrue(repainted.await(5, TimeUnit.SECONDS));
		}
		finally
		{
			RepaintManager.setCurrentManager(null);
		}
	}
}
