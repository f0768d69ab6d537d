/*
 * Builds and runs the main window of a calendar editor. main shows a splash window, creates the
 * frame and can load a template file named on the command line. The frame holds one DateablePanel
 * inside a scroll pane. actionNew or performLoad fills it with a page, which is a CalendarPanel
 * subclass; calcPageSize then sizes that page from the current PageFormat, and setCalendarDate
 * applies the month and year combos. Toolbar buttons and menu items share Action objects, and the
 * edit toolbar offers bean classes by click or by drag. Templates are written with XMLEncoder, and
 * checkTemplate screens them against fixed lists before they are decoded.
 */
package com.lanravo.calmaker;

import com.lanravo.calmaker.beans.DateablePanel;
import com.lanravo.calmaker.beans.DateableSelectionEvent;
import com.lanravo.calmaker.beans.DateableSelectionListener;
import com.lanravo.calmaker.beans.ListCalendar;
import com.lanravo.calmaker.beans.MonthImage;
import com.lanravo.calmaker.beans.MonthTitle;
import com.lanravo.calmaker.beans.PanoramaCalendar;
import com.lanravo.calmaker.beans.StaticImage;
import com.lanravo.calmaker.beans.StaticTitle;
import com.lanravo.calmaker.beans.TableCalendar;
import com.lanravo.calmaker.beans.Utilities;
import com.lanravo.calmaker.beans.YearTitle;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragGestureRecognizer;
import java.awt.dnd.DragSource;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.Customizer;
import java.beans.DefaultPersistenceDelegate;
import java.beans.Encoder;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PersistenceDelegate;
import java.beans.Statement;
import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Stack;
import java.util.Vector;

import javax.print.PrintService;
import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.filechooser.FileFilter;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Taurus Calendar Maker
 */
public class MainFrame extends JFrame {
// MAIN PROGRAM
// ****************************************************************************

    
/** The version of this product */
public static String version = "1.1.0";


    /**
     * Main entry point.
     */
public
static void main(String[] args) {
    // Stays null unless exactly one command-line argument is given.
    File            template = null;

        // See if a template was specified
    if (args.length > 0) {
        // One argument names a template. More than one prints the usage text and exits with status
        // 1.
        if (args.length == 1) {
            template = new File(args[0]);
        } else {
            System.out.println("Taurus Calendar Maker V" + version);
            System.out.println("Usage: <command> [filename]");
            System.exit(1);
        }
    }

        // Display a splash window
    SplashWindow  splash = new SplashWindow();
    splash.setVisible(true);

        // Get time when starting
    long  before = System.currentTimeMillis();

        // Set Look & Feel
    String  laf = System.getProperty("swing.defaultlaf");
    // A look and feel chosen through the swing.defaultlaf system property is left in place. Only
    // when none is set is the platform's own look and feel installed; a failure there is printed
    // and ignored.
    if (laf == null) {
        try {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (Exception ex) {
            System.out.println(ex);
        }
    }

        // Create the frame
    MainFrame  window = new MainFrame();

        // See how long it took
    long       after = System.currentTimeMillis();

    // The splash stays up for at least two seconds. If building the frame took 500 ms, the thread
    // sleeps the remaining 1500 ms; an interrupt just cuts the wait short.
    if (after - before < 2000) {    // 2 secs
        try {
            Thread.sleep(2000 - (after - before));
        } catch (InterruptedException ex) {}
    }

        // Show the main window
    window.setVisible(true);

        // Hide the splash window
    splash.setVisible(false);
    splash = null;

        // If a template was specified, load it into the window
    if (template != null) {
        // The template loads only after the window is visible. The title and save target change
        // only when performLoad returns true.
        if (window.performLoad(template.toString())) {
            window.setFilename(template);
        }
    }
}


// VARIABLES
// ****************************************************************************

            // Calendar kinds
public
static final int           BLANK_CALENDAR = 0;
public
static final int           TABLE_CALENDAR = 1;
public
static final int           LIST_CALENDAR = 2;
public
static final int           PANORAMA_CALENDAR = 3;
/**
 * COVERSHEET is the last kind. actionNew treats any value outside 0 to 4 as TABLE_CALENDAR.
 */
public
static final int           COVERSHEET = 4;

/**
 * Holds the current zoom factor, one of 1.0, 0.75, 0.5 or 0.25 as set by zoomCmbActionPerformed.
 * Because it is static, a newly constructed frame reads the value and hands it to its panel.
 */
public
static double              scale = 1.0;

    /** What a template may hold: XMLEncoder's elements and attributes, the classes of what
     *  performSave writes besides the program's own pages and items, and the methods it calls */
private static final List    templateElements = Arrays.asList(new String[] {"java", "object", "void",
    "array", "null", "string", "char", "boolean", "byte", "short", "int", "long", "float", "double"});
/**
 * Every attribute of every element must be named here; any other attribute name makes
 * checkTemplate refuse the file.
 */
private static final List    templateAttributes = Arrays.asList(new String[] {"version", "class", "id",
    "idref", "method", "property", "index", "length", "code"});
/**
 * Classes named here pass by exact name. isTemplateClass also admits any class assignable to
 * IScaleable or IDateable.
 */
private static final List    templateClasses = Arrays.asList(new String[] {"java.beans.XMLDecoder",
    "java.util.ArrayList", "java.util.Date", "java.lang.String", "java.awt.Color", "java.awt.Font",
    "java.awt.Point", "java.awt.Dimension", "java.awt.Rectangle", "java.awt.Insets",
    "java.awt.GridBagLayout", "java.awt.GridBagConstraints"});
/**
 * getField, set and get work as a group: checkTemplate allows getField only on a void element and
 * limits the elements directly inside it to set or get. removeAll, setFont and setBounds match the
 * statements written by performSave's delegates.
 */
private static final List    templateMethods = Arrays.asList(new String[] {"add", "removeAll", "setFont",
    "setBounds", "addLayoutComponent", "getField", "set", "get"});


    /** Keep track of drop sources */
private Vector       dropSources = new Vector();

/**
 * Supplies the localized strings for labels, tooltips, mnemonics and titles. It must be declared
 * above the action fields, because field initializers run in text order and every action
 * constructor reads it. getString throws MissingResourceException for an absent key.
 */
private
ResourceBundle       calendarMaker = ResourceBundle.getBundle("com/lanravo/calmaker/CalendarMaker");

/**
 * Placeholder icon given to menus and menu items that have no action icon of their own.
 */
private Icon         blankIcon = new ImageIcon(getClass().getResource("/com/lanravo/calmaker/blank.gif"));

/**
 * Null only until the constructor's first actionPageSetup call. calcPageSize dereferences it, so
 * that call must come before any page is created.
 */
private PageFormat   _pageFormat = null;
/**
 * The printer picked in the last page or print dialog, null until then. Both dialogs reuse it so
 * they start on that printer.
 */
private PrintService _printer = null;
/**
 * Printable size of one page. calcPageSize recomputes it and pushes it to the current page and the
 * panel.
 */
private Dimension    _pageSize;
/**
 * Target of Save. It stays null until a load or save succeeds, and while it is null Save falls
 * through to Save As.
 */
private File         _filename = null;
/**
 * First year offered in yearCmb; index i of that combo means year _startYear + i.
 */
private int          _startYear;
/**
 * Created by the first actionProperties call and reused afterwards. While it is null, selection
 * changes touch no dialog.
 */
private PropertiesDialog _props = null;
/**
 * One shared customizer for each layout kind. layoutCustomizerFromComponent hands one out
 * according to the layout of the selected item's parent.
 */
private Customizer _gblayoutCustom = new GridBagLayoutCustomizer();
private Customizer _nulllayoutCustom = new NullLayoutCustomizer();
/**
 * The page most recently placed in the panel by actionNew or performLoad. calcPageSize resizes it,
 * and SelectBeanAction gives it the focus.
 */
private CalendarPanel _calendar;

private JMenuItem openItem;
private JComboBox yearCmb;
private JMenuItem newCoversheetItem;
private JMenu fileMenu;
private JScrollPane scrollpane;
private JPanel toolbarPnl;
private JButton openBtn;
private JButton deleteBtn;
private JMenuItem saveItem;
private JButton printBtn;
private JMenuItem newPanoCalItem;
private JComboBox zoomCmb;
private JMenuItem propsItem;
private JMenuItem pageSetupItem;
private JMenuItem printItem;
private JButton saveBtn;
private JMenu newMenu;
private JMenuItem deleteItem;
private JButton newBtn;
private ButtonGroup editToolbarBtnGrp;
private JComboBox monthCmb;
private JMenuBar menubar;
private JMenuItem newTableCalItem;
private JToolBar editToolbar;
private JMenuItem exitItem;
private JButton nextMonthBtn;
private JButton prevMonthBtn;
private JMenuItem newBlankCalItem;
private JButton propsBtn;
private JMenu editMenu;
/**
 * A hidden member of the edit toolbar's button group. A ButtonGroup cannot deselect all of its
 * members, so selecting this button is how every bean button ends up unselected.
 */
private JToggleButton noneBtn;
/**
 * The single editing surface: it holds the current page, tracks the selection, prints and zooms.
 * Most actions work through it.
 */
private DateablePanel panel;
private JMenuItem newListCalItem;
private JToolBar mainToolbar;
private JMenuItem saveAsItem;
private JMenuItem aboutItem;
private JMenu helpMenu;
private JMenuItem prevMonthItem;
private JMenuItem nextMonthItem;
private JMenuItem clearSelItem;

/**
 * A toolbar button and a menu item share each of these actions, so setEnabled on an action enables
 * or disables both at once.
 */
private NewBlankCalendarAction newBlankCalendarAction = new NewBlankCalendarAction();
private OpenAction openAction = new OpenAction();
private SaveAction saveAction = new SaveAction();
private SaveAsAction saveAsAction = new SaveAsAction();
private PageSetupAction pageSetupAction = new PageSetupAction();
private PrintAction printAction = new PrintAction();
private ExitAction exitAction = new ExitAction();
private ClearSelectionAction clearSelectionAction = new ClearSelectionAction();
private PropertiesAction propertiesAction = new PropertiesAction();
private DeleteAction deleteAction = new DeleteAction();
private PrevMonthAction prevMonthAction = new PrevMonthAction();
private NextMonthAction nextMonthAction = new NextMonthAction();


// ACTION CLASSES
// ****************************************************************************

private class
NewBlankCalendarAction extends AbstractAction {

/**
 * No name is given, so the toolbar button shows only the icon; the menu item gets its text later
 * in initComponents. The accelerator takes effect through the menu item built on this action.
 */
public NewBlankCalendarAction() {
    super(null, new ImageIcon(MainFrame.this.getClass().getResource("/com/lanravo/calmaker/new.gif")));
    putValue(SHORT_DESCRIPTION, calendarMaker.getString("Blank_Calendar_Tooltip"));
    putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_N, InputEvent.CTRL_MASK));
}

public void actionPerformed(ActionEvent evt) {
    actionNew(BLANK_CALENDAR);
}

}


