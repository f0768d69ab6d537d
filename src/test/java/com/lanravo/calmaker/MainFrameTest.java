/*
 * Exercises the main window end to end. Each test builds a fresh visible MainFrame, takes its
 * DateablePanel, whose only child is the current page, and works it through the window's private
 * menu items, combo boxes and toolbar buttons and through mouse, key and drop events. It then
 * checks the page's items, bounds, selection, dialogs and printed pixels. Helpers read private
 * fields through Fields, send events straight to the panel, poll for focus and windows, and run
 * the program in a separate JVM wherever it must end by exiting. tearDown resets the static zoom
 * and disposes every window, because both would otherwise carry over into the next test.
 */
package com.lanravo.calmaker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.lanravo.calmaker.beans.CalendarBase;
import com.lanravo.calmaker.beans.DateablePanel;
import com.lanravo.calmaker.beans.ListCalendar;
import com.lanravo.calmaker.beans.MonthImage;
import com.lanravo.calmaker.beans.MonthImageCustomizer;
import com.lanravo.calmaker.beans.MonthTitle;
import com.lanravo.calmaker.beans.PanoramaCalendar;
import com.lanravo.calmaker.beans.StaticImage;
import com.lanravo.calmaker.beans.StaticImageCustomizer;
import com.lanravo.calmaker.beans.StaticTitle;
import com.lanravo.calmaker.beans.TableCalendar;
import com.lanravo.calmaker.beans.Title;
import com.lanravo.calmaker.beans.TitleCustomizer;
import com.lanravo.calmaker.beans.YearTitle;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.beans.Customizer;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The jobs of the main window, driven through its own menus, toolbars, boxes and panel.
 */
public class MainFrameTest
{
	/**
	 * Gives each test its own files, which are deleted after the test.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	
	private MainFrame frame;
	private DateablePanel panel;
	
	@Before
	public void setUp()
	{
		frame = new MainFrame();
		frame.setVisible(true);
		// The panel holds the page being edited as its single child, which page() reads.
		panel = (DateablePanel)Fields.get(frame, "panel");
	}
	
	@After
	public void tearDown()
	{
		// The scale is static, so a zoom test would leave the tests that follow it scaled;
		// disposing the windows also closes any dialogs a test left open.
		MainFrame.scale = 1.0;
		for (Window w : Window.getWindows())
		{
			w.dispose();
		}
	}
	
	private CalendarPanel page()
	{
		return (CalendarPanel)panel.getComponent(0);
	}
	
	private AbstractButton button(String name)
	{
		return (AbstractButton)Fields.get(frame, name);
	}
	
	private JComboBox combo(String name)
	{
		return (JComboBox)Fields.get(frame, name);
	}
	
	private AbstractButton beanButton(Class bean)
	{
		// Edit toolbar buttons are matched by accessible name, which is the bean's simple class
		// name, because every icon is the same blank image.
		JToolBar edit = (JToolBar)Fields.get(frame, "editToolbar");
		for (Component c : edit.getComponents())
		{
			if (bean.getSimpleName().equals(c.getAccessibleContext().getAccessibleName()))
			{
				return (AbstractButton)c;
			}
		}
		throw new AssertionError("no button for " + bean);
	}
	
	private static List<Class> classes(Container c)
	{
		List<Class> l = new ArrayList<Class>();
		for (Component child : c.getComponents())
		{
			l.add(child.getClass());
		}
		return l;
	}
	
	private void mouse(int id, int x, int y, int modifiers)
	{
		// The event goes straight to the panel, outside the event queue, with the given view
		// coordinates, modifiers, one click and no popup trigger.
		panel.dispatchEvent(new MouseEvent(panel, id, System.currentTimeMillis(), modifiers, x, y, 1, false));
	}
	
	private void click(int x, int y)
	{
		mouse(MouseEvent.MOUSE_CLICKED, x, y, 0);
	}
	
	private void drag(int x, int y, int tox, int toy, int modifiers) throws Exception
	{
		// The handles follow the item through component events, which the event queue delivers.
		Fields.flush();
		// Press, a single drag step and release, so the whole move arrives as one jump to the
		// target point.
		mouse(MouseEvent.MOUSE_PRESSED, x, y, modifiers);
		mouse(MouseEvent.MOUSE_DRAGGED, tox, toy, modifiers);
		mouse(MouseEvent.MOUSE_RELEASED, tox, toy, modifiers);
	}
	
	private void key(int code, int modifiers)
	{
		// Looks up the action bound to the keystroke for an ancestor of the focused component and
		// runs it with a null event, so the panel does not need the focus.
		Object name = panel.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT)
			.get(KeyStroke.getKeyStroke(code, modifiers));
		panel.getActionMap().get(name).actionPerformed(null);
	}
	
	/** Waits up to five seconds for the component to get the focus, and returns the focus owner. */
	private static Component focus(Component c) throws InterruptedException
	{
		KeyboardFocusManager kfm = KeyboardFocusManager.getCurrentKeyboardFocusManager();
		// Polls up to 100 times at 50 ms and returns whatever owns the focus at the end, so a
		// caller that ignores the result carries on even if the focus never arrived.
		for (int n = 0; n < 100 && kfm.getFocusOwner() != c; n++)
		{
			Thread.sleep(50);
		}
		return kfm.getFocusOwner();
	}
	
