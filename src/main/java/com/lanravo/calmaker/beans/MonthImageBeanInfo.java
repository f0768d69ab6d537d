package com.lanravo.calmaker.beans;

/**
 * BeanInfo of the MonthImage bean: its edit toolbar icon. The customizer is found by its name.
 */
public class MonthImageBeanInfo extends BlankIconBeanInfo
{
}