private class
OpenAction extends AbstractAction {

public OpenAction() {
    super(null, new ImageIcon(MainFrame.this.getClass().getResource("/com/lanravo/calmaker/open.gif")));
    putValue(SHORT_DESCRIPTION, calendarMaker.getString("Open_Tooltip"));
    putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_O, InputEvent.CTRL_MASK));
}

public void actionPerformed(ActionEvent evt) {
    actionLoad();
}

}


private class
SaveAction extends AbstractAction {

public SaveAction() {
    super(null, new ImageIcon(MainFrame.this.getClass().getResource("/com/lanravo/calmaker/save.gif")));
    putValue(SHORT_DESCRIPTION, calendarMaker.getString("Save_Tooltip"));
    putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_MASK));
}

public void actionPerformed(ActionEvent evt) {
    actionSave();
}

}


private class
SaveAsAction extends AbstractAction {

/**
 * Has no icon and no accelerator; only saveAsItem in the File menu uses this action.
 */
public SaveAsAction() {
    putValue(SHORT_DESCRIPTION, calendarMaker.getString("Save_As_Tooltip"));
}

public void actionPerformed(ActionEvent evt) {
    actionSaveAs();
}

}


private class
PageSetupAction extends AbstractAction {

public PageSetupAction() {
    putValue(SHORT_DESCRIPTION, calendarMaker.getString("Page_Setup_Tooltip"));
}

public void actionPerformed(ActionEvent evt) {
    // Passing true opens the page dialog. The constructor calls the same method with false to set
    // only the defaults.
    actionPageSetup(true);
}

}


private class
PrintAction extends AbstractAction {

public PrintAction() {
    super(null, new ImageIcon(MainFrame.this.getClass().getResource("/com/lanravo/calmaker/print.gif")));
    putValue(SHORT_DESCRIPTION, calendarMaker.getString("Print_Tooltip"));
    putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_P, InputEvent.CTRL_MASK));
}

public void actionPerformed(ActionEvent evt) {
    actionPrint();
}

}


private class
ExitAction extends AbstractAction {

public ExitAction() {
    putValue(SHORT_DESCRIPTION, calendarMaker.getString("Exit_Tooltip"));
}

public void actionPerformed(ActionEvent evt) {
    // Ends the JVM at once, the same as closing the window.
    System.exit(0);
}

}


private class
ClearSelectionAction extends AbstractAction {

public ClearSelectionAction() {
    putValue(SHORT_DESCRIPTION, calendarMaker.getString("Clear_Selection_Tooltip"));
    putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_D, InputEvent.CTRL_MASK));
}

public void actionPerformed(ActionEvent evt) {
    // Passing null asks the panel to have no selection at all.
    panel.setSelection(null);
}

}


private class
PropertiesAction extends AbstractAction {

public PropertiesAction() {
    super(null, new ImageIcon(MainFrame.this.getClass().getResource("/com/lanravo/calmaker/props.gif")));
    putValue(SHORT_DESCRIPTION, calendarMaker.getString("Properties_Tooltip"));
    // Enter with no modifier opens the properties of the selection through the Properties menu
    // item.
    putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
}

public void actionPerformed(ActionEvent evt) {
    actionProperties();
}

}


private class
DeleteAction extends AbstractAction {

public DeleteAction() {
    super(null, new ImageIcon(MainFrame.this.getClass().getResource("/com/lanravo/calmaker/delete.gif")));
    putValue(SHORT_DESCRIPTION, calendarMaker.getString("Delete_Tooltip"));
    putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0));
}

public void actionPerformed(ActionEvent evt) {
    actionDelete();
}

}


private class
PrevMonthAction extends AbstractAction {

public PrevMonthAction() {
    super(null, new ImageIcon(MainFrame.this.getClass().getResource("/com/lanravo/calmaker/prev.gif")));
    putValue(SHORT_DESCRIPTION, calendarMaker.getString("Prev_Month_Tooltip"));
    putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, InputEvent.CTRL_MASK));
}

