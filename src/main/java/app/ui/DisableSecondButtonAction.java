/*
 * Disables owner.tableWidthCombo on each action event; EnableSecondButtonAction turns it back on.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DisableSecondButtonAction implements ActionListener {

  private ImageEditorPanel owner;

  DisableSecondButtonAction(ImageEditorPanel e) {
    this.owner = e;
  }

  public final void actionPerformed(ActionEvent event) {
    owner.tableWidthCombo.setEnabled(false);
  }

}