	private Dimension pageFormatSize(int pagesWidth)
	{
		PageFormat pf = (PageFormat)Fields.get(frame, "_pageFormat");
		// The expected page size is the format width split among the pages that share a sheet,
		// plus the full height, each truncated to int; for example, a width of 600 with two pages
		// gives 300.
		return new Dimension((int)(pf.getWidth() / pagesWidth), (int)pf.getHeight());
	}
	
	private static String run(String... args) throws Exception
	{
		// Starts the same Java binary with this class path, followed by the main class and its
		// arguments.
		List<String> cmd = new ArrayList<String>(Arrays.asList(
			new File(System.getProperty("java.home"), "bin/java").toString(),
			"-cp", System.getProperty("java.class.path")));
		cmd.addAll(Arrays.asList(args));
		// Standard error is merged into the output, so reading one stream to its end cannot stall
		// the child on a full second pipe.
		Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		InputStream in = p.getInputStream();
		for (int c; (c = in.read()) != -1; )
		{
			out.write(c);
		}
		// Returns the exit status, a space and the output, so callers check the status with
		// startsWith, for example "1 " followed by the usage text.
		return p.waitFor() + " " + out;
	}
	
	/** What the user set on each item of a page. */
	private static List<String> describe(Container page)
	{
		// One string per item, holding its class, bounds and user-editable properties, so a saved
		// and a reopened page compare equal only if every item comes back in the same order.
		List<String> l = new ArrayList<String>();
		for (Component c : page.getComponents())
		{
			String s = c.getClass().getSimpleName() + " " + c.getBounds();
			if (c instanceof Title)
			{
				Title t = (Title)c;
				s += " " + t.getColor() + " " + t.getFont() + " " + t.getText() + " " + t.getJustification();
			}
			if (c instanceof MonthImage)
			{
				s += " " + Arrays.asList(((MonthImage)c).getImages());
			}
			if (c instanceof StaticImage)
			{
				s += " " + ((StaticImage)c).getImage();
			}
			l.add(s);
		}
		return l;
	}
	
	@Test
	public void startShowsATableCalendarPageAndBothToolbars()
	{
		// The window opens on a table calendar page with these four items in this order.
		assertEquals(Arrays.asList(MonthTitle.class, YearTitle.class, MonthImage.class, TableCalendar.class),
			classes(page()));
		assertEquals(pageFormatSize(1), page().getSize());
		AbstractButton b = beanButton(StaticTitle.class);
		// The icon is BlankIconBeanInfo's 16 pixel image, so only the tooltip names the bean.
		assertTrue(b.getIcon().getIconWidth() == 16);
		assertTrue(b.getToolTipText().contains("StaticTitle"));
		assertEquals(9, ((JToolBar)Fields.get(frame, "editToolbar")).getComponentCount());
	}
	
	@Test
	public void twoArgumentsPrintTheUsageAndExitWithStatusOne() throws Exception
	{
		// Two file arguments are too many: the child JVM prints the usage and exits with status 1.
		String out = run(MainFrame.class.getName(), "a.cal", "b.cal");
		assertTrue(out, out.startsWith("1 ") && out.contains("Usage"));
	}
	
	@Test
	public void exitAndClosingTheWindowEndTheProgram() throws Exception
	{
		// ExitProbe exits with 3 if the JVM is still running after five seconds, so status 0 shows
		// that File > Exit and closing the window each end the program.
		assertTrue(run(ExitProbe.class.getName(), "menu").startsWith("0 "));
		assertTrue(run(ExitProbe.class.getName(), "close").startsWith("0 "));
	}
	
