/*
 * Builds the font and background part of a settings dialog and keeps a live preview label in step
 * with the user's choices. A selector picks one of ten font roles. Each role's current setting is
 * held as a "family,style,size,ARGB" string field, and selecting a role splits that string into
 * the family, style and size combos and the color button. The combo listeners, the color chooser
 * and the default button all refresh the preview through applyPreviewFont. A shared
 * listenersEnabled flag mutes the three combo listeners during bulk updates, so one change is
 * never applied piecemeal. Component backgrounds double as state: the color button's background is
 * the current font color, and the default button's background remembers the preview background for
 * the selected role.
 */
package norlavan;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.AbstractListModel;
import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.text.JTextComponent;

/**
 * The working font specs and background ARGB values live in the fields at the end of the class.
 * They are seeded from Settings when the dialog is constructed, and in the shown code only the
 * handlers built in createSettingsPanel change them.
 */
public final class SettingsDialog extends JDialog {

    /**
     * Opens the text context menu on a middle or right click. The cast to JTextComponent means
     * this adapter must only be attached to text components; any other source would throw
     * ClassCastException.
     */
    final class PopupMouseAdapter extends MouseAdapter {

        @Override
        public final void mouseClicked(MouseEvent e){

            if (e.getButton() == MouseEvent.BUTTON2 || e.getButton() == MouseEvent.BUTTON3) {

                    // A new TextPopupMenu is built for the clicked component on every click, so no
                    // menu state carries over from one click to the next.
                    TextPopupMenu popupMenu = new TextPopupMenu((JTextComponent) e.getComponent());
                    JPopupMenu pasteMenu = popupMenu.buildMenu(true);
                    pasteMenu.show(e.getComponent(), e.getX(), e.getY());
            }
        }
    }

    /**
     * Backs a list whose elements are JCheckBox objects kept in insertion order; getElementAt
     * returns the box itself, not its text.
     */
    final class CheckBoxListModel extends AbstractListModel {

        private ArrayList<JCheckBox> boxes = new ArrayList<>();

        public final void addBox(JCheckBox box) {
            boxes.add(box);
        }

        /**
         * Shifts the box at i and all later boxes up by one; i must lie between 0 and the current
         * size, or ArrayList throws IndexOutOfBoundsException.
         */
        public final void insertBox(int i, JCheckBox box) {
            boxes.add(i, box);
        }

        /**
         * Removes by position and shifts later boxes down; an index outside 0 to size-1 throws
         * IndexOutOfBoundsException.
         */
        public final void removeBox(int i) {
            boxes.remove(i);
        }

        @Override
        public final int getSize() {
            return boxes.size();
        }

        @Override
        public final Object getElementAt(int index) {
            return boxes.get(index);
        }
    }

    /**
     * Kept as a field because the background buttons and the pick and reset handlers compare and
     * change its background, besides the font updates.
     */
    private JLabel previewLabel;

