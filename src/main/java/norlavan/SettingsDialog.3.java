/*
 * Builds the contents of a settings dialog: tabbed pages where each field's display name can be
 * renamed, tabbed pages of editors for each field's current override value, and a two-tab color
 * settings page, plus the listeners, list model and close handler the dialog uses. Each page
 * builder walks a field-name array and adds one row per name to a left-aligned FlowLayout panel.
 * It adds up the row heights into an explicit preferred size, wraps the panel in a scroll pane
 * sized from the dialog's current height, and keeps that pane in a field picked by tab number.
 * Editors get listeners that receive this dialog and the field name. Closing the window saves the
 * layout, re-enables the main frame and disposes the dialog.
 */
package norlavan;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.JTextComponent;
import javax.swing.tree.DefaultMutableTreeNode;

public final class SettingsDialog extends JDialog {
   /**
    * Main window; the close handler re-enables it, so it must be set before the dialog can be
    * closed.
    */
   GUIMain mainFrame;
   private DefaultMutableTreeNode listNode;
   private DefaultMutableTreeNode copyNode;
   private DefaultMutableTreeNode exportNode;
   private DefaultMutableTreeNode indicatorNode;
   private JRadioButton coverRadio;
   private JPanel choicePanel;
   private JPanel formatPanel;
   private JPanel tvNormPanel;
   private JPanel colorPanel;
   private JPanel filterPanel;
   private JPanel locationPanel;
   private JPanel boxListPanel;
   private JScrollPane fskListPanel;
   private JScrollPane listScroll = new JScrollPane();
   JList<String> awardsList;
   JList<String> regionalCodeList;
   JList<String> languageList;
   JList<String> optionList;
   JList<String> videoCodecList;
   JList<String> frameRateList;
   JList<String> aspectList;
   JList<String> bitrateModeList;
   JList<String> coverList;
   JList<String> backdropList;
   JList<String> comboList1;
   JList<String> comboList2;
   JList<String> actionList;
   JList<String> comboList4;
   private JCheckBox boldCheckBox;
   private JCheckBox boldCheck;
   private JCheckBox ownArrowCheckBox;
   private JCheckBox checkShowLocationFilterTabs;
   private JCheckBox backgroundColorBox;
   private JCheckBox activeRowCheckBox;
   private JCheckBox activeCoverCheckBox;
   private JCheckBox checkSelfImageSize;
   private JCheckBox selectionTextCheckBox;
   private JCheckBox inactiveTextCheckBox;
   private JCheckBox imageTooltipTableBox;
   private JCheckBox activeFieldCheckBox;
   private JCheckBox imageTooltipQuickInfoBox;
   private JCheckBox fixedColumnCheckBox;
   private JCheckBox borderCheckBox;
   ArrayList<String> fieldLabels;
   ArrayList<String> fieldTypes;
   /**
    * Default label for each field name, reloaded at the start of both tab builders;
    * createSimpleFieldsPage reads it and compares it with the current display name.
    */
   private HashMap<String, String> defaultValues;
   final JScrollPane leftScrollPane = new JScrollPane();
   final JScrollPane leftScroll = new JScrollPane();
   final JScrollPane ownScroll = new JScrollPane();
   final JScrollPane bottomScroll = new JScrollPane();
   final JScrollPane colorSettingsScroll = new JScrollPane();
   /**
    * These four panes are replaced by the pages built in createSimpleFieldsPage, by tab number;
    * the initial empty panes only stand in until the matching tab is built.
    */
   JScrollPane listScrollPane = new JScrollPane();
   JScrollPane furtherPane = new JScrollPane();
   JScrollPane awardsScrollPane = new JScrollPane();
   JScrollPane listScroll3 = new JScrollPane();
   /**
    * These four panes are likewise replaced by the pages that createFieldsPage builds for tabs 1
    * to 4.
    */
   JScrollPane overviewFieldsPane = new JScrollPane();
   JScrollPane furtherFieldsPane = new JScrollPane();
   JScrollPane ownFieldsPane = new JScrollPane();
   JScrollPane otherFieldsPane = new JScrollPane();

