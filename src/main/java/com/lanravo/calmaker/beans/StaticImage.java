package com.lanravo.calmaker.beans;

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
 * This is a simplistic component that just paints an image, scaled to fit
 * the component.
 */
public class StaticImage extends JComponent implements IScaleable, Accessible {

    /** The resourcebundle used for text strings. */
    protected static final ResourceBundle resources = ResourceBundle
            .getBundle("com/lanravo/calmaker/beans/CalendarBeans");

    // properties
    public static final String IMAGE_PROPERTY = "image";

    // property defaults
    protected String _filename = null;

    // others not visible as properties
    protected transient MediaTracker tracker = new MediaTracker(this);

    protected transient Image _image = null;
    protected transient ImageObserver _observer;

    /**
     * Tracker id of the current image, raised on every change so that statusID reports only the
     * newest image.
     */
    protected transient int _id = 0;

    // Font for the design-mode class name and the status messages.
    private transient Font _font = new Font("Helvetica", Font.PLAIN, 12);
    /**
     * Measured once for _font; the scale is never applied to these placeholder messages.
     */
    private transient FontMetrics _fontMetrics;

    /** Create a <code>StaticImage</code> instance. */
    public StaticImage() {
        super();
        setFocusable(true);
        setPreferredSize(new Dimension(100, 100));
        _fontMetrics = getFontMetrics(_font);

        // At design time no image is loaded and no observer is created; paint draws a placeholder
        // instead.
        if (Beans.isDesignTime() == false) {
            // This runs before _observer is assigned, which works because loadImage does not use
            // the observer.
            setImage("images/logo.gif");
            _observer = new ImageObserver() {
                public boolean imageUpdate(Image img, int infoflags, int x,
                        int y, int width, int height) {
                    // Once the image is complete the repaint shows it; on abort the tracker status
                    // is neither COMPLETE nor LOADING, so the repaint shows "Failed!". Returning
                    // false stops further updates, and true keeps them coming.
                    if ((infoflags & (ImageObserver.ALLBITS | ImageObserver.ABORT)) != 0) {
                        // image loading is complete or was aborted
                        StaticImage.this.repaint();
                        return false; // turn off observation
                    } else {
                        return true;
                    }
                }
            };
        }
    }

    public String getImage() {
        return _filename;
    }

    /**
     * Set the image for this <code>StaticImage</code> instance.
     * 
     * @param filename
     *            The filesystem name of the image file, or resource.
     */
    public void setImage(String filename) {
        // A reference match, including both being null, needs no reload and no event.
        if (_filename == filename) {
            return;
        }

        String oldfname = _filename;

        // The image is reloaded only when the names differ. Equal but distinct strings skip the
        // reload, and the property change then fires no event because the values are equal.
        if ((filename == null) || (_filename == null)
                || (_filename.equals(filename) != true)) {
            removeImage();

            _filename = filename;
            // Raised before loadImage, so the new image is registered under an id no older image
            // uses.
            _id++;

            loadImage(); // registers the image with the tracker
            repaint();
        }
        _filename = filename;
        firePropertyChange(IMAGE_PROPERTY, oldfname, _filename);
    }

    /**
     * Paint this component.
     * 
     * @param g
     *            The grahpics context to use for painting.
     */
    public void paint(Graphics g) {
        // Plain Swing painting uses the application-wide scale in MainFrame.scale.
        paint(g, MainFrame.scale);
    }

    public void paint(Graphics g, double scale) {
        if (Beans.isDesignTime() == true) {
            g.setColor(Color.lightGray);
            g.fillRect(0, 0, getWidth(), getHeight());
            g.setColor(Color.black);
            g.drawRect(2, 2, getWidth() - 4, getHeight() - 4);
            g.drawString(getClass().getName(), 4, _fontMetrics.getAscent() + 4);
            return;
        }
        if (_image != null) {
            // w and h are only used when the status is COMPLETE, and by then the size is known.
            int w = _image.getWidth(_observer);
            int h = _image.getHeight(_observer);
            // Passing true starts loading if it has not started yet.
            int status = tracker.statusID(_id, true);
            int width = (int) (scale * getWidth());
            int height = (int) (scale * getHeight());
            if (status == MediaTracker.COMPLETE) {
                // image completely loaded; good to display
                // Find the ratio to scale the height or width that is limiting
                // the actual size of the image:
                double xscale = ((double) getWidth() / (double) w);
                double yscale = ((double) getHeight() / (double) h);
                double actscale = Math.min(xscale, yscale);

                int imgwidth = (int) (w * actscale * scale);
                int imgheight = (int) (h * actscale * scale);

                // Transparent pixels are drawn on white.
                g.drawImage(_image, (width - imgwidth) / 2,
                        (height - imgheight) / 2, imgwidth, imgheight,
                        Color.white, _observer);
            } else if (status == MediaTracker.LOADING) {
                // image still loading; need a better message
                g.setColor(Color.black);
                g.setFont(_font);
                g.drawString("Loading...",
                        (width - _fontMetrics.stringWidth("Loading...")) / 2,
                        (height - _fontMetrics.getHeight()) / 2);
            } else {
                // image failed to load; need a better message
                g.setColor(Color.black);
                g.setFont(_font);
                g.drawString("Failed!",
                        (width - _fontMetrics.stringWidth("Failed!")) / 2,
                        (height - _fontMetrics.getHeight()) / 2);
            }
        }
    }

    // Starts loading the image named by _filename and registers it with the
    // tracker under the current id.
    private void loadImage() {
        // A null name leaves no image, and paint then draws nothing at all.
        if (_filename == null) {
            _image = null;
            return;
        }
        _image = Toolkit.getDefaultToolkit().getImage(_filename);
        // Registered under the current _id, which paint queries with statusID.
        tracker.addImage(_image, _id);
    }

    /**
     * REMOVE THE IMAGE REFERENCED BY THIS COMPONENT FROM THIS COMPONENT. THIS
     * DOESN'T REMOVE THE IMAGE FROM MEMORY. THIS DOESN'T DELETE THE IMAGE.
     */
    private void removeImage() {
        // supposed to help reclaim memory.
        if (_image != null) {
            // This drops the tracker's reference to the old image, so it no longer counts in any
            // status.
            tracker.removeImage(_image);
        }
        // clean up pointers.
        _image = null;
    }

    /*
     * ---------------------------------------------------------- - begin
     * Accessibility support - @conform - -
     * ----------------------------------------------------------
     */
    public class AccessibleStaticImage extends AccessibleJComponent {
        public AccessibleStaticImage() {
            super();
        }

        public String getAccessibleName() {
            String name = super.getAccessibleName();
            return name != null ? name : resources
                    .getString("StaticImage_Name");
        }

        public String getAccessibleDescription() {
            String name = super.getAccessibleDescription();
            return name != null ? name : resources
                    .getString("StaticImage_Desc");
        }
    }

    public AccessibleContext getAccessibleContext() {
        // Created on first request and then reused.
        if (accessibleContext == null) {
            accessibleContext = new AccessibleStaticImage();
        }
        return accessibleContext;
    }
    /*
     * ---------------------------------------------------------- - end
     * Accessibility support - @conform - -
     * ----------------------------------------------------------
     */
}