    /**
     * Creates every control and wires them together through shared final locals and the fields.
     * Returns a fixed 280x290 panel with the font group above the background group. Each combo
     * gets its initial selection before its listener is added, so these setup selections fire no
     * handler.
     */
    private JPanel createSettingsPanel() {
        JPanel settingsPanel;
        (settingsPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 3))).setPreferredSize(new Dimension(280, 290));
        settingsPanel.setBackground(Settings.MOVIE_TABLE_HEADER_BG_COLOR);

        (previewLabel = new JLabel("Beispiel-Text", SwingConstants.CENTER)).setPreferredSize(new Dimension(237, 40));
        previewLabel.setFont(Settings.TABLE_HEADER_FONT);
        previewLabel.setForeground(Settings.LABEL_FG_COLOR);
        previewLabel.setBackground(Settings.MOVIE_TABLE_BG_COLOR);
        previewLabel.setOpaque(true);
        previewLabel.setBorder(BorderFactory.createLineBorder(Settings.BORDER_COLOR));

        // The order of these ten entries is the contract with both switch statements below and
        // with the index 5 checks in the background buttons. Index 0 maps to idFontSpec, 5 to
        // configFontSetting and 9 to the award count pair, so reordering means changing all of
        // them.
        final JComboBox fontCombo;
        (fontCombo = ComponentFactory.createComboBox(176, 20)).setModel(new DefaultComboBoxModel(new String[]{"Kleine Schrift",
                "Normale Schrift",
                "Kleine Titel-Schrift",
                "Normale Titel-Schrift",
                "Große Titel-Schrift",
                "Config-Schrift",
                "Config-Titel-Schrift",
                "Dialog Titel-Schrift",
                "Tabellen-Schrift",
                "Filmpreis-Anzahl-Schrift"}));

        // The entries sit so that the selected index equals the java.awt.Font style constant (0
        // plain, 1 bold, 2 italic). This lets indices pass straight into new Font and
        // Font.getStyle results straight back into setSelectedIndex.
        final JComboBox styleCombo;
        (styleCombo = ComponentFactory.createComboBox(114, 20)).setModel(new DefaultComboBoxModel(new String[]{"Standard", "Fett", "Kursiv"}));

        // Holds sizes as strings; handlers parse the selected item with Integer.valueOf, and
        // selection must use the string form of a size.
        final JComboBox sizeCombo = ComponentFactory.createComboBox(55, 20);
        // Adds the 43 entries "8" through "50".
        for (int i = 8; i <= 50; i++) {
            sizeCombo.addItem(String.valueOf(i));
        }

        // Lists the font families installed on this machine. If the combo is not editable, a spec
        // family that is not installed leaves setSelectedItem with the previous selection.
        final JComboBox fontFamilyCombo;
        (fontFamilyCombo = ComponentFactory.createComboBox(237, 20))
                .setModel(new DefaultComboBoxModel(GraphicsEnvironment.getLocalGraphicsEnvironment()
                        .getAvailableFontFamilyNames()));

        // Its background serves as the store for the current font color; every preview call reads
        // it back with getBackground().getRGB().
        final JButton colorButton = new JButton();
        // Its background remembers which background the preview should use for the selected role.
        // Its font and foreground show that role's default spec.
        final JButton defaultButton = new JButton("Default");

        // Initial values follow Settings.SMALL_FONT because fontCombo starts at index 0, "Kleine
        // Schrift".
        fontFamilyCombo.setSelectedItem(Settings.SMALL_FONT.getFamily());
        fontFamilyCombo.addItemListener(new ItemListener() {

            @Override
            public final void itemStateChanged(ItemEvent e) {
                // Swing fires a DESELECTED event before each SELECTED one, so checking SELECTED
                // applies each change once. A false listenersEnabled means a bulk update is in
                // progress.
                if (e.getStateChange() == ItemEvent.SELECTED && listenersEnabled) {
                    // Passes the newly selected family together with the other three current
                    // values, so the preview always receives a complete spec.
                    applyPreviewFont(fontCombo.getSelectedIndex(),
                            ((JComboBox) e.getSource()).getSelectedItem().toString(), styleCombo.getSelectedIndex(),
                            Integer.valueOf(sizeCombo.getSelectedItem().toString()),
                            colorButton.getBackground().getRGB());
                }
            }
        });

        // Requires SMALL_FONT's style to be 0, 1 or 2; a combined bold-italic style of 3 has no
        // entry, and setSelectedIndex would throw IllegalArgumentException.
        styleCombo.setSelectedIndex(Settings.SMALL_FONT.getStyle());
        styleCombo.addItemListener(new ItemListener() {

            @Override
            public final void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED && listenersEnabled) {
                    applyPreviewFont(fontCombo.getSelectedIndex(), fontFamilyCombo.getSelectedItem().toString(),
                            ((JComboBox) e.getSource()).getSelectedIndex(),
                            Integer.valueOf(sizeCombo.getSelectedItem().toString()),
                            colorButton.getBackground().getRGB());
                }
            }
        });

        // Matches by string; a size of 11 selects "11", and a size outside 8 to 50 has no matching
        // entry.
        sizeCombo.setSelectedItem(String.valueOf(Settings.SMALL_FONT.getSize()));
        sizeCombo.addItemListener(new ItemListener() {

            @Override
            public final void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED && listenersEnabled) {
                    applyPreviewFont(fontCombo.getSelectedIndex(), fontFamilyCombo.getSelectedItem().toString(),
                            styleCombo.getSelectedIndex(),
                            Integer.valueOf(((JComboBox) e.getSource()).getSelectedItem().toString()),
                            colorButton.getBackground().getRGB());
                }
            }
        });

        colorButton.setPreferredSize(new Dimension(54, 20));
        // Starts with SMALL_FONT_COLOR to match role 0; from here on this background is the font
        // color store.
        colorButton.setBackground(Settings.SMALL_FONT_COLOR);
        TooltipUtil.setWrappedTooltip(colorButton, "Farbe der Schrift auswählen");
        colorButton.addActionListener(new ActionListener() {

            @Override
            public final void actionPerformed(ActionEvent e) {
                // showDialog returns null when the chooser is cancelled, which leaves the preview
                // and the stored color unchanged.
                Color color = JColorChooser.showDialog(null, "Farbe der Schrift auswählen",
                        colorButton.getBackground());
                if (color != null) {
                    // The chosen color is passed directly because the button background, which
                    // other handlers read, is only updated after this call.
                    applyPreviewFont(fontCombo.getSelectedIndex(),
                            fontFamilyCombo.getSelectedItem().toString(), styleCombo.getSelectedIndex(),
                            Integer.valueOf(sizeCombo.getSelectedItem().toString()), color.getRGB());
                    colorButton.setBackground(color);
                }
            }
        });

        // All four background buttons share one pattern. Their own background is the color they
        // give the preview, and each records a fixed ARGB value on defaultButton for the current
        // role.
        final JButton lightBgButton;
        (lightBgButton = new JButton()).setPreferredSize(new Dimension(54, 20));
        lightBgButton.setBackground(Settings.MOVIE_TABLE_BG_COLOR);
        TooltipUtil.setWrappedTooltip(lightBgButton, "Setze helle Hintergrundfarbe des Beispieltextes");
        lightBgButton.addActionListener(new ActionListener() {

            @Override
            public final void actionPerformed(ActionEvent e) {
                // For role 5, "Config-Schrift", the preview takes the background that
                // defaultButton already remembers instead of this button's color, and
                // defaultButton is left as it is.
                if (fontCombo.getSelectedIndex() == 5) {
                    previewLabel.setBackground(defaultButton.getBackground());

                } else {
                    previewLabel.setBackground(lightBgButton.getBackground());
                    // Records the fixed -459779, the same value lightBgResetButton restores,
                    // rather than the current lightBgRgb.
                    defaultButton.setBackground(new Color(-459779, true));
                }
            }
        });

        // Same pattern as the light button, recording -1511949, the value middleBgResetButton
        // restores.
        final JButton middleBgButton;
        (middleBgButton = new JButton()).setPreferredSize(new Dimension(54, 20));
        middleBgButton.setBackground(Settings.MOVIE_TABLE_HEADER_BG_COLOR);
        TooltipUtil.setWrappedTooltip(middleBgButton, "Setze mittlere Hintergrundfarbe des Beispieltextes");
        middleBgButton.addActionListener(new ActionListener() {

            @Override
            public final void actionPerformed(ActionEvent e) {
                if (fontCombo.getSelectedIndex() == 5) {
                    previewLabel.setBackground(defaultButton.getBackground());

                } else {
                    previewLabel.setBackground(middleBgButton.getBackground());
                    defaultButton.setBackground(new Color(-1511949, true));
                }
            }
        });

        // Same pattern, recording -2958621, the value darkBgResetButton restores.
        final JButton darkBgButton;
        (darkBgButton = new JButton()).setPreferredSize(new Dimension(54, 20));
        darkBgButton.setBackground(Settings.MOVIE_TABLE_HEADER_FG_COLOR);
        TooltipUtil.setWrappedTooltip(darkBgButton, "Setze dunkle Hintergrundfarbe des Beispieltextes");
        darkBgButton.addActionListener(new ActionListener() {

            @Override
            public final void actionPerformed(ActionEvent e) {
                if (fontCombo.getSelectedIndex() == 5) {
                    previewLabel.setBackground(defaultButton.getBackground());

                } else {
                    previewLabel.setBackground(darkBgButton.getBackground());
                    defaultButton.setBackground(new Color(-2958621, true));
                }
            }
        });

        // Same pattern, recording -1, the value secondRowResetButton restores. The fontCombo
        // handler treats -1 on defaultButton as an award background.
        final JButton secondRowBgButton;
        (secondRowBgButton = new JButton()).setPreferredSize(new Dimension(54, 20));
        secondRowBgButton.setBackground(Settings.MOVIE_TABLE_2ND_ROW_BG_COLOR);
        TooltipUtil.setWrappedTooltip(secondRowBgButton, "Setze zweite Tabellenzeile Hintergrundfarbe des Beispieltextes");
        secondRowBgButton.addActionListener(new ActionListener() {

            @Override
            public final void actionPerformed(ActionEvent e) {
                if (fontCombo.getSelectedIndex() == 5) {
                    previewLabel.setBackground(defaultButton.getBackground());

                } else {
                    previewLabel.setBackground(secondRowBgButton.getBackground());
                    defaultButton.setBackground(new Color(-1, true));
                }
            }
        });

        // Spec strings split into family, style, size and ARGB; this one gives "Verdana", style 0,
        // size 11 and a color int. new Color(int, true) reads that int including its alpha byte.
        String[] initialDefaults = "Verdana,0,11,-16777216".split(",");
        defaultButton.setFont(new Font(initialDefaults[0], Integer.valueOf(initialDefaults[1]), Integer.valueOf(initialDefaults[2])));
        defaultButton.setForeground(new Color(Integer.valueOf(initialDefaults[3]), true));
        TooltipUtil.setWrappedTooltip(defaultButton, "Default-Einstellungen für \"Kleine Schrift\" setzen");

        // helle Farbe auswählen ...
        defaultButton.setBackground(new Color(-459779, true));
        // Removing the inner margins leaves the whole 54x20 area for the "Default" text.
        defaultButton.setMargin(new Insets(0, 0, 0, 0));
        defaultButton.setPreferredSize(new Dimension(54, 20));
        // Resets the selected role to its built-in spec. The default string is written into that
        // role's field, so the reset survives switching to another role and back, and is then
        // loaded into the controls.
        defaultButton.addActionListener(new ActionListener() {

            @Override
            public final void actionPerformed(ActionEvent e) {
                // zuerst die Change-Listener für ComboBoxen passivieren
                listenersEnabled = false;
                String[] spec = null;
                switch (fontCombo.getSelectedIndex()) {
                    case 0:
                        idFontSpec = "Verdana,0,11,-16777216";
                        spec = idFontSpec.split(",");
                        break;
                    case 1:
                        normalFontSetting = "Verdana,0,12,-16777216";
                        spec = normalFontSetting.split(",");
                        break;
                    case 2:
                        originalTitleFontSpec = "Verdana,1,11,-16777216";
                        spec = originalTitleFontSpec.split(",");
                        break;
                    case 3:
                        alternativeTitleFontSpec = "Verdana,1,12,-16777216";
                        spec = alternativeTitleFontSpec.split(",");
                        break;
                    case 4:
                        largeTitleFontSetting = "Verdana,1,16,-16777216";
                        spec = largeTitleFontSetting.split(",");
                        break;
                    case 5:
                        configFontSetting = "Verdana,0,11,-16777216";
                        spec = configFontSetting.split(",");
                        break;
                    case 6:
                        castFontSpec = "Verdana,1,11,-16777216";
                        spec = castFontSpec.split(",");
                        break;
                    case 7:
                        dialogTitleFontSetting = "Dialog,1,12,-13421773";
                        spec = dialogTitleFontSetting.split(",");
                        break;
                    case 8:
                        summaryFontSpec = "Verdana,0,11,-16777216";
                        spec = summaryFontSpec.split(",");
                        break;
                    case 9:
                        // Role 9 keeps two specs chosen by Settings.LIGHT_AWARD_BACKGROUND, and
                        // only the active one is reset.
                        if (Settings.LIGHT_AWARD_BACKGROUND) {
                            filmCountFontSetting = "Verdana,1,11,-1678336";
                            spec = filmCountFontSetting.split(",");
                        } else {
                            filmCountFontSettingAlt = "Verdana,1,11,-1";
                            spec = filmCountFontSettingAlt.split(",");
                        }
                }

                // Each of these selections would fire a combo listener with a half-updated spec.
                // With listenersEnabled false they return early, and the single applyPreviewFont
                // call below gets all four parts at once.
                fontFamilyCombo.setSelectedItem(spec[0]);
                styleCombo.setSelectedIndex(Integer.valueOf(spec[1]));
                sizeCombo.setSelectedItem(spec[2]);
                // Also restores the font color store, since later combo changes read their color
                // from it.
                colorButton.setBackground(new Color(Integer.valueOf(spec[3]), true));
                applyPreviewFont(fontCombo.getSelectedIndex(), spec[0], Integer.valueOf(spec[1]),
                        Integer.valueOf(spec[2]), Integer.valueOf(spec[3]));

                // Change-Listener für ComboBoxen reaktivieren
                listenersEnabled = true;
            }
        });

        // Switching role loads that role's stored spec into the controls, restyles defaultButton
        // with the role's default font and tooltip, and decides the preview background.
        fontCombo.addItemListener(new ItemListener() {

            @Override
            public final void itemStateChanged(ItemEvent e) {
                // Unlike the other combo listeners, this one does not check listenersEnabled; it
                // is the one that sets and clears the flag.
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    // zuerst die Change-Listener für ComboBoxen passivieren
                    listenersEnabled = false;
                    String[] spec = null;
                    String[] defaults = null;
                    int rgb;
                    // Carries the remembered background over to the new role, except the two award
                    // values, which become -459779. For example, coming from role 9 with
                    // LIGHT_AWARD_BACKGROUND true, defaultButton holds -1, so rgb becomes -459779.
                    // A -1 recorded by the second-row button is replaced the same way.
                    if ((rgb = defaultButton.getBackground().getRGB()) == -1
                            || rgb == -5733054) {
                        rgb = -459779;
                    }

                    // Each case pairs the role's working spec with its hard-coded default, the
                    // same strings the default button writes into the fields.
                    switch (((JComboBox) e.getSource()).getSelectedIndex()) {
                        case 0:
                            spec = idFontSpec.split(",");
                            defaults = "Verdana,0,11,-16777216".split(",");
                            break;
                        case 1:
                            spec = normalFontSetting.split(",");
                            defaults = "Verdana,0,12,-16777216".split(",");
                            break;
                        case 2:
                            spec = originalTitleFontSpec.split(",");
                            defaults = "Verdana,1,11,-16777216".split(",");
                            break;
                        case 3:
                            spec = alternativeTitleFontSpec.split(",");
                            defaults = "Verdana,1,12,-16777216".split(",");
                            break;
                        case 4:
                            spec = largeTitleFontSetting.split(",");
                            defaults = "Verdana,1,16,-16777216".split(",");
                            break;
                        case 5:
                            spec = configFontSetting.split(",");
                            defaults = "Verdana,0,11,-16777216".split(",");
                            break;
                        case 6:
                            spec = castFontSpec.split(",");
                            defaults = "Verdana,1,11,-16777216".split(",");
                            break;
                        case 7:
                            spec = dialogTitleFontSetting.split(",");
                            defaults = "Dialog,1,12,-13421773".split(",");
                            break;
                        case 8:
                            spec = summaryFontSpec.split(",");
                            defaults = "Verdana,0,11,-16777216".split(",");
                            break;
                        case 9:
                            // The award role forces its own background, -1 for the light variant
                            // and -5733054 otherwise, overriding the carried value.
                            if (Settings.LIGHT_AWARD_BACKGROUND) {
                                spec = filmCountFontSetting.split(",");
                                defaults = "Verdana,1,11,-1678336".split(",");
                                rgb = -1;

                            } else {
                                spec = filmCountFontSettingAlt.split(",");
                                defaults = "Verdana,1,11,-1".split(",");
                                rgb = -5733054;
                            }
                    }

                    // These combo changes are muted by listenersEnabled, and the preview is
                    // rebuilt once from the full spec below.
                    fontFamilyCombo.setSelectedItem(spec[0]);
                    styleCombo.setSelectedIndex(Integer.valueOf(spec[1]));
                    sizeCombo.setSelectedItem(spec[2]);
                    colorButton.setBackground(new Color(Integer.valueOf(spec[3]), true));
                    applyPreviewFont(((JComboBox) e.getSource()).getSelectedIndex(), spec[0],
                            Integer.valueOf(spec[1]), Integer.valueOf(spec[2]), Integer.valueOf(spec[3]));
                    // defaultButton shows the role's default font and color, so it displays what a
                    // reset would produce.
                    defaultButton.setFont(
                            new Font(defaults[0], Integer.valueOf(defaults[1]), Integer.valueOf(defaults[2])));
                    defaultButton.setForeground(new Color(Integer.valueOf(defaults[3]), true));
                    // The tooltip names the role by its combo text, for example
                    // "Default-Einstellungen für "Tabellen-Schrift" setzen".
                    TooltipUtil.setWrappedTooltip(defaultButton, "Default-Einstellungen für \""
                            + ((JComboBox) e.getSource()).getSelectedItem() + "\" setzen");
                    // Stores the chosen background for the new role; the background buttons read
                    // it back for role 5.
                    defaultButton.setBackground(new Color(rgb, true));
                    // For the award role, the preview takes the forced background directly.
                    if (rgb == -1 || rgb == -5733054) {
                        previewLabel.setBackground(new Color(rgb, true));
                    } else // Hintergrundfarbe des Beispieltextes nur ändern, wenn dieser noch einen der
                    // beiden Filmpreis-Hintergründe hat
                    {
                        if (previewLabel.getBackground().getRGB() == -1 || previewLabel.getBackground()
                                .getRGB() == -5733054) {
                            // The fallback is lightBgRgb, which holds any custom light color
                            // picked, not the fixed value stored on defaultButton. Otherwise the
                            // preview keeps the background it already had.
                            previewLabel.setBackground(new Color(lightBgRgb, true));
                        }
                    }

                    // Change-Listener für ComboBoxen reaktivieren
                    listenersEnabled = true;
                }
            }
        });

        // A fixed 260x160 FlowLayout. The order of the add calls is the visual order, wrapping
        // within the width: role selector and default button, style, size and color, family, the
        // preview, then the four background buttons.
        final JPanel fontPanel;
        (fontPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 7, 3)))
                .setPreferredSize(new Dimension(260, 160));
        fontPanel.setBackground(Settings.MOVIE_TABLE_HEADER_BG_COLOR);
        fontPanel.setBorder(
                BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Settings.BORDER_COLOR),
                        "Schrifteinstellungen:"));
        fontPanel.add(fontCombo);
        fontPanel.add(defaultButton);
        fontPanel.add(styleCombo);
        fontPanel.add(sizeCombo);
        fontPanel.add(colorButton);
        fontPanel.add(fontFamilyCombo);
        fontPanel.add(previewLabel);
        fontPanel.add(lightBgButton);
        fontPanel.add(middleBgButton);
        fontPanel.add(darkBgButton);
        fontPanel.add(secondRowBgButton);
        // Each label is 176 pixels wide, so a label and its 54-pixel pick-and-reset row fit side
        // by side in the 260-wide panel.
        final JLabel lightBgLabel;
        (lightBgLabel = new JLabel("Hintergrundfarbe (hell):")).setFont(Settings.TABLE_HEADER_FONT);
        lightBgLabel.setForeground(Settings.LABEL_FG_COLOR);
        lightBgLabel.setPreferredSize(new Dimension(176, 20));
        final JLabel middleBgLabel;
        (middleBgLabel = new JLabel("Hintergrundfarbe (mittel):")).setFont(Settings.TABLE_HEADER_FONT);
        middleBgLabel.setForeground(Settings.LABEL_FG_COLOR);
        middleBgLabel.setPreferredSize(new Dimension(176, 20));
        final JLabel darkBgLabel;
        (darkBgLabel = new JLabel("Hintergrundfarbe (dunkel):")).setFont(Settings.TABLE_HEADER_FONT);
        darkBgLabel.setForeground(Settings.LABEL_FG_COLOR);
        darkBgLabel.setPreferredSize(new Dimension(176, 20));
        final JLabel secondRowBgLabel;
        (secondRowBgLabel = new JLabel("Hintergrundfarbe (2. Zeile):")).setFont(Settings.TABLE_HEADER_FONT);
        secondRowBgLabel.setForeground(Settings.LABEL_FG_COLOR);
        secondRowBgLabel.setPreferredSize(new Dimension(176, 20));
        // For each background, the background button, the pick button and the int field hold the
        // same color, and the handler updates all three together.
        final JButton lightBgPickButton;
        (lightBgPickButton = new JButton()).setPreferredSize(new Dimension(32, 20));
        lightBgPickButton.setBackground(Settings.MOVIE_TABLE_BG_COLOR);
        TooltipUtil.setWrappedTooltip(lightBgPickButton, "Farbe des hellen Hintergrunds auswählen");
        lightBgPickButton.addActionListener(new ActionListener() {

            @Override
            public final void actionPerformed(ActionEvent e) {
                Color color = JColorChooser.showDialog(null,
                        "Farbe des hellen Hintergrunds auswählen",
                        lightBgPickButton.getBackground());
                if (color != null) {
                    // Stored in lightBgRgb, which the fontCombo handler also uses when it moves
                    // the preview off an award background.
                    lightBgRgb = color.getRGB();
                    // Compared before lightBgButton is recolored, so the preview follows the new
                    // color only if it was showing the old light color. After the recolor, that
                    // match could no longer be detected.
                    if (previewLabel.getBackground().equals(lightBgButton.getBackground())) {
                        previewLabel.setBackground(color);
                    }

                    lightBgButton.setBackground(color);
                    lightBgPickButton.setBackground(color);
                }
            }
        });
        // Restores the fixed -459779, the same value lightBgButton records on defaultButton.
        final JButton lightBgResetButton;
        (lightBgResetButton = new JButton()).setPreferredSize(new Dimension(20, 20));
        lightBgResetButton.setBackground(new Color(-459779, true));
        TooltipUtil.setWrappedTooltip(lightBgResetButton, "Default-Farbe des hellen Hintergrunds setzen");
        lightBgResetButton.addActionListener(new ActionListener() {

            @Override
            public final void actionPerformed(ActionEvent e) {
                Color color = new Color(-459779, true);
                lightBgRgb = -459779;
                // Same order as the pick handler: the comparison happens before the buttons
                // change.
                if (previewLabel.getBackground().equals(lightBgButton.getBackground())) {
                    previewLabel.setBackground(color);
                }

                lightBgButton.setBackground(color);
                lightBgPickButton.setBackground(color);
            }
        });
        // A zero-gap row of a 32-pixel pick button, a 2-pixel spacer label and a 20-pixel reset
        // button, 54 pixels in all, like the background buttons above.
        final JPanel lightBgPanel;
        (lightBgPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0))).add(lightBgPickButton);
        JLabel lightBgSpacer;
        (lightBgSpacer = new JLabel()).setPreferredSize(new Dimension(2, 20));
        lightBgPanel.add(lightBgSpacer);
        lightBgPanel.add(lightBgResetButton);
        // Same pick pattern as the light background, feeding middleBgRgb and keeping
        // middleBgButton in step.
        final JButton middleBgPickButton;
        (middleBgPickButton = new JButton()).setPreferredSize(new Dimension(32, 20));
        middleBgPickButton.setBackground(Settings.MOVIE_TABLE_HEADER_BG_COLOR);
        TooltipUtil.setWrappedTooltip(middleBgPickButton, "Farbe des mittleren Hintergrunds auswählen");
        middleBgPickButton.addActionListener(new ActionListener() {

            @Override
            public final void actionPerformed(ActionEvent e) {
                Color color = JColorChooser.showDialog(null,
                        "Farbe des mittleren Hintergrunds auswählen",
                        middleBgPickButton.getBackground());
                if (color != null) {
                    middleBgRgb = color.getRGB();
                    if (previewLabel.getBackground().equals(middleBgButton.getBackground())) {
                        previewLabel.setBackground(color);
                    }

                    middleBgButton.setBackground(color);
                    middleBgPickButton.setBackground(color);
                }
            }
        });
        // Restores -1511949, the value middleBgButton records on defaultButton.
        final JButton middleBgResetButton;
        (middleBgResetButton = new JButton()).setPreferredSize(new Dimension(20, 20));
        middleBgResetButton.setBackground(new Color(-1511949, true));
        TooltipUtil.setWrappedTooltip(middleBgResetButton, "Default-Farbe des mittleren Hintergrunds setzen");
        middleBgResetButton.addActionListener(new ActionListener() {

            @Override
            public final void actionPerformed(ActionEvent e) {
                Color color = new Color(-1511949, true);
                middleBgRgb = -1511949;
                if (previewLabel.getBackground().equals(middleBgButton.getBackground())) {
                    previewLabel.setBackground(color);
                }

                middleBgButton.setBackground(color);
                middleBgPickButton.setBackground(color);
            }
        });
        final JPanel middleBgPanel;
        (middleBgPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0))).add(middleBgPickButton);
        JLabel middleBgSpacer;
        (middleBgSpacer = new JLabel()).setPreferredSize(new Dimension(2, 20));
        middleBgPanel.add(middleBgSpacer);
        middleBgPanel.add(middleBgResetButton);
        // Same pick pattern, feeding darkBgRgb and keeping darkBgButton in step.
        final JButton darkBgPickButton;
        (darkBgPickButton = new JButton()).setPreferredSize(new Dimension(32, 20));
        darkBgPickButton.setBackground(Settings.MOVIE_TABLE_HEADER_FG_COLOR);
        TooltipUtil.setWrappedTooltip(darkBgPickButton, "Farbe des dunklen Hintergrunds auswählen");
        darkBgPickButton.addActionListener(new ActionListener() {

            @Override
            public final void actionPerformed(ActionEvent e) {
                Color color = JColorChooser.showDialog(null,
                        "Farbe des dunklen Hintergrunds auswählen",
                        darkBgPickButton.getBackground());
                if (color != null) {
                    darkBgRgb = color.getRGB();
                    if (previewLabel.getBackground().equals(darkBgButton.getBackground())) {
                        previewLabel.setBackground(color);
                    }

                    darkBgButton.setBackground(color);
                    darkBgPickButton.setBackground(color);
                }
            }
        });
        // Restores -2958621, the value darkBgButton records on defaultButton.
        final JButton darkBgResetButton;
        (darkBgResetButton = new JButton()).setPreferredSize(new Dimension(20, 20));
        darkBgResetButton.setBackground(new Color(-2958621, true));
        TooltipUtil.setWrappedTooltip(darkBgResetButton, "Default-Farbe des dunklen Hintergrunds setzen");
        darkBgResetButton.addActionListener(new ActionListener() {

            @Override
            public final void actionPerformed(ActionEvent e) {
                Color color = new Color(-2958621, true);
                darkBgRgb = -2958621;
                if (previewLabel.getBackground().equals(darkBgButton.getBackground())) {
                    previewLabel.setBackground(color);
                }

                darkBgButton.setBackground(color);
                darkBgPickButton.setBackground(color);
            }
        });
        final JPanel darkBgPanel;
        (darkBgPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0))).add(darkBgPickButton);
        JLabel darkBgSpacer;
        (darkBgSpacer = new JLabel()).setPreferredSize(new Dimension(2, 20));
        darkBgPanel.add(darkBgSpacer);
        darkBgPanel.add(darkBgResetButton);
        // Same pick pattern, feeding secondRowBgRgb and keeping secondRowBgButton in step.
        final JButton secondRowPickButton;
        (secondRowPickButton = new JButton()).setPreferredSize(new Dimension(32, 20));
        secondRowPickButton.setBackground(Settings.MOVIE_TABLE_2ND_ROW_BG_COLOR);
        TooltipUtil.setWrappedTooltip(secondRowPickButton, "Farbe der zweiten Tabellenzeile auswählen");
        secondRowPickButton.addActionListener(new ActionListener() {

            @Override
            public final void actionPerformed(ActionEvent e) {
                Color color = JColorChooser.showDialog(null,
                        "Farbe der zweiten Tabellenzeile auswählen", secondRowPickButton.getBackground());
                if (color != null) {
                    secondRowBgRgb = color.getRGB();
                    if (previewLabel.getBackground().equals(secondRowBgButton.getBackground())) {
                        previewLabel.setBackground(color);
                    }

                    secondRowBgButton.setBackground(color);
                    secondRowPickButton.setBackground(color);
                }
            }
        });
        // Restores -1, the value secondRowBgButton records on defaultButton.
        final JButton secondRowResetButton;
        (secondRowResetButton = new JButton()).setPreferredSize(new Dimension(20, 20));
        secondRowResetButton.setBackground(new Color(-1, true));
        TooltipUtil.setWrappedTooltip(secondRowResetButton, "Default-Farbe der zweiten Tabellenzeile setzen");
        secondRowResetButton.addActionListener(new ActionListener() {

            @Override
            public final void actionPerformed(ActionEvent e) {
                Color color = new Color(-1, true);
                secondRowBgRgb = -1;
                if (previewLabel.getBackground().equals(secondRowBgButton.getBackground())) {
                    previewLabel.setBackground(color);
                }

                secondRowBgButton.setBackground(color);
                secondRowPickButton.setBackground(color);
            }
        });
        final JPanel secondRowBgPanel;
        (secondRowBgPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0))).add(secondRowPickButton);
        JLabel secondRowSpacer;
        (secondRowSpacer = new JLabel()).setPreferredSize(new Dimension(2, 20));
        secondRowBgPanel.add(secondRowSpacer);
        secondRowBgPanel.add(secondRowResetButton);
        // Sized at 260x118 to hold the four label and button rows.
        JPanel backgroundPanel;
        (backgroundPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 7, 3)))
                .setPreferredSize(new Dimension(260, 118));
        backgroundPanel.setBackground(Settings.MOVIE_TABLE_HEADER_BG_COLOR);
        backgroundPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(
                Settings.BORDER_COLOR), "Hintergrundeinstellungen:"));
        backgroundPanel.add(lightBgLabel);
        backgroundPanel.add(lightBgPanel);
        backgroundPanel.add(middleBgLabel);
        backgroundPanel.add(middleBgPanel);
        backgroundPanel.add(darkBgLabel);
        backgroundPanel.add(darkBgPanel);
        backgroundPanel.add(secondRowBgLabel);
        backgroundPanel.add(secondRowBgPanel);

        // Font group first, background group below it, both within the 280-wide settings panel.
        settingsPanel.add(fontPanel);
        settingsPanel.add(backgroundPanel);
        return settingsPanel;
    }

    private String awardsSelection = "";
    JList<String> firstList;
    JList<String> secondList;
    private JCheckBox firstOptionBox;
    private JCheckBox secondOptionBox;
    private JCheckBox thirdOptionBox;
    private JCheckBox fourthOptionBox;
    private JCheckBox fifthOptionBox;
    private JCheckBox sixthOptionBox;
    private JCheckBox seventhOptionBox;
    /**
     * Working spec strings per role, each "family,style,size,ARGB", seeded from Settings.
     * fontCombo reads them when switching roles; in the shown code only the default button handler
     * replaces them.
     */
    private String idFontSpec = Settings.SMALL_FONT_SPEC;
    private String normalFontSetting = Settings.NORMAL_FONT_SPEC;
    private String originalTitleFontSpec = Settings.SMALL_TITLE_FONT_SPEC;
    private String alternativeTitleFontSpec = Settings.NORMAL_TITLE_FONT_SPEC;
    private String largeTitleFontSetting = Settings.LARGE_TITLE_FONT_SPEC;
    private String configFontSetting = Settings.CONFIG_FONT_SPEC;
    private String castFontSpec = Settings.CONFIG_TITLE_FONT_SPEC;
    private String dialogTitleFontSetting = Settings.DIALOG_TITLE_FONT_SPEC;
    private String summaryFontSpec = Settings.TABLE_FONT_SPEC;
    /**
     * The award count role has two variants, and Settings.LIGHT_AWARD_BACKGROUND decides which of
     * the two the handlers use.
     */
    private String filmCountFontSetting = Settings.AWARD_COUNT_FONT_SPEC;
    private String filmCountFontSettingAlt = Settings.AWARD_COUNT_FONT_SPEC_ALT;
    /**
     * Current background colors as ARGB ints, seeded from Settings and updated by the pick and
     * reset buttons.
     */
    private int lightBgRgb = Settings.LIGHT_BG_RGB;
    private int middleBgRgb = Settings.MIDDLE_BG_RGB;
    private int darkBgRgb = Settings.DARK_BG_RGB;
    private int secondRowBgRgb = Settings.SECOND_ROW_BG_RGB;
    /**
     * Set false only during the default button and fontCombo handlers. The combo events fired
     * synchronously by their setSelectedItem and setSelectedIndex calls see it false and return
     * without touching the preview.
     */
    private boolean listenersEnabled = true;
    final JScrollPane leftScroll = new JScrollPane();
    final JScrollPane colorSettingsScroll = new JScrollPane();
    final JScrollPane authorScrollPane = new JScrollPane();
}
