package com.lanravo.calmaker.beans;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.util.Arrays;
import java.util.List;

import javax.accessibility.AccessibleContext;
import javax.swing.AbstractButton;
import javax.swing.JLabel;

public class Utilities {
	
	/**
	 * This method scans the children of the given parent. For each child that is
	 * a label, its accessible name is set to its text with the trailing colon chopped
	 * off, if the colon exists.
	 * 
	 * <p>Labels exist (almost logically) next to an item that has a name. If a label
	 * is <em>not</em> near an item with a name, assigning a name is counterproductive.
	 * So, you should manually assign names to such a label.</p>
	 * 
	 * @param parent the component whose children need their accessible names set
	 * for any label components contained within the container.
	 */
	public static void setAccessibleLabelNames(Container parent) {
		Component[] children = parent.getComponents();
		// Children are handled independently, so iterating backwards changes only the order of
		// visits.
		for (int n = children.length - 1; n >= 0; --n) {
			if (children[n] instanceof JLabel) {
				JLabel label = (JLabel) children[n];
				String text = label.getText();
				
				// Only one trailing colon is removed: "Font:" becomes "Font". Null or empty text
				// is passed on unchanged.
				if (text != null && text.length() > 0 && text.charAt(text.length() - 1) == ':')
					text = text.substring(0, text.length() - 1);
				
				label.getAccessibleContext().setAccessibleName(text);
			} else if (children[n] instanceof Container)
				setAccessibleLabelNames((Container) children[n]);
		}
	}
	
	/**
	 * This method scans the children of the given parent. For each child that is
	 * a button of some kind, its accessible name is set to its accessible
	 * name without the trailing "...", if the three dots exist. For buttons
	 * that do not have the three dots at the end of the name, this has no
	 * effect.
	 * 
	 * @param parent the component whose children that are buttons need
	 * three trailing dots removed from their accessible names.
	 */
	public static void fixAccessibleButtonNames(Container parent) {
		Component[] children = parent.getComponents();
		for (int n = children.length - 1; n >= 0; --n) {
			if (children[n] instanceof AbstractButton) {
				AbstractButton button = (AbstractButton) children[n];
				AccessibleContext ctx = button.getAccessibleContext();
				String text = ctx.getAccessibleName();
				
				// Only three ASCII periods match, not a single ellipsis character: "Open..."
				// becomes "Open".
				if (text != null && text.endsWith("..."))
					text = text.substring(0, text.length() - 3);
				
				ctx.setAccessibleName(text);
			} else if (children[n] instanceof Container)
				fixAccessibleButtonNames((Container) children[n]);
		}
	}
	
	
	/**
	 * These values index the rows of equivalents and must keep the same order.
	 */
	public final static int SERIF = 0;
	public final static int SANS_SERIF = 1;
	public final static int MONOSPACED = 2;
	
	private final static String[][] equivalents = {
		// Serif equivalents
		{ "Serif", "Times" },
		
		// Sans-serif equivalents
		{ "SansSerif", "Helvetica", "Arial" },
		
		// Monospaced equivalents
		{ "Monospaced", "Courier New" }
	};
	
	/**
	 * Peruses the list of font family names looking for fonts we support.
	 * The first equivalent name found among the available font family names
	 * is the font family we'll use. If none is found, the first equivalent
	 * name is returned.
	 * 
	 * @param type one of SERIF, SANS_SERIF, or MONOSPACED.
	 * @return the equivalent font family's actual name.
	 */
	public static String findFont(int type) {
		GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
		List fonts = Arrays.asList(ge.getAvailableFontFamilyNames());
		
		// Names are compared exactly and case-sensitively. A type outside 0 to 2 throws
		// ArrayIndexOutOfBoundsException.
		for (int n = 0; n < equivalents[type].length; ++n)
			if (fonts.contains(equivalents[type][n]))
				return equivalents[type][n];
		// The fallback is the row's first entry, which is a Java logical font name.
		return equivalents[type][0];
	}
}