	@Test
	public void newMakesEachPageWithItsItems()
	{
		button("newCoversheetItem").doClick();
		assertEquals(Arrays.asList(YearTitle.class, StaticImage.class), classes(page()));
		button("newPanoCalItem").doClick();
		assertEquals(Arrays.asList(MonthImage.class, PanoramaCalendar.class, MonthTitle.class, YearTitle.class),
			classes(page()));
		button("newListCalItem").doClick();
		assertEquals(Arrays.asList(MonthTitle.class, YearTitle.class, ListCalendar.class), classes(page()));
		// The list page reports two pages per sheet width, so its size is half the format width.
		assertEquals(2, panel.getNumPagesWidth());
		assertEquals(pageFormatSize(2), page().getSize());
		button("newTableCalItem").doClick();
		assertEquals(CalendarTablePanel.class, page().getClass());
		assertEquals(1, panel.getNumPagesWidth());
		// New puts an empty plain CalendarPanel in place of the current page instead of adding a
		// second one.
		button("newBtn").doClick();
		assertEquals(CalendarPanel.class, page().getClass());
		assertEquals(0, page().getComponentCount());
		assertEquals(1, panel.getComponentCount());
	}
	
	@Test
	public void monthAndYearReachEveryItemAndPreviousNextStopAtTheEnds()
	{
		int year = Calendar.getInstance().get(Calendar.YEAR);
		// Year index 4 is four years after the current year, and month index 11 is December; every
		// dated item on the page picks both up.
		combo("yearCmb").setSelectedIndex(4);
		combo("monthCmb").setSelectedIndex(11);
		assertEquals(11, Fields.get(page().getComponent(0), "_currmonth"));
		assertEquals(year + 4, Fields.get(page().getComponent(1), "_curryear"));
		assertEquals(11, Fields.get(page().getComponent(2), "_currmonth"));
		Calendar shown = Calendar.getInstance();
		shown.setTime(((CalendarBase)page().getComponent(3)).getDate());
		assertEquals(11, shown.get(Calendar.MONTH));
		assertEquals(year + 4, shown.get(Calendar.YEAR));
		// December of year index 4 leaves Next disabled, while Previous steps the month box back
		// by one.
		assertFalse(button("nextMonthItem").isEnabled());
		button("prevMonthItem").doClick();
		assertEquals(10, combo("monthCmb").getSelectedIndex());
		assertTrue(button("nextMonthItem").isEnabled());
		combo("monthCmb").setSelectedIndex(0);
		// Previous is disabled in January even though year index 4 stays selected, so these items
		// move only within the month box and never change the year.
		assertFalse(button("prevMonthItem").isEnabled());
		assertEquals(0, Fields.get(page().getComponent(0), "_currmonth"));
	}
	
	@Test
	public void zoomScalesClicksAndHandles() throws Exception
	{
		combo("zoomCmb").setSelectedIndex(2);
		// Zoom index 2 sets the static scale to 0.5.
		assertEquals(0.5, MainFrame.scale, 0);
		Component table = page().getComponent(3);
		Rectangle r = table.getBounds();
		// A view point is a page point times the scale, so half the table's origin plus 20 lands
		// inside the table.
		click(r.x / 2 + 20, r.y / 2 + 20);
		assertSame(table, panel.getSelection());
		// The bottom right handle, dragged 10 view pixels, takes the corner 20 page pixels.
		int maxx = (int)(0.5 * r.x) + (int)(0.5 * r.width);
		int maxy = (int)(0.5 * r.y) + (int)(0.5 * r.height);
		drag(maxx - 3, maxy - 3, maxx + 7, maxy + 7, InputEvent.BUTTON1_MASK);
		assertEquals(new Rectangle(r.x, r.y, r.width + 20, r.height + 20), table.getBounds());
		// A toolbar button dropped on the page lands under the pointer.
		panel.getDropTarget().drop(new TestDrop(panel, new Point(280, 15),
			frame.new TransferableClassObject(StaticTitle.class)));
		// The view point (280, 15) divided by 0.5 gives the page point (560, 30) for the new fifth
		// item.
		assertEquals(new Point(560, 30), page().getComponent(4).getLocation());
		// So do a click and an image dropped on a page away from the origin, as a template may place it.
		page().setLocation(40, 20);
		beanButton(YearTitle.class).doClick();
		click(300, 160);
		// The view point is divided by the scale, then the page's location is taken off: 300 / 0.5
		// - 40 = 560 and 160 / 0.5 - 20 = 300.
		assertEquals(new Point(560, 300), page().getComponent(5).getLocation());
		drop(new Point(300, 210), tmp.newFile("p.gif"));
		// The same arithmetic places the dropped picture: 210 / 0.5 - 20 = 400.
		assertEquals(new Point(560, 400), page().getComponent(6).getLocation());
	}
	
