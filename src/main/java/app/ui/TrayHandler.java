/*
 * Puts an application icon in the system tray when tray use is enabled, with a popup whose single
 * item ends the process. One constructor serves a main frame, where clicking the icon toggles the
 * frame's visibility; the other serves a dialog, where clicking only shows it. With tray use
 * disabled no field is set and nothing is registered.
 */
package app.ui;

import java.awt.AWTException;
import java.awt.Image;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.SystemTray;
import java.awt.TrayIcon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JDialog;
import javax.swing.JFrame;

public final class TrayHandler
  implements ActionListener, ItemListener
{
  SystemTray tray;
  TrayIcon trayIcon;
  private JFrame mainFrame;
  private JDialog dialog;
  private MenuItem exitItem;
  
  public TrayHandler(JFrame parentWindow)
  {
    if (AppSettings.trayEnabled)
    {
      this.tray = SystemTray.getSystemTray();
      this.mainFrame = parentWindow;
      // This system property is process-wide, so it applies beyond the tray menu.
      System.setProperty("javax.swing.adjustPopupLocationToFit", "false");
      
      PopupMenu popup = new PopupMenu("");
      
      this.exitItem = new MenuItem("beenden");
      this.exitItem.addActionListener(this);
      popup.add(this.exitItem);
      
      // The frame variant picks its image by the configured tray icon name; the dialog variant
      // uses a fixed image.
      this.trayIcon = new TrayIcon((Image)AppSettings.getImages().get("icons/" + AppSettings.trayIconName + ".png"), "Version: MyMDb-CE 2.2.2", popup);
      this.trayIcon.setImageAutoSize(true);
      this.trayIcon.addActionListener(new ActionListener()
      {
        public final void actionPerformed(ActionEvent e)
        {
          TrayHandler.this.mainFrame.setVisible(!TrayHandler.this.mainFrame.isVisible());
        }
      });
      try
      {
        // If the tray rejects the icon, the stack trace is printed and construction still
        // completes, with no icon shown.
        this.tray.add(this.trayIcon);
      }
      catch (AWTException e)
      {
        e.printStackTrace();
      }
    }
  }
  
  public TrayHandler(JDialog parentDialog)
  {
    if (AppSettings.trayEnabled)
    {
      this.tray = SystemTray.getSystemTray();
      this.dialog = parentDialog;
      System.setProperty("javax.swing.adjustPopupLocationToFit", "false");
      PopupMenu popup = new PopupMenu("");
      
      this.exitItem = new MenuItem("beenden");
      this.exitItem.addActionListener(this);
      popup.add(this.exitItem);
      
      this.trayIcon = new TrayIcon((Image)AppSettings.getImages().get("icons/norlavan-eg.png"), "Version: MyMDb-CE 2.2.2", popup);
      this.trayIcon.setImageAutoSize(true);
      this.trayIcon.addActionListener(new ActionListener()
      {
        public final void actionPerformed(ActionEvent e)
        {
          TrayHandler.this.dialog.setVisible(true);
        }
      });
      try
      {
        this.tray.add(this.trayIcon);
      }
      catch (AWTException e)
      {
        e.printStackTrace();
      }
    }
  }
  
  public final void actionPerformed(ActionEvent e)
  {
    // Only the exit item reacts, ending the process with status 0.
    if (e.getSource().equals(this.exitItem)) {
      System.exit(0);
    }
  }
  
  public final void itemStateChanged(ItemEvent e) {}
}
