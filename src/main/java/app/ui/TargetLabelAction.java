/*
 * Updates hintLabel, the given button and copyButton when the left-hand combo changes. Index 0
 * reads as the standard profile, index 1 as the current database, and higher indexes as another
 * database.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

final class TargetLabelAction implements ActionListener {

  private ImageEditorPanel  owner;

  private JButton           button;

  TargetLabelAction(ImageEditorPanel f, JButton b) {
    this.owner = f;
    this.button = b;
  }

  public final void actionPerformed(ActionEvent event) {
    // Index 0 disables the given button. Other indexes enable it only when its name is non-empty,
    // and TransferProfileAction sets that name when it has a named target.
    if (owner.leftCombo.getSelectedIndex() == 0) {
      owner.hintLabel.setText("auf das Standard-Profil");
      button.setEnabled(false);
    } else {
      owner.hintLabel.setText("auf die "
          + (owner.leftCombo.getSelectedIndex() == 1 ? "aktuelle " : "") + "Datenbank:");
      if (!button.getName().equals("")) {
        button.setEnabled(true);
      }
    }
    // Equal indexes in both combos disable copyButton with a prompt. Otherwise it is enabled with
    // this action's start text.
    if (owner.rightCombo.getSelectedIndex() == owner.leftCombo.getSelectedIndex()) {
      owner.copyButton.setText("Bitte gültige Aktion auswählen");
      owner.copyButton.setEnabled(false);
    } else {
      owner.copyButton.setText("Übertragung jetzt starten");
      owner.copyButton.setEnabled(true);
    }
  }

}
