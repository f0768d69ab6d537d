package com.lanravo.calmaker.beans;

/**
 * BeanInfo of the TableCalendar bean: its edit toolbar icon. The customizer is found by its name.
 */
public class TableCalendarBeanInfo extends BlankIconBeanInfo
{
}
