package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Updates the source label and the start button when the source profile selection changes.
 */
final class SourceLabelAction implements ActionListener {

  private ImageEditorPanel  owner;

  SourceLabelAction(ImageEditorPanel f) {
    this.owner = f;
  }

  public final void actionPerformed(ActionEvent event) {
    // Index 0 is the standard profile, and index 1 is the current database.
    if (owner.sourceProfileBox.getSelectedIndex() == 0) {
      owner.sourceLabel.setText("vom Standard-Profil");
    } else {
      owner.sourceLabel.setText("von der "
          + (owner.sourceProfileBox.getSelectedIndex() == 1 ? "aktuellen " : "") + "Datenbank:");
    }
    // If source and target are the same, the start button is disabled.
    if (owner.sourceProfileBox.getSelectedIndex() == owner.targetProfileBox.getSelectedIndex()) {
      owner.startButton.setText("Bitte gültige Aktion auswählen");
      owner.startButton.setEnabled(false);
    } else {
      owner.startButton.setText("Aktion jetzt starten");
      owner.startButton.setEnabled(true);
    }
  }

}
