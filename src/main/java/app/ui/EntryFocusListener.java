package app.ui;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JTextArea;

/**
 * Writes the text of one area into owner.colorMap under a fixed key when the area loses focus.
 */
final class EntryFocusListener implements FocusListener {

  private String       key;

  private ImageEditorPanel   owner;

  private JTextArea    area;

  EntryFocusListener(ImageEditorPanel e, String k, JTextArea a) {
    this.owner = e;
    this.key = k;
    this.area = a;
  }

  public final void focusGained(FocusEvent e) {
  }

  public final void focusLost(FocusEvent e) {
    // Runs of '=' and '|' are each collapsed to a single character before normalizing.
    String value = area.getText().replaceAll("[=]+", "=").replaceAll("[|]+", "|");
    value = AppUtils.normalizeValue(key, value);
    // An empty result removes the key, so an empty value is never stored.
    if (value.equals("")) {
      if (owner.colorMap.containsKey(key)) {
        owner.colorMap.remove(key);
      }
      return;
    }
    owner.colorMap.put(key, value);
  }

}
