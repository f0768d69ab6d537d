/*
 * Edits a MonthImage bean's twelve image paths in a two-column table of month name and path.
 * setObject binds the bean, copies its paths into the table, and listens for later image changes
 * so the table stays in step. When the user edits a single cell, the table listener writes that
 * path back to the bean and fires an images change to the customizer's own listeners. Updates that
 * go from the bean to the table come back through that listener, and they stop at setImages'
 * identity check because the value is unchanged.
 */
package com.lanravo.calmaker.beans;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.beans.Customizer;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.text.SimpleDateFormat;
import java.util.ResourceBundle;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

public class MonthImageCustomizer extends JPanel implements Customizer
  ,PropertyChangeListener
{
  private static final ResourceBundle resources =
    ResourceBundle.getBundle ("com/lanravo/calmaker/beans/CalendarBeans");
  private static final int MONTH_COLUMN_INDEX = 0;
  private static final int IMAGE_COLUMN_INDEX = 1;
  private MonthImage _object;
  private TableModel _model;
  private PropertyChangeSupport _pcsupport = null;
  public MonthImageCustomizer ()
  {
    initComponents ();
    imageTbl.getColumnModel ().getColumn (IMAGE_COLUMN_INDEX).
      setCellEditor (new MonthImageCellEditor ());
    _model.addTableModelListener (new TableModelListener ()
    {
      public void tableChanged (TableModelEvent e)
      {
        /* bulk changes we ignore */
        if (e.getFirstRow () != e.getLastRow () || e.getFirstRow () < 0)
          return;
        String temp[] = _object.getImages ();
        // getImages returns the bean's live array, which setImages(int, String) changes in place;
        // without this copy the old and new values would be the same array and no change event
        // would fire.
        String[] oldImages = new String[temp.length];
        System.arraycopy (temp,0,oldImages,0,temp.length);
        _object.setImages (e.getFirstRow (),
          (String) _model.getValueAt (e.getFirstRow (),IMAGE_COLUMN_INDEX));
        String newImages[] = _object.getImages ();
        if (_pcsupport != null) 
          _pcsupport.firePropertyChange (MonthImage.IMAGES_PROPERTY,
            oldImages,newImages);       
      }
    });
  }

  private JTable imageTbl;
  private JScrollPane scrollpane;
  private void initComponents ()//GEN-BEGIN:initComponents
  {
    GridBagConstraints gridBagConstraints;

    scrollpane = new JScrollPane ();
    imageTbl = new JTable ();

    setLayout (new GridBagLayout ());

    setPreferredSize (new Dimension (342, 250));
    scrollpane.setPreferredSize (new Dimension (326, 250));
    imageTbl.setModel (_model = createTableModel ());
    scrollpane.setViewportView (imageTbl);

    gridBagConstraints = new GridBagConstraints ();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.ipady = 250;
    gridBagConstraints.anchor = GridBagConstraints.NORTH;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 1.0;
    gridBagConstraints.insets = new Insets (8, 8, 8, 8);
    add(scrollpane, gridBagConstraints);

  }//GEN-END:initComponents

  /**
   * Objects that are not a MonthImage are ignored. Listeners are removed from the previous bean
   * first, so it stops updating this table.
   */
  public void setObject (Object obj)
  {
    if (obj instanceof MonthImage)
    {
      unregisterListeners ();
      MonthImage mi = (MonthImage) obj;
      _object = mi;
      // A fresh support object with the bean as source replaces any earlier one, so listeners
      // added before this call are not kept.
      _pcsupport = new PropertyChangeSupport (mi);
      readImages ();
      registerListeners ();
    }
  }
  public void addPropertyChangeListener (PropertyChangeListener l) 
  {
    // Calls made before setObject has created the support are ignored.
    if (_pcsupport != null)
      _pcsupport.addPropertyChangeListener (l);
  }
  public void removePropertyChangeListener (PropertyChangeListener l) 
  {
    if (_pcsupport != null)
      _pcsupport.removePropertyChangeListener (l);
  }

  /* table model holding the months and their image paths */
  private class MonthImageTableModel extends AbstractTableModel
  {
    /**
     * The image column is typed Object rather than String, so the table uses the editor set on
     * that column rather than a String-based default.
     */
    private Class[] types = new Class[] {
      String.class, Object.class
    };
    /**
     * Only the image column can be edited; the month names are fixed.
     */
    private boolean[] canEdit = new boolean[] {
      false, true,
    };
    private String[] columnNames = new String[]
    {
      resources.getString ("Month"),
      resources.getString ("Image")
    };
    private Object[][] _data;
    public MonthImageTableModel (Object[][] data)
    {
      _data = data;
    }
    public Class getColumnClass (int columnIndex) 
    {
      return types [columnIndex];
    }
    public String getColumnName (int columnIndex)
    {
      return columnNames [columnIndex];
    }
    public boolean isCellEditable (int rowIndex, int columnIndex) 
    {
      return canEdit [columnIndex];
    }
    public int getColumnCount () 
    {
      return columnNames.length;
    }
    public int getRowCount () 
    {
      return _data.length;
    }
    public Object getValueAt (int row,int col)
    {
      return _data[row][col];
    }
    public void setValueAt (Object value,int row,int col)
    {
      _data[row][col] = value;
      fireTableCellUpdated (row,col);
    }
  }
  private TableModel createTableModel ()
  {
    String months[] = new SimpleDateFormat ().getDateFormatSymbols ().getMonths ();
    // getMonths returns thirteen entries, the last one empty and meant for thirteen-month
    // calendars, so dropping it leaves twelve rows whose indexes match the bean's month indexes.
    Object[][] modelData = new Object[months.length - 1][];
    for (int n = 0; n < months.length - 1; n++)
      modelData[n] = new Object[] {months[n],null};
    return new MonthImageTableModel (modelData);
  }
  /**
   * Listens to the bean for image changes.
   */
  private void registerListeners ()
  {
    _object.addPropertyChangeListener (MonthImage.IMAGES_PROPERTY,this);    
  }
  /**
   * Stops listening to the bean for image changes.
   */
  private void unregisterListeners ()
  {
    if (_object != null)
      _object.removePropertyChangeListener (MonthImage.IMAGES_PROPERTY,this);
  }
  /**
   * When the bean's images change from elsewhere, for example through setImages(String[]), the
   * table is reloaded so it shows the bean's current paths.
   */
  public void propertyChange (PropertyChangeEvent e)
  {
    if (MonthImage.IMAGES_PROPERTY.equals (e.getPropertyName ()))
      readImages ();
  }
  private void readImages ()
  {
    String[] images = _object.getImages ();
    // The loop runs over the bean's array, so that array must not be longer than the table's
    // twelve rows.
    for (int n = 0; n < images.length; n++)
    {
      _model.setValueAt (images[n],n,IMAGE_COLUMN_INDEX);
    }
  }
}