	@Test
	public void insertByClickBySpaceAndByDraggingTheToolbarButton() throws Exception
	{
		beanButton(StaticTitle.class).doClick();
		click(100, 120);
		Component added = page().getComponent(4);
		assertEquals(StaticTitle.class, added.getClass());
		// After a bean button is picked, a click adds an item of that class with its top left
		// corner at the click; at scale 1, with the page at the origin, view and page points
		// coincide.
		assertEquals(new Point(100, 120), added.getLocation());
		focus(added);
		// The new item takes the focus and with it the selection.
		assertSame(added, panel.getSelection());
		click(300, 300);
		// A second click adds nothing, because a pick lasts for one insertion.
		assertEquals(5, page().getComponentCount());
		
		// A click on the toolbar button gives it the focus, then the page takes it back.
		AbstractButton pick = beanButton(YearTitle.class);
		pick.requestFocusInWindow();
		focus(pick);
		pick.doClick();
		Component owner = focus(page());
		// Space inserts the picked bean at the middle of the page.
		owner.dispatchEvent(new KeyEvent(owner, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0,
			KeyEvent.VK_SPACE, ' '));
		added = page().getComponent(5);
		assertEquals(YearTitle.class, added.getClass());
		assertEquals(new Point(page().getWidth() / 2, page().getHeight() / 2), added.getLocation());
		
		TestDrop drop = new TestDrop(panel, new Point(40, 60), frame.new TransferableClassObject(MonthImage.class));
		panel.getDropTarget().drop(drop);
		// A toolbar button's transferable dropped on the panel adds that bean at the drop point
		// and completes the drop.
		assertTrue(drop.completed);
		assertEquals(MonthImage.class, page().getComponent(6).getClass());
		assertEquals(new Point(40, 60), page().getComponent(6).getLocation());
	}
	
	@Test
	public void clickSelectsAndClearSelectionAndDeleteAct() throws Exception
	{
		Component title = page().getComponent(0);
		// (30, 20) lies inside the month title at the top left of the table page.
		click(30, 20);
		focus(title);
		assertSame(title, panel.getSelection());
		assertTrue(button("propsItem").isEnabled());
		button("clearSelItem").doClick();
		assertNull(panel.getSelection());
		// Clear Selection empties the selection and disables Delete, which needs one.
		assertFalse(button("deleteItem").isEnabled());
		click(30, 20);
		button("deleteItem").doClick();
		// Delete removes only the selected item.
		assertEquals(3, page().getComponentCount());
		assertFalse(Arrays.asList(page().getComponents()).contains(title));
		// The focus, and with it the selection, may go on to the next item, never stay on the removed one.
		assertNotSame(title, panel.getSelection());
		click(560, 300);
		focus(page());
		// (560, 300) is right of every item, so the click selects the page itself.
		assertSame(page(), panel.getSelection());
	}
	
	@Test
	public void keysMoveAndResizeTheSelectionButNeverThePage()
	{
		Component table = page().getComponent(3);
		panel.setSelection(table);
		Rectangle r = table.getBounds();
		key(KeyEvent.VK_RIGHT, 0);
		key(KeyEvent.VK_DOWN, InputEvent.SHIFT_MASK);
		key(KeyEvent.VK_LEFT, InputEvent.ALT_MASK);
		key(KeyEvent.VK_UP, InputEvent.SHIFT_MASK | InputEvent.ALT_MASK);
		// Plain arrows move by 1, Shift moves by 4, Alt resizes by 1 and Shift+Alt resizes by 4: x
		// grows by 1, y grows by 4, the width shrinks by 1 and the height shrinks by 4.
		assertEquals(new Rectangle(r.x + 1, r.y + 4, r.width - 1, r.height - 4), table.getBounds());
		// Ctrl+Alt keeps the proportions: the height follows the width.
		Dimension d = table.getSize();
		key(KeyEvent.VK_RIGHT, InputEvent.CTRL_MASK | InputEvent.ALT_MASK);
		// The new height is the new width times the old height over the old width, rounded.
		assertEquals(new Dimension(d.width + 1, (int)Math.round((d.width + 1) * d.height / (double)d.width)),
			table.getSize());
		panel.setSelection(page());
		Rectangle p = page().getBounds();
		key(KeyEvent.VK_RIGHT, 0);
		key(KeyEvent.VK_RIGHT, InputEvent.ALT_MASK);
		// With the page selected, the same keys leave its bounds unchanged.
		assertEquals(p, page().getBounds());
	}
	
