package app.ui;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.text.JTextComponent;

public final class MovieEditDialog {
    
    private JLabel    dateLabel1, dateLabel2, dateLabel3, dateLabel4;
    private JSpinner  dateSpinner1, dateSpinner2, spinner, dateSpinner4;
    JComboBox<String> aspectBox;
    private JComboBox<String> comboBox1, comboBox2, comboBox3, comboBox4;
    IconComboBox      controller;
    GUIMain           mainWindow;
    private JCheckBox seenCheckBox, protectedCheckBox, checkBox;
    private JTextArea textArea1, textArea2;
    JTextField        episodeLengthField;
    private JTextField numberField, locationField, textField1, textField2, textField3, textField4;
    
    public final class TooltipListRenderer
    extends DefaultListCellRenderer {
        
        List<String> tooltips;
        
        @Override
        public final Component getListCellRendererComponent(final JList list, final Object value, final int index, final boolean isSelected, final boolean cellHasFocus) {
            final JComponent comp = (JComponent)super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
            // The index is checked against the list because the renderer can be called with -1 or
            // with more rows than there are tooltips.
            if(index >= 0 && value != null && tooltips != null && index < tooltips.size()) {
                // The tooltip is set on the whole list, so the text shown is whatever the last
                // rendered row set.
                list.setToolTipText(tooltips.get(index));
            }
            return(comp);
        }
    }
    
    protected JDialog     dialog;
    private JPanel        panel;
    private HashMap<String,String> values;
    HashMap<String, JComponent> components;
    private boolean       compactLayout = false;
    
    /**
     * Key adapter for jumping to next field when pressing <Tab>
     */
    
    final class TabKeyAdapter
    extends KeyAdapter {
        
        @Override
        public final void keyPressed(KeyEvent ke) {
            if(ke.getKeyCode() == KeyEvent.VK_TAB) {
                // Any extended modifier, not only Shift, moves focus backward.
                if(ke.getModifiersEx() > 0) {
                    ((JTextComponent)ke.getSource()).transferFocusBackward();
                } else {
                    ((JTextComponent)ke.getSource()).transferFocus();
                }
                // Consuming the event keeps the tab character out of text areas, where Tab would
                // otherwise be inserted.
                ke.consume();
            }
        }
    }
    
    /**
     * Mouse adapter for showing the text manipulating context menu
     */
    
    final class PopupMouseAdapter
    extends MouseAdapter {
        
        @Override
        public final void mouseClicked(MouseEvent me) {
            // The menu opens on a middle or right click, built for the text component that got the
            // click.
            if(me.getButton() == MouseEvent.BUTTON2 || me.getButton() == MouseEvent.BUTTON3) {
                final JPopupMenu popup = new ContextMenuHelper((JTextComponent)me.getComponent()).buildMenu(true);
                popup.show(me.getComponent(), me.getX(), me.getY());
            }
        }
    }
    
    /**
     * Construct location panel
     * @return location panel
     */
    
