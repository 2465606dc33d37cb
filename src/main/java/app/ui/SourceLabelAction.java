/*
 * Updates defaultProfileLabel and copyButton when the right-hand combo changes. Index 0 reads as
 * the standard profile, index 1 as the current database, and higher indexes as another database.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SourceLabelAction implements ActionListener {

  private ImageEditorPanel  owner;

  SourceLabelAction(ImageEditorPanel f) {
    this.owner = f;
  }

  public final void actionPerformed(ActionEvent event) {
    if (owner.rightCombo.getSelectedIndex() == 0) {
      owner.defaultProfileLabel.setText("vom Standard-Profil");
    } else {
      owner.defaultProfileLabel.setText("von der "
          + (owner.rightCombo.getSelectedIndex() == 1 ? "aktuellen " : "") + "Datenbank:");
    }
    // When both combos sit on the same index, the button shows a prompt and is disabled. For
    // example, both at index 1 disables it, while right at 0 and left at 1 enables it.
    if (owner.rightCombo.getSelectedIndex() == owner.leftCombo.getSelectedIndex()) {
      owner.copyButton.setText("Bitte gültige Aktion auswählen");
      owner.copyButton.setEnabled(false);
    } else {
      owner.copyButton.setText("Aktion jetzt starten");
      owner.copyButton.setEnabled(true);
    }
  }

}
