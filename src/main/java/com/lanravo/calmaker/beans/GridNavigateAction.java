/*
 * Moves keyboard focus among the children of a GridLayout container by a fixed column and row
 * step, wrapping around at the edges. The focused child's index is turned into a row and column,
 * stepped and wrapped, then turned back into an index.
 */
package com.lanravo.calmaker.beans;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Allows for navigation in a GridLayout style container.
 */
public class GridNavigateAction extends AbstractAction {
  // Private Instance Variables
  private Container _parent;
  private int _xinc;
  private int _yinc;

  // Constructor
  public GridNavigateAction(Container parent, int xinc, int yinc) {
    _parent = parent;
    _xinc = xinc;
    _yinc = yinc;
  }

  public void actionPerformed(ActionEvent e) {
    Component owner =
        KeyboardFocusManager.getCurrentKeyboardFocusManager().
        getFocusOwner();
    Component[] buttons = _parent.getComponents();
    GridLayout layout = (GridLayout) _parent.getLayout();
    int rowCount = layout.getRows();
    int colCount = layout.getColumns();
    int current;
    // Linear search for the focus owner; if the owner is not a direct child of the container,
    // current ends at buttons.length and nothing happens.
    for (current = 0;
         current < buttons.length && buttons[current] != owner;
         current++) {
      ;
    }
    if (current < buttons.length) {
      int row = current / colCount;
      int col = current % colCount;
      // Java's % keeps the sign of the dividend, so a step of -1 from column 0 in a 3-column grid
      // gives -1, which the checks below turn into 2.
      row = (row + _yinc) % rowCount;
      col = (col + _xinc) % colCount;
      if (row < 0) {
        row += rowCount;
      }
      if (col < 0) {
        col += colCount;
      }
      int next = row * colCount + col;
      // In a last row that is not full, the computed index can fall past the last child; focus
      // then stays where it is.
      if (next < buttons.length) {
        buttons[next].requestFocus();
      }
    }
  }
}