    private JPanel createLocationPanel() {
        final JPanel locationPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        Border titledBorder = BorderFactory.createEtchedBorder(null, AppSettings.borderColor);
        titledBorder = BorderFactory.createTitledBorder(titledBorder, AppSettings.fieldLabels.get("ort") + " / " + AppSettings.fieldLabels.get("nr") + ":");
        locationPanel.setBorder(titledBorder);
        
        final String[] comboList = AppSettings.getComboItems();
        
        locationField = new JTextField(values.get("ort"));
        locationField.setName("ort");
        locationField.setFont(AppSettings.font);
        locationField.setForeground(AppSettings.foregroundColor);
        locationField.setPreferredSize(new Dimension(329,20));
        locationField.setCaretPosition(0);
        AppUtils.setTooltip(locationField, "Angabe von einem oder mehreren " + AppSettings.fieldLabels.get("ort"));
        // Required fields start tinted when the stored value is empty; values.get("ort") must be
        // non-null here or this throws.
        if(AppSettings.getRequiredFlags().get("ort") && values.get("ort").equals("")) {
            locationField.setBackground(AppSettings.requiredBackground);
        }
        components.put("ort", locationField);
        locationField.addMouseListener(new PopupMouseAdapter());
        // The tint is rechecked on every key release so it follows the current text rather than
        // the stored value.
        locationField.addKeyListener(new KeyAdapter() {
            
            @Override
            public final void keyReleased(KeyEvent event) {
                if(AppSettings.getRequiredFlags().get("ort") && locationField.getText().equals("")) {
                    locationField.setBackground(AppSettings.requiredBackground);
                } else {
                    locationField.setBackground(AppSettings.backgroundColor);
                }
            }
        });
        
        // The compact layout adds the separator box, the location pick list and the count panel
        // above the text field, which is why the panel is 91 high here instead of 68.
        if(compactLayout) {
            
            final JComboBox locationBox = CsvImportDialog.createComboBox(225, 20);
            locationPanel.setPreferredSize(new Dimension(442,91));
            AppUtils.setTooltip(locationBox, "<html>Die " + AppSettings.fieldLabels.get("ort") + "-Auswahlliste kann mittels Rechts-Klick oder in den<br>Einstellungen unter \"Text-Listen bearbeiten\" verändert werden.</html>");
            locationBox.addItem("");
            for(int i = 0; i < comboList.length; i += 1) {
                locationBox.addItem(comboList[i]);
            }
            locationBox.addItemListener(new ItemListener() {
                
                @Override
                public final void itemStateChanged(ItemEvent ie) {
                    if(ie.getStateChange() == ItemEvent.SELECTED) {
                        // An empty pick is ignored unless no separator is set, in which case
                        // choosing the blank entry clears the field.
                        if(!ie.getItem().toString().equals("") || AppSettings.separator.equals("")) {
                            String separatorStr = " ";
                            if(AppSettings.separator.equals(",") || AppSettings.separator.equals(";") || AppSettings.separator.equals(" ")) {
                                // For ",", ";" and " " the separator is followed by one space; for
                                // a plain space the doubled space collapses to one, so " " joins
                                // items with a single blank.
                                separatorStr = (AppSettings.separator + " ").replace("  ", " ");
                            } else {
                                if(!AppSettings.separator.equals(" ")) {
                                    // Any other separator is padded on both sides, e.g. "/" gives
                                    // " / " between items.
                                    separatorStr = " " + AppSettings.separator + " ";
                                }
                            }
                            // With a separator the item is appended to existing text; with no
                            // separator, or an empty field, the item replaces the text.
                            locationField.setText(locationField.getText().length() != 0 && !AppSettings.separator.equals("") ? locationField.getText() + separatorStr + ie.getItem().toString() : ie.getItem().toString());
                            // Resetting to the blank entry lets the same item be picked again and
                            // fire a new SELECTED event; without a separator the choice stays
                            // shown, since it replaces the field.
                            if(!AppSettings.separator.equals("")) {
                                locationBox.setSelectedIndex(0);
                            }
                            locationField.setBackground(AppSettings.backgroundColor);
                        }
                    }
                }
            });
            locationBox.addMouseListener(new ComboHelpListener(mainWindow, "ort"));
            
            final JComboBox separatorBox = CsvImportDialog.createComboBox(98, 20);
            separatorBox.addItem("kein Trenner");
            final String[] separators = AppSettings.separators;
            // Entry 0 of the separator box is "kein Trenner" and maps to separators[0]; entries
            // 1..5 map to separators[1..5], so separators must hold at least six items and a box
            // index can be used directly as an array index.
            for(int i = 1; i < 6; i += 1) {
                separatorBox.addItem("Trenner: \"" + separators[i] + "\"");
                if(separators[i].equals(AppSettings.separator)) {
                    separatorBox.setSelectedItem("Trenner: \"" + separators[i] + "\"");
                }
            }
            AppUtils.setTooltip(separatorBox, "<html>Auswahl Trennzeichen bei mehreren " + AppSettings.fieldLabels.get("ort") +"<br>(wird bei leerer " + AppSettings.fieldLabels.get("ort") + "-Auswahlliste entfernt)</html>");
            separatorBox.addItemListener(new ItemListener() {
                
                @Override
                public final void itemStateChanged(ItemEvent ie) {
                    if(ie.getStateChange() == ItemEvent.SELECTED) {
                        // The selected box index is used as an index into separators, which only
                        // holds because the box items were added in the same order as the array.
                        AppSettings.separator = separators[((JComboBox)ie.getSource()).getSelectedIndex()];
                    }
                }
            });
            locationPanel.add(separatorBox);
            
            final JLabel spacerLabel1 = new JLabel();
            spacerLabel1.setPreferredSize(new Dimension(5, 20));
            locationPanel.add(spacerLabel1);
            
            locationPanel.add(locationBox);
            
            final JLabel spacerLabel2 = new JLabel();
            spacerLabel2.setPreferredSize(new Dimension(4, 20));
            locationPanel.add(spacerLabel2);
            
            locationPanel.add(buildCountPanel());
            
            final JLabel spacerLabel3 = new JLabel();
            // This spacer is wide enough to push the following location field onto its own row in
            // the left-aligned flow layout.
            spacerLabel3.setPreferredSize(new Dimension(349, 3));
            locationPanel.add(spacerLabel3);
            
        } else {
            locationPanel.setPreferredSize(new Dimension(442,68));
        }
        
        // The location field is added after the compact-only controls so it comes below them in
        // both layouts.
        locationPanel.add(locationField);
        
        seenCheckBox = new JCheckBox();
        seenCheckBox.setPreferredSize(new Dimension(21,17));
        seenCheckBox.setFocusPainted(false);
        seenCheckBox.setBackground(AppSettings.backgroundColor);
        seenCheckBox.setName("gesehen");
        // The checkbox is ticked only for the exact value "1"; a missing key leaves it unticked.
        if(values.get("gesehen") != null && values.get("gesehen").equals("1")) {
            seenCheckBox.setSelected(true);
        }
        components.put("gesehen", seenCheckBox);
        seenCheckBox.addItemListener(new ItemListener() {
            
            @Override
            public final void itemStateChanged(ItemEvent ie) {
                // Any change of the tick is reported as a field change, whether it came from the
                // box or the label.
                fieldContentChanged("");
            }
        });
        
        final JLabel seenLabel = new JLabel(AppSettings.fieldLabels.get("gesehen"), SwingConstants.CENTER);
        seenLabel.setPreferredSize(new Dimension(78,18));
        seenLabel.setFont(AppSettings.font);
        seenLabel.setForeground(AppSettings.foregroundColor);
        AppUtils.setTooltip(seenLabel, "Film wurde gesehen");
        seenLabel.setBorder(new EmptyBorder(0, 0, 2, 0));
        seenLabel.addMouseListener(new MouseAdapter() {
            
            @Override
            public final void mouseClicked(MouseEvent me) {
                // Left clicks on the label toggle the checkbox, making the label act as a larger
                // click target.
                if(me.getButton() == MouseEvent.BUTTON1) {
                    seenCheckBox.setSelected(!seenCheckBox.isSelected());
                }
            }
        });
        final JPanel seenPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        seenPanel.setPreferredSize(new Dimension(101,19));
        seenPanel.setBackground(AppSettings.backgroundColor);
        seenPanel.setBorder(BorderFactory.createLineBorder(AppSettings.borderColor));
        AppUtils.setTooltip(seenCheckBox, "Film wurde gesehen");
        seenPanel.add(seenLabel);
        seenPanel.add(seenCheckBox);
        locationPanel.add(seenPanel);
        
        numberField = new JTextField(values.get("nr"));
        numberField.setName("nr");
        numberField.setFont(AppSettings.font);
        numberField.setForeground(AppSettings.foregroundColor);
        // values.get("nr") must be non-null when nr is required, otherwise equals throws.
        if(AppSettings.getRequiredFlags().get("nr") && values.get("nr").equals("")) {
            numberField.setBackground(AppSettings.requiredBackground);
        }
        numberField.setPreferredSize(new Dimension(329,20));
        numberField.setCaretPosition(0);
        AppUtils.setTooltip(numberField, "<html>Eingabe einer eigenen Sortierungsnummer. Die Typ-Auswahl<br>(nummerisch oder alphanummerisch) erfolgt in den den<br>Einstellungen unter \"Ansicht bearbeiten: Tabellen-Sortierung\"</html>");
        components.put("nr", numberField);
        numberField.addMouseListener(new PopupMouseAdapter());
        numberField.addKeyListener(new KeyAdapter() {
            
            @Override
            public final void keyReleased(KeyEvent event) {
                if(AppSettings.getRequiredFlags().get("nr") && numberField.getText().equals("")) {
                    numberField.setBackground(AppSettings.requiredBackground);
                } else {
                    numberField.setBackground(AppSettings.backgroundColor);
                }
            }
        });
        locationPanel.add(numberField);
        
        protectedCheckBox = new JCheckBox();
        protectedCheckBox.setPreferredSize(new Dimension(21,17));
        // This checkbox cannot take focus, so it is skipped when tabbing through the fields.
        protectedCheckBox.setFocusable(false);
        protectedCheckBox.setBackground(AppSettings.backgroundColor);
        protectedCheckBox.setName("uschutz");
        AppUtils.setTooltip(protectedCheckBox, "<html>Filme mit " + AppSettings.fieldLabels.get("uschutz") + " bleiben beim Menüpunkt<br>\"OFDb-Einträge aktualisieren\" unberücksichtigt</html>");
        if(values.get("uschutz") != null && values.get("uschutz").equals("1")) {
            protectedCheckBox.setSelected(true);
        }
        components.put("uschutz", protectedCheckBox);
        protectedCheckBox.addItemListener(new ItemListener() {
            
            @Override
            public final void itemStateChanged(ItemEvent ie) {
                fieldContentChanged("");
            }
        });
        
        final JLabel usLabel = new JLabel(AppSettings.fieldLabels.get("uschutz"), SwingConstants.CENTER);
        usLabel.setPreferredSize(new Dimension(78,18));
        usLabel.setFont(AppSettings.font);
        usLabel.setForeground(AppSettings.foregroundColor);
        usLabel.setBorder(new EmptyBorder(0, 0, 2, 0));
        AppUtils.setTooltip(usLabel, "<html>Filme mit " + AppSettings.fieldLabels.get("uschutz") + " bleiben beim Menüpunkt<br>\"OFDb-Einträge aktualisieren\" unberücksichtigt</html>");
        usLabel.addMouseListener(new MouseAdapter() {
            
            @Override
            public final void mouseClicked(MouseEvent me) {
                if(me.getButton() == MouseEvent.BUTTON1) {
                    protectedCheckBox.setSelected(!protectedCheckBox.isSelected());
                }
            }
        });
        final JPanel usPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        usPanel.setPreferredSize(new Dimension(101,19));
        usPanel.setBackground(AppSettings.backgroundColor);
        usPanel.setBorder(BorderFactory.createLineBorder(AppSettings.borderColor));
        usPanel.add(usLabel);
        usPanel.add(protectedCheckBox);
        locationPanel.add(usPanel);
        
        return(locationPanel);
    }
    
