/*
 * Enables owner.tableWidthCombo on each action event, reversing DisableSecondButtonAction.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EnableSecondButtonAction implements ActionListener {

  private ImageEditorPanel owner;

  EnableSecondButtonAction(ImageEditorPanel e) {
    this.owner = e;
  }

  public final void actionPerformed(ActionEvent event) {
    owner.tableWidthCombo.setEnabled(true);
  }

}