public void actionPerformed(ActionEvent evt) {
    // Steps back one month but never below index 0. Setting the index fires monthCmb's listener,
    // which calls setCalendarDate.
    monthCmb.setSelectedIndex(monthCmb.getSelectedIndex() > 0 ? monthCmb.getSelectedIndex() - 1 : 0);
}

}


private class
NextMonthAction extends AbstractAction {

public NextMonthAction() {
    super(null, new ImageIcon(MainFrame.this.getClass().getResource("/com/lanravo/calmaker/next.gif")));
    putValue(SHORT_DESCRIPTION, calendarMaker.getString("Next_Month_Tooltip"));
    putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, InputEvent.CTRL_MASK));
}

public void actionPerformed(ActionEvent evt) {
    // Steps forward but never past the last item, which is index 11 for twelve months. At that end
    // setCalendarDate has already disabled this action.
    monthCmb.setSelectedIndex(monthCmb.getSelectedIndex() < monthCmb.getItemCount() - 1 ? monthCmb.getSelectedIndex() + 1 : monthCmb.getItemCount() - 1);
}

}


/**
 * Makes a bean button a drag source: dragging the button carries the bean's Class object to
 * wherever it is dropped.
 */
private class
MFDropSource
implements DragGestureListener {

private DragSource source;
private DragGestureRecognizer recognizer;
private AbstractButton button;
private Image image;
private Class data;

public
MFDropSource(AbstractButton btn, Image img, Class beanClass) {
    button = btn;
    image = img;
    data = beanClass;

    source = new DragSource();
    // The recognizer listens on the button itself and reports copy gestures to
    // dragGestureRecognized below.
    recognizer = source.createDefaultDragGestureRecognizer(button, DnDConstants.ACTION_COPY, this);
}

public
void dragGestureRecognized(DragGestureEvent dge) {
    Transferable t = new MainFrame.TransferableClassObject(data);
    // A null cursor lets the drag source use its default drag cursor. A null listener means no
    // drag-source events are handled here.
    source.startDrag(dge, null, t, null);
}

}


// CONSTRUCTORS
// ****************************************************************************

public
MainFrame() {

    // Must run before actionNew below, because it builds the default page format that calcPageSize
    // reads.
    actionPageSetup(false);

        // Initialize the GUI components
    initComponents();

        // Add buttons to the edit toolbar
    createEditToolbarButtons();

        // Initialize the month combo box
    String[] months = (new SimpleDateFormat()).getDateFormatSymbols().getMonths();
    // getMonths returns thirteen entries, the last for calendars that have a thirteenth month. The
    // loop stops one short, leaving twelve items with the first month at index 0.
    for (int n = 0; n < months.length - 1; n++) {
        monthCmb.addItem(months[n]);
    }

        // Initialize the year combo box
    Calendar now = Calendar.getInstance();
    _startYear = now.get(Calendar.YEAR);
    // Offers five years starting at the current one, so yearCmb index 3 means _startYear + 3.
    for (int year = _startYear; year < _startYear + 5; year++) {
        yearCmb.addItem(Integer.toString(year));
    }

        // Initialize the scale combo box
    zoomCmb.addItem("100%");
    zoomCmb.addItem("75%");
    zoomCmb.addItem("50%");
    zoomCmb.addItem("25%");

    // Nothing is selected yet, so Delete and Properties start disabled. The panel takes the zoom
    // held in the static scale.
    updateActionsWithSelection(panel.getSelection() != null);
    panel.setZoom(scale);

        // Start the new calendar by default
    actionNew(TABLE_CALENDAR);

        // Calc a preferred size and do that and add in the menu height
    Dimension sz = getContentPane().getPreferredSize();
    // The window size is the content's preferred size, plus the menu bar's height, plus fixed
    // allowances in each direction.
    setSize(sz.width + 8, sz.height + menubar.getHeight() + 34);

    ImageIcon icon = new ImageIcon(getClass().getResource("/com/lanravo/calmaker/icons/calmaker.gif"));
    setIconImage(icon.getImage());

    getAccessibleContext().setAccessibleDescription(calendarMaker.getString("Taurus_CalendarMaker_Desc"));
    monthCmb.getAccessibleContext().setAccessibleDescription(calendarMaker.getString("Month_Tooltip"));
    yearCmb.getAccessibleContext().setAccessibleDescription(calendarMaker.getString("Year_Tooltip"));
    zoomCmb.getAccessibleContext().setAccessibleDescription(calendarMaker.getString("Zoom_Tooltip"));

    Utilities.fixAccessibleButtonNames(mainToolbar);
}


// GUI EVENT HANDLERS
// ****************************************************************************

private void exitForm(WindowEvent evt) {
    // Closing the window ends the JVM, the same as the Exit action.
    System.exit(0);
}


private void monthCmbActionPerformed(ActionEvent evt) {
    // The year is rebuilt from the combo index, so the third year in the list gives _startYear +
    // 2. Month indices pass straight through, with 0 for the first month.
    setCalendarDate(_startYear + yearCmb.getSelectedIndex(), monthCmb.getSelectedIndex());
}


private void zoomCmbActionPerformed(ActionEvent evt) {
    // Indices follow the order in which the constructor added the items. Any other index,
    // including -1 for no selection, falls back to 100%.
    switch (zoomCmb.getSelectedIndex()) {
    case 0:
        scale = 1.0;                        // 100%
        break;
    case 1:
        scale = 0.75;
        break;
    case 2:
        scale = 0.5;                        // 50%
        break;
    case 3:
        scale = 0.25;                        // 25%
        break;
    default:
        scale = 1.0;
    }

    panel.setZoom(scale);
    repaint();
}


private void newTableCalItemActionPerformed(ActionEvent evt) {
    actionNew(TABLE_CALENDAR);
}


private void aboutItemActionPerformed(ActionEvent evt) {
    new AboutDialog(this, true).setVisible(true);
}


private void yearCmbActionPerformed(ActionEvent evt) {
    // Uses the same date computation as the month combo, so a change in either combo reapplies
    // both values.
    setCalendarDate(_startYear + yearCmb.getSelectedIndex(), monthCmb.getSelectedIndex());
}


private void panelSelectionChanged(DateableSelectionEvent evt) {
    // Delete and Properties follow whether the event names a component, and an open properties
    // dialog switches to the new selection.
    updateActionsWithSelection(evt.getComponent() != null);
    updatePropertiesDialog();
}


private void newListCalItemActionPerformed(ActionEvent evt) {
    actionNew(LIST_CALENDAR);
}


private void newBlankCalItemActionPerformed(ActionEvent evt) {
    actionNew(BLANK_CALENDAR);
}


private void panelImportTemplate(DateableSelectionEvent evt) {
    // Loads the event's file into the panel, replacing its pages. Unlike Open, it leaves the
    // window title and the save target unchanged.
    performLoad(evt.getFile().toString());
}


private void panelDoubleClicked(DateableSelectionEvent evt) {
    // A double click on empty space does nothing; a double click on an item opens the properties
    // dialog.
    if (evt.getComponent() != null) {
        actionProperties();
    }
}


private void newPanoCalItemActionPerformed(ActionEvent evt) {
    actionNew(PANORAMA_CALENDAR);
}


private
void newCoversheetItemActionPerformed(ActionEvent evt) {
	actionNew(COVERSHEET);
}