    /**
     * The name must be "textarea1" to fill textArea1; any other name is stored as textArea2.
     */
    private JPanel createTextAreaPanel(final String name) {
        
        final JTextArea textArea = new JTextArea(values.get(name));
        textArea.setName(name);
        textArea.setFont(AppSettings.font);
        textArea.setForeground(AppSettings.foregroundColor);
        textArea.setRows(5);
        textArea.setColumns(50);
        textArea.setLineWrap(true);
        textArea.setWrapStyleWord(true);
        textArea.addKeyListener(new KeyAdapter() {
            
            @Override
            public final void keyReleased(KeyEvent event) {
                // The lookup in the required flags must return a value for name, since unboxing a
                // missing entry throws.
                if(AppSettings.getRequiredFlags().get(name) && textArea.getText().equals("")) {
                    textArea.setBackground(AppSettings.requiredBackground);
                } else {
                    textArea.setBackground(AppSettings.backgroundColor);
                }
            }
        });
        if(AppSettings.getRequiredFlags().get(name) && values.get(name).equals("")) {
            textArea.setBackground(AppSettings.requiredBackground);
        }
        AppUtils.setTooltip(textArea, AppSettings.fieldLabels.get(name) + "-Informationen des Films");
        textArea.setBorder(BorderFactory.createLineBorder(Color.gray));
        
        final JScrollPane scrollPane = new JScrollPane();
        scrollPane.setPreferredSize(new Dimension(442,134));
        scrollPane.setViewportView(textArea);
        Border titledBorder = BorderFactory.createEtchedBorder(null, AppSettings.borderColor);
        titledBorder = BorderFactory.createTitledBorder(titledBorder, AppSettings.fieldLabels.get(name) + ":");
        scrollPane.setBorder(titledBorder);
        // Horizontal scrolling is off because line wrapping at word boundaries keeps text inside
        // the width.
        scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        components.put(name, textArea);
        textArea.addMouseListener(new PopupMouseAdapter());
        if(name.equals("textarea1")) {
            textArea1 = textArea;
        } else {
            textArea2 = textArea;
        }
        final JPanel areaPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        areaPanel.add(scrollPane);
        return areaPanel;
    }
    
