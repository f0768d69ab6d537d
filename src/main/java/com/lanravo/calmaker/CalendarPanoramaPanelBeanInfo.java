package com.lanravo.calmaker;

import java.beans.BeanDescriptor;
import java.beans.SimpleBeanInfo;

/** BeanInfo of the CalendarPanoramaPanel page: the CalendarPanelCustomizer edits it
 */
public class CalendarPanoramaPanelBeanInfo extends SimpleBeanInfo
{
	public BeanDescriptor getBeanDescriptor()
	{
		return new BeanDescriptor(CalendarPanoramaPanel.class,CalendarPanelCustomizer.class);
	}
}
