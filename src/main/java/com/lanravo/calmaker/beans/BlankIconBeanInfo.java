package com.lanravo.calmaker.beans;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.beans.SimpleBeanInfo;

/**
 * BeanInfo base for the edit toolbar's beans. The toolbar shows each bean's 16x16 icon; here
 * that icon is a blank placeholder, and the bean's tooltip tells the buttons apart.
 */
public abstract class BlankIconBeanInfo extends SimpleBeanInfo
{
    public Image getIcon(int iconKind)
    {
        return new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
    }
}
