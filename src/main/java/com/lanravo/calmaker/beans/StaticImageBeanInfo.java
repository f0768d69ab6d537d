package com.lanravo.calmaker.beans;

/**
 * BeanInfo of the StaticImage bean: its edit toolbar icon. The customizer is found by its name.
 */
public class StaticImageBeanInfo extends BlankIconBeanInfo
{
}
