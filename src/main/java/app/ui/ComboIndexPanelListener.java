/*
 * Rebuilds a panel whenever a combo box selects a new position, showing the settings editor that
 * belongs to that position. For the string-list positions it asks the owner to build a list from
 * the matching AppSettings entry settings and writes the result back into one of the owner's list
 * fields. It then hands that list to the owner's buildListEditorPanel. Position 3 instead shows
 * the owner's profile list panel. These list fields are shared state, so the owner reads the same
 * list the visible editor changes. After every rebuild the panel is laid out and repainted again.
 */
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
     * Referenz auf den {@link ImageEditorPanel Dialog}.
     */
    private ImageEditorPanel owner;

    /**
     * Erzeugt eine neue Instanz von <code>ComboIndexPanelListener</code>.
     * 
     * @param owner Referenz auf die Erzeugende Klasse
     * @param panel Panel, dessen Ansicht dynamisch angepasst wird
     */
    ComboIndexPanelListener(ImageEditorPanel owner, JPanel panel) {
        // The owner supplies both the list fields and the panel builders, so every case
        // dereferences it.
        this.owner = owner;
        // The same panel instance is emptied and refilled on each selection, so callers keep a
        // stable container in their layout.
        this.panel = panel;
    }

    /**
     * Runs on the event thread for every item event of the combo box this listener is registered
     * on.
     */
    @Override
    public final void itemStateChanged(ItemEvent e) {
        // A JComboBox fires DESELECTED for the old item and SELECTED for the new one, so filtering
        // on SELECTED rebuilds the panel only once per change.
        if (e.getStateChange() == ItemEvent.SELECTED) {
            // Clearing first keeps exactly one editor in the panel; if no case matches, the panel
            // stays empty.
            panel.removeAll();
            // The cast assumes the listener is only attached to a JComboBox; any other event
            // source throws ClassCastException.
            JComboBox<?> box = (JComboBox<?>) e.getSource();
            // The combo items must stay in the same order as cases 0 to 21. Index -1 means no
            // selection and, like any index above 21, falls through to default.
            switch (box.getSelectedIndex()) {
                case 0:
                    // The previous list field is passed in and the returned list replaces it
                    // before the editor is built. For example, selecting index 0 rebuilds
                    // optionList from firstEntrySettings.
                    panel.add(owner.buildListEditorPanel(
                            owner.optionList = owner.createStringList(AppSettings.firstEntrySettings(), owner.optionList), 0));
                    break;
                case 1:
                    panel.add(owner.buildListEditorPanel(
                            owner.languageList = owner.createStringList(AppSettings.secondEntrySettings(), owner.languageList), 0));
                    break;
                case 2:
                    panel.add(owner.buildListEditorPanel(
                            owner.ratingList = owner.createStringList(AppSettings.thirdEntrySettings(), owner.ratingList), 0));
                    break;
                case 3:
                    // This position has no string list of its own; the owner builds a separate
                    // profile panel and no list field is reassigned.
                    panel.add(owner.createProfileListPanel());
                    break;
                case 4:
                    panel.add(owner.buildListEditorPanel(
                            owner.mediaList = owner.createStringList(AppSettings.fifthEntrySettings(), owner.mediaList), 0));
                    break;
                case 5:
                    panel.add(owner.buildListEditorPanel(
                            owner.aspectList = owner.createStringList(AppSettings.sixthEntrySettings(), owner.aspectList), 0));
                    break;
                case 6:
                    panel.add(owner.buildListEditorPanel(
                            owner.videoCodecList = owner.createStringList(AppSettings.seventhEntrySettings(), owner.videoCodecList), 0));
                    break;
                case 7:
                    // Only this case passes 1 as the second buildListEditorPanel argument, and
                    // case 21 passes 2; every other list case passes 0.
                    panel.add(owner.buildListEditorPanel(
                            owner.frameRateList = owner.createStringList(AppSettings.eighthEntrySettings(), owner.frameRateList), 1));
                    break;
                case 8:
                    panel.add(owner.buildListEditorPanel(
                            owner.regionalCodeList = owner.createStringList(AppSettings.ninthEntrySettings(), owner.regionalCodeList), 0));
                    break;
                case 9:
                    panel.add(owner.buildListEditorPanel(
                            owner.comboList4 = owner.createStringList(AppSettings.tenthEntrySettings(), owner.comboList4), 0));
                    break;
                case 10:
                    panel.add(owner.buildListEditorPanel(
                            owner.comboList5 = owner.createStringList(AppSettings.eleventhEntrySettings(), owner.comboList5), 0));
                    break;
                case 11:
                    panel.add(owner.buildListEditorPanel(
                            owner.comboList6 = owner.createStringList(AppSettings.twelfthEntrySettings(), owner.comboList6), 0));
                    break;
                case 12:
                    panel.add(owner.buildListEditorPanel(
                            owner.comboList7 = owner.createStringList(AppSettings.thirteenthEntrySettings(), owner.comboList7), 0));
                    break;
                case 13:
                    panel.add(owner.buildListEditorPanel(
                            owner.comboList8 = owner.createStringList(AppSettings.fourteenthEntrySettings(), owner.comboList8), 0));
                    break;
                case 14:
                    panel.add(owner.buildListEditorPanel(
                            owner.comboList9 = owner.createStringList(AppSettings.fifteenthEntrySettings(), owner.comboList9), 0));
                    break;
                case 15:
                    panel.add(owner.buildListEditorPanel(
                            owner.comboList10 = owner.createStringList(AppSettings.sixteenthEntrySettings(), owner.comboList10), 0));
                    break;
                case 16:
                    panel.add(owner.buildListEditorPanel(
                            owner.fontFamilyList = owner.createStringList(AppSettings.seventeenthEntrySettings(), owner.fontFamilyList), 0));
                    break;
                case 17:
                    panel.add(owner.buildListEditorPanel(
                            owner.styleList = owner.createStringList(AppSettings.eighteenthEntrySettings(), owner.styleList), 0));
                    break;
                case 18:
                    panel.add(owner.buildListEditorPanel(
                            owner.comboList11 = owner.createStringList(AppSettings.nineteenthEntrySettings(), owner.comboList11), 0));
                    break;
                case 19:
                    panel.add(owner.buildListEditorPanel(
                            owner.comboList12 = owner.createStringList(AppSettings.twentiethEntrySettings(), owner.comboList12), 0));
                    break;
                case 20:
                    panel.add(owner.buildListEditorPanel(
                            owner.comboList13 = owner.createStringList(AppSettings.twentyFirstEntrySettings(), owner.comboList13), 0));
                    break;
                case 21:
                    panel.add(owner.buildListEditorPanel(
                            owner.bitrateModeList = owner.createStringList(AppSettings.twentySecondEntrySettings(), owner.bitrateModeList), 2));
                    break;
                // Unknown positions leave the panel empty after removeAll, but it is still
                // revalidated and repainted below.
                default:
                    break;
            }
            // After removeAll and add, revalidate is needed to lay out the new child, and repaint
            // clears what the old editor drew.
            panel.revalidate();
            panel.repaint();

        }
    }

}