// HELPER METHODS
// ****************************************************************************

private void setCalendarDate(int year, int month) {
    // Sets the panel's month, then disables Previous at the first month (index 0) and Next at the
    // last (index 11 with twelve items).
    panel.setDate(year, month);
    prevMonthAction.setEnabled(month > 0);
    nextMonthAction.setEnabled(month < monthCmb.getItemCount() - 1);
}


private void createEditToolbarButtons() {
    // The buttons appear on the edit toolbar in this order.
    Class[] beans = new Class[] {
                            TableCalendar.class,
                            ListCalendar.class,
                            PanoramaCalendar.class,
                            MonthImage.class,
                            StaticImage.class,
                            MonthTitle.class,
                            YearTitle.class,
                            StaticTitle.class
                        };
    for (int n = 0; n < beans.length; n++) {
        JToggleButton btn = new JToggleButton(new SelectBeanAction(beans[n]));
        // Every bean button shares one group with the hidden none button, so at most one of them
        // is selected.
        editToolbarBtnGrp.add(btn);
        btn.setMargin(new Insets(1, 1, 1, 1));
        btn.getAccessibleContext().setAccessibleName(beanNameFromClass(beans[n]));
        editToolbar.add(btn);

        // The button's icon comes from SelectBeanAction, which always stores an ImageIcon in
        // either branch, so this cast holds.
        dropSources.addElement(new MainFrame.MFDropSource(btn, ((ImageIcon)btn.getIcon()).getImage(), beans[n]));
    }
}


private void setFilename(File filename) {
    _filename = filename;
    // The title is the localized program name, a dash, and the file's path.
    setTitle(calendarMaker.getString("Taurus_CalendarMaker") + " - " + filename.toString());
}


private void actionLoad() {
    // The chooser starts in the working directory with the calendar filter preselected; cancelling
    // changes nothing.
    JFileChooser opendlg = new JFileChooser(".");
    FileFilter calFilter = null;
    opendlg.addChoosableFileFilter(calFilter = new CalendarFileFilter());
    opendlg.setFileFilter(calFilter);
    if (opendlg.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
        File file = opendlg.getSelectedFile();
        // The file becomes the current filename only when it was read and decoded.
        if (performLoad(file.toString())) {
            setFilename(file);
        }
    }
}


private boolean performLoad(String filename) {
    Object o = null;
    try {
            // The file is read once, so that the decoder gets the very lines that were checked
        byte[] data = Files.readAllBytes(new File(filename).toPath());
        // checkTemplate throws IOException for a file that does not pass. The catch below then
        // returns false before anything is decoded.
        checkTemplate(data);
        XMLDecoder decoder = new XMLDecoder(new ByteArrayInputStream(data));
        // readObject throws ArrayIndexOutOfBoundsException when the document holds no object, and
        // the catch turns that into false as well.
        o = decoder.readObject();
        decoder.close();
    } catch (IOException | ArrayIndexOutOfBoundsException ex) {   // unreadable, or no object in it
        ex.printStackTrace();
        return false;
    }

    // Only a decoded list changes the panel. Any other object leaves the current page in place,
    // yet the method still returns true.
    if (o != null && o instanceof ArrayList) {
        panel.removeAll();
        ArrayList l = (ArrayList)o;
        for (Iterator i = l.iterator(); i.hasNext();) {
            Object obj = i.next();
            // Entries that are not pages are skipped. When the list holds several pages, each one
            // is added, and the last decides numPagesWidth and becomes _calendar.
            if (obj instanceof CalendarPanel) {
                CalendarPanel cp = (CalendarPanel)obj;
                panel.add(cp);
                panel.setNumPagesWidth(cp.getNumPagesWidth());
                _calendar = cp;
            }
        }

        // Sizes the loaded pages to the current page format, then applies the combos' month and
        // year, as actionNew does.
        calcPageSize();
        panel.repaint();
        setCalendarDate(_startYear + yearCmb.getSelectedIndex(), monthCmb.getSelectedIndex());
    }

    return true;
}


    /**
     * Refuses a template that makes or calls anything other than the pages, items and values
     * that performSave writes, so that opening a file runs none of its author's code.
     */
private static void checkTemplate(byte[] data) throws IOException {
    try {
        SAXParserFactory factory = SAXParserFactory.newInstance();
            // The encoder writes no DOCTYPE, and an entity could be read apart from this check
        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        factory.newSAXParser().parse(new ByteArrayInputStream(data), new DefaultHandler() {
            // Mirrors the element nesting. Each start pushes its method attribute, which may be
            // null, and each end pops it, so peek gives the method of the enclosing element.
            private Stack methods = new Stack();
            private HashSet fields = new HashSet();     // ids of the fields, which nothing may name

            public void startElement(String uri, String localName, String name, Attributes atts)
                    throws SAXException {
                String method = atts.getValue("method");
                String type = atts.getValue("class");
                String property = atts.getValue("property");
                // An element passes only if all of these hold: its name is listed; it names no
                // property called class, which would reach getClass; its idref is not a recorded
                // field; its method is listed; and any class attribute comes without a property
                // attribute and names an allowed class. For example, <object class="java.io.File">
                // fails, because that class is not listed and is not a subtype of IScaleable or
                // IDateable.
                boolean ok = templateElements.contains(name) && !"class".equals(property)
                    && !fields.contains(atts.getValue("idref"))
                    && (method == null || templateMethods.contains(method))
                    && (type == null || (property == null && isTemplateClass(type)));
                // Every attribute name must be listed as well. ok can only go from true to false,
                // never back.
                for (int n = 0; n < atts.getLength(); n++) {
                    ok &= templateAttributes.contains(atts.getQName(n));
                }
                    // A field that getField gives is only set or read, and goes nowhere else
                if ("getField".equals(method)) {
                    // <object method="getField"> is refused. <void method="getField" id="f">
                    // passes and records f, so any later idref="f" fails.
                    ok &= name.equals("void");
                    if (atts.getValue("id") != null) {
                        fields.add(atts.getValue("id"));
                    }
                }
                // Elements directly inside a getField element may carry only id and method
                // attributes, and their method must be absent, set or get.
                if (!methods.isEmpty() && "getField".equals(methods.peek())) {
                    for (int n = 0; n < atts.getLength(); n++) {
                        ok &= atts.getQName(n).equals("id") || atts.getQName(n).equals("method");
                    }
                    ok &= method == null || method.equals("set") || method.equals("get");
                }
                if (!ok) {
                    throw new SAXException("Not a calendar template: <" + name + "> "
                        + (type != null ? type + " " : "") + (method != null ? method : ""));
                }
                methods.push(method);
            }

            public void endElement(String uri, String localName, String name) {
                // endElement runs once for each startElement, so each pop matches the push made
                // for the same element.
                methods.pop();
            }
        });
    } catch (ParserConfigurationException | SAXException ex) {
        // Parser setup errors and refusals both surface as IOException, which performLoad catches.
        throw new IOException(ex);
    }
}


private static boolean isTemplateClass(String name) {
    // An exact name in templateClasses passes without any class being looked up.
    if (templateClasses.contains(name)) {
        return true;
    }
    try {
            // The program's own pages and items, looked up without running their code
        Class c = Class.forName(name, false, MainFrame.class.getClassLoader());
        // Passes when the class is a subtype of IScaleable or IDateable; a name that cannot be
        // found is refused.
        return IScaleable.class.isAssignableFrom(c) || IDateable.class.isAssignableFrom(c);
    } catch (ClassNotFoundException ex) {
        return false;
    }
}