	@Test
	public void mouseMovesAndResizesAndCtrlOrTheLockKeepProportions() throws Exception
	{
		Component image = page().getComponent(2);
		// (100, 100) lies on the month image, whose bounds start at (20, 50).
		click(100, 100);
		assertSame(image, panel.getSelection());
		Rectangle r = image.getBounds();
		drag(100, 100, 110, 95, InputEvent.BUTTON1_MASK);
		// A drag started inside the item, away from its handles, moves it by the pointer's offset,
		// 10 right and 5 up.
		assertEquals(new Rectangle(r.x + 10, r.y - 5, r.width, r.height), image.getBounds());
		r = image.getBounds();
		double ratio = (double)r.width / r.height;
		int maxx = r.x + r.width, maxy = r.y + r.height;
		// Ctrl on the bottom right handle keeps the ratio to within 0.02 while the pointer goes 50
		// pixels left.
		drag(maxx - 3, maxy - 3, maxx - 53, maxy - 3, InputEvent.BUTTON1_MASK | InputEvent.CTRL_MASK);
		assertEquals(ratio, image.getWidth() / (double)image.getHeight(), 0.02);
		assertTrue(image.getWidth() < r.width - 20);
		
		// The lock of the Layout tab does the same without Ctrl.
		button("propsItem").doClick();
		// The lock sits on the Layout tab of the properties dialog, and turning it on there
		// governs resizing with the mouse.
		Object layout = ((PropertiesDialog)Fields.get(frame, "_props")).getLayoutCustomizer();
		((AbstractButton)Fields.get(layout, "constrainBtn")).doClick();
		r = image.getBounds();
		maxx = r.x + r.width;
		maxy = r.y + r.height;
		drag(maxx - 3, maxy - 3, maxx + 47, maxy - 3, InputEvent.BUTTON1_MASK);
		assertEquals(ratio, image.getWidth() / (double)image.getHeight(), 0.02);
		assertTrue(image.getWidth() > r.width + 20);
	}
	
	@Test
	public void draggingAnEdgePastTheOppositeOneTurnsTheBoxOver() throws Exception
	{
		Component table = page().getComponent(3);
		panel.setSelection(table);
		Rectangle r = table.getBounds();
		int midy = r.y + r.height / 2;
		int east = r.x + r.width - 3;
		drag(east, midy, r.x - 50, midy, InputEvent.BUTTON1_MASK);
		// The press is 3 pixels inside the right edge and the release is 50 pixels left of x, so
		// the edge ends at r.x - 47; being left of x, it becomes the left side and the box is 47
		// wide.
		int newEast = r.x + r.width + (r.x - 50 - east);
		assertEquals(new Rectangle(newEast, r.y, r.x - newEast, r.height), table.getBounds());
	}
	
	@Test
	public void propertiesShowTheCustomizerOfEachItemAndPage() throws Exception
	{
		button("newCoversheetItem").doClick();
		// The coversheet's two items are kept after the page is replaced, then joined by the table
		// page's four, a new StaticTitle and the page itself.
		List<Component> items = new ArrayList<Component>(Arrays.asList(page().getComponents()));
		button("newTableCalItem").doClick();
		items.addAll(Arrays.asList(page().getComponents()));
		StaticTitle text = new StaticTitle();
		page().add(text);
		items.add(text);
		items.add(page());
		// The table calendar has no properties customizer, hence the null entry; every item except
		// the page gets NullLayoutCustomizer, and the page gets no layout customizer.
		Class[] expected = {TitleCustomizer.class, StaticImageCustomizer.class, TitleCustomizer.class,
			TitleCustomizer.class, MonthImageCustomizer.class, null, TitleCustomizer.class,
			CalendarPanelCustomizer.class};
		Class[] shown = new Class[items.size()];
		for (int n = 0; n < shown.length; n++)
		{
			panel.setSelection(items.get(n));
			button("propsItem").doClick();
			PropertiesDialog props = (PropertiesDialog)Fields.get(frame, "_props");
			assertTrue(props.isShowing());
			Customizer c = props.getPropertiesCustomizer();
			shown[n] = c == null ? null : c.getClass();
			assertEquals(items.get(n) instanceof CalendarPanel ? null : NullLayoutCustomizer.class,
				props.getLayoutCustomizer() == null ? null : props.getLayoutCustomizer().getClass());
		}
		assertArrayEquals(expected, shown);
		button("newBtn").doClick();
		panel.setSelection(page());
		button("propsItem").doClick();
		// Even an empty page from New gets CalendarPanelCustomizer.
		assertEquals(CalendarPanelCustomizer.class,
			((PropertiesDialog)Fields.get(frame, "_props")).getPropertiesCustomizer().getClass());
	}
	
