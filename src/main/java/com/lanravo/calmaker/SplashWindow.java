/*
 * Borderless startup window showing one classpath image at a fixed 384 by 128 pixels, centered on
 * the screen each time it is shown.
 */
package com.lanravo.calmaker;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JWindow;

public class SplashWindow extends JWindow {
    
    private JLabel imageLbl;

    /** Creates new form SplashWindow */
    public SplashWindow() {
        initComponents ();
        // These dimensions must match the ones used for centering in setVisible.
        setSize(384, 128);
    }
    
  private void initComponents () {//GEN-BEGIN:initComponents
    imageLbl = new JLabel();

    imageLbl.setIcon(new ImageIcon(getClass().getResource("/com/lanravo/calmaker/splash.gif")));
    getContentPane().add(imageLbl, BorderLayout.CENTER);

  }//GEN-END:initComponents
    
    public void setVisible(boolean b) {
        if (b) {
            // Center the window
            Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
            // On a 1920 by 1080 screen this puts the top-left corner at (768, 476); hiding skips
            // the centering.
            setLocation((screen.width - 384) / 2, (screen.height - 128) / 2);
        }
        super.setVisible(b);
    }
    
}