   /**
    * Builds four tabs of rename rows from four AppConfig name arrays. The last argument of each
    * call lists the names that get a vertical spacer above their row, splitting a tab into groups.
    * The tabbed pane goes inside a left-aligned FlowLayout panel with no gaps, so it is shown at
    * its preferred size rather than stretched.
    */
   public final JPanel createFieldTabs() {
      defaultValues = AppConfig.getDefaultFieldLabels();
      JTabbedPane var1 = new JTabbedPane();
      var1.add("Übersicht", createSimpleFieldsPage(1, AppConfig.cachedTitles, "Felder vom Tab \"Übersicht\"", Arrays.asList("ofdb", "imdb", "inhalt")));
      var1.add("Weitere", createSimpleFieldsPage(2, AppConfig.cachedNames, "Felder vom Tab \"Weitere Infos\"", Arrays.asList("staffelanzahl", "dateidatum", "videolaenge", "audiocount")));
      var1.add("Eigene", createSimpleFieldsPage(3, AppConfig.cachedValues, "Felder vom Tab \"Eigene Infos\"", Arrays.asList("datefield1", "datefield2", "datefield3", "datefield4", "comment")));
      var1.add("Andere", createSimpleFieldsPage(4, AppConfig.coverFieldNames, "Andere Felder", Arrays.asList("titel_ofdb", "authorid")));
      JPanel var2;
      (var2 = new JPanel(new FlowLayout(0, 0, 0))).add(var1);
      return var2;
   }

