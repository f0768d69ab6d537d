package com.lanravo.calmaker;

import java.beans.BeanDescriptor;
import java.beans.SimpleBeanInfo;

/** BeanInfo of the CalendarTablePanel page: the CalendarPanelCustomizer edits it
 */
public class CalendarTablePanelBeanInfo extends SimpleBeanInfo
{
	public BeanDescriptor getBeanDescriptor()
	{
		return new BeanDescriptor(CalendarTablePanel.class,CalendarPanelCustomizer.class);
	}
}