	@Test
	public void layoutTabSetsCoordinatesThenGridBagConstraints() throws Exception
	{
		Component title = page().getComponent(0);
		panel.setSelection(title);
		button("propsItem").doClick();
		PropertiesDialog props = (PropertiesDialog)Fields.get(frame, "_props");
		// With the default layout, the Layout tab holds the coordinates customizer.
		Object coords = props.getLayoutCustomizer();
		Fields.enter(coords, "xTxt", "77");
		assertEquals(77, title.getX());
		
		panel.setSelection(page());
		((AbstractButton)Fields.get(props.getPropertiesCustomizer(), "gridBagRad")).doClick();
		assertTrue(page().getLayout() instanceof GridBagLayout);
		panel.setSelection(title);
		// Once the page uses GridBagLayout, selecting the title again swaps the open dialog's
		// Layout tab to GridBagLayoutCustomizer.
		Object gridbag = props.getLayoutCustomizer();
		assertEquals(GridBagLayoutCustomizer.class, gridbag.getClass());
		Fields.enter(gridbag, "gridXTxt", "2");
		assertEquals(2, ((GridBagLayout)page().getLayout()).getConstraints(title).gridx);
	}
	
	@Test
	public void saveAndOpenGiveBackTheEditedItemsOfPrebuiltPages() throws Exception
	{
		for (String kind : new String[] {"newTableCalItem", "newCoversheetItem"})
		{
			button(kind).doClick();
			// The edited title is child 0 on both pages; the check also accepts child 1.
			Title title = (Title)(page().getComponent(0) instanceof Title ? page().getComponent(0)
				: page().getComponent(1));
			title.setColor(Color.red);
			title.setFont(new Font("Serif", Font.ITALIC, 40));
			title.setBounds(33, 44, 222, 55);
			page().remove(page().getComponent(page().getComponentCount() - 1));
			StaticTitle added = new StaticTitle();
			page().add(added);
			added.setText("Added");
			added.setBounds(5, 6, 300, 20);
			// Save, New, then Load: describe must match item for item.
			List<String> saved = describe(page());
			File file = tmp.newFile();
			Fields.call(frame, "performSave", file.toString());
			
			button("newBtn").doClick();
			Fields.call(frame, "performLoad", file.toString());
			assertEquals(saved, describe(page()));
			// Loading makes the loaded page the frame's current calendar and sizes it to the page
			// format.
			assertSame(page(), Fields.get(frame, "_calendar"));
			assertEquals(pageFormatSize(1), page().getSize());
		}
		
		// The command line opens a template the same way.
		List<String> saved = describe(page());
		File file = tmp.newFile("cover.cal");
		Fields.call(frame, "performSave", file.toString());
		// The old window is disposed so that showing finds the window started by main.
		frame.dispose();
		MainFrame.main(new String[] {file.toString()});
		MainFrame started = Fields.showing(MainFrame.class);
		// With one argument, main opens that file in a new window whose title ends with the path.
		assertTrue(started.getTitle().endsWith(file.toString()));
		DateablePanel startedPanel = (DateablePanel)Fields.get(started, "panel");
		assertEquals(1, startedPanel.getComponentCount());
		assertEquals(saved, describe((Container)startedPanel.getComponent(0)));
	}
	
	@Test
	public void openRefusesWhatThePageNeverWritesAndKeepsAGridBagPage() throws Exception
	{
		File file = tmp.newFile("other.cal");
		// A file in XMLEncoder form that calls System.setProperty while being read.
		Writer w = new FileWriter(file);
		w.write("<java><object class=\"java.util.ArrayList\"><void method=\"add\">"
			+ "<object class=\"java.lang.System\" method=\"setProperty\"><string>calmaker.opened</string>"
			+ "<string>yes</string></object></void></object></java>");
		w.close();
		Component shown = page();
		assertEquals(Boolean.FALSE, Fields.call(frame, "performLoad", file.toString()));
		// Loading returns false, the property stays unset and the shown page is kept, so this
		// content is refused before anything in it runs.
		assertNull(System.getProperty("calmaker.opened"));
		assertSame(shown, page());
		
		// What performSave writes for a GridBag page comes back.
		Component title = page().getComponent(0);
		page().setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 2;
		c.insets = new Insets(1, 2, 3, 4);
		c.weightx = 0.5;
		((GridBagLayout)page().getLayout()).setConstraints(title, c);
		Fields.call(frame, "performSave", file.toString());
		assertEquals(Boolean.TRUE, Fields.call(frame, "performLoad", file.toString()));
		GridBagConstraints loaded = ((GridBagLayout)page().getLayout()).getConstraints(page().getComponent(0));
		// gridx, insets and weightx survive a save and a load, compared by value.
		assertEquals(Arrays.asList(2, c.insets, 0.5), Arrays.asList(loaded.gridx, loaded.insets, loaded.weightx));
	}
	
