package com.lanravo.calmaker.beans;

import java.beans.BeanDescriptor;

/**
 * BeanInfo of the YearTitle bean: its edit toolbar icon and the TitleCustomizer that edits it.
 */
public class YearTitleBeanInfo extends BlankIconBeanInfo
{
    public BeanDescriptor getBeanDescriptor()
    {
        return new BeanDescriptor(YearTitle.class, TitleCustomizer.class);
    }
}
