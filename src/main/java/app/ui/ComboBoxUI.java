/*
 * Metal combo box look whose arrow button is a fixed 20 by 20 image button without focus, focus
 * painting or rollover, coloured with the application's arrow background.
 */
package app.ui;

import java.awt.Dimension;
import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.plaf.metal.MetalComboBoxUI;

public final class ComboBoxUI
  extends MetalComboBoxUI
{
  public final JButton createArrowButton()
  {
    JButton button = new JButton(new ImageIcon((Image)AppSettings.getImages().get(AppSettings.comboImageDir + "combobox_down.gif")));
    button.setMinimumSize(new Dimension(20, 20));
    button.setMaximumSize(new Dimension(20, 20));
    button.setFocusable(false);
    button.setFocusPainted(false);
    button.setRolloverEnabled(false);
    return button;
  }
  
  public final void configureArrowButton()
  {
    // The superclass's standard arrow setup runs first, and the colour is applied to the button
    // afterwards.
    super.configureArrowButton();
    
    this.arrowButton.setBackground(AppSettings.arrowBackground);
  }
}
