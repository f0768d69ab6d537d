package com.lanravo.calmaker;

import java.awt.event.WindowEvent;

import javax.swing.JMenuItem;

/**
 * Test helper run in its own process: starts the main window and leaves it by File > Exit
 * ("menu") or by closing the window ("close"). Exit status 3 means the program did not end.
 */
public class ExitProbe
{
	public static void main(String[] args) throws Exception
	{
		MainFrame frame = new MainFrame();
		frame.setVisible(true);
		if (args[0].equals("menu"))
		{
			((JMenuItem)Fields.get(frame, "exitItem")).doClick();
		}
		else
		{
			frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
		}
		Thread.sleep(5000);
		System.exit(3);
	}
}
