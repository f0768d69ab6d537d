package com.lanravo.calmaker.beans;

import java.beans.BeanDescriptor;

/**
 * BeanInfo of the StaticTitle bean: its edit toolbar icon and the TitleCustomizer that edits it.
 */
public class StaticTitleBeanInfo extends BlankIconBeanInfo
{
    public BeanDescriptor getBeanDescriptor()
    {
        return new BeanDescriptor(StaticTitle.class, TitleCustomizer.class);
    }
}
