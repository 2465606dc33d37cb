/*
 * Tabbed pane whose later tabs close when a small area on the selected tab is clicked, with a hand
 * cursor over that area. Clicks and mouse motion share one hit test.
 */
package app.ui;

import java.awt.Cursor;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JTabbedPane;

public final class RoundedTabbedPane
  extends JTabbedPane
  implements MouseListener
{
  private int hitWidth;
  private int hitHeight;
  private int hitOffsetX;
  private int hitOffsetY;
  /**
   * Indices up to and including this value never close, so with 4 the first closable tab is index
   * 5.
   */
  private int firstClosableIndex = 4;
  
  public RoundedTabbedPane()
  {
    addMouseListener(this);
  }
  
  public RoundedTabbedPane(int horizontalAlignment, int tabPlacement, int hitOffsetX, int hitOffsetY)
  {
    this();
    // The hit box is fixed at 11 by 11 pixels, 12 right and 5 down from the tab's corner; with the
    // no-argument constructor it stays 0 by 0 and never matches.
    this.hitWidth = 11;
    this.hitHeight = 11;
    this.hitOffsetX = 12;
    this.hitOffsetY = 5;
    
    addMouseMotionListener(new CloseCursorListener());
  }
  
  public final void mouseClicked(MouseEvent e)
  {
    if (isOnCloseButton(e.getX(), e.getY()))
    {
      int i = getSelectedIndex();
      setSelectedIndex(0);
      removeTabAt(i);
    }
  }
  
  public final void mouseEntered(MouseEvent e) {}
  
  public final void mouseExited(MouseEvent e) {}
  
  public final void mousePressed(MouseEvent e) {}
  
  public final void mouseReleased(MouseEvent e) {}
  
  private boolean isOnCloseButton(int x, int y)
  {
    int i = getSelectedIndex();
    // The "Filmverleih" tab and tabs titled with the location or filter label stay open regardless
    // of index; only the selected tab is ever tested.
    if ((i <= this.firstClosableIndex) || (getTitleAt(i).equals("Filmverleih")) || (getTitleAt(i).startsWith(AppSettings.filterLabels.get("ort") + ": ")) || (getTitleAt(i).startsWith(AppSettings.filterLabels.get("filter") + ": "))) {
      return false;
    }
    // For a tab at x 100, y 0 the hit area is x 113 to 122 and y 6 to 15, since every bound is
    // exclusive.
    Rectangle r = getBoundsAt(i);
    int offsetX = r.x + this.hitOffsetX;
    int offsetY = r.y + this.hitOffsetY;
    if ((x > offsetX) && (x < offsetX + this.hitWidth) && (y > offsetY) && (y < offsetY + this.hitHeight)) {
      return true;
    }
    return false;
  }
  
  final class CloseCursorListener
    extends MouseMotionAdapter
  {
    private RoundedTabbedPane tabPane = RoundedTabbedPane.this;
    
    CloseCursorListener() {}
    
    public final void mouseMoved(MouseEvent e)
    {
      if (this.tabPane.isOnCloseButton(e.getX(), e.getY())) {
        this.tabPane.setCursor(new Cursor(12));
      } else {
        this.tabPane.setCursor(new Cursor(0));
      }
    }
  }
}
