/*
 * Builds a settings dialog in which the node chosen in a tree decides which settings panel fills
 * one shared holder panel. TreeSelectionHandler empties panelHolder on every new selection. It
 * then builds the matching panel on first use through a factory method, caches it in a field and
 * adds it, so later visits reuse the same instance. createProfileCopyPanel fills two combo boxes
 * from AppState.items and wires them and two buttons to action classes that receive this dialog.
 * Nested list classes give striped rows, a check-box list with its own model, and a listener that
 * mirrors a list's selection into editField and the move buttons.
 */
package app.ui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.swing.AbstractListModel;
import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.text.JTextComponent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import norlavan.cover.AppState;

/**
 * Settings dialog; selecting a node in its tree shows the matching settings panel.
 */
@SuppressWarnings({ "serial" })
public final class ImageEditorPanel extends JDialog {

    // Frame that the close handler re-enables just before the dialog is disposed.
    GUIMain mainFrame;
    // Each node field below is compared by identity against the last component of the selected
    // tree path, and each maps to exactly one cached panel field in TreeSelectionHandler.
    private DefaultMutableTreeNode treeRootNode;
    private DefaultMutableTreeNode displayNode;
    private DefaultMutableTreeNode tableNode;
    private DefaultMutableTreeNode coverNode;
    private DefaultMutableTreeNode rootNode4;
    private DefaultMutableTreeNode listNode;
    private DefaultMutableTreeNode rootNode;
    // Despite the name this is a fixed tree node, not the current selection; choosing it shows
    // colorPanel.
    private DefaultMutableTreeNode selectedNode;
    private DefaultMutableTreeNode formatNode;
    private DefaultMutableTreeNode tvNormNode;
    private DefaultMutableTreeNode skinsNode;
    private DefaultMutableTreeNode copyNode;
    private DefaultMutableTreeNode exportNode;
    private DefaultMutableTreeNode rootNode2;
    private DefaultMutableTreeNode indicatorNode;
    private DefaultMutableTreeNode fieldTabsNode;
    private DefaultMutableTreeNode hiddenFieldsNode;
    private DefaultMutableTreeNode columnNode;
    private DefaultMutableTreeNode authorNode;
    private DefaultMutableTreeNode rootNode3;
    private DefaultMutableTreeNode otherNode;
    private DefaultMutableTreeNode profileEditNode;
    private DefaultMutableTreeNode originalTitleNode;
    private DefaultMutableTreeNode backupNode;
    private DefaultMutableTreeNode actorNode;
    private DefaultMutableTreeNode extraNode;
    private DefaultMutableTreeNode statsNode;
    private DefaultMutableTreeNode sortNode;
    private DefaultMutableTreeNode rankNode;
    private DefaultMutableTreeNode fileLinksNode;
    // Also a fixed tree node rather than a selection; choosing it shows selectedScroll2.
    private DefaultMutableTreeNode selectedNode2;
    private JRadioButton authorOtherRadio;
    JTextField dbNameField;
    private JPanel treeRootPanel;
    private JPanel displayPanel;
    private JPanel tablePanel;
    private JPanel choicePanel;
    private JPanel buttonsPanel;
    private JPanel cardPanel;
    // Card area that TreeSelectionHandler empties and refills with exactly one panel per matching
    // selection.
    private JPanel panelHolder;
    private JPanel dialogIconsPanel;
    private JPanel fieldTabsPanel;
    private JPanel hiddenFieldsPanel;
    private JPanel columnPanel;
    private JScrollPane boxScrollPane;
    private JPanel formatPanel;
    private JPanel tvNormPanel;
    private JPanel skinsPanel;
    private JPanel colorPanel;
    private JPanel filterPanel;
    private JScrollPane exportScroll;
    private JPanel rootPanel2;
    private JPanel buttonPanel;
    // Cache for the panel that buildFieldSelectionPanel returns, shown for profileEditNode.
    JPanel contentPanel;
    private JPanel locationPanel;
    private JPanel extraPanel;
    private JPanel backupPanel;
    private JScrollPane actorScroll;
    // Created eagerly because createProfileCopyPanel sizes it and adds it to actionPanel without a
    // null check.
    private JScrollPane copyListScroll = new JScrollPane();
    private JCheckBox primaryOptionBox;
    private JCheckBox secondaryOptionBox;
    private JCheckBox backgroundColorBox;
    private JCheckBox borderCheckBox;
    private JScrollPane authorListScroll;
    private JScrollPane rootScroll3;
    private JScrollPane statsScroll;
    private JScrollPane sortScroll;
    private JScrollPane rankScroll;
    private JScrollPane fileLinksScroll;
    private JScrollPane selectedScroll2;
    // Receives the text of the selected entry from any list that uses a ListSelectionBase
    // listener.
    JTextField editField;
    private JLabel copyInfoLabel = new JLabel("", SwingConstants.CENTER);
    JLabel defaultProfileLabel = new JLabel("", SwingConstants.CENTER);
    JLabel hintLabel = new JLabel("", SwingConstants.CENTER);
    // Both combos are filled in createProfileCopyPanel with an empty first entry, then
    // startDbCommand, then the other AppState.items.
    JComboBox<String> leftCombo = CsvImportDialog.createSmallComboBox(230, 20);
    JComboBox<String> rightCombo = CsvImportDialog.createSmallComboBox(230, 20);
    // Starts as null; createProfileCopyPanel calls methods on it, so it must be assigned before
    // that method runs.
    JButton copyButton = null;
    // Left-aligned flow with a 10 pixel horizontal and 2 pixel vertical gap, so each 230-wide
    // child ends up on its own row.
    private JPanel actionPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 2));
    final JScrollPane fieldListScroll = new JScrollPane();
    final JScrollPane columnListScroll = new JScrollPane();
    final JScrollPane tabListScroll = new JScrollPane();
    final JScrollPane hiddenListScroll = new JScrollPane();
    final JScrollPane visibleListScroll = new JScrollPane();
    final JScrollPane sortListScroll = new JScrollPane();
    final JScrollPane filterListScroll = new JScrollPane();
    JScrollPane entryScroll = new JScrollPane();
    JScrollPane profileScroll = new JScrollPane();

    // Builds the profile-copy section from widgets stored on owner, so the action listeners it
    // attaches can reach the same labels, combos and buttons through owner. Every row is 230 wide
    // inside a 260-wide flow panel. With 10 pixel gaps on each side a row needs 250 pixels, so a
    // second 230 component can never fit and the labels, list, combos and buttons stack vertically
    // in the order they are added.
    static JPanel createProfileCopyPanel(ImageEditorPanel owner) {
        owner.copyInfoLabel.setFont(AppSettings.boldLabelFont);
        owner.copyInfoLabel.setForeground(AppSettings.boldLabelFontColor);
        owner.copyInfoLabel.setPreferredSize(new Dimension(230, 20));
        owner.copyListScroll.setPreferredSize(new Dimension(230, 74));
        owner.setFirstSectionEnabled(AppSettings.getBoolQuadA());
        // copyButton is declared null, so this needs it set earlier; the copyNode branch of
        // TreeSelectionHandler creates colorPanel before calling this method.
        owner.copyButton.setEnabled(false);
        // The apply button is never stored in a field; it is reachable only through
        // TargetLabelAction and TransferProfileAction, which receive it below, and it starts
        // disabled.
        final JButton applyProfileButton = CsvImportDialog.createButton("Neustart mit Ziel-Datenbank", 230, 20);
        applyProfileButton.setEnabled(false);
        applyProfileButton.setName("");
        owner.defaultProfileLabel.setText("vom Standard-Profil");
        owner.defaultProfileLabel.setFont(AppSettings.boldLabelFont);
        owner.defaultProfileLabel.setForeground(AppSettings.boldLabelFontColor);
        owner.defaultProfileLabel.setPreferredSize(new Dimension(230, 20));
        // The listeners are attached before any items are added, so selection changes caused while
        // the combos are filled also reach them.
        owner.rightCombo.addActionListener(new SourceLabelAction(owner));
        owner.hintLabel.setText("auf das Standard-Profil");
        owner.hintLabel.setFont(AppSettings.boldLabelFont);
        owner.hintLabel.setForeground(AppSettings.boldLabelFontColor);
        owner.hintLabel.setPreferredSize(new Dimension(230, 20));
        owner.leftCombo.addActionListener(new TargetLabelAction(owner, applyProfileButton));
        // The empty entry goes first in both combos, ahead of startDbCommand, so it sits at index
        // 0.
        owner.rightCombo.addItem("");
        owner.leftCombo.addItem("");
        owner.rightCombo.addItem(AppSettings.startDbCommand);
        owner.leftCombo.addItem(AppSettings.startDbCommand);
        // Skips the entry equal to startDbCommand because it was already added, so it appears
        // once. For example, items [A, startDbCommand, B] give both combos the entries "",
        // startDbCommand, A, B.
        for (int i = 0; i < AppState.items.size(); i++) {
            if (!AppState.items.get(i).equals(AppSettings.startDbCommand)) {
                owner.rightCombo.addItem(AppState.items.get(i));
                owner.leftCombo.addItem(AppState.items.get(i));
            }
        }
        // Empty label used only as a 230 by 20 spacer row above copyButton.
        JLabel logoLabel = new JLabel();
        logoLabel.setFont(AppSettings.boldLabelFont);
        logoLabel.setForeground(AppSettings.boldLabelFontColor);
        logoLabel.setPreferredSize(new Dimension(230, 20));
        owner.copyButton.addActionListener(new TransferProfileAction(owner, applyProfileButton));
        // Empty 5-pixel-high label that separates copyButton from the apply button.
        JLabel spacerLabel = new JLabel();
        spacerLabel.setFont(AppSettings.boldLabelFont);
        spacerLabel.setForeground(AppSettings.boldLabelFontColor);
        spacerLabel.setPreferredSize(new Dimension(230, 5));
        applyProfileButton.addActionListener(new ApplyCurrentProfileAction(owner));
        owner.actionPanel.setPreferredSize(new Dimension(260, 300));
        owner.actionPanel.setBackground(AppSettings.tableHeaderColor);
        owner.actionPanel.setBorder(BorderFactory.createTitledBorder(
                BorderFactory.createLineBorder(AppSettings.iconHoverColor), "Profil-Einstellungen kopieren:"));
        owner.actionPanel.add(owner.copyInfoLabel);
        owner.actionPanel.add(owner.copyListScroll);
        owner.actionPanel.add(owner.defaultProfileLabel);
        owner.actionPanel.add(owner.rightCombo);
        owner.actionPanel.add(owner.hintLabel);
        owner.actionPanel.add(owner.leftCombo);
        owner.actionPanel.add(logoLabel);
        owner.actionPanel.add(owner.copyButton);
        owner.actionPanel.add(spacerLabel);
        owner.actionPanel.add(applyProfileButton);
        // Outer panel is 280 wide: the 260-wide actionPanel plus 10 pixel gaps on both sides fills
        // it exactly.
        JPanel wrapperPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 5));
        wrapperPanel.setPreferredSize(new Dimension(280, 305));
        wrapperPanel.setBackground(AppSettings.tableHeaderColor);
        wrapperPanel.add(owner.actionPanel);
        return wrapperPanel;
    }

    /**
     * List selection listener base class.
     */
    class ListSelectionBase implements ListSelectionListener {

        /**
         * Set to the enclosing dialog in the constructor, so it always equals
         * ImageEditorPanel.this.
         */
        private ImageEditorPanel owner;

        /**
         * Constructor.
         */
        ListSelectionBase() {
            owner = ImageEditorPanel.this;
        }

        /**
         * Ignores events while the selection is still adjusting, so a mouse drag updates editField
         * and the buttons only once, when it ends.
         */
        @Override
        public void valueChanged(ListSelectionEvent event) {
            if (!event.getValueIsAdjusting()) {
                // The source is cast to JList, so this listener belongs only on lists.
                JList source = (JList) event.getSource();
                // An empty selection leaves editField unchanged but still updates the move buttons
                // below.
                if (!source.isSelectionEmpty()) {
                    owner.editField.setText(source.getSelectedValue().toString());
                }
                // Passes the selected index and the last valid index. In a five-entry list with
                // the first entry selected this sends (0, 4); with nothing selected the index is
                // -1, and an empty list makes the last index -1.
                owner.updateMoveButtons(source.getSelectedIndex(), source.getModel().getSize() - 1);
            }
        }
    }

    /**
     * Striped cell renderer for JList.
     */
    final class StripedCellRenderer extends DefaultListCellRenderer {

        /**
         * Returns the list cell renderer component.
         *
         * @param list the list
         * @param value the value
         * @param index the index
         * @param isSelected selection state
         * @param cellHasFocus focus state
         * @return the component
         */
        @Override
        public final Component getListCellRendererComponent(JList list, Object value, int index,
                boolean isSelected, boolean cellHasFocus) {
            // The renderer is a single label reused for every cell, so text, font and colours are
            // set again on each call to overwrite the previous cell's values.
            setText(value.toString());
            setFont(AppSettings.labelFont);
            setForeground(AppSettings.labelFontColor);
            // Even rows get tableHeaderColor and odd rows paleBackgroundColor; for example row 3
            // is pale.
            if (index % 2 == 0) {
                setBackground(AppSettings.tableHeaderColor);
            } else {
                setBackground(AppSettings.paleBackgroundColor);
            }
            // Checked last so the selection colour always overrides the stripe colour.
            if (isSelected) {
                setBackground(AppSettings.tableRowColor);
            }
            return this;
        }
    }

    /**
     * Handler for tree selection changes.
     * Delegates every element selection to the appropriate sub-panel.
     */
    final class TreeSelectionHandler implements TreeSelectionListener {

        /**
         * Set to the enclosing dialog; all panel caches read and written below are fields on it.
         */
        private ImageEditorPanel outer;

        /**
         * Creates a new handler instance.
         */
        TreeSelectionHandler() {
            outer = ImageEditorPanel.this;
        }

        /**
         * Called whenever the tree selection changes.
         * Switches the visible panel to match the newly selected node.
         *
         * @param event the tree selection event
         */
        @Override
        public final void valueChanged(TreeSelectionEvent event) {
            // A null new lead path, as when the selection is cleared, skips the whole block, so
            // panelHolder keeps its current panel.
            TreePath selectedPath;
            if ((selectedPath = event.getNewLeadSelectionPath()) != null) {
                // remove current panel from the card area
                outer.panelHolder.removeAll();
                // check which node was selected and add the matching panel
                if (selectedPath.getPathComponent(selectedPath
                        .getPathCount() - 1).equals(outer.listNode)) {
                    // Each branch follows the same pattern: build the panel once, keep it in a
                    // field, and add the cached instance on later selections.
                    if (outer.boxScrollPane == null) {
                        outer.boxScrollPane = ImageEditorPanel.createListScroll(outer);
                    }
                    outer.panelHolder.add(outer.boxScrollPane);
                }
                if (selectedPath.getPathComponent(selectedPath
                        .getPathCount() - 1).equals(outer.formatNode)) {
                    if (outer.formatPanel == null) {
                        outer.formatPanel = ImageEditorPanel.createFormatPanel(outer);
                    }
                    outer.panelHolder.add(outer.formatPanel);
                }
                if (selectedPath.getPathComponent(selectedPath
                        .getPathCount() - 1).equals(outer.tvNormNode)) {
                    if (outer.tvNormPanel == null) {
                        outer.tvNormPanel = ImageEditorPanel.createTvNormPanel(outer);
                    }
                    outer.panelHolder.add(outer.tvNormPanel);
                }
                if (selectedPath.getPathComponent(selectedPath
                        .getPathCount() - 1).equals(outer.skinsNode)) {
                    if (outer.skinsPanel == null) {
                        outer.skinsPanel = ImageEditorPanel.createSkinsTab(outer);
                    }
                    outer.panelHolder.add(outer.skinsPanel);
                }
                if (selectedPath.getPathComponent(selectedPath
                        .getPathCount() - 1).equals(outer.authorNode)) {
                    if (outer.authorListScroll == null) {
                        outer.authorListScroll = ImageEditorPanel.createAuthorScroll(outer);
                    }
                    outer.panelHolder.add(outer.authorListScroll);
                }
                if (selectedPath.getPathComponent(selectedPath
                        .getPathCount() - 1).equals(outer.otherNode)) {
                    // rebuilt on every selection
                    outer.buttonPanel = ImageEditorPanel.createOtherPanel(outer);
                    // Because this branch always creates a new panel, any state in the previous
                    // buttonPanel is dropped each time otherNode is chosen.
                    outer.panelHolder.add(outer.buttonPanel);
                }
                if (selectedPath.getPathComponent(selectedPath
                        .getPathCount() - 1).equals(outer.exportNode)) {
                    if (outer.exportScroll == null) {
                        outer.exportScroll = ImageEditorPanel.createExportScroll(outer);
                    }
                    outer.panelHolder.add(outer.exportScroll);
                }
                if (selectedPath.getPathComponent(selectedPath
                        .getPathCount() - 1).equals(outer.rootNode2)) {
                    if (outer.rootPanel2 == null) {
                        outer.rootPanel2 = ImageEditorPanel.createRoot2Panel(outer);
                    }
                    outer.panelHolder.add(outer.rootPanel2);
                }
                if (selectedPath.getPathComponent(selectedPath
                        .getPathCount() - 1).equals(outer.originalTitleNode)) {
                    if (outer.locationPanel == null) {
                        outer.locationPanel = ImageEditorPanel.createOriginalTitlePanel(outer);
                    }
                    outer.panelHolder.add(outer.locationPanel);
                }
                if (selectedPath.getPathComponent(selectedPath
                        .getPathCount() - 1).equals(outer.rootNode3)) {
                    if (outer.rootScroll3 == null) {
                        outer.rootScroll3 = ImageEditorPanel.createRoot3Scroll(outer);
                    }
                    outer.panelHolder.add(outer.rootScroll3);
                }
                if (selectedPath.getPathComponent(selectedPath
                        .getPathCount() - 1).equals(outer.columnNode)) {
                    if (outer.columnPanel == null) {
                        // columnNode is served by createColorSettingsTab; the node and method
                        // names differ, so go by this mapping when changing either.
                        outer.columnPanel = outer.createColorSettingsTab();
                    }
                    outer.panelHolder.add(outer.columnPanel);
                }
                if (selectedPath.getPathComponent(selectedPath
                        .getPathCount() - 1).equals(outer.fieldTabsNode)) {
                    if (outer.fieldTabsPanel == null) {
                        outer.fieldTabsPanel = outer.createFieldTabs();
                    }
                    outer.panelHolder.add(outer.fieldTabsPanel);
                }
                if (selectedPath.getPathComponent(selectedPath
                        .getPathCount() - 1).equals(outer.indicatorNode)) {
                    if (outer.dialogIconsPanel == null) {
                        // indicatorNode is served by createSkinsPanel, while skinsNode above uses
                        // createSkinsTab; the two caches stay separate.
                        outer.dialogIconsPanel = outer.createSkinsPanel();
                    }
                    outer.panelHolder.add(outer.dialogIconsPanel);
                }
                if (selectedPath.getPathComponent(selectedPath
                        .getPathCount() - 1).equals(outer.statsNode)) {
                    if (outer.statsScroll == null) {
                        outer.statsScroll = ImageEditorPanel.createStatsScroll(outer);
                    }
                    outer.panelHolder.add(outer.statsScroll);
                }
                if (selectedPath.getPathComponent(selectedPath
                        .getPathCount() - 1).equals(outer.sortNode)) {
                    if (outer.sortScroll == null) {
                        outer.sortScroll = ImageEditorPanel.createSortScroll(outer);
                    }
                    outer.panelHolder.add(outer.sortScroll);
                }
                if (selectedPath.getPathComponent(selectedPath
                        .getPathCount() - 1).equals(outer.hiddenFieldsNode)) {
                    if (outer.hiddenFieldsPanel == null) {
                        outer.hiddenFieldsPanel = outer.createFieldTabsWithHiddenFields();
                    }
                    outer.panelHolder.add(outer.hiddenFieldsPanel);
                }
                if (selectedPath.getPathComponent(selectedPath
                        .getPathCount() - 1).equals(outer.fileLinksNode)) {
                    if (outer.fileLinksScroll == null) {
                        outer.fileLinksScroll = ImageEditorPanel.createFileLinksScroll(outer);
                    }
                    outer.panelHolder.add(outer.fileLinksScroll);
                }
                if (selectedPath.getPathComponent(selectedPath
                        .getPathCount() - 1).equals(outer.selectedNode2)) {
                    if (outer.selectedScroll2 == null) {
                        outer.selectedScroll2 = ImageEditorPanel.createSelectedScroll2(outer);
                    }
                    outer.panelHolder.add(outer.selectedScroll2);
                }
                if (selectedPath.getPathComponent(selectedPath
                        .getPathCount() - 1).equals(outer.extraNode)) {
                    if (outer.extraPanel == null) {
                        outer.extraPanel = ImageEditorPanel.createExtraPanel(outer);
                    }
                    outer.panelHolder.add(outer.extraPanel);
                }
                if (selectedPath.getPathComponent(selectedPath
                        .getPathCount() - 1).equals(outer.rankNode)) {
                    if (outer.rankScroll == null) {
                        outer.rankScroll = ImageEditorPanel.createRankScroll(outer);
                    }
                    outer.panelHolder.add(outer.rankScroll);
                }
                if (selectedPath.getPathComponent(selectedPath
                        .getPathCount() - 1).equals(outer.actorNode)) {
                    if (outer.actorScroll == null) {
                        outer.actorScroll = ImageEditorPanel.createActorScroll(outer);
                    }
                    outer.panelHolder.add(outer.actorScroll);
                }
                if (selectedPath.getPathComponent(selectedPath
                        .getPathCount() - 1).equals(outer.backupNode)) {
                    if (outer.backupPanel == null) {
                        outer.backupPanel = outer.createBackupTabs();
                    }
                    outer.panelHolder.add(outer.backupPanel);
                }
                // The branches are independent ifs, not else-ifs, so each selection runs every
                // comparison; only one matches unless two node fields hold the same node.
                if (selectedPath.getPathComponent(selectedPath
                        .getPathCount() - 1).equals(outer.treeRootNode)) {
                    if (outer.treeRootPanel == null) {
                        outer.treeRootPanel = ImageEditorPanel.createTreeRootPanel(outer);
                    }
                    outer.panelHolder.add(outer.treeRootPanel);
                }
                if (selectedPath.getPathComponent(selectedPath
                        .getPathCount() - 1).equals(outer.rootNode)) {
                    if (outer.cardPanel == null) {
                        outer.cardPanel = ImageEditorPanel.createRootPanel(outer);
                    }
                    outer.panelHolder.add(outer.cardPanel);
                }
                if (selectedPath.getPathComponent(selectedPath
                        .getPathCount() - 1).equals(outer.displayNode)) {
                    if (outer.displayPanel == null) {
                        outer.displayPanel = ImageEditorPanel.createDisplayPanel(outer);
                    }
                    outer.panelHolder.add(outer.displayPanel);
                }
                if (selectedPath.getPathComponent(selectedPath
                        .getPathCount() - 1).equals(outer.tableNode)) {
                    if (outer.tablePanel == null) {
                        outer.tablePanel = ImageEditorPanel.createTablePanel(outer);
                    }
                    outer.panelHolder.add(outer.tablePanel);
                }
                if (selectedPath.getPathComponent(selectedPath
                        .getPathCount() - 1).equals(outer.coverNode)) {
                    if (outer.choicePanel == null) {
                        outer.choicePanel = ImageEditorPanel.createCoverPanel(outer);
                    }
                    outer.panelHolder.add(outer.choicePanel);
                }
                if (selectedPath.getPathComponent(selectedPath
                        .getPathCount() - 1).equals(outer.rootNode4)) {
                    if (outer.buttonsPanel == null) {
                        outer.buttonsPanel = ImageEditorPanel.createRoot4Panel(outer);
                    }
                    outer.panelHolder.add(outer.buttonsPanel);
                }
                if (selectedPath.getPathComponent(selectedPath
                        .getPathCount() - 1).equals(outer.selectedNode)) {
                    if (outer.colorPanel == null) {
                        // colorPanel is shared with the copyNode branch below, so whichever node
                        // is chosen first builds the one instance both use.
                        outer.colorPanel = ImageEditorPanel.createSelectedPanel(outer);
                    }
                    outer.panelHolder.add(outer.colorPanel);
                }
                if (selectedPath.getPathComponent(selectedPath
                        .getPathCount() - 1).equals(outer.copyNode)) {
                    // the copy panel needs the colour panel built first
                    if (outer.colorPanel == null) {
                        // Ensures colorPanel exists before createProfileCopyPanel runs, even when
                        // the colour node has never been chosen.
                        outer.colorPanel = ImageEditorPanel.createSelectedPanel(outer);
                    }
                    if (outer.filterPanel == null) {
                        outer.filterPanel = ImageEditorPanel.createProfileCopyPanel(outer);
                    }
                    outer.panelHolder.add(outer.filterPanel);
                }
                if (selectedPath.getPathComponent(selectedPath
                        .getPathCount() - 1).equals(outer.profileEditNode)) {
                    if (outer.contentPanel == null) {
                        outer.contentPanel = outer.buildFieldSelectionPanel();
                    }
                    outer.panelHolder.add(outer.contentPanel);
                }
                // refresh the card holder
                outer.panelHolder.revalidate();
                // Swing does not lay out the holder again by itself after removeAll and add, so
                // revalidate and repaint are needed for the new panel to appear.
                outer.panelHolder.repaint();
            }
        }
    }

    /**
     * Window adapter that calls the close procedure.
     */
    final class WindowCloseHandler extends WindowAdapter {

        /**
         * Set to the enclosing dialog in the constructor.
         */
        private ImageEditorPanel owner;

        /**
         * Creates a new handler instance.
         */
        WindowCloseHandler() {
            owner = ImageEditorPanel.this;
        }

        /**
         * The steps run in order: the layout is saved while the dialog still exists, mainFrame is
         * enabled before dispose so the main frame can take focus once the dialog is gone, and
         * dispose comes last.
         */
        @Override
        public final void windowClosing(WindowEvent event) {
            owner.saveWindowLayout();
            owner.mainFrame.setEnabled(true);
            owner.dispose();
        }
    }

    /**
     * Mouse adapter that shows a context popup menu for text components.
     */
    final class PopupMouseAdapter extends MouseAdapter {

        /**
         * Called when the mouse is clicked on an associated component.
         *
         * @param event the mouse event
         */
        @Override
        public final void mouseClicked(MouseEvent event) {
            // Reacts to both the middle and the right button; a left click does nothing here.
            if ((event.getButton() == MouseEvent.BUTTON2) || (event.getButton() == MouseEvent.BUTTON3)) {
                // The clicked component is cast to JTextComponent, so this adapter belongs only on
                // text components, and a fresh helper and menu are built on every click.
                ContextMenuHelper menuHelper = new ContextMenuHelper((JTextComponent) event.getComponent());
                JPopupMenu contextMenu = menuHelper.buildMenu(true);
                // The menu opens at the click point, given in the component's own coordinates.
                contextMenu.show(event.getComponent(), event.getX(), event.getY());
            }
        }
    }

    /**
     * List model for a list of check boxes.
     */
    final class CheckBoxListModel extends AbstractListModel {

        /**
         * Stores the JCheckBox objects themselves; the cell renderer returns these same objects,
         * so each box's selected state is the data.
         */
        private ArrayList<JCheckBox> boxes = new ArrayList<JCheckBox>();

        /**
         * @param box the box to be added to the list.
         */
        public final void addBox(JCheckBox box) {
            // Appends at the end, so the new box takes index getSize() - 1.
            boxes.add(box);

        }

        /**
         * @param box the box to be added to the list.
         * @param index the index were the box should be inserted.
         */
        public final void insertBox(int index, JCheckBox box) {
            // The index must be between 0 and the current size, or ArrayList throws
            // IndexOutOfBoundsException.
            boxes.add(index, box);
        }

        /**
         * @param index the index of the box to be removed.
         */
        public final void removeBox(int index) {
            // The int parameter makes this call ArrayList.remove(int), which removes by position
            // rather than by equality.
            boxes.remove(index);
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
     * List of check boxes; clicking an entry toggles its box.
     */
    final class ButtonList extends JList {

        /**
         * class constructor.
         */
        public ButtonList() {
            // Cells are drawn by CheckBoxCellRenderer, so the model must hold JCheckBox elements
            // or the renderer's cast fails.
            setCellRenderer(new CheckBoxCellRenderer());
            addMouseListener(new MouseAdapter() {

                @Override
                public final void mousePressed(MouseEvent me) {
                    // locationToIndex returns -1 only for an empty list; a press below the last
                    // row maps to the nearest row, which is then toggled.
                    int index = locationToIndex(me.getPoint());
                    if (index != -1) {
                        JCheckBox checkbox = (JCheckBox) getModel().getElementAt(index);
                        // A rendered box is only painted, not a live child of the list, so its
                        // click is handled here by flipping its state.
                        checkbox.setSelected(!checkbox.isSelected());
                        // Needed because the box changed outside the list's own painting, so the
                        // new check mark shows only after the list repaints.
                        repaint();
                    }
                }
            });
            // Single selection keeps one selected index, which moveItem-style callers can treat as
            // the only item to move.
            setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        }

        /**
         * CheckBoxCellRenderer for the ButtonList.
         */
        public final class CheckBoxCellRenderer implements ListCellRenderer {

            protected CheckBoxCellRenderer() {
            }

            @Override
            public final Component getListCellRendererComponent(JList list, Object value,
                    int index, boolean isSelected, boolean hasFocus) {
                // Returns the model's own box instead of a shared renderer, so the stripe
                // background is written onto that box and stays until the next paint.
                JCheckBox checkbox = (JCheckBox) value;
                // Same stripe rule as StripedCellRenderer: even rows tableHeaderColor, odd rows
                // paleBackgroundColor, and selection overrides both.
                if (index % 2 == 0) {
                    checkbox.setBackground(AppSettings.tableHeaderColor);
                } else {
                    checkbox.setBackground(AppSettings.paleBackgroundColor);
                }
                if (isSelected) {
                    checkbox.setBackground(AppSettings.tableRowColor);
                }
                return checkbox;
            }
        }

        /**
         * Moves the item from position "from" to position "to" by removing it from the old and inserting it into the new position.
         *
         * @param from the index of the item
         * @param to the index item should get
         */
        public final void moveItem(int from, int to) {
            // The item is read before removal because removeBox shifts later entries down. The
            // target index then refers to the shortened list. For example, [A, B, C, D] with
            // moveItem(0, 2) removes A to get [B, C, D] and inserts it at 2, giving [B, C, A, D];
            // moveItem(3, 0) gives [D, A, B, C]. The model must be a CheckBoxListModel for the
            // casts to succeed.
            Object fromItem = getModel().getElementAt(from);
            ((CheckBoxListModel) this.getModel()).removeBox(from);
            ((CheckBoxListModel) this.getModel()).insertBox(to, (JCheckBox) fromItem);
        }

        /**
         * Selects all of the check boxes.
         */
        public final void selectAll() {
            // Sets every box directly on the model's elements and repaints once after the loop
            // rather than once per box.
            JCheckBox checkBox;
            int listSize = getModel().getSize();
            for (int i = 0; i < listSize; i++) {
                checkBox = (JCheckBox) getModel().getElementAt(i);
                checkBox.setSelected(true);
            }
            repaint();
        }

        /**
         * Deselects all of the check boxes.
         */
        public final void deselectAll() {
            // Mirror of selectAll: clears every box, then repaints once so all cleared check marks
            // show together.
            JCheckBox checkBox;
            int listSize = getModel().getSize();
            for (int i = 0; i < listSize; i++) {
                checkBox = (JCheckBox) getModel().getElementAt(i);
                checkBox.setSelected(false);
            }
            repaint();
        }
    }
}
