package com.lanravo.calmaker.beans;

import java.beans.BeanDescriptor;

/**
 * BeanInfo of the MonthTitle bean: its edit toolbar icon and the TitleCustomizer that edits it.
 */
public class MonthTitleBeanInfo extends BlankIconBeanInfo
{
    public BeanDescriptor getBeanDescriptor()
    {
        return new BeanDescriptor(MonthTitle.class, TitleCustomizer.class);
    }
}
