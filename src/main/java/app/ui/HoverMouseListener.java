/*
 * Gives enabled buttons a flat, pressable look over the whole mouse cycle: a line border at rest,
 * a raised bevel under the pointer, a lowered bevel with the pressed background while held, and no
 * border after release or click. Every handler leaves disabled buttons unchanged.
 */
package app.ui;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;

public final class HoverMouseListener
  implements MouseListener
{
  public final void mouseClicked(MouseEvent e)
  {
    JButton button = (JButton)e.getComponent();
    if (button.isEnabled())
    {
      button.setBackground(AppSettings.defaultBackground);
      button.setBorder(BorderFactory.createEmptyBorder());
    }
  }
  
  public final void mousePressed(MouseEvent e)
  {
    JButton button = (JButton)e.getComponent();
    if (button.isEnabled())
    {
      // Rollover painting is turned off together with the lowered bevel, so the pressed look comes
      // from this listener alone.
      button.setBackground(AppSettings.pressedBackground);
      button.setRolloverEnabled(false);
      button.setBorder(BorderFactory.createBevelBorder(1));
    }
  }
  
  public final void mouseReleased(MouseEvent e)
  {
    JButton button = (JButton)e.getComponent();
    if (button.isEnabled())
    {
      button.setBackground(AppSettings.defaultBackground);
      button.setBorder(BorderFactory.createEmptyBorder());
    }
  }
  
  public final void mouseEntered(MouseEvent e)
  {
    JButton button = (JButton)e.getComponent();
    if (button.isEnabled())
    {
      button.setBackground(AppSettings.defaultBackground);
      button.setBorder(BorderFactory.createBevelBorder(0));
    }
  }
  
  public final void mouseExited(MouseEvent e)
  {
    JButton button = (JButton)e.getComponent();
    if (button.isEnabled())
    {
      button.setBackground(AppSettings.defaultBackground);
      // Leaving restores the resting line border in the configured border colour.
      button.setBorder(BorderFactory.createLineBorder(AppSettings.borderColor));
    }
  }
}
