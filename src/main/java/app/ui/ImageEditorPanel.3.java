/*
 * Builds a modal-style Swing dialog for editing images and string lists: a list editor with move,
 * add, insert, rename and delete buttons, and an image browser that lists classpath images of one
 * folder, previews them and lets the user replace or restore each one. The icon display helpers
 * store the last shown image's width and height in the shared fields iconWidth and iconHeight. The
 * replace button checks a chosen file against those fields, so a selection must be previewed
 * before a replacement is judged. Replaced images are copied under AppSettings.imagesDirPath and
 * pushed into the AppSettings image cache, which the previews read by the key folder plus file
 * name.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.invoke.MethodHandles;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.AbstractListModel;
import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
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
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.JTextComponent;
import javax.swing.tree.DefaultMutableTreeNode;

import org.apache.commons.io.IOUtils;
import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;

public final class ImageEditorPanel extends JDialog {
    /**
     * Re-enabled by the close handler when the dialog goes away.
     */
    GUIMain mainFrame;
    private DefaultMutableTreeNode rootNode2;
    private DefaultMutableTreeNode otherNode;
    private JRadioButton alternativeTitleOtherRadio;
    private JRadioButton radioCheckImageSize;
    /**
     * The three combo boxes start null; setComboBoxesEnabled needs all of them assigned first.
     */
    private JComboBox<String> comboBox = null;
    private JComboBox<String> comboSecond = null;
    private JComboBox<String> comboThird = null;
    JTextField audioBitrateField;
    private JPanel cardPanel;
    private JCheckBox boldCheckBox;
    private JCheckBox boldCheck;
    private JCheckBox backgroundColorBox;
    private JCheckBox borderCheckBox;
    /**
     * Reassigned by every buildImagePanel call; the list editor's duplicate check reads whatever
     * this field holds at click time.
     */
    DefaultListModel<String> listModel;
    JTextField editField;
    private JPanel coverPanel;
    private JPanel backdropPanel;
    private JPanel pricePanel;
    private JPanel bottomPanel;
    private JPanel smallPreviewPanel;
    /**
     * Set by every show*Icon call to the original, unscaled size of the last icon shown, and read
     * by the replace-image size check.
     */
    int iconWidth = 0;
    int iconHeight = 0;
    JButton upButton;
    JButton downButton;
    final JScrollPane leftScrollPane = new JScrollPane();
    final JScrollPane leftScroll = new JScrollPane();
    final JScrollPane ownScroll = new JScrollPane();
    final JScrollPane bottomScroll = new JScrollPane();
    final JScrollPane bottomScroll2 = new JScrollPane();
    final JScrollPane authorScrollPane = new JScrollPane();

    /**
     * Copies the selected entry into editField and reports the selection to updateMoveButtons once
     * a selection change has settled.
     */
    class ListSelectionBase implements ListSelectionListener {
        
        private ImageEditorPanel owner;
        
        ListSelectionBase() {
            owner = ImageEditorPanel.this;
        }

        @Override
        public void valueChanged(ListSelectionEvent e) {
            // Skips the intermediate events fired while the user is still dragging the selection.
            if (!e.getValueIsAdjusting()) {
                JList source;
                if (!(source = (JList) e.getSource()).isSelectionEmpty()) {
                    owner.editField.setText(source.getSelectedValue().toString());
                }
                // Runs even with an empty selection, in which case getSelectedIndex is -1; the
                // second argument is the last valid index, e.g. 4 for five entries.
                owner.updateMoveButtons(source.getSelectedIndex(), source.getModel().getSize() - 1);
            }
        }
    }

    /**
     * Paints list rows in alternating colours, with the selection colour taking precedence, and
     * returns the same label for every row as DefaultListCellRenderer does.
     */
    final class StripedCellRenderer extends DefaultListCellRenderer {
        @Override
        public final Component getListCellRendererComponent(JList list, Object value, int index, boolean selected, boolean hasFocus) {
            setText(value.toString());
            setFont(AppSettings.labelFont);
            setForeground(AppSettings.labelFontColor);
            // Even rows (0, 2, 4) get the header colour, odd rows the pale one.
            if (index % 2 == 0) {
                setBackground(AppSettings.tableHeaderColor);
            } else {
                setBackground(AppSettings.paleBackgroundColor);
            }
            if (selected) {
                setBackground(AppSettings.tableRowColor);
            }
            return this;
        }
    }

    /**
     * On closing, saves the window layout, re-enables the main frame and disposes the dialog, in
     * that order.
     */
    final class WindowCloseHandler extends WindowAdapter {
        
        private ImageEditorPanel owner;
        
        WindowCloseHandler() {
            owner = ImageEditorPanel.this;
        }

        @Override
        public final void windowClosing(WindowEvent e) {
            owner.saveWindowLayout();
            owner.mainFrame.setEnabled(true);
            owner.dispose();
        }
    }

    final class PopupMouseAdapter extends MouseAdapter {
        @Override
        public final void mouseClicked(MouseEvent e) {
            // Reacts to the middle (2) and right (3) mouse buttons; the component is cast to
            // JTextComponent, so this adapter only works on text components and throws
            // ClassCastException elsewhere.
            if (e.getButton() == 2 || e.getButton() == 3) {
                JPopupMenu menu;
                (menu = new ContextMenuHelper((JTextComponent) e.getComponent()).buildMenu(true))
                        .show(e.getComponent(), e.getX(), e.getY());
            }
        }
    }

    /**
     * List model whose elements are JCheckBox instances kept in insertion order.
     */
    final class CheckBoxListModel extends AbstractListModel {
        private ArrayList<JCheckBox> boxes = new ArrayList<JCheckBox>();

        public final void addBox(JCheckBox cb) {
            this.boxes.add(cb);
        }

        /**
         * Index rules are those of ArrayList: 0 to size inclusive, anything else throws
         * IndexOutOfBoundsException; removeBox accepts 0 to size minus 1.
         */
        public final void insertBox(int index, JCheckBox cb) {
            this.boxes.add(index, cb);
        }

        public final void removeBox(int index) {
            this.boxes.remove(index);
        }

        @Override
        public final int getSize() {
            return this.boxes.size();
        }

        @Override
        public final Object getElementAt(int index) {
            int position = index;
            CheckBoxListModel model = this;
            return (JCheckBox) this.boxes.get(position);
        }
    }

    // mode 1 replaces ": " and "|" in new entries, any other positive mode lowercases them
    private JPanel buildListEditorPanel(JList<String> list, int mode) {
        // The upButton and downButton fields are overwritten on each call, so they refer only to
        // the most recently built editor.
        this.upButton = ButtonFactory2.createIconButton("up_arrow", AppSettings.tableHeaderColor);
        this.upButton.addActionListener(new ActionListener() {
            @Override
            public final void actionPerformed(ActionEvent e) {
                int selectedIndex;
                // Index 0 cannot move up; otherwise the entry is removed and re-added one slot
                // higher, e.g. index 3 becomes 2, and the selection follows it.
                if (!list.isSelectionEmpty() && (selectedIndex = list.getSelectedIndex()) > 0) {
                    String selected = ((String) list.getSelectedValue()).toString();
                    DefaultListModel<String> model;
                    (model = (DefaultListModel) list.getModel()).remove(selectedIndex);
                    model.add(selectedIndex - 1, selected);
                    list.repaint();
                    list.setSelectedIndex(selectedIndex - 1);
                    list.ensureIndexIsVisible(selectedIndex - 1);
                }
            }
        });
        this.downButton = ButtonFactory2.createIconButton("down_arrow", AppSettings.tableHeaderColor);
        this.downButton.addActionListener(new ActionListener() {
            @Override
            public final void actionPerformed(ActionEvent e) {
                if (!list.isSelectionEmpty()) {
                    int selectedIndex = list.getSelectedIndex();
                    DefaultListModel<String> model;
                    // The last entry cannot move down; the list model must be a DefaultListModel,
                    // as the cast assumes.
                    if (selectedIndex < (model = (DefaultListModel) list.getModel()).getSize() - 1) {
                        String selected = ((String) list.getSelectedValue()).toString();
                        model.remove(selectedIndex);
                        model.add(selectedIndex + 1, selected);
                        list.repaint();
                        list.setSelectedIndex(selectedIndex + 1);
                        list.ensureIndexIsVisible(selectedIndex + 1);
                    }
                }
            }
        });
        this.editField = new JTextField();
        this.editField.setPreferredSize(new Dimension(230, 20));
        this.editField.setFont(AppSettings.labelFont);
        this.editField.setForeground(AppSettings.labelFontColor);
        JScrollPane scrollPane;
        (scrollPane = new JScrollPane()).setViewportView(list);
        scrollPane.setPreferredSize(new Dimension(230, 175));
        JPanel upDownPanel;
        (upDownPanel = new JPanel(new FlowLayout(1, 10, 10))).setBackground(AppSettings.tableHeaderColor);
        upDownPanel.setPreferredSize(new Dimension(20, 150));
        JLabel label;
        (label = new JLabel()).setPreferredSize(new Dimension(20, 48));
        upDownPanel.add(label);
        upDownPanel.add(this.upButton);
        upDownPanel.add(this.downButton);
        JPanel panel;
        (panel = new JPanel()).setLayout(new BorderLayout());
        panel.add(scrollPane, "West");
        panel.add(upDownPanel, "East");
        JButton addButton;
        (addButton = CsvImportDialog.createButton("hinzuf\u00fcgen", 112, 20)).addMouseListener(new MouseAdapter() {
            @Override
            public final void mouseReleased(MouseEvent e) {
                String text = ImageEditorPanel.this.editField.getText();
                // With mode 1, "A: B|C" becomes "A- B-C"; mode 2 or higher lowercases the text; 0
                // or below leaves it unchanged.
                if (mode > 0) {
                    text = mode == 1 ? text.replace(": ", "- ").replace("|", "-") : text.toLowerCase();
                }
                // Empty text and text already in listModel are ignored, so the add does nothing
                // and editField keeps its content.
                if (!text.equals("") && !ImageEditorPanel.this.listModel.contains(text)) {
                    DefaultListModel<String> model;
                    (model = (DefaultListModel) list.getModel()).addElement(text);
                    scrollPane.setViewportView(list);
                    list.repaint();
                    list.setSelectedIndex(model.getSize() - 1);
                    // Scrolls to the bottom so the newly appended last entry is visible.
                    scrollPane.getVerticalScrollBar().setValue(scrollPane.getVerticalScrollBar().getMaximum());
                    ImageEditorPanel.this.editField.setText("");
                }
            }
        });
        JButton insertButton;
        (insertButton = CsvImportDialog.createButton("einf\u00fcgen", 112, 20)).addMouseListener(new MouseAdapter() {
            @Override
            public final void mouseReleased(MouseEvent e) {
                String text = ImageEditorPanel.this.editField.getText();
                if (mode > 0) {
                    text = mode == 1 ? text.replace(": ", "- ").replace("|", "-") : text.toLowerCase();
                }
                // With a selection, the new text goes in front of the selected entry and takes
                // over its index; without one, it is appended exactly as the add button does.
                if (!list.isSelectionEmpty()) {
                    if (!text.equals("") && !ImageEditorPanel.this.listModel.contains(text)) {
                        int selectedIndex = list.getSelectedIndex();
                        ((DefaultListModel) list.getModel()).add(selectedIndex, text);
                        list.repaint();
                        list.setSelectedIndex(selectedIndex);
                        ImageEditorPanel.this.editField.setText("");
                    }
                } else if (!text.equals("") && !ImageEditorPanel.this.listModel.contains(text)) {
                    DefaultListModel<String> model;
                    (model = (DefaultListModel) list.getModel()).addElement(text);
                    scrollPane.setViewportView(list);
                    list.repaint();
                    list.setSelectedIndex(model.getSize() - 1);
                    scrollPane.getVerticalScrollBar().setValue(scrollPane.getVerticalScrollBar().getMaximum());
                    ImageEditorPanel.this.editField.setText("");
                }
            }
        });
        JButton renameButton;
        (renameButton = CsvImportDialog.createButton("umbenennen", 112, 20)).addMouseListener(new MouseAdapter() {
            @Override
            public final void mouseReleased(MouseEvent e) {
                // Replaces the selected entry in place with the transformed text; editField is not
                // cleared afterwards.
                if (!list.isSelectionEmpty()) {
                    String text = ImageEditorPanel.this.editField.getText();
                    if (mode > 0) {
                        text = mode == 1 ? text.replace(": ", "- ").replace("|", "-") : text.toLowerCase();
                    }
                    if (!text.equals("") && !ImageEditorPanel.this.listModel.contains(text)) {
                        int selectedIndex = list.getSelectedIndex();
                        DefaultListModel<String> model;
                        (model = (DefaultListModel) list.getModel()).remove(selectedIndex);
                        model.add(selectedIndex, text);
                        list.repaint();
                        list.setSelectedIndex(selectedIndex);
                    }

                }
            }
        });
        JButton deleteButton;
        (deleteButton = CsvImportDialog.createButton("l\u00f6schen", 112, 20)).addMouseListener(new MouseAdapter() {
            @Override
            public final void mouseReleased(MouseEvent e) {
                if (!list.isSelectionEmpty()) {
                    int selectedIndex = list.getSelectedIndex();
                    DefaultListModel<String> model;
                    (model = (DefaultListModel) list.getModel()).remove(selectedIndex);
                    list.repaint();
                    // After removal the same index is selected again, or the previous one if the
                    // last entry was deleted, e.g. deleting index 2 of three entries selects index
                    // 1.
                    if (model.getSize() > 0) {
                        if (selectedIndex > model.getSize() - 1) {
                            list.setSelectedIndex(selectedIndex - 1);
                        } else {
                            list.setSelectedIndex(selectedIndex);
                        }
                        ImageEditorPanel.this.editField.setText(((String) list.getSelectedValue()).toString());
                    } else {
                        // An empty list leaves nothing selected, so the move buttons are updated
                        // with 0, 0 and the edit field is cleared.
                        ImageEditorPanel.this.updateMoveButtons(0, 0);
                        ImageEditorPanel.this.editField.setText("");
                    }

                }
            }
        });
        JPanel editorPanel;
        (editorPanel = new JPanel(new FlowLayout(0, 5, 5))).setPreferredSize(new Dimension(260, 268));
        editorPanel.setBackground(AppSettings.tableHeaderColor);
        editorPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(AppSettings.borderColor)));
        editorPanel.add(panel);
        editorPanel.add(this.editField);
        editorPanel.add(addButton);
        editorPanel.add(insertButton);
        editorPanel.add(renameButton);
        editorPanel.add(deleteButton);
        return editorPanel;
    }

    /**
     * Shows the icon unscaled in coverPanel, records its size and returns it as "width x height".
     */
    private String showTopIcon(ImageIcon icon) {
        this.iconWidth = icon.getIconWidth();
        this.iconHeight = icon.getIconHeight();
        JLabel iconLabel = new JLabel(icon);
        this.coverPanel.removeAll();
        this.coverPanel.add(iconLabel);
        this.coverPanel.repaint();
        // Replacing a panel's child needs revalidate to redo the layout and repaint to clear the
        // old image.
        this.coverPanel.revalidate();
        return this.iconWidth + " x " + this.iconHeight;
    }

    private String showMiddleIcon(ImageIcon icon) {
        this.iconWidth = icon.getIconWidth();
        this.iconHeight = icon.getIconHeight();
        JLabel iconLabel = new JLabel(icon);
        this.backdropPanel.removeAll();
        this.backdropPanel.add(iconLabel);
        this.backdropPanel.repaint();
        this.backdropPanel.revalidate();
        return this.iconWidth + " x " + this.iconHeight;
    }

    /**
     * Scales the icon to 50 pixels wide, keeping its aspect ratio, for pricePanel: widthRatio is
     * 5000 / width and scaledHeight is height * 50 / width, e.g. 200 x 100 gives 25 and 25.0, so
     * 50 x 25.
     */
    private String showScaledIcon(ImageIcon icon) {
        this.iconWidth = icon.getIconWidth();
        this.iconHeight = icon.getIconHeight();
        double widthRatio = 100.0 / this.iconWidth * 50.0;
        double scaledHeight = this.iconHeight / 100.0 * widthRatio;
        Double scaledHeightObj = new Double(scaledHeight);
        Image image;
        Image scaledImage = (image = icon.getImage())
                .getScaledInstance(50, scaledHeightObj.intValue(), 4);
        ImageIcon scaledIcon = new ImageIcon(scaledImage);
        JLabel scaledLabel = new JLabel(scaledIcon);
        this.pricePanel.removeAll();
        this.pricePanel.add(scaledLabel);
        this.pricePanel.repaint();
        this.pricePanel.revalidate();
        // The returned text reports the original size, not the scaled one.
        return this.iconWidth + " x " + this.iconHeight;
    }

    private String showBottomIcon(ImageIcon icon) {
        this.iconWidth = icon.getIconWidth();
        this.iconHeight = icon.getIconHeight();
        JLabel iconLabel = new JLabel(icon);
        this.bottomPanel.removeAll();
        this.bottomPanel.add(iconLabel);
        this.bottomPanel.repaint();
        this.bottomPanel.revalidate();
        return this.iconWidth + " x " + this.iconHeight;
    }

    /**
     * Shows the icon in the 65 x 65 preview panel, rescaling it to 50 pixels wide when either side
     * exceeds 50, with the same ratio arithmetic as showScaledIcon.
     */
    private String showSmallIcon(ImageIcon icon) {
        this.iconWidth = icon.getIconWidth();
        this.iconHeight = icon.getIconHeight();
        // A 40 x 40 icon is shown as is; a 200 x 100 icon becomes 50 x 25, yet iconWidth and
        // iconHeight keep 200 and 100 for the size check.
        if (this.iconWidth > 50 || this.iconHeight > 50) {
            double widthRatio = 100.0 / this.iconWidth * 50.0;
            double scaledHeight = this.iconHeight / 100.0 * widthRatio;
            Double scaledHeightObj = new Double(scaledHeight);
            Image image;
            Image scaledImage = (image = icon.getImage())
                    .getScaledInstance(50, scaledHeightObj.intValue(), 4);
            icon = new ImageIcon(scaledImage);
        }

        JLabel mainLabel;
        (mainLabel = new JLabel(icon)).setAlignmentX(0.0f);
        this.smallPreviewPanel.setAlignmentX(0.5f);
        this.smallPreviewPanel.removeAll();
        this.smallPreviewPanel.add(mainLabel);
        this.smallPreviewPanel.repaint();
        this.smallPreviewPanel.revalidate();
        return this.iconWidth + " x " + this.iconHeight;
    }

    /**
     * Builds the browser for one image folder; folder is joined to "images/", the cache key and
     * imagesDirPath with no separator added, and title is only used in the file chooser caption.
     */
    private JPanel buildImagePanel(String folder, String title) {
        this.listModel = new DefaultListModel<String>();

        try {
            new HashMap<>();
            ClassLoader classLoader = MethodHandles.lookup().getClass().getClassLoader();
            PathMatchingResourcePatternResolver resolver;
            // Every classpath resource matching images/<folder>* is listed by file name, in the
            // order the resolver returns them.
            Resource[] resources = (resolver = new PathMatchingResourcePatternResolver(classLoader))
                    .getResources("classpath:images/" + folder + "*");
            Resource[] resourceList = resources;
            Resource[] resourceCopy = resources;
            int count = resources.length;

            for (int index = 0; index < count; ++index) {
                Resource resource = resourceList[index];
                this.listModel.addElement(resource.getFilename());
            }

            // With logging disabled, two named entries are kept out of the buttons folders.
            if (!AppSettings.enableLogging && folder.startsWith("buttons")) {
                this.listModel.removeElement("episoden_generator.png");
                this.listModel.removeElement("episoden_generator_over.png");
            }
        } catch (IOException e) {
            IOException e1 = e;
            e.printStackTrace();
        }

        JTextField infoBox;
        (infoBox = new JTextField("")).setPreferredSize(new Dimension(175, 20));
        infoBox.setHorizontalAlignment(0);
        infoBox.setFont(AppSettings.labelFont);
        infoBox.setForeground(AppSettings.labelFontColor);
        infoBox.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder()));
        infoBox.setEditable(false);
        JList<String> imageList;
        (imageList = new JList(this.listModel)).setCellRenderer(new StripedCellRenderer());
        // Selection mode 0 is single selection, so getSelectedValue always names the one entry the
        // buttons act on.
        imageList.setSelectionMode(0);
        // Overrides the base valueChanged completely, so this list neither fills editField nor
        // updates the move buttons.
        imageList.addListSelectionListener(new ListSelectionBase() {
            @Override
            public final void valueChanged(ListSelectionEvent e) {
                if (!e.getValueIsAdjusting() && !imageList.isSelectionEmpty()) {
                    // The info text is the upper-cased extension after the last '.', a dash and
                    // the original size, e.g. "logo.png" at 120 x 40 gives "PNG - 120 x 40".
                    infoBox.setText(((String) imageList.getSelectedValue().toString())
                            .substring(((String) imageList.getSelectedValue().toString()).lastIndexOf(46) + 1).toUpperCase()
                            + " - " + ImageEditorPanel.this
                            .showSmallIcon(new ImageIcon((Image) AppSettings.getImageCache()
                                    .get(folder + imageList.getSelectedValue().toString()))));
                }

            }
        });
        JPanel previewPanel;
        (previewPanel = new JPanel(new FlowLayout(0, 0, 0))).setPreferredSize(new Dimension(65, 65));
        // Must exist before the showSmallIcon calls below and before the setSelectedIndex call,
        // since both draw into it.
        this.smallPreviewPanel = new JPanel(new GridLayout(1, 1));
        this.smallPreviewPanel.setPreferredSize(new Dimension(65, 65));
        this.smallPreviewPanel.setBackground(AppSettings.tableHeaderColor);
        this.smallPreviewPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder()));
        // Until a selection is made, the preview shows the unknown-symbol image from the cache,
        // labelled as PNG.
        infoBox.setText("PNG - " + this.showSmallIcon(new ImageIcon((Image) AppSettings.getImageCache().get(AppSettings.symbolsDir + "unbekannt.png"))));
        previewPanel.add(this.smallPreviewPanel);
        JScrollPane leftScroll;
        (leftScroll = new JScrollPane()).setViewportView(imageList);
        leftScroll.setPreferredSize(new Dimension(245, 173));
        JPanel leftPanel;
        (leftPanel = new JPanel(new FlowLayout(0, 0, 0))).add(leftScroll);
        JButton loadImageButton;
        (loadImageButton = CsvImportDialog.createButton("Bild ersetzen", 175, 20)).addActionListener(new ActionListener() {
            @Override
            public final void actionPerformed(ActionEvent e) {
                File selectedFile;
                // Nothing happens without a selection or when the chooser returns null; the
                // chooser starts in AppSettings.getDirectoryH().
                if (!imageList.isSelectionEmpty() && (selectedFile = CsvImportDialog.chooseImageFile(ImageEditorPanel.this, AppSettings.getDirectoryH(), title + "-Grafik ausw\u00e4hlen")) != null) {
                    String dirPath;
                    // The folder of the chosen file is derived by cutting its name out of the
                    // absolute path and is remembered as the next start directory when it differs.
                    if (!(dirPath = selectedFile.getAbsolutePath().replace(selectedFile.getName(), "")).equals(AppSettings.getDirectoryH())) {
                        AppSettings.setDirectoryH(dirPath);
                    }

                    try {
                        ImageIcon selectedIcon = new ImageIcon(selectedFile.getAbsolutePath());
                        // With showMovies on, the replacement must match the original size of the
                        // selected image, as recorded by the last showSmallIcon call; otherwise an
                        // error is shown and nothing is copied.
                        if (AppSettings.showMovies && (selectedIcon.getIconWidth() != ImageEditorPanel.this.iconWidth || selectedIcon.getIconHeight() != ImageEditorPanel.this.iconHeight)) {
                            CsvImportDialog.showErrorMessage("Das Bild mu\u00df eine Breite von " + ImageEditorPanel.this.iconWidth + " Pixel und eine H\u00f6he von\n" + ImageEditorPanel.this.iconHeight + " Pixel haben. Bitte passen Sie die Ma\u00dfe auf " + ImageEditorPanel.this.iconWidth + " x " + ImageEditorPanel.this.iconHeight + " an!", "Bild entspricht in den Ma\u00dfen nicht dem Original");
                            return;
                        }

                        // Creates the base images directory and its folder subdirectory before
                        // copying, since Files.copy needs the target's parent to exist.
                        if (!(new File(AppSettings.imagesDirPath)).isDirectory()) {
                            (new File(AppSettings.imagesDirPath)).mkdirs();
                        }

                        if (!(new File(AppSettings.imagesDirPath + folder)).isDirectory()) {
                            (new File(AppSettings.imagesDirPath + folder)).mkdirs();
                        }

                        // The copy takes the selected entry's name, not the chosen file's, and
                        // overwrites any earlier replacement.
                        Files.copy(Paths.get(selectedFile.getAbsolutePath()), Paths.get(AppSettings.imagesDirPath + folder + imageList.getSelectedValue().toString()), StandardCopyOption.REPLACE_EXISTING);
                        // Loading the same file into the cache under folder plus name makes the
                        // new image take effect without a restart; the preview below is then
                        // refreshed from the cache.
                        AppSettings.putImage(folder + imageList.getSelectedValue().toString(), Toolkit.getDefaultToolkit().createImage(IOUtils.toByteArray(new FileInputStream(selectedFile.getAbsolutePath()))));
                        infoBox.setText(((String) imageList.getSelectedValue().toString())
                                .substring(((String) imageList.getSelectedValue().toString()).lastIndexOf(46) + 1).toUpperCase()
                                + " - " + ImageEditorPanel.this
                                .showSmallIcon(new ImageIcon((Image) AppSettings.getImageCache()
                                        .get(folder + imageList.getSelectedValue().toString()))));
                    } catch (IOException e2) {
                        IOException e1 = e2;
                        e2.printStackTrace();
                    }

                }
            }
        });
        // Selecting the first entry fires the listener above and previews it; on an empty list
        // this call has no effect.
        imageList.setSelectedIndex(0);
        JButton originalButton;
        (originalButton = CsvImportDialog.createButton("Original-Bild", 175, 20)).addMouseListener(new MouseAdapter() {
            @Override
            public final void mouseReleased(MouseEvent e) {
                if (!imageList.isSelectionEmpty()) {
                    ClassLoader classLoader = MethodHandles.lookup().getClass().getClassLoader();
                    PathMatchingResourcePatternResolver resolver = new PathMatchingResourcePatternResolver(classLoader);

                    try {
                        resolver.getResources("classpath:images/*");
                        Resource[] resources = resolver.getResources("classpath:images/" + folder + "*");
                        Resource[] resourceList = resources;
                        Resource[] resourceCopy = resources;
                        int count = resources.length;

                        for (int index = 0; index < count; ++index) {
                            Resource resource;
                            // Only the resource whose file name equals the selected entry is
                            // reloaded; with no match, the cache keeps its current image.
                            if ((resource = resourceCopy[index]).getFilename().equals(imageList.getSelectedValue().toString())) {
                                AppSettings.putImage(folder + imageList.getSelectedValue().toString(), Toolkit.getDefaultToolkit().createImage(IOUtils.toByteArray(resource.getInputStream())));
                            }
                        }

                        infoBox.setText(((String) imageList.getSelectedValue().toString())
                                .substring(((String) imageList.getSelectedValue().toString()).lastIndexOf(46) + 1).toUpperCase()
                                + " - " + ImageEditorPanel.this
                                .showSmallIcon(new ImageIcon((Image) AppSettings.getImageCache()
                                        .get(folder + imageList.getSelectedValue().toString()))));
                        File imageFile;
                        // The replacement file is removed only if one exists, and the folder
                        // directory is removed only when nothing else is left in it.
                        if ((imageFile = new File(AppSettings.imagesDirPath + folder + imageList.getSelectedValue().toString())).exists()) {
                            imageFile.delete();
                            // remove the custom folder once it is empty
                            imageFile = new File(AppSettings.imagesDirPath + folder);
                            if (imageFile.list().length == 0) {
                                imageFile.delete();
                            }
                        }
                    } catch (Exception e3) {
                        Exception e2 = e3;
                        e3.printStackTrace();
                    }
                }
            }
        });
        JPanel buttonPanel;
        (buttonPanel = new JPanel(new FlowLayout(0, 0, 3))).setPreferredSize(new Dimension(175, 73));
        buttonPanel.setBackground(AppSettings.tableHeaderColor);
        JPanel mainPanel;
        (mainPanel = new JPanel(new FlowLayout(0, 5, 5))).setPreferredSize(new Dimension(260, 268));
        mainPanel.setBackground(AppSettings.tableHeaderColor);
        mainPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(AppSettings.borderColor)));
        mainPanel.add(leftPanel);
        buttonPanel.add(loadImageButton);
        buttonPanel.add(originalButton);
        buttonPanel.add(infoBox);
        mainPanel.add(previewPanel);
        mainPanel.add(buttonPanel);
        return mainPanel;
    }

    /**
     * Enables or disables all three combo boxes together; calling this before they are assigned
     * throws NullPointerException.
     */
    private void setComboBoxesEnabled(boolean enabled) {
        this.comboThird.setEnabled(enabled);
        this.comboBox.setEnabled(enabled);
        this.comboSecond.setEnabled(enabled);
    }
}
