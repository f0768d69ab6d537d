package com.lanravo.calmaker.beans;

/**
 * BeanInfo of the ListCalendar bean: its edit toolbar icon. The customizer is found by its name.
 */
public class ListCalendarBeanInfo extends BlankIconBeanInfo
{
}
