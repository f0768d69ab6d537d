/*
 * Drives the two Layout tab customizers of a page item through their private text fields and
 * buttons, as a user would type and click, and then checks the item's bounds or its GridBag
 * constraints. The first test uses NullLayoutCustomizer on a page with its default layout. The
 * second switches the page to GridBagLayout and then attaches GridBagLayoutCustomizer, which reads
 * and writes that layout's constraints for the item. In both tests the item is added to its page
 * before setObject is called.
 */
package com.lanravo.calmaker;

import static org.junit.Assert.assertEquals;

import com.lanravo.calmaker.beans.MonthTitle;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JFormattedTextField;
import javax.swing.JTextField;

import org.junit.Test;

/**
 * The Layout tab: the coordinates customizer and the GridBag customizer on an item of a page.
 */
public class LayoutCustomizersTest
{
	@Test
	public void coordinatesKeepProportionsWhenLockedAndIgnoreBadNumbers() throws Exception
	{
		CalendarPanel page = new CalendarPanel();
		MonthTitle title = new MonthTitle();
		page.add(title);
		// The bounds are set after add, so the item is already on the page that the customizer
		// will edit.
		title.setBounds(10, 20, 200, 100);
		NullLayoutCustomizer c = new NullLayoutCustomizer();
		c.setObject(title);
		((AbstractButton)Fields.get(c, "constrainBtn")).doClick();
		Fields.enter(c, "widthTxt", "300");
		// With the lock on, a width of 300 where it was 200 is a factor of 1.5, so the height 100
		// becomes 150; x and y stay put.
		assertEquals(new Rectangle(10, 20, 300, 150), title.getBounds());
		Fields.enter(c, "heightTxt", "50");
		// A height of 50 is a third of 150, so the locked width 300 drops to 100.
		assertEquals(new Rectangle(10, 20, 100, 50), title.getBounds());
		Fields.enter(c, "xTxt", "oops");
		// Text that is not a number leaves the bounds as they were.
		assertEquals(new Rectangle(10, 20, 100, 50), title.getBounds());
		// The fields follow the item when it is moved on the page.
		title.setLocation(40, 60);
		// The fields follow the item through component events on the event queue, so they are read
		// only after that queue has been handled.
		Fields.flush();
		assertEquals("40", ((JTextField)Fields.get(c, "xTxt")).getText());
		assertEquals("60", ((JTextField)Fields.get(c, "yTxt")).getText());
	}
	
	@Test
	public void gridBagFieldsSetTheConstraintsAndTheInsetsKeysStepTheInsetAtTheCaret() throws Exception
	{
		CalendarPanel page = new CalendarPanel();
		page.setLayout(new GridBagLayout());
		MonthTitle title = new MonthTitle();
		page.add(title);
		GridBagLayoutCustomizer c = new GridBagLayoutCustomizer();
		c.setObject(title);
		GridBagLayout layout = (GridBagLayout)page.getLayout();
		Fields.enter(c, "weightXTxt", "1");
		// The weight is parsed and shown again as a double, so the field reads "1.0".
		assertEquals("1.0", ((JTextField)Fields.get(c, "weightXTxt")).getText());
		Fields.enter(c, "gridWidthTxt", "x");
		// An unparsable grid width is refused, and the field goes back to showing 1.
		assertEquals("1", ((JTextField)Fields.get(c, "gridWidthTxt")).getText());
		((AbstractButton)Fields.get(Fields.get(c, "fillEdit"), "horizBtn")).doClick();
		((AbstractButton)Fields.get(Fields.get(c, "anchorEdit"), "southEastBtn")).doClick();
		GridBagConstraints gbc = layout.getConstraints(title);
		assertEquals(1.0, gbc.weightx, 0);
		assertEquals(GridBagConstraints.HORIZONTAL, gbc.fill);
		assertEquals(GridBagConstraints.SOUTHEAST, gbc.anchor);
		
		JFormattedTextField insets = (JFormattedTextField)Fields.get(c, "insetsTxt");
		insets.setText("[2, 4, 0, 10]");
		// Caret 4 sits before the second value, 4, so the increment action turns that value into
		// 5.
		insets.setCaretPosition(4);
		step(insets, "increment");
		assertEquals("[2, 5, 0, 10]", insets.getText());
		// Caret 8 is at the third value, 0, and decrementing it leaves the text unchanged, so no
		// inset goes below zero.
		insets.setCaretPosition(8);
		step(insets, "decrement");
		assertEquals("[2, 5, 0, 10]", insets.getText());
		// Caret 11 is inside the last value, 10, which decrements to 9.
		insets.setCaretPosition(11);
		step(insets, "decrement");
		assertEquals("[2, 5, 0, 9]", insets.getText());
		// Only the action event commits the text to the layout's constraints.
		insets.postActionEvent();
		assertEquals(new Insets(2, 5, 0, 9), layout.getConstraints(title).insets);
		insets.setText("[1, 2, -3, 4]");
		// A negative inset is refused, so the constraints keep the insets committed before.
		insets.postActionEvent();
		assertEquals(new Insets(2, 5, 0, 9), layout.getConstraints(title).insets);
	}
	
	private static void step(JFormattedTextField field, String name)
	{
		// Runs the named action from the field's action map directly, with the same effect as its
		// key binding.
		Action a = field.getActionMap().get(name);
		a.actionPerformed(new ActionEvent(field, ActionEvent.ACTION_PERFORMED, name));
	}
}
