/*
 * Declares three callbacks, each taking a DateableSelectionEvent, for selection changes, template
 * imports and double clicks.
 */
package com.lanravo.calmaker.beans;

import java.util.EventListener;

public interface DateableSelectionListener extends EventListener
{
	void selectionChanged(DateableSelectionEvent evt);
	void importTemplate(DateableSelectionEvent evt);
	void doubleClicked(DateableSelectionEvent evt);
}
