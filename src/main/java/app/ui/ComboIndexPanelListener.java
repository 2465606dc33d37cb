package app.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;
import javax.swing.JPanel;

/**
 * Lauscht auf Änderungen der Auswahl einer JComboBox und zeigt im Panel die
 * zur gewählten Position gehörende Einstellungszeile an.
 */
final class ComboIndexPanelListener implements ItemListener {

    /**
     * Panel, dessen Ansicht dynamisch angepasst wird.
     */
    private JPanel panel;

    /**
     * Referenz auf den {@link SettingsDialog Dialog}.
     */
    private SettingsDialog owner;

    /**
     * Erzeugt eine neue Instanz von <code>ComboIndexPanelListener</code>.
     * 
     * @param owner Referenz auf die Erzeugende Klasse
     * @param panel Panel, dessen Ansicht dynamisch angepasst wird
     */
    ComboIndexPanelListener(SettingsDialog owner, JPanel panel) {
        this.owner = owner;
        this.panel = panel;
    }

    @Override
    public final void itemStateChanged(ItemEvent e) {
        // Only SELECTED events are handled, because a JComboBox also fires DESELECTED for the
        // previous item and the panel would otherwise be rebuilt twice per change.
        if (e.getStateChange() == ItemEvent.SELECTED) {
            // The panel shows exactly one row at a time, so the old row is removed before the new
            // one is added.
            panel.removeAll();
            JComboBox<?> box = (JComboBox<?>) e.getSource();
            // Combo positions map to settings entries by index: position 3 gets the special row
            // and every other position gets one generic setting row. Reordering the combo items
            // means reordering these cases to match.
            switch (box.getSelectedIndex()) {
                case 0:
                    // The assignment stores the result of ensureValue back on the owner, so the
                    // value the row edits is the one the dialog keeps for this entry.
                    panel.add(owner.createSettingRow(
                            owner.firstEntryValue = owner.ensureValue(AppSettings.firstEntrySettings(), owner.firstEntryValue), 0));
                    break;
                case 1:
                    panel.add(owner.createSettingRow(
                            owner.secondEntryValue = owner.ensureValue(AppSettings.secondEntrySettings(), owner.secondEntryValue), 0));
                    break;
                case 2:
                    panel.add(owner.createSettingRow(
                            owner.thirdEntryValue = owner.ensureValue(AppSettings.thirdEntrySettings(), owner.thirdEntryValue), 0));
                    break;
                case 3:
                    panel.add(owner.createSpecialRow());
                    break;
                case 4:
                    panel.add(owner.createSettingRow(
                            owner.fifthEntryValue = owner.ensureValue(AppSettings.fifthEntrySettings(), owner.fifthEntryValue), 0));
                    break;
                case 5:
                    panel.add(owner.createSettingRow(
                            owner.sixthEntryValue = owner.ensureValue(AppSettings.sixthEntrySettings(), owner.sixthEntryValue), 0));
                    break;
                case 6:
                    panel.add(owner.createSettingRow(
                            owner.seventhEntryValue = owner.ensureValue(AppSettings.seventhEntrySettings(), owner.seventhEntryValue), 0));
                    break;
                case 7:
                    // Unlike most entries, this one passes 1 as the second argument to
                    // createSettingRow.
                    panel.add(owner.createSettingRow(
                            owner.eighthEntryValue = owner.ensureValue(AppSettings.eighthEntrySettings(), owner.eighthEntryValue), 1));
                    break;
                case 8:
                    panel.add(owner.createSettingRow(
                            owner.ninthEntryValue = owner.ensureValue(AppSettings.ninthEntrySettings(), owner.ninthEntryValue), 0));
                    break;
                case 9:
                    panel.add(owner.createSettingRow(
                            owner.tenthEntryValue = owner.ensureValue(AppSettings.tenthEntrySettings(), owner.tenthEntryValue), 0));
                    break;
                case 10:
                    panel.add(owner.createSettingRow(
                            owner.eleventhEntryValue = owner.ensureValue(AppSettings.eleventhEntrySettings(), owner.eleventhEntryValue), 0));
                    break;
                case 11:
                    panel.add(owner.createSettingRow(
                            owner.twelfthEntryValue = owner.ensureValue(AppSettings.twelfthEntrySettings(), owner.twelfthEntryValue), 0));
                    break;
                case 12:
                    panel.add(owner.createSettingRow(
                            owner.thirteenthEntryValue = owner.ensureValue(AppSettings.thirteenthEntrySettings(), owner.thirteenthEntryValue), 0));
                    break;
                case 13:
                    panel.add(owner.createSettingRow(
                            owner.fourteenthEntryValue = owner.ensureValue(AppSettings.fourteenthEntrySettings(), owner.fourteenthEntryValue), 0));
                    break;
                case 14:
                    panel.add(owner.createSettingRow(
                            owner.fifteenthEntryValue = owner.ensureValue(AppSettings.fifteenthEntrySettings(), owner.fifteenthEntryValue), 0));
                    break;
                case 15:
                    panel.add(owner.createSettingRow(
                            owner.sixteenthEntryValue = owner.ensureValue(AppSettings.sixteenthEntrySettings(), owner.sixteenthEntryValue), 0));
                    break;
                case 16:
                    panel.add(owner.createSettingRow(
                            owner.seventeenthEntryValue = owner.ensureValue(AppSettings.seventeenthEntrySettings(), owner.seventeenthEntryValue), 0));
                    break;
                case 17:
                    panel.add(owner.createSettingRow(
                            owner.eighteenthEntryValue = owner.ensureValue(AppSettings.eighteenthEntrySettings(), owner.eighteenthEntryValue), 0));
                    break;
                case 18:
                    panel.add(owner.createSettingRow(
                            owner.nineteenthEntryValue = owner.ensureValue(AppSettings.nineteenthEntrySettings(), owner.nineteenthEntryValue), 0));
                    break;
                case 19:
                    panel.add(owner.createSettingRow(
                            owner.twentiethEntryValue = owner.ensureValue(AppSettings.twentiethEntrySettings(), owner.twentiethEntryValue), 0));
                    break;
                case 20:
                    panel.add(owner.createSettingRow(
                            owner.twentyFirstEntryValue = owner.ensureValue(AppSettings.twentyFirstEntrySettings(), owner.twentyFirstEntryValue), 0));
                    break;
                case 21:
                    // This entry passes 2 as the second argument, where most entries pass 0.
                    panel.add(owner.createSettingRow(
                            owner.twentySecondEntryValue = owner.ensureValue(AppSettings.twentySecondEntrySettings(), owner.twentySecondEntryValue), 2));
                    break;
                // With no selection (-1) or an index past the known entries, the panel stays
                // empty.
                default:
                    break;
            }
            // Children changed after layout, so the panel must be revalidated before the new row
            // is laid out and shown.
            panel.revalidate();

        }
    }

}
