/*
 * Hosts a page layout of child components in a Swing panel. The user can select, move and resize
 * any child with the mouse or arrow keys, and can insert new components from a chosen class by
 * click, space key or drag and drop. The panel also prints the layout scaled onto one sheet.
 * Selection state is shared by paint, cursorFromPosition, mouseDragged and the key actions, and
 * the handle rectangles are rebuilt whenever the selection, zoom or a descendant's geometry
 * changes. Mouse input arrives in zoomed view coordinates and is multiplied by _iscale before it
 * touches component bounds, and a drag runs mousePressed, then repeated mouseDragged, then
 * mouseReleased.
 */
package com.lanravo.calmaker.beans;

import com.lanravo.calmaker.CalendarPanel;
import com.lanravo.calmaker.IDateable;
import com.lanravo.calmaker.IScaleable;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.Autoscroll;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.io.File;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JViewport;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.EventListenerList;

public class
	DateablePanel
extends
	JPanel
implements
	IDateable,
	Printable,
	Autoscroll,
	MouseListener,
	MouseMotionListener
{
	/**
	 * Pixel step for each autoscroll move, also added to every autoscroll inset so the scroll zone
	 * is a band just inside the visible edge.
	 */
	public static final int			margin = 12;
	/**
	 * Client property key; a selected JComponent holding Boolean.TRUE under it keeps its
	 * proportions during mouse resizing even without Ctrl.
	 */
	public static final String		CONSTRAIN_PROPORTIONS = "Constain_Proportions";
	
	/**
	 * Unscaled layout size, reported as preferred and maximum size and used by print to fit the
	 * layout onto the sheet.
	 */
	protected int					_width = 768, _height = 1024;
	/**
	 * Pages laid side by side on one printed sheet; print treats 1 as a single month and any other
	 * value as the current month plus the next.
	 */
	protected int					_numPagesWidth = 1;
	/**
	 * Holds selection listeners as class/listener pairs, read back by fireDateableSelectionEvent.
	 */
	protected EventListenerList		_listenerList = new EventListenerList();

	/**
	 * Date pushed to dated children and to each newly inserted bean; print rolls month 11 over to
	 * 0, so months are counted from 0.
	 */
	protected transient int			_month, _year;
	/**
	 * Selected component, which can be any descendant, the panel itself, or null for no selection.
	 */
	protected transient Component	_selection = null;
	/**
	 * Class instantiated by the next click, space key or page insert; non-null means insert mode,
	 * and an insert resets it to null.
	 */
	protected transient Class		_selBean = null;
	/**
	 * Zoom factor mapping component coordinates to view coordinates; handle rectangles and the
	 * painted overlay use it.
	 */
	protected transient double		_scale = 1.0;
	/**
	 * Inverse zoom mapping mouse coordinates back to component coordinates; setZoom sets it to 1
	 * when the zoom is 0 to avoid dividing by zero.
	 */
	protected transient double		_iscale = 1.0;
	/**
	 * Supplies the accessible description and every error dialog title and message used below.
	 */
	protected transient ResourceBundle	calendarBeans =
		ResourceBundle.getBundle("com/lanravo/calmaker/beans/CalendarBeans");
	
	/**
	 * Cursor type last set, compared so setCursor runs only on a change.
	 */
	protected transient int				_cursor;
	/**
	 * False when the selection is a CalendarPanel or the panel itself; such selections get gray
	 * handles and ignore drags and key moves.
	 */
	protected transient boolean			_moveable;
	/**
	 * Selection bounds in this panel's zoomed coordinates. The eight 5x5 handle rectangles that
	 * follow sit at the corners and edge midpoints, and updateSelectionRectangles rebuilds all of
	 * them together.
	 */
	protected transient Rectangle		_bounds = null;
	protected transient Rectangle		_topleft = null;
	protected transient Rectangle		_topright = null;
	protected transient Rectangle		_botleft = null;
	protected transient Rectangle		_botright = null;
	protected transient Rectangle		_topcenter = null;
	protected transient Rectangle		_midleft = null;
	protected transient Rectangle		_botcenter = null;
	protected transient Rectangle		_midright = null;
	
	/**
	 * Last pointer position of the current drag in unzoomed coordinates, or null when no drag is
	 * under way.
	 */
	protected transient Point			_dragStart = null;
	/**
	 * Cursor constant naming the handle being dragged, or MOVE_CURSOR; a resize that crosses the
	 * opposite edge switches it to the mirrored handle.
	 */
	protected transient int				_dragMode;
	/**
	 * Width over height of the selection at drag start, for proportional resizing;
	 * Double.MAX_VALUE stands in when the height is zero.
	 */
	protected transient double	_dragRatio;
	
	/**
	 * Drop handler, which registers itself on this panel when constructed.
	 */
	protected transient
		DPDropTarget	_dropTarget;
	/**
	 * Component outlined in blue while a file list is dragged over it; while it is set, paint
	 * draws it instead of the selection handles.
	 */
	protected transient Component	_dropSite;

	/**
	 * Single shared instances, so ComponentUpdater can detach them from a removed subtree by
	 * identity.
	 */
	RectangleUpdater	rectangleUpdater = new RectangleUpdater();
	SelectionUpdater	selectionUpdater = new SelectionUpdater();

	/**
	 * Wires mouse, container and focus listeners, binds the arrow-key commands and registers drag
	 * and drop.
	 */
	public
		DateablePanel()
	{
		super();
		
		// The panel handles its own mouse events, while ComponentUpdater attaches the geometry and
		// focus listeners to every component added beneath it.
		addMouseListener(this);
		addMouseMotionListener(this);
		addComponentListener(rectangleUpdater);
		addContainerListener(new ComponentUpdater());
		addFocusListener(selectionUpdater);
		// The panel does not take focus itself, so the key bindings below are read from the
		// ancestor map, which fires while a child holds focus.
		setFocusable(false);
		
		ActionMap	actions = getActionMap();
		
		// Plain arrows move by 1 pixel and Shift+arrows by 4, in unzoomed component coordinates.
		actions.put("moveSelectionLeft", new MoveSelectionAction(-1, 0));
		actions.put("moveSelectionRight", new MoveSelectionAction( 1, 0));
		actions.put("moveSelectionUp", new MoveSelectionAction( 0,-1));
		actions.put("moveSelectionDown", new MoveSelectionAction( 0, 1));

		actions.put("moveSelectionLeftFast", new MoveSelectionAction(-4, 0));
		actions.put("moveSelectionRightFast", new MoveSelectionAction( 4, 0));
		actions.put("moveSelectionUpFast", new MoveSelectionAction( 0,-4));
		actions.put("moveSelectionDownFast", new MoveSelectionAction( 0, 4));
		
		// Alt+arrows resize freely, Shift adds speed, and Ctrl keeps proportions, so
		// Ctrl+Shift+Alt resizes fast with a fixed ratio.
		actions.put("sizeSelectionLeft", new SizeSelectionAction(-1, 0, false));
		actions.put("sizeSelectionRight", new SizeSelectionAction( 1, 0, false));
		actions.put("sizeSelectionUp", new SizeSelectionAction( 0,-1, false));
		actions.put("sizeSelectionDown", new SizeSelectionAction( 0, 1, false));

		actions.put("sizeSelectionLeftFast", new SizeSelectionAction(-4, 0, false));
		actions.put("sizeSelectionRightFast", new SizeSelectionAction( 4, 0, false));
		actions.put("sizeSelectionUpFast", new SizeSelectionAction( 0,-4, false));
		actions.put("sizeSelectionDownFast", new SizeSelectionAction( 0, 4, false));

		actions.put("sizeSelectionLeftConst", new SizeSelectionAction(-1, 0, true));
		actions.put("sizeSelectionRightConst", new SizeSelectionAction( 1, 0, true));
		actions.put("sizeSelectionUpConst", new SizeSelectionAction( 0,-1, true));
		actions.put("sizeSelectionDownConst", new SizeSelectionAction( 0, 1, true));

		actions.put("sizeSelectionLeftFastConst", new SizeSelectionAction(-4, 0, true));
		actions.put("sizeSelectionRightFastConst", new SizeSelectionAction( 4, 0, true));
		actions.put("sizeSelectionUpFastConst", new SizeSelectionAction( 0,-4, true));
		actions.put("sizeSelectionDownFastConst", new SizeSelectionAction( 0, 4, true));
		
		actions.put("insertBean", new InsertBeanAction());
		
		// Combined modifier masks for the resize bindings, built from the older InputEvent mask
		// constants used throughout.
		int		SHIFT_ALT_MASK = InputEvent.SHIFT_MASK | InputEvent.ALT_MASK;
		int		CTRL_ALT_MASK = InputEvent.CTRL_MASK | InputEvent.ALT_MASK;
		int		CTRL_SHIFT_ALT_MASK = InputEvent.CTRL_MASK | SHIFT_ALT_MASK;
		// WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes these bindings active whenever any descendant
		// of the panel has focus.
		InputMap	input = getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		
		input.put(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0), "moveSelectionLeft");
		input.put(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0), "moveSelectionRight");
		input.put(KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0), "moveSelectionUp");
		input.put(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0), "moveSelectionDown");

		input.put(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, InputEvent.SHIFT_MASK), "moveSelectionLeftFast");
		input.put(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, InputEvent.SHIFT_MASK), "moveSelectionRightFast");
		input.put(KeyStroke.getKeyStroke(KeyEvent.VK_UP, InputEvent.SHIFT_MASK), "moveSelectionUpFast");
		input.put(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, InputEvent.SHIFT_MASK), "moveSelectionDownFast");

		input.put(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, InputEvent.ALT_MASK), "sizeSelectionLeft");
		input.put(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, InputEvent.ALT_MASK), "sizeSelectionRight");
		input.put(KeyStroke.getKeyStroke(KeyEvent.VK_UP, InputEvent.ALT_MASK), "sizeSelectionUp");
		input.put(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, InputEvent.ALT_MASK), "sizeSelectionDown");

		input.put(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, SHIFT_ALT_MASK), "sizeSelectionLeftFast");
		input.put(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, SHIFT_ALT_MASK), "sizeSelectionRightFast");
		input.put(KeyStroke.getKeyStroke(KeyEvent.VK_UP, SHIFT_ALT_MASK), "sizeSelectionUpFast");
		input.put(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, SHIFT_ALT_MASK), "sizeSelectionDownFast");

		input.put(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, CTRL_ALT_MASK), "sizeSelectionLeftConst");
		input.put(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, CTRL_ALT_MASK), "sizeSelectionRightConst");
		input.put(KeyStroke.getKeyStroke(KeyEvent.VK_UP, CTRL_ALT_MASK), "sizeSelectionUpConst");
		input.put(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, CTRL_ALT_MASK), "sizeSelectionDownConst");

		input.put(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, CTRL_SHIFT_ALT_MASK), "sizeSelectionLeftFastConst");
		input.put(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, CTRL_SHIFT_ALT_MASK), "sizeSelectionRightFastConst");
		input.put(KeyStroke.getKeyStroke(KeyEvent.VK_UP, CTRL_SHIFT_ALT_MASK), "sizeSelectionUpFastConst");
		input.put(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, CTRL_SHIFT_ALT_MASK), "sizeSelectionDownFastConst");

		// Space inserts the chosen bean on a page through InsertBeanAction.
		input.put(KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, 0), "insertBean");
		
		// Creating the listener also builds the DropTarget bound to this panel, so drops are live
		// from construction on.
		_dropTarget = new DPDropTarget(this);

		// getString throws MissingResourceException if the key is absent from the bundle.
		getAccessibleContext()
			.setAccessibleDescription(calendarBeans.getString("DateablePanel_Desc"));
	}

	public void
		setNumPagesWidth(int pages)
	{
		// Stored without checks; print reads it as the divisor for the sheet width.
		_numPagesWidth = pages;
	}
	
	public int
		getNumPagesWidth()
	{
		return _numPagesWidth;
	}
	
	public Component
		getSelection()
	{
		return _selection;
	}
	
	public void
		setSelection(Component c)
	{
		// Acts only on a real change, so focus events that re-report the current selection cause
		// no event or repaint.
		if (_selection != c) {
			_selection = c;
			// Handles are rebuilt before listeners are told and before the repaint, so both see
			// the new geometry; with null the old rectangles stay but are never consulted.
			updateSelectionRectangles();
			fireDateableSelectionEvent(new DateableSelectionEvent(this, _selection,
				DateableSelectionEvent.SELECTION_CHANGED));
			repaint();
		}
	}

	public void
		setZoom(double scale)
	{
		// Only the mapping changes; the caller must resize or repaint the view. Example: 2.0 gives
		// _iscale 0.5, so a click at (200,100) maps to (100,50).
		_scale = scale;
		_iscale = _scale != 0.0 ? (1.0 / _scale) : 1.0;
		updateSelectionRectangles();
	}
	
	public void
		setActualSize(Dimension sz)
	{
		setActualSize(sz.width, sz.height);
	}
	
	public void
		setActualSize(int w, int h)
	{
		// Both the stored size and the real size change, so getPreferredSize reports the new value
		// to any enclosing scroll pane.
		_width = w;
		_height = h;
		setSize(w, h);
	}
	
	public Dimension
		getActualSize()
	{
		return new Dimension(_width, _height);
	}
	
	public Dimension
		getPreferredSize()
	{
		return new Dimension(_width, _height);
	}
	
	public Dimension
		getMaximumSize()
	{
		return new Dimension(_width, _height);
	}

	public void
		removeAll()
	{
		super.removeAll();
		// Clearing the selection stops paint and the key actions from using a component that no
		// longer belongs to the panel, and tells listeners if something was selected.
		setSelection(null);
	}
	
	public void
		setDate(int year, int month)
	{
		_year = year;
		_month = month;
		// Only direct children that implement IDateable are updated; nested components are not
		// reached from here, though insertBean dates each new bean itself.
		for (int n = 0; n < getComponentCount(); n++)
		{
			Component	c = getComponent(n);
			
			if (c instanceof IDateable)
			{
				((IDateable)c).setDate(year, month);
			}
		}
	}
	
	public void
		setSelectedBean(Class beanClass)
	{
		_selBean = beanClass;
		// Entering insert mode drops the current selection so the next click places a bean instead
		// of selecting; passing null leaves the selection alone.
		if (beanClass != null) {
			setSelection(null);
		}
	}
	
	public void
		addDateableSelectionListener(DateableSelectionListener l)
	{
		_listenerList.add(DateableSelectionListener.class, l);
	}
	
	public void
		removeDateableSelectionListener(DateableSelectionListener l)
	{
		_listenerList.remove(DateableSelectionListener.class, l);
	}
	
	protected void
		fireDateableSelectionEvent(DateableSelectionEvent e)
	{
		// The list alternates class and listener, so the walk steps by two from the end and
		// reaches the most recently added listener first.
		Object[]	listeners = _listenerList.getListenerList();
		
		for (int i = listeners.length - 2; i >= 0; i -= 2)
		{
			if (listeners[i] == DateableSelectionListener.class)
			{
				// Dispatches on the event kind; a kind outside the three cases reaches no
				// listener.
				switch (e.getKind())
				{
				case DateableSelectionEvent.SELECTION_CHANGED:
					((DateableSelectionListener)listeners[i+1]).selectionChanged(e);
					break;
				case DateableSelectionEvent.IMPORT_TEMPLATE:
					((DateableSelectionListener)listeners[i+1]).importTemplate(e);
					break;
				case DateableSelectionEvent.DOUBLE_CLICKED:
					((DateableSelectionListener)listeners[i+1]).doubleClicked(e);
					break;
				}
			}
		}
	}
		
	public void
		paint(Graphics g)
	{
		// Children paint first, so the selection or drop outline is drawn on top of them.
		super.paint(g);

		int			x, y, width, height, maxx, maxy, cenx, ceny;
		Rectangle	bounds;
		
		if (_dropSite != null)
		{
			// Bounds are converted from the drop site's parent into this panel's space, then
			// scaled by _scale into view pixels.
			bounds = SwingUtilities.convertRectangle(_dropSite.getParent(),
				_dropSite.getBounds(), this);
			
			x = (int)(_scale*bounds.x);
			y = (int)(_scale*bounds.y);
			width = (int)(_scale*bounds.width);
			height = (int)(_scale*bounds.height);

			g.setColor(Color.blue);
			g.drawRect(x, y, width, height);
			
			// While a file drag is hovering, the selection handles are hidden.
			return;
		}
		
		if (_selection == null)
		{
			return;
		}
		
		// Same conversion as updateSelectionRectangles. Example: bounds (10,20,100,50) at scale 1
		// give an outline from (10,20) 99 by 49, a top-right handle at (105,20) and a top-centre
		// handle at (58,20).
		bounds = SwingUtilities.convertRectangle(_selection.getParent(),
			_selection.getBounds(), this);

		x = (int)(_scale*bounds.x);
		y = (int)(_scale*bounds.y);
		width = (int)(_scale*bounds.width);
		height = (int)(_scale*bounds.height);
		
		maxx = (int)(_scale*(bounds.x+bounds.width));
		maxy = (int)(_scale*(bounds.y+bounds.height));

		cenx = (int)(_scale*(bounds.x+(bounds.width/2)));
		ceny = (int)(_scale*(bounds.y+(bounds.height/2)));
		
		// Gray handles signal a selection that cannot be dragged.
		g.setColor(_moveable ? Color.black : Color.lightGray);
		g.drawRect(x, y, width-1, height-1);
		
		g.fillRect(x, y, 5, 5);
		g.fillRect(maxx-5, y, 5, 5);
		g.fillRect(x, maxy-5, 5, 5);
		g.fillRect(maxx-5, maxy-5, 5, 5);
		
		// Edge-midpoint handles are shifted by 2 so the 5-pixel square is centred on the midpoint.
		g.fillRect(cenx-2, y, 5, 5);
		g.fillRect(x, ceny-2, 5, 5);
		g.fillRect(cenx-2, maxy-5, 5, 5);
		g.fillRect(maxx-5, ceny-2, 5, 5);
	}

	public void
		paint(Graphics g, double scale)
	{
		// Draws only direct children that implement IScaleable, each at the given scale; other
		// children are left out of the print.
		for (int n = 0; n < getComponentCount(); n++)
		{
			Component	c = getComponent(n);
			
			if (c instanceof IScaleable)
			{
				((IScaleable)c).paint(g, scale);
			}
		}
	}
		
	public int
		print(Graphics graphics, PageFormat pageFormat, int pageIndex)
	throws
		PrinterException
	{
		// Everything fits on one sheet, so any page index above 0 ends the job.
		if (pageIndex >= 1)
		{
			return NO_SUCH_PAGE;
		}
		
		// Margins are the gaps between the paper edge and the imageable area on each side.
		double		topMargin = pageFormat.getImageableY();
		double		leftMargin = pageFormat.getImageableX();
		double		bottomMargin = pageFormat.getHeight() - (pageFormat.getImageableY() +
			pageFormat.getImageableHeight());
		double		rightMargin = pageFormat.getWidth() - (pageFormat.getImageableX() +
			pageFormat.getImageableWidth());
		
System.out.println("top = " + topMargin + ", left = " + leftMargin + ", right = " + rightMargin + ", bottom = " + bottomMargin);		

		int		pageWidth, pageHeight;

		// Example: a 612x792 sheet with 72-point margins and two pages across gives pageWidth
		// 306-144=162 and pageHeight 648.
		pageWidth = (int)((pageFormat.getWidth() / _numPagesWidth) - (leftMargin + rightMargin));
		pageHeight = (int)(pageFormat.getHeight() - (topMargin + bottomMargin));

System.out.println("pageWidth = " + pageWidth + "; pageHeight = " + pageHeight);
		
		// The smaller of the two ratios fits the whole layout; with 162 and 648 over 768x1024 the
		// scale is about 0.211, set by the width.
		double	hscale = (double)pageWidth / (double)_width;
		double	vscale = (double)pageHeight / (double)_height;
		double	scale = Math.min(hscale, vscale);

		try
		{
			if (_numPagesWidth == 1)
			{
				// The clipped graphics starts at the imageable origin, so children paint from
				// (0,0) inside the margins.
				Graphics	pg = graphics.create((int)leftMargin, (int)topMargin, pageWidth, pageHeight);
				paint(pg, scale);
				pg.dispose();
			}
			else
			{
				Graphics	pg1 = graphics.create((int)leftMargin, (int)topMargin,
					pageWidth, pageHeight);
				// The second region starts after the first page, its right margin and a fresh left
				// margin; in the example that is 216+162=378.
				Graphics	pg2 = graphics.create((int)(2.0*leftMargin + rightMargin)
					+ pageWidth, (int)(topMargin), pageWidth, pageHeight);
				// The current month is saved so the panel can show it again after the next month
				// has been painted for the right half.
				int			month = _month, year = _year;
				
				setDate(year, month);
				paint(pg1, scale);
				graphics.setColor(Color.lightGray);
				// The divider sits at left+right+pageWidth, the sheet's middle in the example
				// (306).
				graphics.drawLine((int)(leftMargin + rightMargin) + pageWidth, (int)topMargin,
					(int)(leftMargin + rightMargin) + pageWidth, (int)topMargin + pageHeight);
				// December's next month is January of the next year.
				setDate(year + (month + 1) / 12, (month + 1) % 12);
				paint(pg2, scale);
				// Restores the on-screen month, since setDate changes every dated child.
				setDate(year, month);

				pg1.dispose();
				pg2.dispose();
			}
		}
		catch (Exception e)
		{
			// A painting failure is only printed; the page is still reported as existing.
			e.printStackTrace();
		}

		return PAGE_EXISTS;
	}
	
	// must be synchronized with paint above and mouseDragged below
	protected void
		updateSelectionRectangles()
	{
		// With no selection the old rectangles are kept; cursorFromPosition and the actions check
		// _selection before reading them.
		if (_selection == null)
		{
			return;
		}

		int		maxx, maxy, cenx, ceny;
		
		_moveable = !(_selection instanceof CalendarPanel) && _selection != this;

		// The selection can sit inside a page or deeper, so its bounds are converted into this
		// panel's space, then scaled into view pixels to match mouse events.
		_bounds = SwingUtilities.convertRectangle(_selection.getParent(),
			_selection.getBounds(), this);
		
		_bounds.x  = (int)(_scale*_bounds.x);
		_bounds.y  = (int)(_scale*_bounds.y);
		_bounds.width  = (int)(_scale*_bounds.width);
		_bounds.height  = (int)(_scale*_bounds.height);
		
		maxx = _bounds.x+_bounds.width;
		maxy = _bounds.y+_bounds.height;

		cenx = _bounds.x+(_bounds.width/2);
		ceny = _bounds.y+(_bounds.height/2);
		
		// Corner handles lie inside the bounds. Example: bounds (10,20,100,50) give top-left at
		// (10,20) and bottom-right at (105,65).
		_topleft = new Rectangle(_bounds.x, _bounds.y, 5, 5);
		_topright = new Rectangle(maxx-5, _bounds.y, 5, 5);
		_botleft = new Rectangle(_bounds.x, maxy-5, 5, 5);
		_botright = new Rectangle(maxx-5, maxy-5, 5, 5);
		
		_topcenter = new Rectangle(cenx-2, _bounds.y, 5, 5);
		_midleft = new Rectangle(_bounds.x, ceny-2, 5, 5);
		_botcenter = new Rectangle(cenx-2, maxy-5, 5, 5);
		_midright = new Rectangle(maxx-5, ceny-2, 5, 5);
	}

	protected int
		cursorFromPosition(MouseEvent e, boolean move)
	{
		// An empty or fixed selection shows the default cursor everywhere, so no drag mode can
		// start on it.
		if (_selection == null || !_moveable)
		{
			return Cursor.DEFAULT_CURSOR;
		}
		
		int		x, y;
		
		x = e.getX();
		y = e.getY();

		// Corners are tested before edge midpoints and the body, so overlapping handles on a small
		// selection resolve to a corner. Example: at 8 pixels wide, columns x+3 and x+4 lie in
		// both top corners and yield NW.
		if (_topleft.contains(x, y))
		{
			return Cursor.NW_RESIZE_CURSOR;
		}
		else if (_topright.contains(x, y))
		{
			return Cursor.NE_RESIZE_CURSOR;
		}
		else if (_botleft.contains(x, y))
		{
			return Cursor.SW_RESIZE_CURSOR;
		}
		else if (_botright.contains(x, y))
		{
			return Cursor.SE_RESIZE_CURSOR;
		}
		else if (_topcenter.contains(x, y))
		{
			return Cursor.N_RESIZE_CURSOR;
		}
		else if (_midleft.contains(x, y))
		{
			return Cursor.W_RESIZE_CURSOR;
		}
		else if (_botcenter.contains(x, y))
		{
			return Cursor.S_RESIZE_CURSOR;
		}
		else if (_midright.contains(x, y))
		{
			return Cursor.E_RESIZE_CURSOR;
		}
		else if (move && _bounds.contains(x, y))
		{
			return Cursor.MOVE_CURSOR;
		}
		else
		{
			return Cursor.DEFAULT_CURSOR;
		}
	}
	
	protected Component
		insertBean(Class beanClass, Container parent, int x, int y)
	{
		try
		{
			// Needs a public no-argument constructor and a Component subclass; any failure lands
			// in the catch and gives null.
			Component	bean = (Component)beanClass.newInstance();

			// The new bean lies inside a tracked page, so ComponentUpdater gives it the geometry
			// and focus listeners.
			parent.add(bean);
			
			Dimension	ps = bean.getPreferredSize();

			// (x, y) is in the parent's coordinates, and the bean takes its preferred size.
			bean.setBounds(x, y, ps.width, ps.height);
			if (bean instanceof IDateable)
			{
				((IDateable)bean).setDate(_year, _month);
			}
			parent.validate();
			setSelection(bean);
			// Focus passes to the bean, so later arrow keys act on it through the ancestor
			// bindings.
			bean.requestFocus();
			return bean;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return null;
	}
	
	protected void
		startDrag(Point start, int mode)
	{
		// Drag points are kept unzoomed, like the bounds they change, so the handles follow the
		// pointer at every zoom.
		_dragStart = new Point((int)(_iscale*start.x), (int)(_iscale*start.y));
		_dragMode = mode;
		if (_bounds != null)
		{
			// The ratio comes from the zoomed bounds, which scale both sides alike. Example:
			// 200x100 gives 2.0; if nothing is selected the previous ratio stays.
			_dragRatio = (_bounds.height != 0 ? ((double)_bounds.width /
				(double)_bounds.height) : Double.MAX_VALUE);
		}
	}

	protected void
		endDrag()
	{
		_dragStart = null;
		// Resetting the mode makes a stray drag without a new press start afresh.
		_dragMode = Cursor.DEFAULT_CURSOR;

		if (_selection != null)
		{
			Container	parent = _selection.getParent();
			
			if (parent != null)
			{
				// Re-lays out the parent once after the drag rather than on every motion event.
				parent.validate();
			}
		}
	}
	
	private class
		ComponentUpdater
	implements
		ContainerListener
	{
		/**
		 * Attaches the shared listeners to each new child and, if it is a container, to the child
		 * and its whole existing subtree; this container listener also goes on each one, so later
		 * additions at any depth are caught too.
		 */
		public void
			componentAdded(ContainerEvent e)
		{
			Component	c = e.getChild();
			
			c.addComponentListener(rectangleUpdater);
			c.addFocusListener(selectionUpdater);
			if (c instanceof Container)
			{
				((Container)c).addContainerListener(this);
				recursiveAddListeners((Container)c);
			}
		}
	
		public void
			componentRemoved(ContainerEvent e)
		{
			// Mirrors componentAdded over the removed subtree, so detached components no longer
			// select themselves or refresh handles.
			Component	c = e.getChild();
			
			c.removeComponentListener(rectangleUpdater);
			c.removeFocusListener(selectionUpdater);
			if (c instanceof Container)
			{
				((Container)c).removeContainerListener(this);
				recursiveRemoveListeners((Container)c);
			}
		}
	
		private void
			recursiveAddListeners(Container cont)
		{
			for (int n = cont.getComponentCount()-1; n >= 0; n--)
			{
				Component	c = cont.getComponent(n);
				
				c.addComponentListener(rectangleUpdater);
				c.addFocusListener(selectionUpdater);
				if (c instanceof Container)
				{
					((Container)c).addContainerListener(this);
					recursiveAddListeners((Container)c);
				}
			}
		}
		
		private void
			recursiveRemoveListeners(Container cont)
		{
			for (int n = cont.getComponentCount()-1; n >= 0; n--)
			{
				Component	c = cont.getComponent(n);
				
				c.removeComponentListener(rectangleUpdater);
				c.removeFocusListener(selectionUpdater);
				if (c instanceof Container)
				{
					((Container)c).removeContainerListener(this);
					recursiveRemoveListeners((Container)c);
				}
			}
		}
	}

	private class
		SelectionUpdater
	implements
		FocusListener
	{
		public void
			focusGained(FocusEvent e)
		{
			// Temporary focus changes, such as a window losing activation, leave the selection as
			// it is.
			if (e.isTemporary())
			{
				return;
			}
			
			Component	newsel = e.getComponent();
			
			// Focus landing on the panel itself never selects the panel.
			if (newsel != DateablePanel.this)
			{
				setSelection(newsel);
			}
		}

		public void
			focusLost(FocusEvent e)
		{
		}
	}

	private class
		RectangleUpdater
	extends
		ComponentAdapter
	{
		public void
			componentMoved(ComponentEvent e)
		{
			// Keeps the handles on the component as it is dragged, nudged or resized, since
			// setBounds and setLocation fire these events.
			updateSelectionRectangles();
		}

		public void
			componentResized(ComponentEvent e)
		{
			updateSelectionRectangles();
		}
	}

	private Container
		parentFromLocationForBeanInsert(Point loc)
	{
			// loc is in view coordinates. The target is the CalendarPanel hit or the CalendarPanel
			// directly holding the hit component; anything deeper, or the bare panel, gives null.
			Component	leaf = findComponentAt((int)(_iscale*loc.x), (int)(_iscale*loc.y));

			if (leaf instanceof CalendarPanel)
			{
				return (Container)leaf;
			}

			Component	parent = leaf.getParent();
			
			if (parent != null && parent instanceof CalendarPanel)
			{
				return (Container)parent;
			}

			return null;
	}
	
	public void
		mouseClicked(MouseEvent e)
	{
		// On a double click the first click has already selected, so the event carries that
		// selection.
		int			clickCount = e.getClickCount();
		
		if (clickCount == 2)
		{
			fireDateableSelectionEvent(new DateableSelectionEvent(this, _selection,
				DateableSelectionEvent.DOUBLE_CLICKED));
			return;
		}
		
		if (_selBean != null)
		{
			Container	parent = parentFromLocationForBeanInsert(e.getPoint());
			
			if (parent != null)
			{
				int			x, y;
			
				// Unzooms, then subtracts the page's position, which gives page coordinates for a
				// page placed directly in this panel. Example: zoom 2, click (300,200), page at
				// (50,20) gives (100,80).
				x = (int)(_iscale*e.getX()) - parent.getX();
				y = (int)(_iscale*e.getY()) - parent.getY();

				insertBean(_selBean, parent, x, y);

				setSelectedBean(null);
			}
			
			// Insert mode stays on when the click misses every page.
			return;
		}

		// Picks the deepest component under the pointer; clicking bare panel area clears the
		// selection.
		Component	newsel = findComponentAt((int)(_iscale*e.getX()), (int)(_iscale*e.getY()));
		
		if (newsel != this)
		{
			setSelection(newsel);
			// Focusing the new selection fires SelectionUpdater, whose setSelection call is then a
			// no-op.
			newsel.requestFocus();
		}
		else
		{
			setSelection(null);
		}
	}

	public void
		mouseEntered(MouseEvent e)
	{
	}
	
	public void
		mouseExited(MouseEvent e)
	{
	}
	
	public void
		mousePressed(MouseEvent e)
	{
		// The handle under the pointer at press time fixes the drag mode for the rest of the drag.
		int			newcursor = cursorFromPosition(e, true);
		
		if (_cursor != newcursor)
		{
			setCursor(Cursor.getPredefinedCursor(newcursor));
			_cursor = newcursor;
		}
		
		// startDrag stores the point unzoomed, matching the conversion in mouseDragged.
		startDrag(e.getPoint(), newcursor);
		requestFocus();
	}
	
	public void
		mouseReleased(MouseEvent e)
	{
		// On release the body shows the default cursor again.
		int		newcursor = cursorFromPosition(e, false);
		
		if (_cursor != newcursor)
		{
			setCursor(Cursor.getPredefinedCursor(newcursor));
			_cursor = newcursor;
		}
		
		endDrag();
	}

	private void
		checkFlipHoriz(Rectangle bounds, int newmode)
	{
		// Dragging a side past its opposite edge gives a negative width, which is normalised here.
		// Example: x=100, width=-20 becomes x=80, width=20, and the mode switches to the mirrored
		// handle so motion carries on.
		if (bounds.width < 0)
		{
			bounds.width = -bounds.width;
			bounds.x -= bounds.width;
			_dragMode = newmode;
		}
	}
	
	private void
		checkFlipVert(Rectangle bounds, int newmode)
	{
		if (bounds.height < 0)
		{
			bounds.height = -bounds.height;
			bounds.y -= bounds.height;
			_dragMode = newmode;
		}
	}

	private void
		checkFlipDiag(Rectangle bounds, int hmode, int vmode, int dmode)
	{
		// When both axes flip together both steps use the diagonal mode; otherwise each step uses
		// the mode for its own axis.
		if (bounds.width < 0 && bounds.height < 0)
		{
			vmode = dmode;
			hmode = dmode;
		}
		
		checkFlipHoriz(bounds, hmode);
		checkFlipVert(bounds, vmode);
	}
	
	public void
		mouseDragged(MouseEvent e)
	{
		// No selection means no drag, whatever the pointer does.
		if (_selection == null)
		{
			return;
		}

		int		cursor = cursorFromPosition(e, true);
		
		// A drag that arrives without a recorded press only sets the start point.
		if (_dragStart == null)
		{
			startDrag(e.getPoint(), cursor);
			return;
		}
		
		boolean		constrain = false;
		
		if (_selection instanceof JComponent)
		{
			Object obj = ((JComponent)_selection).getClientProperty(CONSTRAIN_PROPORTIONS);

			if (obj != null)
			{
				if (obj.equals(Boolean.TRUE))
				{
					constrain = true;
				}
			}
		}
		if (!constrain)
		{
			constrain = (e.getModifiers() & InputEvent.CTRL_MASK) != 0;
		}
		
		// Bounds stay in parent coordinates and unzoomed, and the pointer is unzoomed to match.
		Rectangle	bounds = _selection.getBounds();
		Point		dragPos = new Point((int)(_iscale*e.getX()), (int)(_iscale*e.getY()));
		int			dx = 0, dy = 0;
		
		// Moves are never constrained; they fall through to the plain pointer delta.
		if (constrain && _dragMode != Cursor.MOVE_CURSOR)
		{
			Point	origin = null;
			int		sx = 1, sy = 1;
			
			// The origin is the fixed point opposite the dragged handle, and the signs turn growth
			// away from it into deltas for that handle's direction.
			switch (_dragMode)
			{
			case Cursor.NW_RESIZE_CURSOR:
				origin = new Point(bounds.x + bounds.width, bounds.y + bounds.height);
				sy = sx = -1;
				break;
			case Cursor.NE_RESIZE_CURSOR:
				origin = new Point(bounds.x, bounds.y + bounds.height);
				sy = -1;
				break;
			case Cursor.SW_RESIZE_CURSOR:
				origin = new Point(bounds.x + bounds.width, bounds.y);
				sx = -1;
				break;
			case Cursor.SE_RESIZE_CURSOR:
				origin = new Point(bounds.x, bounds.y);
				break;
			case Cursor.N_RESIZE_CURSOR:
				origin = new Point(bounds.x + bounds.width/2, bounds.y + bounds.height);
				sy = -1;
				break;
			case Cursor.S_RESIZE_CURSOR:
				origin = new Point(bounds.x + bounds.width/2, bounds.y);
				break;
			case Cursor.W_RESIZE_CURSOR:
				origin = new Point(bounds.x + bounds.width, bounds.y + bounds.height/2);
				sx = -1;
				break;
			case Cursor.E_RESIZE_CURSOR:
				origin = new Point(bounds.x, bounds.y + bounds.height/2);
				break;
			}
			if (origin != null)
			{
				// r is how much farther the pointer now lies from the fixed point than at the last
				// event.
				double	r = dragPos.distance(origin) - _dragStart.distance(origin);
				
				if (_dragMode == Cursor.E_RESIZE_CURSOR || _dragMode == Cursor.W_RESIZE_CURSOR)
				{
					dx = dragPos.x - _dragStart.x;
					// Width follows the pointer and height is derived to hold the ratio. Example:
					// 200x100, ratio 2, dx 10 gives dy round(210/2-100)=5.
					dy = (int)Math.round((bounds.width + sx*dx)/_dragRatio - bounds.height);
				}
				else if (_dragMode == Cursor.N_RESIZE_CURSOR || _dragMode == Cursor.S_RESIZE_CURSOR)
				{
					dy = dragPos.y - _dragStart.y;
					dx = (int)Math.round((bounds.height + sy*dy)*_dragRatio - bounds.width);
				}
				else
				{
					// Corner drags grow width by r, damped by the ratio when the shape is taller
					// than wide. Example: SE at 200x100, r=10 gives 210x105.
					int		xinc = (int)Math.round(_dragRatio < 1.0 ? r*_dragRatio : r);
					int		yinc = (int)Math.round((bounds.width + xinc)/_dragRatio - bounds.height);
					
					dx = sx*xinc;
					dy = sy*yinc;
				}
			}
		}
		else
		{
			dx = dragPos.x - _dragStart.x;
			dy = dragPos.y - _dragStart.y;
		}
		
		boolean		moved = (dx != 0 || dy != 0);
		
		switch (_dragMode)
		{
		case Cursor.SW_RESIZE_CURSOR:
			bounds.x += dx;
			bounds.width -= dx;
			bounds.height += dy;
			checkFlipDiag(bounds, Cursor.SE_RESIZE_CURSOR, Cursor.NW_RESIZE_CURSOR,
				Cursor.NE_RESIZE_CURSOR);
			break;
		case Cursor.SE_RESIZE_CURSOR:
			bounds.width += dx;
			bounds.height += dy;
			checkFlipDiag(bounds, Cursor.SW_RESIZE_CURSOR, Cursor.NE_RESIZE_CURSOR,
				Cursor.NW_RESIZE_CURSOR);
			break;
		case Cursor.NW_RESIZE_CURSOR:
			bounds.x += dx;
			bounds.width -= dx;
			bounds.y += dy;
			bounds.height -= dy;
			checkFlipDiag(bounds, Cursor.NE_RESIZE_CURSOR, Cursor.SW_RESIZE_CURSOR,
				Cursor.SE_RESIZE_CURSOR);
			break;
		case Cursor.NE_RESIZE_CURSOR:
			bounds.width += dx;
			bounds.y += dy;
			bounds.height -= dy;
			checkFlipDiag(bounds, Cursor.NW_RESIZE_CURSOR, Cursor.SE_RESIZE_CURSOR,
				Cursor.SW_RESIZE_CURSOR);
			break;
		case Cursor.N_RESIZE_CURSOR:
			bounds.y += dy;
			bounds.height -= dy;
			if (constrain)
			{
				// A constrained edge drag spreads the cross-axis growth over both sides, half
				// each, with integer division.
				bounds.x -= dx/2;
				bounds.width += dx;
			}
			checkFlipVert(bounds, Cursor.S_RESIZE_CURSOR);
			break;
		case Cursor.S_RESIZE_CURSOR:
			bounds.height += dy;
			if (constrain)
			{
				bounds.x -= dx/2;
				bounds.width += dx;
			}
			checkFlipVert(bounds, Cursor.N_RESIZE_CURSOR);
			break;
		case Cursor.W_RESIZE_CURSOR:
			bounds.x += dx;
			bounds.width -= dx;
			if (constrain)
			{
				bounds.y -= dy/2;
				bounds.height += dy;
			}
			checkFlipHoriz(bounds, Cursor.E_RESIZE_CURSOR);
			break;
		case Cursor.E_RESIZE_CURSOR:
			bounds.width += dx;
			if (constrain)
			{
				bounds.y -= dy/2;
				bounds.height += dy;
			}
			checkFlipHoriz(bounds, Cursor.W_RESIZE_CURSOR);
			break;
		case Cursor.MOVE_CURSOR:
			bounds.x += dx;
			bounds.y += dy;
			break;
		default:
			// No handle was hit, so nothing changes.
			moved = false;		// cursor not in a drag area
		}
		
		if (moved)
		{
			// setBounds fires RectangleUpdater, so the handles are rebuilt before the repaint.
			_selection.setBounds(bounds);
			repaint();
		}
		
		// The start point advances every event, so each delta is measured from the last event, not
		// from the press.
		_dragStart = dragPos;
	}

	public void
		mouseMoved(MouseEvent e)
	{
		// Hover never shows the move cursor because move is false.
		int		newcursor = cursorFromPosition(e, false);
		
		if (_cursor != newcursor)
		{
			setCursor(Cursor.getPredefinedCursor(newcursor));
			_cursor = newcursor;
		}
	}

//... Autoscroll
	public void autoscroll(Point pt)
	{
		Insets	asin = getAutoscrollInsets();
		// The panel must sit directly in a JViewport; any other parent makes this cast throw
		// ClassCastException.
		JViewport	vp = (JViewport)getParent();
		Rectangle	vrect = vp.getViewRect();
		Dimension	vsz = vp.getViewSize();
		Point		pos = new Point(vrect.x, vrect.y);

		if (pt.x < asin.left)
		{
			// Steps 12 pixels toward the near edge, clamped at 0. Example: view x 5 jumps to 0.
			pos.x = vrect.x > margin ? vrect.x - margin : 0;
		}
		else if (pt.x > (getWidth() - asin.left - asin.right))
		{
			// Steps right unless fewer than 12 pixels remain. Example: view width 1000, x 600,
			// extent 390 gives 610, the last reachable position.
			pos.x = (vsz.width - (vrect.x + vrect.width) > margin ? (vrect.x +
				margin) : (vsz.width - vrect.width));
		}
		if (pt.y < asin.top)
		{
			pos.y = vrect.y > margin ? vrect.y - margin : 0;
		}
		else if (pt.y > (getHeight() - asin.top - asin.bottom))
		{
			pos.y = (vsz.height - (vrect.y + vrect.height) > margin ? (vrect.y +
				margin) : (vsz.height - vrect.height));
		}
		// Sets the view position only when it moves, to avoid extra scroll events.
		if (vrect.x != pos.x || vrect.y != pos.y)
		{
			vp.setViewPosition(pos);
		}
	}
	
	public Insets getAutoscrollInsets()
	{
		// outer is the panel inside the viewport and inner is the viewport inside its parent.
		Rectangle	outer = getBounds();
		Rectangle	inner = getParent().getBounds();

		// Example: outer (-200,-300,1000,1400) and inner (0,0,500,600) give top 312, left 212,
		// bottom 512, right 312, a 12-pixel band inside the visible area.
		return new Insets(inner.y - outer.y + margin, inner.x - outer.x +
			margin, outer.height - inner.height - inner.y + outer.y +
			margin, outer.width - inner.width - inner.x + outer.x +
			margin);
	}

//... Drag and Drop
	private class
		DPDropTarget
	implements
		DropTargetListener
	{
		private DropTarget target;
		private DateablePanel panel;
		/**
		 * Flavor for a Class object passed within the same JVM; if the class cannot be resolved it
		 * stays null.
		 */
		private DataFlavor classDataFlavor;
		/**
		 * Last drag-over location, so repeated events at the same point reuse the previous
		 * decision.
		 */
		private Point oldpos;
		/**
		 * Last accept or reject decision, repeated while the pointer is still.
		 */
		private boolean accept;
		
		public
			DPDropTarget(DateablePanel dp)
		{
			panel = dp;
			target = new DropTarget(dp, this);
			try
			{
				classDataFlavor = new DataFlavor("application/x-java-jvm-local-objectref; class=java.lang.Class");
			}
			catch (ClassNotFoundException e)
			{
				e.printStackTrace();
			}
		}
		
		private void
			acceptDrag(DropTargetDragEvent dtde, int action)
		{
			accept = true;
			// The drag is always accepted as a copy, whatever action the caller passes.
			dtde.acceptDrag(DnDConstants.ACTION_COPY);
		}
		
		private void
			rejectDrag(DropTargetDragEvent dtde)
		{
			accept = false;
			dtde.rejectDrag();
		}
		
		private Component
			dropSiteFromLocationForFileList(Point loc)
		{
			// Image components and pages are valid targets for files, as is a page holding the
			// component hit; anything else gives null.
			Component	leaf = findComponentAt((int)(_iscale*loc.x), (int)(_iscale*loc.y));

			if (leaf instanceof MonthImage || leaf instanceof StaticImage || leaf instanceof CalendarPanel)
			{
				return leaf;
			}
			else
			{
				Component	parent = leaf.getParent();
				
				if (parent != null && parent instanceof CalendarPanel)
				{
					return parent;
				}
				else
				{
					return null;
				}
			}
		}
		
		public void
			dragEnter(DropTargetDragEvent dtde)
		{
			if (dtde.isDataFlavorSupported(DataFlavor.javaFileListFlavor))
			{
				// File lists are accepted anywhere, because a template can be dropped even where
				// no drop site is highlighted.
				acceptDrag(dtde, DnDConstants.ACTION_COPY);
				
				_dropSite = dropSiteFromLocationForFileList(dtde.getLocation());
				repaint();
			}
			else if (dtde.isDataFlavorSupported(classDataFlavor) &&
					parentFromLocationForBeanInsert(dtde.getLocation()) != null)
			{
				acceptDrag(dtde, DnDConstants.ACTION_COPY);
			}
			else
			{
				rejectDrag(dtde);
			}
		}
	
		public void
			dragExit(DropTargetEvent dte)
		{
			// Clears the blue outline when the pointer leaves.
			_dropSite = null;
			repaint();
		}
	
		public void
			dragOver(DropTargetDragEvent dtde)
		{
			if (oldpos != null && oldpos.equals(dtde.getLocation()))
			{
				if (accept)
				{
					dtde.acceptDrag(DnDConstants.ACTION_COPY);
				}
				else
				{
					dtde.rejectDrag();
				}
				return;
			}
			
			oldpos = dtde.getLocation();
	
			if (dtde.isDataFlavorSupported(DataFlavor.javaFileListFlavor))
			{
				acceptDrag(dtde, DnDConstants.ACTION_COPY);
				
				Component	newds = dropSiteFromLocationForFileList(dtde.getLocation());
				
				// Repaints only when the highlighted site changes, not on every motion event.
				if (_dropSite != newds)
				{
					_dropSite = newds;
					repaint();
				}
			}
			else if (dtde.isDataFlavorSupported(classDataFlavor) &&
					parentFromLocationForBeanInsert(dtde.getLocation()) != null)
			{
				acceptDrag(dtde, DnDConstants.ACTION_COPY);
			}
			else
			{
				rejectDrag(dtde);
			}
		}
	
		public void
			drop(DropTargetDropEvent dtde)
		{
			// Clears the highlight before any dialog can appear.
			_dropSite = null;
			repaint();
			try
			{
				Transferable	t = dtde.getTransferable();
				DataFlavor[]	flavors = t.getTransferDataFlavors();

				// Writes each offered MIME type to standard output.
				for (int n = 0; n < flavors.length; n++)
				{
					System.out.println("flavor[" + n + "] = " + flavors[n].getMimeType());
				}
				// File lists take priority over class objects when both are offered.
				if (t.isDataFlavorSupported(DataFlavor.javaFileListFlavor))
				{
					dropFileList(dtde);
					return;
				}
				else if (t.isDataFlavorSupported(classDataFlavor))
				{
					dropClassObject(dtde);
					return;
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

			// Reached when neither flavor is offered or reading the transfer failed.
			dtde.rejectDrop();
		}
	
		public void
			dropActionChanged(DropTargetDragEvent dtde)
		{
		}
		
		private void
			dropFileList(DropTargetDropEvent dtde)
		{
			// The drop is accepted before its data is read, since the transfer data is only
			// available after acceptance.
			dtde.acceptDrop(DnDConstants.ACTION_COPY);

			// Holds the bundle key for the error dialog; each failing branch sets a more specific
			// one.
			String		msg = "Unknown_Error";
			
			try
			{
				Transferable		t = dtde.getTransferable();
				Component			actualDropSite = dropSiteFromLocationForFileList(dtde.getLocation());
				List				data = (List)t.getTransferData(DataFlavor.javaFileListFlavor);

				// Exactly one file is allowed, and extensions are matched case-sensitively, so
				// .JPG counts as an unknown type.
				if (data.size() == 1)
				{
					File			file = (File)data.get(0);
					String			name = file.getName();

					if (name.endsWith(".cal") || name.endsWith(".xml"))
					{
						// A template is handed to selection listeners only when dropped on a page
						// or on bare space, not onto an image.
						if (actualDropSite == null || actualDropSite instanceof CalendarPanel)
						{
							fireDateableSelectionEvent(new DateableSelectionEvent(DateablePanel.this,
								file));
							
							dtde.dropComplete(true);
							return;
						}
						else
						{
							msg = "Import_Template_Error";
						}
					}
					else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".gif") ||
						name.endsWith(".png"))
					{
						msg = "Import_Image_Error";
						
						if (actualDropSite != null)
						{
							if (actualDropSite instanceof MonthImage)
							{
								((MonthImage)actualDropSite).setImages(_month, file.toString());
								dtde.dropComplete(true);
								return;
							}
							else if (actualDropSite instanceof StaticImage)
							{
								((StaticImage)actualDropSite).setImage(file.toString());
								dtde.dropComplete(true);
								return;
							}
							else if (actualDropSite instanceof CalendarPanel)
							{
								// A page gets a new static image at the drop point;
								// dropStaticImage completes the drop and reports its own errors.
								dropStaticImage(dtde, file);
								return;
							}
						}
					}
					else
					{
						msg = "Import_FileType_Error";
					}
				}
				else
				{
					msg = "Import_Multiple_Error";
				}
			}
			catch (Exception e)
			{
				msg = "Import_Exception_Error";
				e.printStackTrace();
			}

			dtde.dropComplete(false);
			
			String	title = calendarBeans.getString("Import_Error_Title");
			String	message = calendarBeans.getString(msg);
			
			JOptionPane.showMessageDialog(DateablePanel.this, message, title, JOptionPane.ERROR_MESSAGE);
		}

		private void
			dropClassObject(DropTargetDropEvent dtde)
		{
			Point		loc = dtde.getLocation();
			Container	parent = parentFromLocationForBeanInsert(loc);
			
			// Rejected before acceptance when no page lies under the pointer.
			if (parent == null)
			{
				dtde.rejectDrop();
				return;
			}

			dtde.acceptDrop(DnDConstants.ACTION_COPY);

			String		msg = "Unknown_Error";
			try
			{
				Transferable		t = dtde.getTransferable();
				// Placed the same way as a click insert: unzoomed, then made relative to the page.
				Class				beanClass = (Class)t.getTransferData(classDataFlavor);

				// insertBean prints its own failure and gives null.
				if (insertBean(beanClass, parent, (int)(_iscale*loc.x) - parent.getX(),
					(int)(_iscale*loc.y) - parent.getY()) != null)
				{
					dtde.dropComplete(true);
					return;
				}
				msg = "Import_Exception_Error";
			}
			catch (Exception e)
			{
				msg = "Import_Exception_Error";
				e.printStackTrace();
			}

			dtde.dropComplete(false);
			
			String	title = calendarBeans.getString("Import_Error_Title");
			String	message = calendarBeans.getString(msg);
			
			JOptionPane.showMessageDialog(DateablePanel.this, message, title, JOptionPane.ERROR_MESSAGE);
		}
		
		private void
			dropStaticImage(DropTargetDropEvent dtde, File file)
		{
			Point		loc = dtde.getLocation();
			// The image is placed at the drop point on the page found there, then given the
			// dropped file.
			Container	parent = parentFromLocationForBeanInsert(loc);
			String		msg = "Unknown_Error";
			
			if (parent != null)
			{
				try
				{
					Component	bean = insertBean(StaticImage.class, parent,
						(int)(_iscale*loc.x) - parent.getX(), (int)(_iscale*loc.y) - parent.getY());
	
					if (bean != null)
					{
						((StaticImage)bean).setImage(file.toString());
						dtde.dropComplete(true);
						return;
					}
					msg = "Import_Exception_Error";
				}
				catch (Exception e)
				{
					msg = "Import_Exception_Error";
					e.printStackTrace();
				}
			}
			else
			{
				// No page at the drop point means the image has nowhere to go.
				msg = "Import_Image_Error";
			}

			dtde.dropComplete(false);
			
			String	title = calendarBeans.getString("Import_Error_Title");
			String	message = calendarBeans.getString(msg);
			
			JOptionPane.showMessageDialog(DateablePanel.this, message, title, JOptionPane.ERROR_MESSAGE);
		}
	}

//... Actions activated from bindings (global commands)

	protected class
		MoveSelectionAction
	extends
		AbstractAction
	{
		private int		_xinc;
		private int		_yinc;
		
		public
			MoveSelectionAction(int xinc, int yinc)
		{
			super();
			_xinc = xinc;
			_yinc = yinc;
		}

		public void
			actionPerformed(ActionEvent e)
		{
			// Fixed or empty selections ignore the keys; there is no limit, so a component can be
			// moved to negative coordinates.
			if (_selection != null && _moveable)
			{
				Point	pos = _selection.getLocation();
				
				pos.x += _xinc;
				pos.y += _yinc;
				
				// setLocation fires RectangleUpdater, so the handles follow the moved component.
				_selection.setLocation(pos);
				
				Container	parent = _selection.getParent();
				
				if (parent != null)
				{
					parent.validate();
				}
			}
		}
	}
	
	protected class
		SizeSelectionAction
	extends
		AbstractAction
	{
		private int		_xinc;
		private int		_yinc;
		private boolean		_constrain;
		
		public
			SizeSelectionAction(int xinc, int yinc, boolean constrain)
		{
			super();
			_xinc = xinc;
			_yinc = yinc;
			_constrain = constrain;
		}

		public void
			actionPerformed(ActionEvent e)
		{
			if (_selection != null && _moveable)
			{
				Dimension	size = _selection.getSize();
				
				if (_constrain)
				{
					// The ratio is taken from the current size on every key press;
					// Double.MAX_VALUE stands in for a zero height.
					double	ratio = (size.height != 0 ? ((double)size.width /
						(double)size.height) : Double.MAX_VALUE);
					
					// A vertical key sets the height and derives the width, otherwise the width
					// leads. Example: 200x100 with Up gives height 99 and width 198.
					if (_xinc == 0)
					{
						size.height += _yinc;
						size.width = (int)Math.round(size.height*ratio);
					}
					else
					{
						size.width += _xinc;
						size.height = (int)Math.round(size.width/ratio);
					}
				}
				else
				{
					size.width += _xinc;
					size.height += _yinc;
				}
				
				// A size with a negative side is discarded, so shrinking stops at zero.
				if (size.width >= 0 && size.height >= 0)
				{
					_selection.setSize(size);
					
					Container	parent = _selection.getParent();
					
					if (parent != null)
					{
						parent.validate();
					}
				}
			}
		}
	}

	protected class
		InsertBeanAction
	extends
		AbstractAction
	{
		private Container
			getFirstPage()
		{
			// The first page in child order serves as the default target.
			for (int n = 0; n < getComponentCount(); n++)
			{
				Component	curr = getComponent(n);

				if (curr instanceof CalendarPanel)
				{
					return (Container)curr;
				}
			}

			return null;
		}
		
		public void
			actionPerformed(ActionEvent e)
		{
			if (_selBean != null)
			{
				Container	parent;

				// A selected page is preferred over the first page.
				if (_selection != null && _selection instanceof CalendarPanel)
				{
					parent = (Container)_selection;
				}
				else
				{
					parent = getFirstPage();
				}

				if (parent != null)
				{
					// The bean's top-left corner goes at the page's centre, in page coordinates.
					insertBean(_selBean, parent, parent.getWidth()/2, parent.getHeight()/2);

					// Insert mode ends only when a page was found.
					setSelectedBean(null);
				}
			}
		}
	}
}
