/*
 * Gives a toggle button its hover look: entering shows a lowered bevel, and leaving keeps the
 * lowered bevel only while the button is selected, otherwise a raised one, resetting the
 * background both times.
 */
package app.ui;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.JToggleButton;

final class ButtonHoverListener
  implements MouseListener
{
  public final void mouseClicked(MouseEvent e) {}
  
  public final void mousePressed(MouseEvent e) {}
  
  public final void mouseReleased(MouseEvent e) {}
  
  public final void mouseEntered(MouseEvent e)
  {
    // The cast requires this listener to be attached only to JToggleButton components.
    JToggleButton button = (JToggleButton)e.getComponent();
    button.setBackground(AppSettings.defaultBackground);
    button.setBorder(BorderFactory.createBevelBorder(1));
  }
  
  public final void mouseExited(MouseEvent e)
  {
    JToggleButton button = (JToggleButton)e.getComponent();
    button.setBackground(AppSettings.defaultBackground);
    button.setBorder(BorderFactory.createBevelBorder(button.isSelected() ? 1 : 0));
  }
}