private void actionSave() {
    // With no current file, Save acts as Save As; otherwise it writes over the current file
    // without asking.
    if (_filename == null) {
        actionSaveAs();
    } else {
        performSave(_filename.toString());
    }
}


private void actionSaveAs() {
    JFileChooser savedlg = new JFileChooser(".");
    FileFilter calFilter = null;
    savedlg.addChoosableFileFilter(calFilter = new CalendarFileFilter());
    savedlg.setFileFilter(calFilter);
    if (savedlg.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
        // The chosen file becomes the Save target only after it was written without an
        // IOException.
        if (performSave(savedlg.getSelectedFile().toString())) {
            setFilename(savedlg.getSelectedFile());
        }
    }
}


private boolean performSave(String filename) {
    // Every top-level child of the panel is written as one list, the shape that performLoad
    // expects when reading it back.
    ArrayList l = new ArrayList();
    for (int n = 0; n < panel.getComponentCount(); n++) {
        l.add(panel.getComponent(n));
    }

    try {
        BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(filename));
        XMLEncoder encoder = new XMLEncoder(out);
            // A prebuilt page's constructor adds its items, which the encoder would take as
            // unchanged: the written page starts empty and gets every item it holds.
        PersistenceDelegate pages = new DefaultPersistenceDelegate() {
            protected void initialize(Class type, Object oldInstance, Object newInstance, Encoder enc) {
                // removeAll is written before the inherited statements, so on decoding the
                // prebuilt items are cleared before the saved ones are added.
                enc.writeStatement(new Statement(oldInstance, "removeAll", null));
                super.initialize(type, oldInstance, newInstance, enc);
            }
        };
            // A title's font is no saved property, and a new text or font resizes the title:
            // its font and then its bounds are written last.
        PersistenceDelegate titles = new DefaultPersistenceDelegate() {
            protected void initialize(Class type, Object oldInstance, Object newInstance, Encoder enc) {
                // Default properties come first, then font and bounds, so the bounds written last
                // are the ones the title keeps after decoding.
                super.initialize(type, oldInstance, newInstance, enc);
                Component c = (Component)oldInstance;
                enc.writeStatement(new Statement(c, "setFont", new Object[] {c.getFont()}));
                enc.writeStatement(new Statement(c, "setBounds", new Object[] {c.getBounds()}));
            }
        };
        for (int n = 0; n < l.size(); n++) {
            // The page delegate is registered for the exact class of each page in the list, since
            // encoder delegates are looked up per class.
            encoder.setPersistenceDelegate(l.get(n).getClass(), pages);
        }
        encoder.setPersistenceDelegate(MonthTitle.class, titles);
        encoder.setPersistenceDelegate(YearTitle.class, titles);
        encoder.setPersistenceDelegate(StaticTitle.class, titles);
        // Closing the encoder flushes the buffered stream and closes the file. Within this block
        // only the opening of the file declares IOException.
        encoder.writeObject(l);
        encoder.close();
    } catch (IOException ex) {
        ex.printStackTrace();
        // Shows the exception message under the Save title. Returning false keeps the previous
        // filename.
        JOptionPane.showMessageDialog(this, ex.getMessage(), calendarMaker.getString("Save_"),
            JOptionPane.ERROR_MESSAGE);
        return false;
    }

    return true;
}


private void actionPageSetup(boolean show) {
    // The printer job is set to the remembered printer first, so its default page and dialog refer
    // to that printer. A printer that cannot be set is ignored.
    PrinterJob job = PrinterJob.getPrinterJob();

        // Set the printer
    if (_printer != null) {
        try {
            job.setPrintService(_printer);
        } catch (PrinterException ex) {}
    }

        // If the page format isn't defined yet, create one
    if (_pageFormat == null) {
        // The first page format spans the whole sheet with zero margins. validatePage then trims
        // it to the area the printer can print.
        PageFormat pf = job.defaultPage();
        Paper p = pf.getPaper();
        p.setImageableArea(0, 0, p.getWidth(), p.getHeight());
        pf.setPaper(p);
        _pageFormat = job.validatePage(pf);
    }

        // Set the printable
    job.setPrintable(panel);

    // pageDialog returns the same object when cancelled. Only a new format records the printer, is
    // validated again and resizes the pages.
    if (show) {
        PageFormat oldPageFormat = _pageFormat;
        _pageFormat = job.pageDialog(oldPageFormat);
        if (_pageFormat != oldPageFormat) {
            _printer = job.getPrintService();
            _pageFormat = job.validatePage(_pageFormat);
            calcPageSize();
        }
    }
}


private void actionPrint() {
    PrinterJob job = PrinterJob.getPrinterJob();

        // Set the printer
    if (_printer != null) {
        try {
            job.setPrintService(_printer);
        } catch (PrinterException ex) {}
    }

    // Uses the stored page format when there is one. The panel itself is the printable.
    if (_pageFormat != null) {
        job.setPrintable(panel, _pageFormat);
    } else {
        job.setPrintable(panel);
    }

    // A cancelled print dialog ends here. Otherwise the chosen printer is remembered for later
    // page setups and print runs.
    if (!job.printDialog()) {
        return;
    }

    _printer = job.getPrintService();
    try {
        job.print();
    } catch (Exception e) {
        // Printing errors go to the console as a stack trace; the user sees no dialog.
        e.printStackTrace();
    }
}


private void actionDelete() {
    // Nothing happens when there is no selection, or when the selection has no parent.
    Component selection = panel.getSelection();
    if (selection == null) {
        return;
    }

    Container parent = selection.getParent();
    if (parent == null) {
        return;
    }

    // The selection is cleared before the component leaves its parent, so the panel never keeps
    // pointing at a removed component.
    panel.setSelection(null);
    parent.remove(selection);

    // validate lays the parent out again, and repaint clears the area the item used.
    parent.validate();
    parent.repaint();
}


private void actionProperties() {
    // The dialog is built on first use and then kept for the life of the frame.
    if (_props == null) {
        _props = new PropertiesDialog();
    }

    // The dialog is shown only when the selection is an item or a page, not the whole panel and
    // not nothing.
    if (updatePropertiesDialog()) {
        _props.setVisible(true);
    }
}


private boolean updatePropertiesDialog() {
    // Before the dialog exists there is nothing to refresh, so selection changes can call this
    // without effect.
    if (_props == null) {
        return false;
    }

    Component c = panel.getSelection();
    // Either customizer may be null; for example, a page gets no layout customizer.
    Customizer propsCustom = propsCustomizerFromComponent(c);
    Customizer layoutCustom = layoutCustomizerFromComponent(c);
    if (c != null) {
        _props.setTitle(calendarMaker.getString("Properties") + " - " + beanNameFromClass(c.getClass()));
    } else {
        _props.setTitle(calendarMaker.getString("Properties"));
    }
    // Both customizers go to the dialog even when null, and only the non-null ones are told which
    // object to edit.
    _props.setPropertiesCustomizer(propsCustom);
      _props.setLayoutCustomizer(layoutCustom);
    if (propsCustom != null) {
        propsCustom.setObject(c);
    }
    if (layoutCustom != null) {
        layoutCustom.setObject(c);
    }

    // True only for a real selection other than the DateablePanel itself; actionProperties uses
    // this result to decide whether to show the dialog.
    return c != null && !(c instanceof DateablePanel);
}


