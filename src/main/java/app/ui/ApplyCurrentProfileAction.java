/*
 * Stores the database chosen in the left combo as AppSettings.activeDatabase and the four profile
 * check boxes as config flags. It then resets AppState.tabState to 0, calls
 * owner.saveWindowLayout(), and finally hands over to mainFrame.saveAndClose(2, false).
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import norlavan.cover.AppState;

final class ApplyCurrentProfileAction implements ActionListener {

  private ImageEditorPanel owner;

  ApplyCurrentProfileAction(ImageEditorPanel e) {
    this.owner = e;
  }

  public final void actionPerformed(ActionEvent event) {
    AppSettings.activeDatabase = owner.leftCombo.getSelectedItem().toString();
    AppSettings.setConfigFlags(owner.filterCheckBox.isSelected(),
        owner.columnsSaveCheckBox.isSelected(), owner.fontCheckBox.isSelected(),
        owner.mustFieldsCheckBox.isSelected());
    AppState.tabState = 0;
    owner.saveWindowLayout();
    owner.mainFrame.saveAndClose(2, false);
  }

}
