/*
 * Checks that a Web and a Grey chooser panel added to one JColorChooser both set its selected
 * colour, and that the web field follows a colour chosen on the grey panel.
 */
package com.lanravo.calmaker.beans;

import static org.junit.Assert.assertEquals;

import com.lanravo.calmaker.Fields;

import java.awt.Color;

import javax.swing.JColorChooser;
import javax.swing.JTextField;

import org.junit.Test;

/**
 * The Web and Grey panels that ColorEditor adds to the colour chooser.
 */
public class ColorPanelsTest
{
	@Test
	public void webDigitsAndGreyPercentSetTheChosenColour() throws Exception
	{
		JColorChooser chooser = new JColorChooser();
		WebColorChooserPanel web = new WebColorChooserPanel();
		GrayColorChooserPanel grey = new GrayColorChooserPanel();
		chooser.addChooserPanel(web);
		chooser.addChooserPanel(grey);
		Fields.enter(web, "webTxt", "FF0080");
		assertEquals(new Color(255, 0, 128), chooser.getColor());
		// An entry of "#12345" must leave the colour at FF0080 and put that text back in the
		// field.
		Fields.enter(web, "webTxt", "#12345");
		assertEquals(new Color(255, 0, 128), chooser.getColor());
		assertEquals("FF0080", ((JTextField)Fields.get(web, "webTxt")).getText());
		Fields.enter(grey, "percentTxt", "25");
		// The expected 191 per channel matches 255 × 0.75 = 191.25 truncated, which the web field
		// shows as BF.
		assertEquals(new Color(191, 191, 191), chooser.getColor());
		assertEquals("BFBFBF", ((JTextField)Fields.get(web, "webTxt")).getText());
	}
}
