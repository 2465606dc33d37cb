/*
 * Transfers settings from the profile chosen in the right combo to the one in the left combo
 * through profileStore, then reloads the target. It then saves the active database's profile with
 * the four check-box flags and shows a success message. Which settings go where follows from
 * actionList's selection, matched against tabTitles.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JButton;

final class TransferProfileAction implements ActionListener {

  private ImageEditorPanel  owner;

  private JButton           button;

  TransferProfileAction(ImageEditorPanel f, JButton b) {
    this.owner = f;
    this.button = b;
  }

  public final void actionPerformed(ActionEvent event) {
    String s = owner.rightCombo.getSelectedItem().toString();
    String t = owner.leftCombo.getSelectedItem().toString();
    // An empty combo entry stands for the standard profile, addressed as "STANDARDPROFIL".
    if (s.equals("")) {
      s = "STANDARDPROFIL";
    }
    boolean b = false, c = false, d = false, e = false;
    if (t.equals("")) {
      t = "STANDARDPROFIL";
    } else {
      // A named target enables the button and stores the name on it, which TargetLabelAction
      // checks.
      button.setEnabled(true);
      button.setName(t);
    }
    List<String> selectedItems = owner.actionList.getSelectedValuesList();
    int i = selectedItems.size();
    // A partial selection sets one flag per matching title: b from tabTitles[3], c from [0], d
    // from [1] and e from [2]. The source is saved with these flags and the target with their
    // inverse. For example, selecting only tabTitles[0] gives the source {false,true,false,false}
    // and the target {true,false,true,true}.
    if (i != 0 && i != owner.optionCount) {
      for (String item : selectedItems) {
        String items = item;
        if (items.equals(owner.tabTitles[3])) {
          b = true;
        }
        if (items.equals(owner.tabTitles[0])) {
          c = true;
        }
        if (items.equals(owner.tabTitles[1])) {
          d = true;
        }
        if (items.equals(owner.tabTitles[2])) {
          e = true;
        }
      }
      owner.profileStore.trySaveConfig(s, new boolean[] { b, c, d, e }, false);
      owner.profileStore.trySaveConfig(t, new boolean[] { !b, !c, !d, !e }, true);
    } else {
      // When nothing is selected, or all optionCount items are, the source is saved with every
      // flag true and the target with every flag false.
      owner.profileStore.trySaveConfig(s, new boolean[] { true, true, true, true }, false);
      owner.profileStore.trySaveConfig(t, new boolean[] { false, false, false, false }, true);
    }
    // The standard profile is reloaded with all flags true and last argument false. A database
    // target is reloaded using the four check boxes with true.
    if (t.equals("STANDARDPROFIL")) {
      owner.profileStore.loadConfigOrReset(t, new boolean[] { true, true, true, true }, false);
    } else {
      owner.profileStore.loadConfigOrReset(t, new boolean[] { owner.filterCheckBox.isSelected(),
          owner.columnsSaveCheckBox.isSelected(), owner.fontCheckBox.isSelected(),
          owner.mustFieldsCheckBox.isSelected() }, true);
    }
    owner.profileStore.trySaveConfig(AppSettings.activeDatabase, new boolean[] {
        owner.filterCheckBox.isSelected(), owner.columnsSaveCheckBox.isSelected(),
        owner.fontCheckBox.isSelected(), owner.mustFieldsCheckBox.isSelected() }, true);
    // The plural text shows only when more than one item is selected, so an empty selection (i is
    // 0) gets the singular text.
    String text = (i > 1) ? "Alle " + String.valueOf(i) + " Einstellungen wurden"
        : "Die Einstellung wurde";
    CsvImportDialog.showInfo(text + " erfolgreich übertragen!");
  }

}
