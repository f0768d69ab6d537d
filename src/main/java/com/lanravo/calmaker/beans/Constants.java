package com.lanravo.calmaker.beans;

import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.text.SimpleDateFormat;

/**
 * Constants is a helper class containing static utility methods.
 */
 
public class Constants
{
	// use the standard day names from the current locale.
	public final static String[] longdays = (new SimpleDateFormat()).getDateFormatSymbols().getWeekdays();
	/**
	 * DateFormatSymbols indexes weekdays by Calendar constants, so both arrays have 8 entries and
	 * entry 0 is empty.
	 */
	public final static String[] shortdays =	(new SimpleDateFormat()).getDateFormatSymbols().getShortWeekdays();
	/**
	 * Holds 13 entries; the last one is empty for calendars with twelve months.
	 */
	public final static String[] months = (new SimpleDateFormat()).getDateFormatSymbols().getMonths();
	
	/** 
	 * Generates a list of day abbreviations for use in the day name pane.
	 * 
	 * @param    len        maximum number of characters from the day name to use
	 *             (3 for Sun, 4 for Sund, etc.)
	 */
	public static String[] getPanoDays(final int len)
	{
		// Keeps the same indexing as longdays, so entry 0 stays empty. With len 3, "Sunday"
		// becomes "Sun". A len longer than a name keeps the whole name, and a negative len throws.
		String[] panodays = new String[longdays.length];
		for(int n = 0; n < longdays.length; ++n)
			panodays[n] = longdays[n].substring(0, len < longdays[n].length()
				? len : longdays[n].length());
		return panodays;
	}
	
	/** 
	 * Returns the longest day name.
	 * 
	 * @param    c            component used to get font measurements
	 * @param    font        the font to use to find the longest day.
	 */
	public static String getLongestDay(final Component c, final Font font)
	{
		return getLongestString(c, font, longdays);
	}
	
	/** 
	 * Returns the longest short day name.
	 * 
	 * @param    c            component used to get font measurements
	 * @param    font        the font to use to find the longest day.
	 */
	public static String getLongestShortDay(final Component c, final Font font)
	{
		return getLongestString(c, font, shortdays);
	}
	
	/** 
	 * Returns the longest month.
	 * 
	 * @param    c            component used to get font measurements
	 * @param    font        the font to use to find the longest month.
	 */
	public static String getLongestMonth(final Component c, final Font font)
	{
		return getLongestString(c, font, months);
	}
	
	/** 
	 * Returns the longest string in the array passed.
	 * 
	 * @param    c                component used to get font measurements
	 * @param    font            the font to use to find the longest string.
	 * @param    strs             list of Strings to examine to find longest width
	 */
	public static String getLongestString(final Component c, final Font font, final String[] strs)
	{
		// strs must not be empty. Ties keep the first entry, and index 0 is returned when no width
		// is above 0.
		int	width,		// current width
			max = 0,			// largest width found so far
			maxIndex = 0;  // index of the largest width

		FontMetrics fm = c.getFontMetrics(font);

		// find the widest string
		for(int n = 0; n < strs.length; ++n)
		{
			width = fm.stringWidth(strs[n]);

			if (width > max)
			{
				max = width;
				maxIndex = n;
			}
		}
		return strs[maxIndex];
	}
	
	/** 
	 * Reduces the width of the font specified by decrementing the font size until
	 * the specified string fits into the specified width, or the font size is reduced
	 * to 1.  If the font is already too small, the original font is returned, so
	 * no guarantees are offered about the font size.
	 * 
	 * @param    c                Component to interrogate for the font metrics
	 * @param    reqfont        original font to test/reduce
	 * @param    str             String to measure to determine font size
	 * @param    width            the required width
	 */
	public static Font reduceFontWidthToFit(final Component c, final Font reqfont, final String str, final int width)
	{
		// Returns reqfont unchanged when it already fits or its size is 1 or less. Otherwise it
		// shrinks one point per step.
		Font		font = reqfont;
		FontMetrics		metrics = c.getFontMetrics(font);
		
		// keep reducing the font size and getting the string width
		// until it fits (or the font size is reduced to 1)
		while(metrics.stringWidth(str) > width && font.getSize() > 1)
		{
			// The float cast matters, because deriveFont(int) changes the style rather than the
			// size.
			font = font.deriveFont((float)(font.getSize() - 1));
			metrics = c.getFontMetrics(font);
		}
		return font;
	}
	
	/**
	 * Keeps reducing the font size until the font height is not more than the specified
	 * height.  If the height is too small when the method starts, the same font is
	 * returned (so no guarantees are offered about the font size).
	 * 
	 * @param		c						Component to interrogate for the font metrics
	 * @param		reqfont			original font to test/reduce
	 * @param		height			the maximum height to reduce the font to
	 */
	public static Font reduceFontHeightToFit(final Component c, final Font reqfont, final int height)
	{
		Font font = reqfont;
		FontMetrics metrics = c.getFontMetrics(font);
		
		// keep reducing the font size and getting the font height
		// until it fits (or the font size is reduced to 1)
		while(metrics.getHeight() > height && font.getSize() > 1)
		{
			font = font.deriveFont((float)(font.getSize() - 1));
			metrics = c.getFontMetrics(font);
		}
		return font;
	}
	
	/**
	 * Keeps reducing the font size until the font height is not more than the specified
	 * height and the string width is not more than the specified width.
	 * If the dimensions are too small when the method starts, the same font is
	 * returned (so no guarantees are offered about the font size).
	 * 
	 * @param		c						Component to interrogate for the font metrics
	 * @param		reqfont			original font to test/reduce
	 * @param		str					Text String to measure to determine font size
	 * @param		width				the maximum string width to reduce the font to
	 * @param		height			the maximum height to reduce the font to
	 */
	public static Font reduceFontSizeToFit(final Component c, final Font reqfont, final String str, final int width, final int height)
	{
		// Width is fitted first. The height pass can only shrink the font further, so the string
		// still fits the width.
		Font actual = reduceFontWidthToFit(c, reqfont, str, width);
		actual = reduceFontHeightToFit(c, actual, height);
		return actual;
	}
}
