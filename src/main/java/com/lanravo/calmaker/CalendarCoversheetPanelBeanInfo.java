package com.lanravo.calmaker;

import java.beans.BeanDescriptor;
import java.beans.SimpleBeanInfo;

/** BeanInfo of the CalendarCoversheetPanel page: the CalendarPanelCustomizer edits it
 */
public class CalendarCoversheetPanelBeanInfo extends SimpleBeanInfo
{
	public BeanDescriptor getBeanDescriptor()
	{
		return new BeanDescriptor(CalendarCoversheetPanel.class,CalendarPanelCustomizer.class);
	}
}
