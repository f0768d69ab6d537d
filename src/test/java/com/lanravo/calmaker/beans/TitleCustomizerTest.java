package com.lanravo.calmaker.beans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lanravo.calmaker.Fields;

import java.awt.Color;
import java.awt.Font;
import java.awt.Window;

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
		int lineHeight = title.getPreferredSize().height;
		Fields.enter(c, "textTxt", "");
		assertNull(title.getText());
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
		for (int n = 0; n < 100 && !Color.blue.equals(title.getColor()); n++)
		{
			Thread.sleep(50);
		}
		assertEquals(Color.blue, title.getColor());
	}
}
