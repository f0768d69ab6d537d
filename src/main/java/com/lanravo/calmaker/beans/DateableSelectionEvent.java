package com.lanravo.calmaker.beans;

import java.awt.Component;
import java.io.File;
import java.util.EventObject;

/**
 * Carries a component for SELECTION_CHANGED and DOUBLE_CLICKED, or a file for IMPORT_TEMPLATE. The
 * getter that does not match the kind returns null.
 */
public class DateableSelectionEvent extends EventObject
{
	// event types
	public static final int SELECTION_CHANGED = 0;
	public static final int IMPORT_TEMPLATE = 1;
	public static final int DOUBLE_CLICKED = 2;
	
	// event instances
	private int _kind;
	private Component _c;
	private File _file;
	
	/**
	 * Creates a DateableSelectionEvent for a calendar item component.
	 *
	 * @param   source   object on which the Event initially occurred.
	 * @param	 c  	 	calendar item component clicked
	 * @param	 k  	 	event type
	 * @exception    IllegalArgumentException  if source is null.
	 */
	public DateableSelectionEvent(Object source, Component c, int k)
	{
		super(source);
		_c = c;
		// The kind is stored as given, without a check against the three constants.
		_kind = k;
	}
	
	/**
	 * Creates a DateableSelectionEvent of kind IMPORT_TEMPLATE for a file.
	 *
	 * @param   source   object on which the Event initially occurred.
	 * @param	 f  	 	file to import
	 * @exception    IllegalArgumentException  if source is null.
	 */
	public DateableSelectionEvent(Object source, File f)
	{
		super(source);
		_file = f;
		// A file event is always IMPORT_TEMPLATE, and its component is null.
		_kind = IMPORT_TEMPLATE;
	}


	/**
	 * Returns the component that was clicked
	 *
	 * @return <code>Component</code>
	 */
	public Component getComponent()
	{
		return _c;
	}

	/**
	 * Returns the file to import
	 *
	 * @return <code>File</code>
	 */
	public File getFile()
	{
		return _file;
	}

	/**
	 * Returns the type of event
	 *
	 * @return <code>int</code> instance variable
	 */
	public int getKind()
	{
		return _kind;
	}
}