private Customizer propsCustomizerFromComponent(Component c) {
    if (c == null) {
        return null;
    }

    Customizer custom = null;
    try {
        // The customizer class comes from the BeanInfo of the component's class. Each call makes a
        // fresh instance through its no-argument constructor, and any failure is printed and
        // yields null.
        BeanInfo   bi = Introspector.getBeanInfo(c.getClass());
        BeanDescriptor bd = bi.getBeanDescriptor();
        if (bd == null) {
            return null;
        }
        Class cc = bd.getCustomizerClass();
        if (cc == null) {
            return null;
        }
        custom = (Customizer)cc.newInstance();
    } catch (Exception ex) {
        ex.printStackTrace();
    }

    return custom;
}


private Customizer layoutCustomizerFromComponent(Component c) {
    // Pages get no layout customizer, and neither does an item that is not in a container.
    if (c == null || c instanceof CalendarPanel) {
        return null;
    }

    Container parent = c.getParent();
    if (parent == null) {
        return null;
    }

    // Items inside a GridBagLayout get the grid-bag customizer. Every other parent layout,
    // including a null layout, gets the null-layout one.
    if (parent.getLayout() instanceof GridBagLayout) {
        return _gblayoutCustom;
    } else {
        return _nulllayoutCustom;
    }
}


private String beanNameFromClass(Class beanClass) {
    // Keeps the text after the last dot, so com.lanravo.calmaker.beans.TableCalendar gives
    // TableCalendar. A class in the default package keeps its whole name.
    String qualified = beanClass.getName();
    int lastdot = qualified.lastIndexOf('.');
    return lastdot != -1 ? qualified.substring(lastdot + 1) : qualified;
}


private void actionNew(int kind) {
    CalendarPanel cp;
    // An unknown kind gets a table page, as TABLE_CALENDAR does.
    switch (kind) {
    case BLANK_CALENDAR:
        cp = new CalendarPanel();
        break;
    case TABLE_CALENDAR:
        cp = new CalendarTablePanel();
        break;
    case LIST_CALENDAR:
        cp = new CalendarListPanel();
        break;
    case PANORAMA_CALENDAR:
        cp = new CalendarPanoramaPanel();
        break;
    case COVERSHEET:
    	cp = new CalendarCoversheetPanel();
    	break;
    default:
        cp = new CalendarTablePanel();
        break;
    }

    // Each time an item is added to this page, the hidden none button is selected, which releases
    // the bean button used to place it.
    cp.addContainerListener(
        new ContainerAdapter() {
            public void componentAdded(ContainerEvent e) {
                noneBtn.setSelected(true);
            }
        }
    );

    // The new page replaces everything in the panel, and the panel takes its page count across
    // from the page. calcPageSize must follow so that the page gets its size.
    panel.removeAll();
    panel.add(cp);
    panel.setNumPagesWidth(cp.getNumPagesWidth());

    _calendar = cp;

    calcPageSize();

    // The new page starts on the month and year shown in the combos.
    setCalendarDate(_startYear + yearCmb.getSelectedIndex(), monthCmb.getSelectedIndex());
}


private void calcPageSize() {
        // Calculate the size of the printable area
    double topMargin = _pageFormat.getImageableY();
    double leftMargin = _pageFormat.getImageableX();
    // The bottom and right margins are what remains of the page beyond the imageable area.
    double bottomMargin = _pageFormat.getHeight() - (_pageFormat.getImageableY() + _pageFormat.getImageableHeight());
    double rightMargin = _pageFormat.getWidth() - (_pageFormat.getImageableX() + _pageFormat.getImageableWidth());

    // Worked example: a 612 by 792 page with 36-point margins on every side and two pages across
    // gives a width of 612 / 2 - 72 = 234 and a height of 792 - 72 = 720. The width is divided
    // first, then the margins are taken off.
    int pageWidth = (int)(_pageFormat.getWidth() / panel.getNumPagesWidth() - (leftMargin + rightMargin));
    int pageHeight = (int)(_pageFormat.getHeight() - (topMargin + bottomMargin));

    // Prints the computed size to standard output on every recalculation.
    System.out.println("pageWidth = " + pageWidth + "; pageHeight = " + pageHeight);

    _pageSize = new Dimension(pageWidth, pageHeight);

    // Reset the calendar's size
    if (_calendar != null) {
        // The current page and the panel both get the same size.
        _calendar.setActualSize(_pageSize);
    }
    panel.setActualSize(_pageSize);

    panel.validate();
    panel.repaint();
}


private void updateActionsWithSelection(boolean haveSelection) {
    // Delete and Properties are enabled exactly when something is selected.
    deleteAction.setEnabled(haveSelection);
    propertiesAction.setEnabled(haveSelection);
}