   /**
    * Builds one scrollable rename page. Each name gets its default label on the left and a text
    * field holding its current display name; the text turns gray when the two are equal. Every
    * name in var2 needs an entry in defaultValues, because that value is dereferenced. The panel's
    * preferred height is computed by hand, because FlowLayout reports no height for wrapped rows.
    */
   private JScrollPane createSimpleFieldsPage(int var1, String[] var2, String var3, List<String> var4) {
      JPanel var5;
      (var5 = new JPanel(new FlowLayout(0, 10, 2))).setBackground(AppConfig.backgroundColorBox);
      var5.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(AppConfig.borderCheckBox), var3 + ":"));
      int var6 = var2.length;
      int var7 = 0;

      // Names listed in var4 first get a 6-pixel spacer, counted as 8 pixels of extra height.
      for (int var8 = 0; var8 < var6; var8++) {
         if (var4.contains(var2[var8])) {
            var5.add(Dialogs.createSpacer(127, 6));
            var7 += 8;
         }

         String var9;
         String var10 = defaultValues.get(var9 = var2[var8]);
         String var12 = AppConfig.displayNames.get(var9);
         JTextField var11;
         (var11 = new JTextField()).setFont(AppConfig.labelFont);
         var11.setPreferredSize(new Dimension(107, 20));
         var11.setCaretPosition(0);
         var11.setText(var12);
         // Gray marks a name that still has its default label. PlaceholderFocusListener receives
         // the field, the default and the name, so it can react when the field gains or loses
         // focus.
         if (var10.equals(var12)) {
            var11.setForeground(Color.gray);
         }

         var11.addFocusListener(new PlaceholderFocusListener(this, var11, var10, var9));
         JPanel var13;
         (var13 = new JPanel(new FlowLayout(0, 0, 0))).add(Dialogs.createSmallLabel(var10 + ":", 103, 20, true));
         var13.setBackground(AppConfig.backgroundColorBox);
         var13.add(var11);
         var5.add(var13);
      }

      // Each row counts 22 pixels (a 20-pixel field plus the vertical gap) on top of 26 for the
      // titled border. For example, 3 names with one spacer give 8 + 26 + 66 = 100, and the outer
      // panel gets 10 more.
      var5.setPreferredSize(new Dimension(238, var7 + 26 + var6 * 22));
      JPanel var15;
      (var15 = new JPanel(new FlowLayout(0, 10, 5))).setPreferredSize(new Dimension(255, var7 + 36 + var6 * 22));
      var15.setBackground(AppConfig.backgroundColorBox);
      var15.add(var5);
      JScrollPane var14;
      (var14 = new JScrollPane()).setPreferredSize(new Dimension(275, this.getHeight() - 117));
      var14.setViewportView(var15);
      // Scrolling moves 10 pixels per wheel step or arrow click, not the much smaller default.
      var14.getVerticalScrollBar().setUnitIncrement(10);
      // keep the page of the given tab
      switch (var1) {
         case 1 -> listScrollPane = var14;
         case 2 -> furtherPane = var14;
         case 3 -> awardsScrollPane = var14;
         // Any tab number other than 1 to 3 ends up in listScroll3.
         default -> listScroll3 = var14;
      }

      return var14;
   }

   /**
    * Builds four tabs of value editors. The third argument of each call lists the names that get
    * no row of their own. On the first tab medientyp and regionalcode are skipped because the fsk
    * block already shows them; on the second tab audiocount is skipped because the textcount block
    * shows it. The fourth argument marks names that get a spacer above them.
    */
   public final JPanel createFieldTabsWithHiddenFields() {
      defaultValues = AppConfig.getDefaultFieldLabels();
      JTabbedPane var1 = new JTabbedPane();
      var1.add("Übersicht", createFieldsPage(1, AppConfig.cachedTitles, Arrays.asList("id", "medientyp", "regionalcode"), Arrays.asList("ofdb", "imdb", "inhalt")));
      var1.add("Weitere", createFieldsPage(2, AppConfig.cachedNames, Arrays.asList("audiocount"), Arrays.asList("staffelanzahl", "dateidatum", "videolaenge", "textcount")));
      var1.add("Eigene", createFieldsPage(3, AppConfig.cachedValues, Arrays.asList(""), Arrays.asList("datefield1", "datefield2", "datefield3", "datefield4", "comment")));
      var1.add("Andere", createFieldsPage(4, AppConfig.coverFieldNames, Arrays.asList("created", "edited"), Arrays.asList("titel_ofdb", "authorid")));
      JPanel var2;
      (var2 = new JPanel(new FlowLayout(0, 0, 0))).add(var1);
      return var2;
   }

   /**
    * Builds one scrollable page of value editors. The editor chosen depends on the field name, on
    * whether the name has type 4 in intSettingMapA, and on textFieldList. Each editor starts from
    * the name's entry in the overrides map, or an empty string when there is none. The panel
    * height is the sum, kept in var7, of each block's preferred height plus the 5-pixel vertical
    * gap.
    */
   private JScrollPane createFieldsPage(int var1, String[] var2, List<String> var3, List<String> var4) {
      JPanel var5;
      (var5 = new JPanel(new FlowLayout(0, 0, 5))).setBackground(AppConfig.backgroundColorBox);
      int var6 = var2.length;
      int var7 = 0;

      for (int var8 = 0; var8 < var6; var8++) {
         String var9;
         // Excluded names are skipped entirely and add no height.
         if (!var3.contains(var9 = var2[var8])) {
            if (var4.contains(var9)) {
               var5.add(Dialogs.createSpacer(127, 6));
               // The spacer counts 11 pixels: its 6 pixels plus the 5-pixel vertical gap.
               var7 += 11;
            }

            String var10 = AppConfig.getOverrides().containsKey(var9) ? (String) AppConfig.getOverrides().get(var9) : "";
            switch (var9) {
               // One combined block holds three icon choosers: fsk, medientyp and regionalcode.
               // Each reads its own override, so these three keys are edited here even when they
               // are excluded elsewhere. The block's height is 86, plus the 5-pixel gap, giving
               // 91.
               case "fsk":
                  JPanel var13;
                  (var13 = new JPanel(new FlowLayout(0, 2, 0))).setPreferredSize(new Dimension(252, 86));
                  var13.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(AppConfig.borderCheckBox), AppConfig.displayNames.get("fsk") + " / " + AppConfig.displayNames.get("medientyp") + " / " + AppConfig.displayNames.get("regionalcode") + ":"));
                  var13.setBackground(AppConfig.backgroundColorBox);
                  var13.add(this.createIconChooser("fsk", AppConfig.getOverrides().containsKey("fsk") ? (String) AppConfig.getOverrides().get("fsk") : "", AppConfig.choicePanel, AppConfig.fskDir, 44));
                  var13.add(Dialogs.createSpacer(2, 54));
                  var13.add(this.createIconChooser("medientyp", AppConfig.getOverrides().containsKey("medientyp") ? (String) AppConfig.getOverrides().get("medientyp") : "", "typen/", AppConfig.formatCodesWithBlank, 54));
                  var13.add(Dialogs.createSpacer(2, 54));
                  var13.add(this.createIconChooser("regionalcode", AppConfig.getOverrides().containsKey("regionalcode") ? (String) AppConfig.getOverrides().get("regionalcode") : "", "regionalcodes/", AppConfig.discTypesWithBlank, 44));
                  var5.add(var13);
                  var7 += 91;
                  break;
               // The single-choice fields below differ only in the AppConfig entry list they pass
               // to createOptionPanel; each of these blocks counts 51 pixels.
               case "ort":
                  var5.add(this.createOptionPanel(var9, var10, AppConfig.locationLabels));
                  var7 += 51;
                  break;
               case "filter":
                  var5.add(this.createOptionPanel(var9, var10, AppConfig.genreLabelsAlt));
                  var7 += 51;
                  break;
               case "farbe":
                  var5.add(this.createOptionPanel(var9, var10, AppConfig.colorLabels));
                  var7 += 51;
                  break;
               case "edition":
                  var5.add(this.createOptionPanel(var9, var10, AppConfig.editionLabels));
                  var7 += 51;
                  break;
               case "tvnorm":
                  var5.add(this.createOptionPanel(var9, var10, AppConfig.videoStandardLabels));
                  var7 += 51;
                  break;
               case "bildformat":
                  var5.add(this.createOptionPanel(var9, var10, AppConfig.aspectRatioLabels));
                  var7 += 51;
                  break;
               // The language and awards fields use createListPanel, and each counts 102 pixels,
               // twice an option row.
               case "sprache":
                  var5.add(this.createListPanel(var9, var10, AppConfig.audioLanguages));
                  var7 += 102;
                  break;
               case "cut":
                  var5.add(this.createOptionPanel(var9, var10, AppConfig.cutLabels));
                  var7 += 51;
                  break;
               case "indiziert":
                  var5.add(this.createOptionPanel(var9, var10, AppConfig.indexLabels));
                  var7 += 51;
                  break;
               case "awards":
                  var5.add(this.createListPanel(var9, var10, AppConfig.awardNamesWithNone));
                  var7 += 102;
                  break;
               case "videocontainer":
                  var5.add(this.createOptionPanel(var9, var10, AppConfig.containerFormats));
                  var7 += 51;
                  break;
               case "videocodec":
                  var5.add(this.createOptionPanel(var9, var10, AppConfig.videoCodecs));
                  var7 += 51;
                  break;
               case "videoframerate":
                  var5.add(this.createOptionPanel(var9, var10, AppConfig.frameRates));
                  var7 += 51;
                  break;
               case "videoaspect":
                  var5.add(this.createOptionPanel(var9, var10, AppConfig.aspectRatios));
                  var7 += 51;
                  break;
               case "audiocodec":
                  var5.add(this.createOptionPanel(var9, var10, AppConfig.getHiddenColumns()));
                  var7 += 51;
                  break;
               case "audiobitratenmodus":
                  var5.add(this.createOptionPanel(var9, var10, AppConfig.audioBitrateModes));
                  var7 += 51;
                  break;
               case "audiosamplingrate":
                  var5.add(this.createOptionPanel(var9, var10, AppConfig.audioSampleRates));
                  var7 += 51;
                  break;
               case "audiokanalmodus":
                  var5.add(this.createOptionPanel(var9, var10, AppConfig.audioChannelModes));
                  var7 += 51;
                  break;
               case "combobox1":
                  var5.add(this.createOptionPanel(var9, var10, AppConfig.freeField1Entries));
                  var7 += 51;
                  break;
               case "combobox2":
                  var5.add(this.createOptionPanel(var9, var10, AppConfig.freeField2Entries));
                  var7 += 51;
                  break;
               case "combobox3":
                  var5.add(this.createOptionPanel(var9, var10, AppConfig.freeField3Entries));
                  var7 += 51;
                  break;
               case "combobox4":
                  var5.add(this.createOptionPanel(var9, var10, AppConfig.freeField4Entries));
                  var7 += 51;
                  break;
               case "anzahl":
                  // Count choices are the strings "0" to "999", built again on every call; an
                  // override outside that range matches no entry in the list.
                  String[] var11 = new String[1000];

                  for (int var14 = 0; var14 < 1000; var14++) {
                     var11[var14] = String.valueOf(var14);
                  }

                  var5.add(this.createOptionPanel(var9, var10, var11));
                  var7 += 51;
                  break;
               case "textcount":
                  // textcount and audiocount share one 46-pixel block with two 115-pixel combo
                  // boxes that draw from the same optionList; the block counts 51 pixels, like a
                  // single option row.
                  JPanel var20;
                  (var20 = new JPanel(new FlowLayout(0, 2, 0))).setPreferredSize(new Dimension(252, 46));
                  var20.setBorder(
                     BorderFactory.createTitledBorder(
                        BorderFactory.createLineBorder(AppConfig.borderCheckBox), AppConfig.displayNames.get("textcount") + " / " + AppConfig.displayNames.get("audiocount") + ":"
                     )
                  );
                  var20.setBackground(AppConfig.backgroundColorBox);
                  JComboBox var25 = this.createOptionComboBox("textcount", AppConfig.getOverrides().containsKey("textcount") ? (String) AppConfig.getOverrides().get("textcount") : "", AppConfig.optionList);
                  JComboBox var32 = this.createOptionComboBox("audiocount", AppConfig.getOverrides().containsKey("audiocount") ? (String) AppConfig.getOverrides().get("audiocount") : "", AppConfig.optionList);
                  var25.setPreferredSize(new Dimension(115, 20));
                  var32.setPreferredSize(new Dimension(115, 20));
                  var20.add(var25);
                  var20.add(Dialogs.createSpacer(4, 20));
                  var20.add(var32);
                  var5.add(var20);
                  var7 += 51;
                  break;
               default:
                  // field type 4 is shown as a check box
                  if (AppConfig.intSettingMapA.get(var9) == 4) {
                     JCheckBox var21;
                     (var21 = new JCheckBox(AppConfig.displayNames.get(var9))).setSelected(var10.equals("1"));
                     var21.setName(var9);
                     var21.setBackground(AppConfig.backgroundColorBox);
                     var21.setPreferredSize(new Dimension(239, 20));
                     var21.setFont(AppConfig.labelFont);
                     var21.setForeground(AppConfig.labelFontColor);
                     var21.setBorder(BorderFactory.createEmptyBorder());
                     // The box cannot take focus, so CheckBoxToggleMouseListener gets the box and
                     // the field name, and mouse clicks are the path by which it changes.
                     var21.setFocusable(false);
                     var21.addMouseListener(new CheckBoxToggleMouseListener(this, var21, var9));
                     JPanel var26;
                     (var26 = new JPanel(new FlowLayout(0, 4, 6))).setPreferredSize(new Dimension(248, 35));
                     var26.setBorder(BorderFactory.createLineBorder(AppConfig.borderCheckBox));
                     var26.setBackground(AppConfig.backgroundColorBox);
                     var26.add(var21);
                     JPanel var29;
                     (var29 = new JPanel(new FlowLayout(0, 2, 2))).add(var26);
                     var5.add(var29);
                     // The 35-pixel bordered panel sits inside a wrapper with 2-pixel gaps, which
                     // together count 44 pixels.
                     var7 += 44;
                  } else if (AppConfig.textFieldList.contains(var9)) {
                     // Names in textFieldList get a word-wrapping text area of 4 rows instead of a
                     // single-line field; its 88-pixel titled block counts 93.
                     JTextArea var22;
                     (var22 = new JTextArea(var10)).setFont(AppConfig.labelFont);
                     var22.setForeground(AppConfig.labelFontColor);
                     var22.setRows(4);
                     var22.setColumns(21);
                     var22.setLineWrap(true);
                     var22.setWrapStyleWord(true);
                     var22.setCaretPosition(0);
                     // A middle or right click opens the text popup menu; EntryFocusListener gets
                     // the field name and the area.
                     var22.addMouseListener(new SettingsDialog.PopupMouseAdapter());
                     var22.setBorder(BorderFactory.createLineBorder(Color.gray));
                     var22.setPreferredSize(new Dimension(238, 63));
                     var22.addFocusListener(new EntryFocusListener(this, var9, var22));
                     JPanel var27;
                     (var27 = new JPanel(new FlowLayout(0, 2, 0))).setPreferredSize(new Dimension(252, 88));
                     var27.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(AppConfig.borderCheckBox), AppConfig.displayNames.get(var9) + ":"));
                     var27.setBackground(AppConfig.backgroundColorBox);
                     var27.add(var22);
                     var5.add(var27);
                     var7 += 93;
                  } else {
                     // Every other name gets a single-line field; its 44-pixel titled block counts
                     // 49. FieldValueFocusListener receives the name and the field.
                     JTextField var23;
                     (var23 = new JTextField()).setFont(AppConfig.labelFont);
                     var23.setForeground(AppConfig.labelFontColor);
                     var23.setPreferredSize(new Dimension(239, 20));
                     var23.setCaretPosition(0);
                     var23.setText(var10);
                     var23.addMouseListener(new SettingsDialog.PopupMouseAdapter());
                     var23.addFocusListener(new FieldValueFocusListener(this, var9, var23));
                     JPanel var28;
                     (var28 = new JPanel(new FlowLayout(0, 2, 0))).setPreferredSize(new Dimension(252, 44));
                     var28.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(AppConfig.borderCheckBox), AppConfig.displayNames.get(var9) + ":"));
                     var28.setBackground(AppConfig.backgroundColorBox);
                     var28.add(var23);
                     var5.add(var28);
                     var7 += 49;
                  }
            }
         }
      }

      // The inner panel is var7 plus 6 and the outer one var7 plus 10. For example, one text field
      // and one check box give 49 + 44 = 93, so 99 and 103.
      var5.setPreferredSize(new Dimension(254, var7 + 6));
      JPanel var15;
      (var15 = new JPanel(new FlowLayout(0, 2, 5))).setPreferredSize(new Dimension(255, var7 + 10));
      var15.setBackground(AppConfig.backgroundColorBox);
      var15.add(var5);
      JScrollPane var16;
      (var16 = new JScrollPane()).setPreferredSize(new Dimension(275, this.getHeight() - 117));
      var16.setViewportView(var15);
      var16.getVerticalScrollBar().setUnitIncrement(10);
      // Putting the scroll back to the top is queued on the event thread, so it runs after the
      // current event ends and the new view has been laid out.
      SwingUtilities.invokeLater(new Runnable() {
         public final void run() {
            var16.getVerticalScrollBar().setValue(0);
         }
      });
      // keep the page of the given tab
      switch (var1) {
         case 1 -> overviewFieldsPane = var16;
         case 2 -> furtherFieldsPane = var16;
         case 3 -> ownFieldsPane = var16;
         // Any tab number other than 1 to 3 ends up in otherFieldsPane.
         default -> otherFieldsPane = var16;
      }

      return var16;
   }

   /**
    * Builds two tabs. The first is the panel returned by createSettingsPanel. The second has
    * eleven color rows in a 258-pixel bordered panel and a check box for custom combo-box arrows.
    * Each row gets a label, a phrase used in its own wording, an index from 1 to 11, the current
    * AppConfig color and a fixed int value.
    */
   public final JPanel createColorSettingsTab() {
      JTabbedPane var1;
      (var1 = new JTabbedPane()).add("Schrift & Hintergründe", createSettingsPanel());
      JPanel var2;
      (var2 = new JPanel(new FlowLayout(0, 10, 3))).setPreferredSize(new Dimension(280, 290));
      var2.setBackground(AppConfig.backgroundColorBox);
      JPanel var3;
      (var3 = new JPanel(new FlowLayout(0, 7, 1))).setPreferredSize(new Dimension(260, 258));
      var3.setBackground(AppConfig.backgroundColorBox);
      var3.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(AppConfig.borderCheckBox), "Hintergrundeinstellungen:"));
      var3.add(this.createColorRow("Textfarbe bei Selektionen:", "der Selection", 1, AppConfig.separatorColor, -13421773));
      var3.add(this.createColorRow("Textfarbe inaktiver Felder:", "der inaktiven Felder", 2, AppConfig.hoverColor, -4665371));
      var3.add(this.createColorRow("Hintergrund aktive Zeile:", "der aktiven Zeile", 3, AppConfig.tableRowColor, -1511949));
      var3.add(this.createColorRow("Hintergrund aktives Cover:", "des aktiven Covers", 4, AppConfig.tableSelectionColor, -1511949));
      var3.add(this.createColorRow("Farbe aktiver Cover-Button:", "des aktiven Cover-Buttons", 5, AppConfig.focusColor, -4665371));
      var3.add(this.createColorRow("Farbe inaktiver Felder:", "der inaktiven Felder", 6, AppConfig.disabledColor, -1118482));
      var3.add(this.createColorRow("Farbe aktiver Felder:", "der aktiven Felder", 7, AppConfig.textFieldColor, -1));
      var3.add(this.createColorRow("Farbe der Verleih-Zeile(n):", "der Verleih-Zeile", 8, AppConfig.scrollBarColor, -921103));
      var3.add(this.createColorRow("Trennlinie fixierte Spalte(n):", "der fixierten Spalte", 9, AppConfig.iconColor, -13421773));
      var3.add(this.createColorRow("Einstellungen-Rahmen-Farbe:", "der Rahmen", 10, AppConfig.borderCheckBox, -13421773));
      var3.add(this.createColorRow("Header-Hintergrund Farbe:", "des Header-Hintergrunds", 11, AppConfig.darkNavyColor, -14467752));
      var2.add(var3);
      // The check box is kept in ownArrowCheckBox as well as added to the panel, so other code can
      // read its state later; its starting state comes from getFlagSettingE.
      var2.add(this.ownArrowCheckBox = this.createSizedCheckBox("showowncomboboxarrow", "Eigene Bilder für Auswahl-Box-Pfeile", AppConfig.getFlagSettingE(), 230));
      // A 1-pixel left inset replaces the default border, so the box lines up with the bordered
      // panel above it.
      this.ownArrowCheckBox.setBorder(new EmptyBorder(0, 1, 0, 0));
      var1.add("Weitere Farben", var2);
      JPanel var4;
      (var4 = new JPanel(new FlowLayout(0, 0, 0))).add(var1);
      return var4;
   }

   /**
    * Keeps the edit field and the move buttons in step with whichever JList it is attached to.
    * Events fired while a selection is still being dragged are skipped, so only the final
    * selection counts.
    */
   class ListSelectionBase implements ListSelectionListener {
      private SettingsDialog owner;

      ListSelectionBase() {
         // Holds the enclosing dialog, so the editField and updateMoveButtons calls reach the
         // dialog that created this listener.
         this.owner = SettingsDialog.this;
      }

      @Override
      public void valueChanged(ListSelectionEvent var1) {
         if (!var1.getValueIsAdjusting()) {
            JList var2;
            // With an empty selection the edit field keeps its text, but the move buttons are
            // still updated.
            if (!(var2 = (JList)var1.getSource()).isSelectionEmpty()) {
               this.owner.editField.setText(var2.getSelectedValue().toString());
            }

            // Passes the selected index and the last valid index. With 5 items and item 2 selected
            // this gives (2, 4); with nothing selected it gives (-1, 4), and an empty list gives
            // (-1, -1).
            this.owner.updateMoveButtons(var2.getSelectedIndex(), var2.getModel().getSize() - 1);
         }
      }
   }

   /**
    * List model whose elements are JCheckBox objects kept in an ArrayList, so indexes match list
    * positions one for one.
    */
   final class CheckBoxListModel extends AbstractListModel {
      private ArrayList<JCheckBox> boxes = new ArrayList<>();

      public final void addBox(JCheckBox var1) {
         this.boxes.add(var1);
      }

      /**
       * Inserting at an index moves the box at that index and all later boxes one place down; an
       * index outside 0 to size throws IndexOutOfBoundsException.
       */
      public final void insertBox(int var1, JCheckBox var2) {
         this.boxes.add(var1, var2);
      }

      /**
       * Later boxes move up one place; an index outside the list throws IndexOutOfBoundsException.
       */
      public final void removeBox(int var1) {
         this.boxes.remove(var1);
      }

      public final int getSize() {
         return this.boxes.size();
      }

      public final Object getElementAt(int var1) {
         return this.boxes.get(var1);
      }
   }

   /**
    * Mouse listener that opens a TextPopupMenu for the clicked component. The cast requires a
    * JTextComponent, which holds for the text fields and areas it is attached to in
    * createFieldsPage.
    */
   final class PopupMouseAdapter extends MouseAdapter {
      public final void mouseClicked(MouseEvent var1) {
         // Only the middle (2) and right (3) buttons open the menu; a left click is left to the
         // component.
         if (var1.getButton() == 2 || var1.getButton() == 3) {
            JPopupMenu var2;
            (var2 = new TextPopupMenu((JTextComponent)var1.getComponent()).buildMenu(true)).show(var1.getComponent(), var1.getX(), var1.getY());
         }
      }
   }

   /**
    * Handles the window's close button, so closing always goes through saving the layout and
    * re-enabling the main frame.
    */
   final class WindowCloseHandler extends WindowAdapter {
      private SettingsDialog owner;

      WindowCloseHandler() {
         super();
         this.owner = SettingsDialog.this;
      }

      @Override
      public final void windowClosing(WindowEvent var1) {
         // The layout is saved first, while the dialog still exists with its size and position;
         // after dispose the main frame is usable again.
         this.owner.saveWindowLayout();
         this.owner.mainFrame.setEnabled(true);
         this.owner.dispose();
      }
   }
}
