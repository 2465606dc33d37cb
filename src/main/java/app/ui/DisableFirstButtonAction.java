/*
 * Disables owner.awardsCheckBox on each action event; EnableFirstButtonAction turns it back on.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DisableFirstButtonAction implements ActionListener {

  private ImageEditorPanel owner;

  DisableFirstButtonAction(ImageEditorPanel e) {
    this.owner = e;
  }

  public final void actionPerformed(ActionEvent event) {
    owner.awardsCheckBox.setEnabled(false);
  }

}