private void initComponents() {
    // Creates every component first, then configures and assembles them. The pack call at the end
    // sizes the frame from their preferred sizes.
    editToolbarBtnGrp = new ButtonGroup();
    scrollpane = new JScrollPane();
    panel = new DateablePanel();
    toolbarPnl = new JPanel();
    mainToolbar = new JToolBar();
    newBtn = new JButton(newBlankCalendarAction);
    openBtn = new JButton(openAction);
    saveBtn = new JButton(saveAction);
    printBtn = new JButton(printAction);
    deleteBtn = new JButton(deleteAction);
    propsBtn = new JButton(propertiesAction);
    prevMonthBtn = new JButton(prevMonthAction);
    nextMonthBtn = new JButton(nextMonthAction);
    monthCmb = new JComboBox();
    yearCmb = new JComboBox();
    zoomCmb = new JComboBox();
    editToolbar = new JToolBar();
    noneBtn = new JToggleButton();
    menubar = new JMenuBar();
    fileMenu = new JMenu();
    newMenu = new JMenu();
    newCoversheetItem = new JMenuItem();
    newTableCalItem = new JMenuItem();
    newListCalItem = new JMenuItem();
    newPanoCalItem = new JMenuItem();
    // A menu item built on a shared action takes the action's enabled state, tooltip and
    // accelerator.
    newBlankCalItem = new JMenuItem(newBlankCalendarAction);
    openItem = new JMenuItem(openAction);
    saveItem = new JMenuItem(saveAction);
    saveAsItem = new JMenuItem(saveAsAction);
    pageSetupItem = new JMenuItem(pageSetupAction);
    printItem = new JMenuItem(printAction);
    exitItem = new JMenuItem(exitAction);
    editMenu = new JMenu();
    deleteItem = new JMenuItem(deleteAction);
    clearSelItem = new JMenuItem(clearSelectionAction);
    nextMonthItem = new JMenuItem(nextMonthAction);
    prevMonthItem = new JMenuItem(prevMonthAction);
    propsItem = new JMenuItem(propertiesAction);
    helpMenu = new JMenu();
    aboutItem = new JMenuItem();

    setTitle(calendarMaker.getString("Taurus_CalendarMaker"));
    // Closing the window goes through exitForm.
    addWindowListener(
        new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                exitForm(evt);
            }
        }
    );

    // With a null layout, the panel's contents are placed by their own bounds rather than by a
    // layout manager.
    panel.setLayout(null);
    // Selection changes, template imports and double clicks from the panel go to the handlers
    // defined above.
    panel.addDateableSelectionListener(
        new DateableSelectionListener() {
            public void selectionChanged(DateableSelectionEvent evt) {
                panelSelectionChanged(evt);
            }
            public void importTemplate(DateableSelectionEvent evt) {
                panelImportTemplate(evt);
            }
            public void doubleClicked(DateableSelectionEvent evt) {
                panelDoubleClicked(evt);
            }
        }
    );

    scrollpane.setViewportView(panel);

    getContentPane().add(scrollpane, BorderLayout.CENTER);

    toolbarPnl.setLayout(new BorderLayout());

    // The border colours come from the look and feel's button background, so they follow the look
    // and feel set in main.
    mainToolbar.setBorder(new BevelBorder(BevelBorder.RAISED, null, (Color)UIManager.getDefaults().get("Button.background"), null, (Color)UIManager.getDefaults().get("Button.background")));
    mainToolbar.setFloatable(false);
    mainToolbar.setRollover(true);
    mainToolbar.setToolTipText(calendarMaker.getString("Main_Toolbar_Tooltip"));
    mainToolbar.setName(calendarMaker.getString("Main"));
    newBtn.setIcon(new ImageIcon(getClass().getResource("/com/lanravo/calmaker/new.gif")));
    newBtn.setMargin(new Insets(1, 1, 1, 1));
    newBtn.getAccessibleContext().setAccessibleName(calendarMaker.getString("New"));
    mainToolbar.add(newBtn);

    openBtn.setIcon(new ImageIcon(getClass().getResource("/com/lanravo/calmaker/open.gif")));
    openBtn.setMargin(new Insets(1, 1, 1, 1));
    openBtn.getAccessibleContext().setAccessibleName(calendarMaker.getString("Open_"));
    mainToolbar.add(openBtn);

    saveBtn.setIcon(new ImageIcon(getClass().getResource("/com/lanravo/calmaker/save.gif")));
    saveBtn.setMargin(new Insets(1, 1, 1, 1));
    saveBtn.getAccessibleContext().setAccessibleName(calendarMaker.getString("Save_"));
    mainToolbar.add(saveBtn);

    mainToolbar.addSeparator();

    printBtn.setIcon(new ImageIcon(getClass().getResource("/com/lanravo/calmaker/print.gif")));
    printBtn.setMargin(new Insets(1, 1, 1, 1));
    printBtn.getAccessibleContext().setAccessibleName(calendarMaker.getString("Print_"));
    mainToolbar.add(printBtn);

    mainToolbar.addSeparator();

    deleteBtn.setIcon(new ImageIcon(getClass().getResource("/com/lanravo/calmaker/delete.gif")));
    deleteBtn.setMargin(new Insets(1, 1, 1, 1));
    deleteBtn.getAccessibleContext().setAccessibleName(calendarMaker.getString("Delete"));
    mainToolbar.add(deleteBtn);

    propsBtn.setIcon(new ImageIcon(getClass().getResource("/com/lanravo/calmaker/props.gif")));
    propsBtn.setMargin(new Insets(1, 1, 1, 1));
    propsBtn.getAccessibleContext().setAccessibleName(calendarMaker.getString("Properties_"));
    mainToolbar.add(propsBtn);

    mainToolbar.addSeparator();

    prevMonthBtn.setIcon(new ImageIcon(getClass().getResource("/com/lanravo/calmaker/prev.gif")));
    prevMonthBtn.setMargin(new Insets(1, 1, 1, 1));
    prevMonthBtn.getAccessibleContext().setAccessibleName(calendarMaker.getString("Prev_Month"));
    mainToolbar.add(prevMonthBtn);

    nextMonthBtn.setIcon(new ImageIcon(getClass().getResource("/com/lanravo/calmaker/next.gif")));
    nextMonthBtn.setMargin(new Insets(1, 1, 1, 1));
    nextMonthBtn.getAccessibleContext().setAccessibleName(calendarMaker.getString("Next_Month"));
    mainToolbar.add(nextMonthBtn);

    monthCmb.setToolTipText(calendarMaker.getString("Month_Tooltip"));
    monthCmb.getAccessibleContext().setAccessibleName(calendarMaker.getString("Month_Name"));
    monthCmb.addActionListener(
        new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                monthCmbActionPerformed(evt);
            }
        }
    );

    mainToolbar.add(monthCmb);

    yearCmb.setToolTipText(calendarMaker.getString("Year_Tooltip"));
    yearCmb.getAccessibleContext().setAccessibleName(calendarMaker.getString("Year_Name"));
    yearCmb.addActionListener(
        new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                yearCmbActionPerformed(evt);
            }
        }
    );

    mainToolbar.add(yearCmb);

    zoomCmb.setToolTipText(calendarMaker.getString("Zoom_Tooltip"));
    // A fixed width of 75 keeps the toolbar from stretching the zoom combo.
    zoomCmb.setMaximumSize(new Dimension(75, 32768));
    zoomCmb.setPreferredSize(new Dimension(75, 25));
    zoomCmb.getAccessibleContext().setAccessibleName(calendarMaker.getString("Zoom_Name"));
    zoomCmb.addActionListener(
        new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                zoomCmbActionPerformed(evt);
            }
        }
    );

    mainToolbar.add(zoomCmb);

    toolbarPnl.add(mainToolbar, BorderLayout.NORTH);

    editToolbar.setBorder(new BevelBorder(BevelBorder.RAISED, null, (Color)UIManager.getDefaults().get("Button.background"), null, (Color)UIManager.getDefaults().get("Button.background")));
    editToolbar.setFloatable(false);
    editToolbar.setRollover(true);
    editToolbar.setToolTipText(calendarMaker.getString("Edit_Toolbar_Tooltip"));
    editToolbar.setName(calendarMaker.getString("Edit"));
    // The none button starts selected and invisible, so no bean is picked at start-up.
    noneBtn.setSelected(true);
    noneBtn.setText("none");
    editToolbarBtnGrp.add(noneBtn);
    noneBtn.setMargin(new Insets(1, 1, 1, 1));
    noneBtn.setVisible(false);
    editToolbar.add(noneBtn);

    toolbarPnl.add(editToolbar, BorderLayout.SOUTH);

    getContentPane().add(toolbarPnl, BorderLayout.NORTH);

    // Each mnemonic is the first character of its localized string.
    fileMenu.setMnemonic(calendarMaker.getString("File_Mnemonic").charAt(0));
    fileMenu.setText(calendarMaker.getString("File"));
    newMenu.setMnemonic(calendarMaker.getString("New_Mnemonic").charAt(0));
    newMenu.setText(calendarMaker.getString("New"));
    newMenu.setIcon(blankIcon);
    newCoversheetItem.setMnemonic(calendarMaker.getString("Coversheet_Mnemonic").charAt(0));
    newCoversheetItem.setText(calendarMaker.getString("Coversheet"));
    newCoversheetItem.setIcon(blankIcon);
    newCoversheetItem.addActionListener(
        new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                newCoversheetItemActionPerformed(evt);
            }
        }
    );

    newMenu.add(newCoversheetItem);

    newTableCalItem.setMnemonic(calendarMaker.getString("Table_Calendar_Mnemonic").charAt(0));
    newTableCalItem.setText(calendarMaker.getString("Table_Calendar"));
    newTableCalItem.setIcon(blankIcon);
    newTableCalItem.addActionListener(
        new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                newTableCalItemActionPerformed(evt);
            }
        }
    );

    newMenu.add(newTableCalItem);

    newListCalItem.setMnemonic(calendarMaker.getString("List_Calendar_Mnemonic").charAt(0));
    newListCalItem.setText(calendarMaker.getString("List_Calendar"));
    newListCalItem.setIcon(blankIcon);
    newListCalItem.addActionListener(
        new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                newListCalItemActionPerformed(evt);
            }
        }
    );

    newMenu.add(newListCalItem);

    newPanoCalItem.setMnemonic(calendarMaker.getString("Panorama_Calendar_Mnemonic").charAt(0));
    newPanoCalItem.setText(calendarMaker.getString("Panorama_Calendar"));
    newPanoCalItem.setIcon(blankIcon);
    newPanoCalItem.addActionListener(
        new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                newPanoCalItemActionPerformed(evt);
            }
        }
    );

    newMenu.add(newPanoCalItem);

    newBlankCalItem.setMnemonic(calendarMaker.getString("Blank_Calendar_Mnemonic").charAt(0));
    newBlankCalItem.setText(calendarMaker.getString("Blank_Calendar"));
    newBlankCalItem.addActionListener(
        new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                newBlankCalItemActionPerformed(evt);
            }
        }
    );

    newMenu.add(newBlankCalItem);

    fileMenu.add(newMenu);

    openItem.setMnemonic(calendarMaker.getString("Open_Mnemonic").charAt(0));
    openItem.setText(calendarMaker.getString("Open_"));

    fileMenu.add(openItem);

    fileMenu.addSeparator();

    saveItem.setMnemonic(calendarMaker.getString("Save_Mnemonic").charAt(0));
    saveItem.setText(calendarMaker.getString("Save_"));

    fileMenu.add(saveItem);

    saveAsItem.setMnemonic(calendarMaker.getString("Save_As_Mnemonic").charAt(0));
    saveAsItem.setText(calendarMaker.getString("Save_As_"));
    saveAsItem.setIcon(blankIcon);

    fileMenu.add(saveAsItem);

    fileMenu.addSeparator();

    pageSetupItem.setMnemonic(calendarMaker.getString("Page_Setup_Mnemonic").charAt(0));
    pageSetupItem.setText(calendarMaker.getString("Page_Setup_"));
    pageSetupItem.setIcon(blankIcon);

    fileMenu.add(pageSetupItem);

    printItem.setMnemonic(calendarMaker.getString("Print_Mnemonic").charAt(0));
    printItem.setText(calendarMaker.getString("Print_"));

    fileMenu.add(printItem);

    fileMenu.addSeparator();

    exitItem.setMnemonic(calendarMaker.getString("Exit_Mnemonic").charAt(0));
    exitItem.setText(calendarMaker.getString("Exit"));
    exitItem.setIcon(blankIcon);

    fileMenu.add(exitItem);

    menubar.add(fileMenu);

    editMenu.setMnemonic(calendarMaker.getString("Edit_Mnemonic").charAt(0));
    editMenu.setText(calendarMaker.getString("Edit"));
    deleteItem.setMnemonic(calendarMaker.getString("Delete_Mnemonic").charAt(0));
    deleteItem.setText(calendarMaker.getString("Delete"));

    editMenu.add(deleteItem);

    clearSelItem.setMnemonic(calendarMaker.getString("Clear_Selection_Mnemonic").charAt(0));
    clearSelItem.setText(calendarMaker.getString("Clear_Selection"));
    clearSelItem.setIcon(blankIcon);

    editMenu.add(clearSelItem);

    editMenu.addSeparator();

    nextMonthItem.setMnemonic(calendarMaker.getString("Next_Month_Mnemonic").charAt(0));
    nextMonthItem.setText(calendarMaker.getString("Next_Month"));

    editMenu.add(nextMonthItem);

    prevMonthItem.setMnemonic(calendarMaker.getString("Prev_Month_Mnemonic").charAt(0));
    prevMonthItem.setText(calendarMaker.getString("Prev_Month"));

    editMenu.add(prevMonthItem);

    editMenu.addSeparator();

    propsItem.setMnemonic(calendarMaker.getString("Properties_Mnemonic").charAt(0));
    propsItem.setText(calendarMaker.getString("Properties_"));

    editMenu.add(propsItem);

    menubar.add(editMenu);

    helpMenu.setMnemonic(calendarMaker.getString("Help_Mnemonic").charAt(0));
    helpMenu.setText(calendarMaker.getString("Help"));
    aboutItem.setMnemonic(calendarMaker.getString("About_Mnemonic").charAt(0));
    aboutItem.setText(calendarMaker.getString("About_"));
    aboutItem.addActionListener(
        new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                aboutItemActionPerformed(evt);
            }
        }
    );

    helpMenu.add(aboutItem);

    menubar.add(helpMenu);

    setJMenuBar(menubar);

    pack();
}


