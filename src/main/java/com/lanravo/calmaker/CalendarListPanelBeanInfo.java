package com.lanravo.calmaker;

import java.beans.BeanDescriptor;
import java.beans.SimpleBeanInfo;

/** BeanInfo of the CalendarListPanel page: the CalendarPanelCustomizer edits it
 */
public class CalendarListPanelBeanInfo extends SimpleBeanInfo
{
	public BeanDescriptor getBeanDescriptor()
	{
		return new BeanDescriptor(CalendarListPanel.class,CalendarPanelCustomizer.class);
	}
}
