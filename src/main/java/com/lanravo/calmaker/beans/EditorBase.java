/*
 * Panel base for editors that keep their own action listeners, which fireActionEvent calls from
 * the most recently added back to the first. Removal, lookup and firing all cope with no listener
 * ever having been added. Enabling or disabling the panel passes the same state to each direct
 * child component.
 */
package com.lanravo.calmaker.beans;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.event.EventListenerList;

// base panel for property editors that fire action events
public abstract class EditorBase extends JPanel
{
	// action listeners list
	protected EventListenerList _listenerList;
	
	public EditorBase()
	{
		super();
	}
	
	public void setEnabled(final boolean enabled)
	{
		super.setEnabled(enabled);

		for(int n = getComponentCount() - 1; n >= 0; --n)
			this.getComponent(n).setEnabled(enabled);
	}
	
	public void addActionListener(ActionListener l)
	{
		if (_listenerList == null)
			_listenerList = new EventListenerList();
		// The list is created on the first add.
		_listenerList.add(ActionListener.class, l);
	}

	public void removeActionListener(ActionListener l)
	{
		if (_listenerList != null)
			_listenerList.remove(ActionListener.class, l);
	}

	public ActionListener[] getActionListeners()
	{
		if (_listenerList == null)
			return new ActionListener[0];
		return _listenerList.getListeners(ActionListener.class);
	}
	
	protected void fireActionEvent(ActionEvent e)
	{
		if (_listenerList == null)
			return;

		Object listeners[] = _listenerList.getListenerList();
		// The list holds class and listener pairs, so it steps back by two from the last pair;
		// three listeners give length 6 and indexes 4, 2 and 0.
		for (int i = listeners.length - 2; i >= 0; i -= 2) 
			if (listeners[i] == ActionListener.class)
				((ActionListener)listeners[i + 1]).actionPerformed(e);
	}
}