/**
 * Carries one object during a drag, in practice a bean Class, and offers it under a single flavor.
 */
public class TransferableClassObject implements Transferable {

private Object data;
private DataFlavor classDataFlavor;

public
TransferableClassObject(Object data) {
  this.data = data;

    try {
        // The MIME type marks a reference local to this JVM whose representation class is
        // java.lang.Class, so the receiver gets the same Class object. If that class could not be
        // resolved, the flavor stays null.
        classDataFlavor = new DataFlavor("application/x-java-jvm-local-objectref; class=java.lang.Class");
    } catch (ClassNotFoundException ex) {
        ex.printStackTrace();
    }
}

public Object getTransferData(DataFlavor dataFlavor)
                      throws UnsupportedFlavorException, IOException {
  // Any other flavor is refused with UnsupportedFlavorException.
  if(!dataFlavor.equals(classDataFlavor))
    throw new UnsupportedFlavorException(dataFlavor);
  return data;
}

public DataFlavor[] getTransferDataFlavors() {
  return new DataFlavor[] { classDataFlavor };
}

public boolean isDataFlavorSupported(DataFlavor dataFlavor) {
  return dataFlavor.equals(classDataFlavor);
}

}


private class
SelectBeanAction extends AbstractAction {
    /**
     * The bean class that this action's toolbar button stands for.
     */
    private Class _beanClass;

public
SelectBeanAction(Class beanClass) {
    _beanClass = beanClass;

    try {
        // The 16 by 16 colour icon comes from the bean's BeanInfo. If introspection fails, a
        // generic icon is used instead.
        BeanInfo bi = Introspector.getBeanInfo(beanClass);
        putValue(SMALL_ICON, new ImageIcon(bi.getIcon(BeanInfo.ICON_COLOR_16x16)));
    } catch (IntrospectionException ex) {
        ex.printStackTrace();
        putValue(SMALL_ICON, new ImageIcon(MainFrame.this.getClass().getResource("/com/lanravo/calmaker/icons/unknownC16.gif")));
    }

    String fmt = calendarMaker.getString("Bean_Tooltip_Format");
    // The tooltip is the localized format with the bean's simple class name filled in.
    String tooltip = MessageFormat.format(fmt, beanNameFromClass(beanClass));
    putValue(SHORT_DESCRIPTION, tooltip);
}

public
void actionPerformed(ActionEvent e) {
    // Tells the panel which bean class to place next.
    panel.setSelectedBean(_beanClass);
        // The page takes the focus from the toolbar button, so that Space inserts the bean
    _calendar.requestFocusInWindow();
}

}


private class
CalendarFileFilter extends FileFilter {

public boolean accept(File f) {
    // Accepts names ending in .cal or .xml, matched case-sensitively, and every directory so the
    // user can browse into folders.
    return f.getName().endsWith(".cal") || f.getName().endsWith(".xml") || f.isDirectory();
}

public String getDescription() {
    return calendarMaker.getString("Calendar_files_filter");
}

}


}
