package com.lanravo.calmaker;

import java.awt.Component;
import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetDropEvent;
import java.io.File;
import java.util.Arrays;

/**
 * Test helper: a drop onto a component's drop target without a native drag, carrying the given
 * data and recording how the drop ended.
 */
public class TestDrop extends DropTargetDropEvent
{
	private final Transferable _data;
	public Boolean completed;
	
	public TestDrop(Component target, Point at, Transferable data)
	{
		super(target.getDropTarget().getDropTargetContext(), at, DnDConstants.ACTION_COPY,
			DnDConstants.ACTION_COPY);
		_data = data;
	}
	
	/** A drop of a list of files. */
	public TestDrop(Component target, Point at, final File... files)
	{
		this(target, at, new Transferable()
		{
			public DataFlavor[] getTransferDataFlavors()
			{
				return new DataFlavor[] {DataFlavor.javaFileListFlavor};
			}
			
			public boolean isDataFlavorSupported(DataFlavor flavor)
			{
				return DataFlavor.javaFileListFlavor.equals(flavor);
			}
			
			public Object getTransferData(DataFlavor flavor)
			{
				return Arrays.asList(files);
			}
		});
	}
	
	public Transferable getTransferable()
	{
		return _data;
	}
	
	public void acceptDrop(int action)
	{
	}
	
	public void rejectDrop()
	{
		completed = Boolean.FALSE;
	}
	
	public void dropComplete(boolean success)
	{
		completed = Boolean.valueOf(success);
	}
}