	@Test
	public void saveAsWhereNothingCanBeWrittenShowsAnErrorAndKeepsTheName() throws Exception
	{
		String title = frame.getTitle();
		// The file chooser is modal, so Save As is started later on the event thread rather than
		// blocking this one.
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				button("saveAsItem").doClick();
			}
		});
		final JFileChooser chooser = (JFileChooser)Fields.showing(JDialog.class).getContentPane().getComponent(0);
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				// A folder that does not exist, so nothing can be written.
				chooser.setSelectedFile(new File(tmp.getRoot(), "missing/x.cal"));
				chooser.approveSelection();
			}
		});
		Fields.flush();
		JDialog error = Fields.showing(JDialog.class);
		assertTrue(error.getContentPane().getComponent(0) instanceof JOptionPane);
		// Disposed repeatedly, because one dispose may come before the dialog's modal loop has
		// started.
		for (int n = 0; n < 100 && error.isShowing(); n++)
		{
			error.dispose();
			Thread.sleep(50);
		}
		Fields.flush();
		// A failed save keeps the old file name in the title.
		assertEquals(title, frame.getTitle());
	}
	
	private void drop(Point at, File... files)
	{
		TestDrop d = new TestDrop(panel, at, files);
		// Drops synchronously on the panel's drop target and requires the drop to complete.
		panel.getDropTarget().drop(d);
		assertTrue(d.completed);
	}
	
	/** Drops files that the panel refuses and returns the error message it shows. */
	private String refusedDrop(Point at, File... files) throws Exception
	{
		final TestDrop d = new TestDrop(panel, at, files);
		// The drop runs on its own thread, because the modal error dialog blocks it until the
		// dialog closes.
		Thread t = new Thread(new Runnable()
		{
			public void run()
			{
				panel.getDropTarget().drop(d);
			}
		});
		t.start();
		JDialog dialog = Fields.showing(JDialog.class);
		Object message = ((JOptionPane)dialog.getContentPane().getComponent(0)).getMessage();
		// A dialog closed before its modal loop has begun stays waiting, so it is closed until the drop returns.
		for (int n = 0; n < 100 && t.isAlive(); n++)
		{
			dialog.dispose();
			t.join(50);
		}
		// A refused drop reports completion false.
		assertEquals(Boolean.FALSE, d.completed);
		return (String)message;
	}
	
	@Test
	public void droppedFilesSetPicturesAddImagesAndImportTemplates() throws Exception
	{
		combo("monthCmb").setSelectedIndex(2);
		File picture = tmp.newFile("p.gif");
		drop(new Point(100, 100), picture);
		// With March selected, a picture dropped on the month image sets image index 2, March's,
		// instead of adding an item.
		assertEquals(picture.toString(), ((MonthImage)page().getComponent(2)).getImages(2));
		drop(new Point(560, 300), picture);
		StaticImage added = (StaticImage)page().getComponent(4);
		// Dropped outside every item, the picture adds a StaticImage at the drop point.
		assertEquals(new Point(560, 300), added.getLocation());
		assertEquals(picture.toString(), added.getImage());
		File other = tmp.newFile("q.jpg");
		drop(new Point(570, 310), other);
		// (570, 310) falls on that new image, so the second picture replaces its file instead of
		// adding a sixth item.
		assertEquals(other.toString(), added.getImage());
		assertEquals(5, page().getComponentCount());
		
		File template = tmp.newFile("t.cal");
		button("newListCalItem").doClick();
		Fields.call(frame, "performSave", template.toString());
		button("newTableCalItem").doClick();
		drop(new Point(560, 300), template);
		// A saved .cal dropped on the page replaces it with the template's page, here a list page.
		assertEquals(CalendarListPanel.class, page().getClass());
	}
	
	@Test
	public void wrongDropsShowAnError() throws Exception
	{
		ResourceBundle beans = ResourceBundle.getBundle("com/lanravo/calmaker/beans/CalendarBeans");
		Point onImage = new Point(100, 100);
		// Each refused drop shows its message from the beans' resource bundle: two files at once,
		// a text file and a .cal file that is not a saved page.
		assertEquals(beans.getString("Import_Multiple_Error"),
			refusedDrop(onImage, tmp.newFile("a.gif"), tmp.newFile("b.gif")));
		assertEquals(beans.getString("Import_FileType_Error"), refusedDrop(onImage, tmp.newFile("c.txt")));
		assertEquals(beans.getString("Import_Template_Error"), refusedDrop(onImage, tmp.newFile("d.cal")));
		// None of the refused drops adds an item.
		assertEquals(4, page().getComponentCount());
	}
	
	private BufferedImage print(PageFormat pf) throws Exception
	{
		BufferedImage sheet = new BufferedImage((int)pf.getWidth(), (int)pf.getHeight(), BufferedImage.TYPE_INT_RGB);
		Graphics2D g = sheet.createGraphics();
		// Page 0 exists and page 1 does not, so one sheet holds the whole calendar.
		assertEquals(Printable.PAGE_EXISTS, panel.print(g, pf, 0));
		assertEquals(Printable.NO_SUCH_PAGE, panel.print(g, pf, 1));
		g.dispose();
		return sheet;
	}
	
	/** The page as the screen paints it at the given scale. */
	private BufferedImage paint(int width, int height, double scale)
	{
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		// The page's own scaled painting, which the printed sheet must match pixel for pixel.
		page().paint(g, scale);
		g.dispose();
		return image;
	}
	
	private static boolean same(BufferedImage sheet, int x, BufferedImage page)
	{
		// True only if every page pixel equals the sheet pixel offset by x across.
		for (int py = 0; py < page.getHeight(); py++)
		{
			for (int px = 0; px < page.getWidth(); px++)
			{
				if (sheet.getRGB(x + px, py) != page.getRGB(px, py))
				{
					return false;
				}
			}
		}
		return true;
	}
	
	@Test
	public void printScalesThePageToThePaperAndPutsTwoListPagesSideBySide() throws Exception
	{
		page().remove(page().getComponent(2)); // the month image loads in the background
		PageFormat half = new PageFormat();
		Paper paper = new Paper();
		paper.setSize(page().getWidth() / 2, page().getHeight() / 2);
		paper.setImageableArea(0, 0, paper.getWidth(), paper.getHeight());
		half.setPaper(paper);
		// Paper half the page's size makes printing scale the page by 0.5, the same as painting it
		// at 0.5.
		assertTrue(same(print(half), 0, paint((int)paper.getWidth(), (int)paper.getHeight(), 0.5)));
		
		button("newListCalItem").doClick();
		combo("monthCmb").setSelectedIndex(1);
		PageFormat pf = (PageFormat)Fields.get(frame, "_pageFormat");
		BufferedImage sheet = print(pf);
		int w = page().getWidth(), h = page().getHeight();
		assertEquals((int)pf.getWidth() / 2, w);
		// February fills the left half of the sheet.
		assertTrue(same(sheet, 0, paint(w, h, 1.0)));
		combo("monthCmb").setSelectedIndex(2);
		assertTrue(same(sheet, w, paint(w, h, 1.0)));
		// March, the next month, fills the right half at x = w and differs from February.
		assertFalse(same(sheet, 0, paint(w, h, 1.0)));
		// December's sheet ends with January of the next year, however often the JDK prints it,
		// and the page stays on December of this year.
		combo("monthCmb").setSelectedIndex(11);
		BufferedImage december = paint(w, h, 1.0);
		print(pf);
		// Printing twice shows that printing leaves no state behind.
		sheet = print(pf);
		assertTrue(same(sheet, 0, december));
		assertTrue(same(paint(w, h, 1.0), 0, december));
		combo("yearCmb").setSelectedIndex(1);
		combo("monthCmb").setSelectedIndex(0);
		// January of the next year, year index 1, matches the right half of December's sheet.
		assertTrue(same(sheet, w, paint(w, h, 1.0)));
	}
	
	@Test
	public void aboutShowsTheVersion() throws Exception
	{
		// About opens a modal dialog, so it is started later on the event thread; its labels must
		// include the version 1.1.0.
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				button("aboutItem").doClick();
			}
		});
		AboutDialog about = Fields.showing(AboutDialog.class);
		List<String> texts = new ArrayList<String>();
		for (Component c : about.getContentPane().getComponents())
		{
			if (c instanceof JLabel)
			{
				texts.add(((JLabel)c).getText());
			}
		}
		about.dispose();
		assertTrue(texts.toString(), texts.contains("1.1.0"));
	}
}
