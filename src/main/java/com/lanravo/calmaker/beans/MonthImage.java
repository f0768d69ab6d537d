package com.lanravo.calmaker.beans;

import com.lanravo.calmaker.IDateable;
import com.lanravo.calmaker.IScaleable;
import com.lanravo.calmaker.MainFrame;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.image.ImageObserver;
import java.beans.Beans;
import java.util.ResourceBundle;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;
import javax.swing.JComponent;

/**
 * Shows one image for each month, scaled to fit and centred. Images load in the background through
 * a MediaTracker whose ID for each image is its month index, 0 to 11.
 */
public class MonthImage extends JComponent implements IDateable
  ,IScaleable, Accessible
{
  protected static final ResourceBundle resources = ResourceBundle.getBundle("com/lanravo/calmaker/beans/CalendarBeans");
  /* bound property names */
  public static final String IMAGES_PROPERTY = "images";
  /**
   * Names of the images.
   */
  protected String[] _filenames = new String[12];
  /**
   * Number of the current month to draw.
   */
  protected transient int _currmonth;
  /**
   * Tracks our images.
   */
  protected transient MediaTracker tracker = new MediaTracker (this);
  /**
   * The actual images themselves.
   */
  protected transient Image[] _images = new Image[12];
  /**
   * Repaints once an image has been fully loaded.
   */
  protected transient ImageObserver _observer;
  private transient Font _font = new Font ("Helvetica",Font.PLAIN,12);
  private transient FontMetrics _fontMetrics;
  /**
   * Constructor.
   */
  public MonthImage ()
  {
    setFocusable (true);
    setPreferredSize (new Dimension (200,200));
    _fontMetrics = getFontMetrics (_font);
    // At design time no images are loaded and _observer stays null. Painting then shows only the
    // placeholder.
    if (! Beans.isDesignTime ())
    {
      setImages (new String[] {"images/january.jpg",
                             "images/february.jpg",
                             "images/march.jpg",
                             "images/april.jpg",
                             "images/may.jpg",
                             "images/june.jpg",
                             "images/july.jpg",
                             "images/august.jpg",
                             "images/september.jpg",
                             "images/october.jpg",
                             "images/november.jpg",
                             "images/december.jpg"});
      _observer = new ImageObserver ()
      {
        public boolean imageUpdate (Image img,int infoflags,int x,int y,
                                          int width,int height)
        {
          // Returning false stops further updates once the image is complete, so there is one
          // repaint per load.
          if ((infoflags & ImageObserver.ALLBITS) != 0)
          {
            MonthImage.this.repaint ();
            return false;
          }
          else
            return true;
        }
      };
    }
  }
  /**
   * Gets the paths of the images.
   */
  public String[] getImages ()
  {
    // Returns the live array, not a copy. Changing its entries changes the bean without firing an
    // event.
    return _filenames;
  }
  /**
   * Returns a specific image path.
   * @param n the month index
   */
  public String getImages (int n)
  {
    return _filenames[n];
  }
  /**
   * Sets the paths of all the images. A null entry means no image is
   * displayed for that month.
   * @param filenames the paths of the images
   */
  public void setImages (String[] filenames)
  {
    // Only identity is compared, so passing back the same array after changing it in place does
    // not reload anything.
    if (_filenames == filenames)
      return;
    String[] old = _filenames;    
    // _images has 12 slots, so the new array must not be null and must have at most 12 entries.
    for (int n = 0; n < _filenames.length; n++)
      removeImage (n);
    _filenames = filenames;
    for (int n = 0; n < _filenames.length; n++)
      loadImage (n);
    firePropertyChange (IMAGES_PROPERTY,old,_filenames);
  }
  /**
   * Sets a specific image by month.
   * @param n the month index
   * @param filename the path of the image
   */
  public void setImages (int n,String filename)
  {
    // This matches the same reference or two nulls. The test below reloads only when the path
    // becomes null or actually differs.
    if (_filenames[n] == filename)
      return;
    if (filename == null || _filenames[n] == null ||
        !_filenames[n].equals (filename))
    {
      removeImage (n);
      _filenames[n] = filename;
      loadImage (n);
      repaint ();
    }
    _filenames[n] = filename;
    // The old value is null, so the event always fires, even when the path did not change.
    firePropertyChange (IMAGES_PROPERTY,null,_filenames);
  }
  /**
   * Sets the date of the bean.
   * @param year the current year
   * @param month the current month
   */
  public void setDate (int year,int month)
  {
    // The year is ignored. The month indexes _images and must be 0 to 11.
    _currmonth = month;
    repaint ();
  }
  
  public void paint (Graphics g)
  {
    // Screen painting uses the application-wide scale.
    paint (g,MainFrame.scale);
  }
  /**
   * Paint the image.
   * @param g the graphics object to use for painting
   * @param scale the scale factor to paint with
   */
  public void paint (Graphics g,double scale)
  {
    if (Beans.isDesignTime ())
    {
      g.setColor (Color.lightGray);
      g.fillRect (0,0,getWidth (),getHeight ());
      g.setColor (Color.black);
      g.drawRect (2,2,getWidth () - 4,getHeight () - 4);
      g.drawString (getClass ().getName (),4,_fontMetrics.getAscent () + 4);
      return;
    }
    // With no image for the month nothing is drawn, not even the background.
    if (_images != null && _images[_currmonth] != null)
    {
      int w = _images[_currmonth].getWidth (_observer);
      int h = _images[_currmonth].getHeight (_observer);
      // Passing true starts the load if it has not begun. Any status other than COMPLETE or
      // LOADING, such as errored or aborted, shows "Failed!".
      int status = tracker.statusID (_currmonth,true);
      int width = (int) (scale * getWidth ());
      int height = (int) (scale * getHeight ());
      if (status == MediaTracker.COMPLETE)
      {
        // This fits the image while keeping its aspect ratio. For example, a 400x300 image in a
        // 200x200 component gives xscale 0.5, yscale 0.67 and actscale 0.5, so it draws 200x150
        // with 25 pixels above and below.
        double xscale = getWidth () / (double) w;
        double yscale = getHeight () / (double) h;
        double actscale = Math.min (xscale,yscale);
        int imgwidth = (int)(w * actscale * scale);
        int imgheight = (int)(h * actscale * scale);
        g.drawImage (_images[_currmonth],
          (width - imgwidth) / 2,(height - imgheight) / 2,imgwidth,imgheight,Color.white,_observer);
      }
      else if (status == MediaTracker.LOADING)
      {
        g.setColor (Color.black);
        g.setFont (_font);
        // These coordinates use the unscaled font metrics.
        g.drawString ("Loading...",(width - _fontMetrics.stringWidth ("Loading..."))/2,(height - _fontMetrics.getHeight ()) / 2);
      }
      else
      {
        g.setColor (Color.black);
        g.setFont (_font);
        g.drawString ("Failed!",(width - _fontMetrics.stringWidth ("Failed!"))/2,(height - _fontMetrics.getHeight ()) / 2);
      }
    }
  }

  /**
   * Loads the specified image.
   */
  private void loadImage (int n)
  {
    if (_filenames[n] == null)
    {
      _images[n] = null;
      return;
    }
    // getImage returns at once. The actual load is driven by the tracker under ID n.
    _images[n] = Toolkit.getDefaultToolkit ().getImage (_filenames[n]);
    tracker.addImage (_images[n],n);
  }
  /**
   * Unloads the specified image.
   */
  private void removeImage (int n)
  {
    if (_images[n] != null)
      tracker.removeImage (_images[n]);
    _images[n] = null;    
  }

  /**
   * Returns an implementation of AccessibleContext appropriate to the
   * context of this MonthImage.
   * @return the AccessibleContext instance
   */
  public AccessibleContext getAccessibleContext ()
  {
    // The context is created on first request and reused afterwards.
    if (accessibleContext == null)
    {
      accessibleContext = new AccessibleMonthImage ();
    }
    return accessibleContext;
  }
  /**
   * This class implements accessibility support for the
   * <code>MonthImage</code> class.
   */
  public class AccessibleMonthImage extends JComponent.AccessibleJComponent
  {
    public AccessibleMonthImage ()
    {
      super ();
    }
    public String getAccessibleName ()
    {
      String name = super.getAccessibleName ();
      // Falls back to the bundled name when none has been set explicitly.
      return name != null ? name : resources.getString ("MonthImage_Name");
    }
    public String getAccessibleDescription ()
    {
      String name = super.getAccessibleDescription ();
      return name != null ? name : resources.getString ("MonthImage_Desc");
    }
  }
}
