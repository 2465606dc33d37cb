package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import norlavan.cover.AppState;

/**
 * Makes the target profile the current profile using the section check boxes, then refreshes the
 * layout.
 */
final class ApplyCurrentProfileAction implements ActionListener {

  private ImageEditorPanel owner;

  ApplyCurrentProfileAction(ImageEditorPanel e) {
    this.owner = e;
  }

  public final void actionPerformed(ActionEvent event) {
    // This must be set before refreshLayout, which reads the current profile.
    AppSettings.currentProfile = owner.targetProfileBox.getSelectedItem().toString();
    AppSettings.setProfileFlags(owner.firstSectionBox.isSelected(),
        owner.secondSectionBox.isSelected(), owner.thirdSectionBox.isSelected(),
        owner.fourthSectionBox.isSelected());
    AppState.tabState = 0;
    owner.refreshLayout();
    owner.mainFrame.showTab(2, false);
  }

}
