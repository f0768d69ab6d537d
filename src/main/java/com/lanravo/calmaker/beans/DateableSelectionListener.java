package com.lanravo.calmaker.beans;

import java.util.EventListener;

/**
 * Has one callback for each DateableSelectionEvent kind.
 */
public interface DateableSelectionListener extends EventListener
{
	void selectionChanged(DateableSelectionEvent bae);
	void importTemplate(DateableSelectionEvent bae);
	void doubleClicked(DateableSelectionEvent bae);
}
