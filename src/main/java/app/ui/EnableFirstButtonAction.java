/*
 * Enables owner.awardsCheckBox on each action event, reversing DisableFirstButtonAction.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EnableFirstButtonAction implements ActionListener {

  private ImageEditorPanel owner;

  EnableFirstButtonAction(ImageEditorPanel e) {
    this.owner = e;
  }

  public final void actionPerformed(ActionEvent event) {
    owner.awardsCheckBox.setEnabled(true);
  }

}
