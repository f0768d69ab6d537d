package com.lanravo.calmaker.beans;

/**
 * BeanInfo of the PanoramaCalendar bean: its edit toolbar icon. The customizer is found by its name.
 */
public class PanoramaCalendarBeanInfo extends BlankIconBeanInfo
{
}
