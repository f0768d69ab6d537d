/*
 * Drives the title customizer and its font and colour editors against StaticTitle, MonthTitle and
 * YearTitle beans. The colour tests post the button click to the event thread with invokeLater and
 * wait for the dialog through Fields.showing. They press its default button, then poll up to 100
 * times at 50 ms until the result shows. tearDown disposes every window, so a dialog left open by
 * a failed test does not meet the next one. The last test paints right-justified titles at half
 * scale and finds their rightmost drawn column.
 */
package com.lanravo.calmaker.beans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.lanravo.calmaker.Fields;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;

import javax.swing.AbstractButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.colorchooser.AbstractColorChooserPanel;

import org.junit.After;
import org.junit.Test;

/**
 * The title customizer of the Properties tab: text, font and colour reach the title.
 */
public class TitleCustomizerTest
{
	@After
	public void tearDown()
	{
		for (Window w : Window.getWindows())
		{
			w.dispose();
		}
	}
	
	@Test
	public void clearingAStaticTitlesTextLeavesAnEmptyTitle() throws Exception
	{
		StaticTitle title = new StaticTitle();
		TitleCustomizer c = new TitleCustomizer();
		c.setObject(title);
		// This is one line's height, measured while the title still has its text; an emptied title
		// must keep it.
		int lineHeight = title.getPreferredSize().height;
		Fields.enter(c, "textTxt", "");
		assertNull(title.getText());
		// An empty title shrinks to zero width but keeps the height of one line.
		assertEquals(0, title.getWidth());
		assertEquals(lineHeight, title.getHeight());
		Fields.enter(c, "textTxt", "Holidays");
		assertEquals("Holidays", title.getText());
		assertTrue(title.getWidth() > 0);
	}
	
	@Test
	public void monthAndYearTitlesHaveNoText()
	{
		TitleCustomizer c = new TitleCustomizer();
		c.setObject(new MonthTitle());
		assertFalse(((JTextField)Fields.get(c, "textTxt")).isEditable());
	}
	
	@Test
	public void fontButtonsAndTheColourChooserEditTheTitle() throws Exception
	{
		MonthTitle title = new MonthTitle();
		TitleCustomizer c = new TitleCustomizer();
		c.setObject(title);
		FontEditor font = (FontEditor)Fields.get(c, "fontEdit");
		((AbstractButton)Fields.get(font, "boldBtn")).doClick();
		((AbstractButton)Fields.get(font, "italicBtn")).doClick();
		assertEquals(Font.BOLD | Font.ITALIC, title.getFont().getStyle());
		
		// The click is posted to the event thread rather than made here, so this thread is free to
		// find the dialog and press its button while it is showing.
		final AbstractButton choose = (AbstractButton)Fields.get(Fields.get(c, "colorEdit"), "chooserBtn");
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				choose.doClick();
			}
		});
		JDialog dialog = Fields.showing(JDialog.class);
		JColorChooser chooser = (JColorChooser)Fields.get(Fields.get(c, "colorEdit"), "_chooser");
		boolean grey = false, web = false;
		for (AbstractColorChooserPanel p : chooser.getChooserPanels())
		{
			grey |= p instanceof GrayColorChooserPanel;
			web |= p instanceof WebColorChooserPanel;
		}
		assertTrue(grey && web);
		chooser.setColor(Color.blue);
		dialog.getRootPane().getDefaultButton().doClick();
		// The colour reaches the title only after the dialog closes on the event thread, so the
		// test waits up to 100 × 50 ms = 5 seconds.
		for (int n = 0; n < 100 && !Color.blue.equals(title.getColor()); n++)
		{
			Thread.sleep(50);
		}
		assertEquals(Color.blue, title.getColor());
	}
	
	@Test
	public void eachEditorsDialogShowsTheSharedChooserAndNamesItsEditor() throws Exception
	{
		final ColorEditor first = new ColorEditor(), second = new ColorEditor();
		first.setValue(Color.red);
		second.setValue(Color.green);
		final Object[] source = new Object[1];
		first.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				source[0] = e.getSource();
			}
		});
		// Opening first, second, then first again checks that the chooser sits in each editor's
		// dialog in turn. Only the first editor has a listener, so the event's source must be that
		// editor.
		for (final ColorEditor editor : new ColorEditor[] {first, second, first})
		{
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					editor.actionColorButtonClicked();
				}
			});
			JDialog dialog = Fields.showing(JDialog.class);
			assertTrue(SwingUtilities.isDescendingFrom((JColorChooser)Fields.get(editor, "_chooser"), dialog));
			dialog.getRootPane().getDefaultButton().doClick();
			// Each dialog must be gone before the next editor opens its own, or the lookup could
			// find the old one.
			for (int n = 0; n < 100 && dialog.isShowing(); n++)
			{
				Thread.sleep(50);
			}
		}
		assertSame(first, source[0]);
	}
	
	@Test
	public void rightJustifiedTitlesEndAtTheirScaledWidth()
	{
		for (Title title : new Title[] {new StaticTitle(), new MonthTitle(), new YearTitle()})
		{
			title.setBounds(0, 0, 200, 40);
			title.setJustification(Title.JUSTIFY_RIGHT);
			title.setColor(Color.white);
			BufferedImage image = new BufferedImage(200, 40, BufferedImage.TYPE_INT_RGB);
			Graphics2D g = image.createGraphics();
			// At scale 0.5 in a 200-wide box, right-justified text should end near 200 × 0.5 =
			// 100, hence the check for a column above 90 and below 100.
			title.paint(g, 0.5);
			g.dispose();
			int right = -1;
			for (int x = 0; x < 200; x++)
			{
				for (int y = 0; y < 40; y++)
				{
					// A new TYPE_INT_RGB image starts all black. Scanning columns left to right
					// therefore keeps the last column with any white pixel of the title.
					right = image.getRGB(x, y) != Color.black.getRGB() ? x : right;
				}
			}
			assertTrue(title + " ends at " + right, right > 90 && right < 100);
		}
	}
}