    /**
     * Builds one date block with its spinner, two checkboxes, a combo box and a text field,
     * registering each under a name derived from the ordinal.
     */
    private JPanel createDateFieldPanel(final String ordinal, final String[] cList) {
        
        final String  dateFieldName = "datefield" + ordinal;
        // Each date block owns two checkboxes: block n uses checkbox(2n-1) and checkbox(2n), e.g.
        // ordinal "3" gives index 6 and names checkbox5 and checkbox6. The ordinal must parse as
        // an integer.
        final int     index         = Integer.valueOf(ordinal) << 1;
        final String  uchktName1    = "checkbox" + String.valueOf(index - 1);
        final String  uchktName2    = "checkbox" + String.valueOf(index);
        final String  comboName     = "combobox" + ordinal;
        final String  textFieldName = "textfield" + ordinal;
        
        final JSpinner dateSpinner1 = createDateSpinner(dateFieldName, AppSettings.fieldLabels.get(dateFieldName));
        
        final JLabel   dateLabel1   = createDateLabel(dateFieldName, dateSpinner1);
        
        final JCheckBox checkBox1 = new JCheckBox();
        checkBox1.setPreferredSize(new Dimension(17,17));
        checkBox1.setFocusPainted(false);
        checkBox1.setBackground(AppSettings.backgroundColor);
        checkBox1.setName(uchktName1);
        // A checkbox starts ticked only when the stored value is exactly "1".
        if(values.get(uchktName1) != null && values.get(uchktName1).equals("1")) {
            checkBox1.setSelected(true);
        }
        components.put(uchktName1, checkBox1);
        
        final JLabel uchktLabel1 = new JLabel(AppSettings.fieldLabels.get(uchktName1) + ":", SwingConstants.CENTER);
        uchktLabel1.setPreferredSize(new Dimension(99,18));
        uchktLabel1.setFont(AppSettings.font);
        uchktLabel1.setForeground(AppSettings.foregroundColor);
        AppUtils.setTooltip(uchktLabel1, AppSettings.fieldLabels.get(uchktName1));
        uchktLabel1.setBorder(new EmptyBorder(0, 0, 2, 0));
        uchktLabel1.addMouseListener(new MouseAdapter() {
            
            @Override
            public final void mouseClicked(MouseEvent me) {
                if(me.getButton() == MouseEvent.BUTTON1) {
                    checkBox1.setSelected(!checkBox1.isSelected());
                }
            }
        });
        
        final JPanel uschkPanel1 = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        uschkPanel1.setPreferredSize(new Dimension(119,19));
        uschkPanel1.setBackground(AppSettings.backgroundColor);
        uschkPanel1.setBorder(BorderFactory.createLineBorder(AppSettings.borderColor));
        AppUtils.setTooltip(checkBox1, AppSettings.fieldLabels.get(uchktName1));
        uschkPanel1.add(uchktLabel1);
        uschkPanel1.add(checkBox1);
        
        final JCheckBox checkBox2 = new JCheckBox();
        checkBox2.setPreferredSize(new Dimension(17,17));
        checkBox2.setFocusPainted(false);
        checkBox2.setBackground(AppSettings.backgroundColor);
        checkBox2.setName(uchktName2);
        if(values.get(uchktName2) != null && values.get(uchktName2).equals("1")) {
            checkBox2.setSelected(true);
        }
        components.put(uchktName2, checkBox2);
        
        final JLabel uchktLabel2 = new JLabel(AppSettings.fieldLabels.get(uchktName2) + ":", SwingConstants.CENTER);
        uchktLabel2.setPreferredSize(new Dimension(99,18));
        uchktLabel2.setFont(AppSettings.font);
        uchktLabel2.setForeground(AppSettings.foregroundColor);
        AppUtils.setTooltip(uchktLabel2, AppSettings.fieldLabels.get(uchktName2));
        uchktLabel2.setBorder(new EmptyBorder(0, 0, 2, 0));
        uchktLabel2.addMouseListener(new MouseAdapter() {
            
            @Override
            public final void mouseClicked(MouseEvent me) {
                if(me.getButton() == MouseEvent.BUTTON1) {
                    checkBox2.setSelected(!checkBox2.isSelected());
                }
            }
        });
        
        final JPanel uschkPanel2 = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        uschkPanel2.setPreferredSize(new Dimension(119,19));
        uschkPanel2.setBackground(AppSettings.backgroundColor);
        uschkPanel2.setBorder(BorderFactory.createLineBorder(AppSettings.borderColor));
        AppUtils.setTooltip(checkBox2, AppSettings.fieldLabels.get(uchktName2));
        uschkPanel2.add(uchktLabel2);
        uschkPanel2.add(checkBox2);
        
        final JLabel comboLabel = new JLabel(AppSettings.fieldLabels.get(comboName)+ ":", SwingConstants.LEFT);
        comboLabel.setPreferredSize(new Dimension(103,18));
        comboLabel.setFont(AppSettings.font);
        comboLabel.setForeground(AppSettings.foregroundColor);
        comboLabel.setBorder(new EmptyBorder(0, 0, 2, 0));
        
        final JComboBox comboBox = createComboBox(comboName, cList, "", 326, 20);
        
        final JLabel textLabel = new JLabel(AppSettings.fieldLabels.get(textFieldName)+ ":", SwingConstants.LEFT);
        textLabel.setPreferredSize(new Dimension(103,18));
        textLabel.setFont(AppSettings.font);
        textLabel.setForeground(AppSettings.foregroundColor);
        textLabel.setBorder(new EmptyBorder(0, 0, 2, 0));
        
        final JTextField textField = new JTextField(values.get(textFieldName));
        textField.setName(textFieldName);
        textField.setFont(AppSettings.font);
        textField.setForeground(AppSettings.foregroundColor);
        textField.setPreferredSize(new Dimension(327,20));
        textField.setCaretPosition(0);
        AppUtils.setTooltip(textField, AppSettings.fieldLabels.get(textFieldName));
        textField.addKeyListener(new KeyAdapter() {
            
            @Override
            public final void keyReleased(KeyEvent event) {
                if(AppSettings.getRequiredFlags().get(textFieldName) && textField.getText().equals("")) {
                    textField.setBackground(AppSettings.requiredBackground);
                } else {
                    textField.setBackground(AppSettings.backgroundColor);
                }
            }
        });
        // values must hold an entry for this text field when it is required, or equals throws.
        if(AppSettings.getRequiredFlags().get(textFieldName) && values.get(textFieldName).equals("")) {
            textField.setBackground(AppSettings.requiredBackground);
        } 
        components.put(textFieldName, textField);
        textField.addMouseListener(new PopupMouseAdapter());
        
        // The vertical gap of 5 separates the rows that the 430-wide panel wraps its parts into.
        final JPanel datePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 5));
        datePanel.setPreferredSize(new Dimension(430,75));
        datePanel.add(dateLabel1);
        datePanel.add(dateSpinner1);
        datePanel.add(CsvImportDialog.createSpacer(2, 19));
        datePanel.add(uschkPanel1);
        datePanel.add(CsvImportDialog.createSpacer(2, 19));
        datePanel.add(uschkPanel2);
        datePanel.add(comboLabel);
        datePanel.add(comboBox);
        datePanel.add(textLabel);
        datePanel.add(textField);
        
        final JPanel outerFrame = new JPanel(new FlowLayout(FlowLayout.LEFT, 4, 0));
        outerFrame.setBorder(BorderFactory.createLineBorder(AppSettings.borderColor));
        outerFrame.setPreferredSize(new Dimension(437,81));
        outerFrame.add(datePanel);
        // Ordinals other than "1" to "4" build the panel but keep no field reference, so the panel
        // is reachable only through components.
        switch(ordinal) {
            case "1":
                this.dateLabel1   = dateLabel1;
                this.dateSpinner1 = dateSpinner1;
                comboBox1     = comboBox;
                textField1    = textField;
                break;
            case "2":
                dateLabel2   = dateLabel1;
                dateSpinner2  = dateSpinner1;
                comboBox2     = comboBox;
                textField2    = textField;
                break;
            case "3":
                dateLabel3   = dateLabel1;
                spinner      = dateSpinner1;
                comboBox3     = comboBox;
                textField3    = textField;
                break;
            case "4":
                dateLabel4   = dateLabel1;
                dateSpinner4  = dateSpinner1;
                comboBox4     = comboBox;
                textField4    = textField;
                break;
        }
        return(outerFrame);
    }
    
}
