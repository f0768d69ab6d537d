/*
 * Table cell editor for an image path: it hands the table a shared editor panel and returns the
 * panel's text as the cell value, with empty text stored as null.
 */
package com.lanravo.calmaker.beans;

import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

public class MonthImageCellEditor extends AbstractCellEditor
  implements TableCellEditor
{
  private MonthImageCellEditorComponent _micec = new MonthImageCellEditorComponent (this);
  public Object getCellEditorValue ()
  {
    String f = _micec.getFilename ();
    // This maps empty text to null, so clearing a cell removes that month's image.
    return f.length () == 0 ? null : f;
  }
  public Component getTableCellEditorComponent (JTable table,Object obj,
    boolean isSelected,int row,int col)
  {
    _micec.setFont (table.getFont ());
    _micec.setFilename ((String) obj);
    return _micec;
  }
}
