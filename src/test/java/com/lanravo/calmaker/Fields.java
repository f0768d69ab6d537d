package com.lanravo.calmaker;

import java.awt.Window;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Test helper: reads the program's private fields, calls its private methods, types into its
 * fields and waits for the event thread and the windows it opens.
 */
public final class Fields
{
	private Fields()
	{
	}
	
	public static Object get(Object o, String name)
	{
		for (Class c = o.getClass(); c != null; c = c.getSuperclass())
		{
			try
			{
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(o);
			}
			catch (NoSuchFieldException e)
			{
				// look in the superclass
			}
			catch (IllegalAccessException e)
			{
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("no field " + name);
	}
	
	public static Object call(Object o, String name, Object... args) throws Exception
	{
		for (Method m : o.getClass().getDeclaredMethods())
		{
			if (m.getName().equals(name) && m.getParameterTypes().length == args.length)
			{
				m.setAccessible(true);
				return m.invoke(o, args);
			}
		}
		throw new AssertionError("no method " + name);
	}
	
	/** Types into a text field of the owner and presses Enter, on the event thread as a user would. */
	public static void enter(Object owner, String field, final String text) throws Exception
	{
		final JTextField f = (JTextField)get(owner, field);
		SwingUtilities.invokeAndWait(new Runnable()
		{
			public void run()
			{
				f.setText(text);
				f.postActionEvent();
			}
		});
	}
	
	/** Waits until the event thread has handled the events queued so far. */
	public static void flush() throws Exception
	{
		SwingUtilities.invokeAndWait(new Runnable()
		{
			public void run()
			{
			}
		});
	}
	
	/** Waits up to five seconds for a showing window of the given class. */
	public static <T extends Window> T showing(Class<T> type) throws InterruptedException
	{
		for (int n = 0; n < 100; n++)
		{
			for (Window w : Window.getWindows())
			{
				if (type.isInstance(w) && w.isShowing())
				{
					return type.cast(w);
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no " + type.getSimpleName() + " shown");
	}
}
