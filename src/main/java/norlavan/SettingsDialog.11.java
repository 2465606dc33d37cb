/*
 * Builds the panes of a Swing settings dialog. Static factory methods receive the dialog, create
 * its controls and store them in its fields, so code that reads coverExportBox, the proxy fields
 * or the source radio buttons only works after the matching factory has run. Initial states come
 * from Config. Listeners keep the proxy fields' enabled state in line with two check boxes, and
 * the data-source radio buttons call rebuildSourcePanel. A nested mouse adapter shows a popup menu
 * over text components.
 */
package norlavan;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;
import javax.swing.tree.DefaultMutableTreeNode;

public final class SettingsDialog extends JDialog {
    private DefaultMutableTreeNode rootNode4;
    private DefaultMutableTreeNode selectedNode;
    private DefaultMutableTreeNode rootNode;
    private JRadioButton ofdbRadio;
    private JRadioButton imdbRadio;
    private JComboBox<String> comboBox = null;
    private JPanel listPanel;
    private JCheckBox coverExportBox;
    private JCheckBox boldCheckBox;
    private JCheckBox boldCheck;
    private JCheckBox backgroundColorBox;
    private JCheckBox borderCheckBox;
    private JCheckBox proxyActiveBox;
    /**
     * These fields are package-visible and filled by createProxyPanel: pathField holds the proxy
     * host, nameField the port, and proxyUserField and passwordField the credentials.
     */
    JCheckBox authActiveBox;
    /**
     * Starts as the value derived from the stored proxy user, then follows the authentication
     * check box whenever that box changes.
     */
    boolean authRequired;
    JTextField pathField, nameField, proxyUserField;
    JPasswordField passwordField;
    JScrollPane furtherPane = new JScrollPane();

    /**
     * Reacts to mouseClicked with the middle or right button rather than to the platform popup
     * trigger, so the menu appears on either button.
     */
    final class PopupMouseAdapter extends MouseAdapter {
        @Override
        public final void mouseClicked(final MouseEvent mouseEvent) {
            JPopupMenu popup;
            if (mouseEvent.getButton() == MouseEvent.BUTTON2 || mouseEvent.getButton() == MouseEvent.BUTTON3) {
                // The event source is cast to JTextComponent, so this adapter may only be
                // registered on text components; any other component would throw
                // ClassCastException here.
                popup = new TextComponentPopup((JTextComponent) mouseEvent.getComponent()).createMenu(true);
                popup.show(mouseEvent.getComponent(), mouseEvent.getX(), mouseEvent.getY());
            }
        }
    }

    /**
     * Builds the Excel export section. The cover export check box is stored in the dialog and
     * starts from Config.exportExcelCovers.
     */
    static JScrollPane createExcelExportPane(final SettingsDialog dialog) {
        // FlowLayout alignment 0 is LEFT; the other two arguments are the horizontal and vertical
        // gaps.
        JPanel panel = new JPanel(new FlowLayout(0, 7, 5));
        panel.setPreferredSize(new Dimension(260, 300));
        panel.setBackground(Config.panelBackground);
        JPanel exportPanel = new JPanel(new FlowLayout(0, 10, 6));
        exportPanel.setPreferredSize(new Dimension(260, 60));
        exportPanel.setBackground(Config.panelBackground);
        exportPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Config.borderColor),
                "Einstellungen f\u00fcr den Excel-Export:"));
        dialog.coverExportBox = dialog.createCheckBox("showExcelCoverImage", "Cover als Grafiken exportieren",
                Config.exportExcelCovers, 230);
        exportPanel.add(dialog.coverExportBox);
        panel.add(exportPanel);
        // The scroll pane's preferred size of 280x310 is a little larger than the 260x300 panel
        // inside it, leaving room for the pane's border.
        JScrollPane pane = new JScrollPane();
        pane.setPreferredSize(new Dimension(280, 310));
        pane.setViewportView(panel);
        return pane;
    }

    /**
     * Builds the proxy section from Config.getProxySettings(). It fills the dialog's proxy fields
     * and wires two check boxes that enable or disable the host, port and credential controls.
     */
    static JPanel createProxyPanel(final SettingsDialog dialog) {
        JPanel panel = new JPanel(new FlowLayout(0, 10, 10));
        panel.setPreferredSize(new Dimension(280, 300));
        panel.setBackground(Config.panelBackground);
        JPanel proxyPanel = new JPanel(new FlowLayout(0, 10, 8));
        proxyPanel.setPreferredSize(new Dimension(260, 290));
        proxyPanel.setBackground(Config.panelBackground);
        proxyPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Config.borderColor),
                "Proxysettings:"));
        final JLabel hostLabel = new JLabel("Host:");
        final JLabel portLabel = new JLabel("Port:");
        final JLabel userLabel = new JLabel("Username:");
        final JLabel passwordLabel = new JLabel("Passwort:");
        // The proxy counts as enabled only when proxyHost is present and not empty; a stored port
        // or user alone does not enable it.
        boolean proxyEnabled = false;
        HashMap map = Config.getProxySettings();
        if (map.get("proxyHost") != null && !((String) map.get("proxyHost")).equals("")) {
            proxyEnabled = true;
        }
        dialog.proxyActiveBox = dialog.createCheckBox("proxyActive", "Proxy aktivieren", proxyEnabled, 230);
        // This listener refers to fields assigned further down, which works because it only runs
        // on a later state change. Credential fields are enabled only when both the proxy box and
        // the authentication box are selected.
        dialog.proxyActiveBox.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent event) {
                boolean active = dialog.proxyActiveBox.isSelected();
                dialog.pathField.setEnabled(active);
                dialog.nameField.setEnabled(active);
                dialog.authActiveBox.setEnabled(active);
                hostLabel.setEnabled(active);
                portLabel.setEnabled(active);
                boolean credentials = active && dialog.authActiveBox.isSelected();
                dialog.proxyUserField.setEnabled(credentials);
                dialog.passwordField.setEnabled(credentials);
                userLabel.setEnabled(credentials);
                passwordLabel.setEnabled(credentials);
            }
        });
        // Authentication is assumed only for a stored user name longer than one character. For
        // example, "ab" checks the box, while "a" still fills the user field but leaves the box
        // unchecked.
        dialog.authRequired = false;
        if (map.get("proxyUser") != null && ((String) map.get("proxyUser")).length() > 1) {
            dialog.authRequired = true;
        }
        dialog.authActiveBox = dialog.createCheckBox("authActive", "Proxy erfordert Authentifizierung",
                dialog.authRequired, 230);
        // Reacts to the authentication box alone. Because the box is disabled while the proxy is
        // off, users can only toggle it when the proxy is active.
        dialog.authActiveBox.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent event) {
                dialog.authRequired = dialog.authActiveBox.isSelected();
                dialog.proxyUserField.setEnabled(dialog.authRequired);
                dialog.passwordField.setEnabled(dialog.authRequired);
                userLabel.setEnabled(dialog.authRequired);
                passwordLabel.setEnabled(dialog.authRequired);
            }
        });
        JLabel authHintLabel = new JLabel("Proxy erfordert Authentifizierung");
        authHintLabel.setPreferredSize(new Dimension(170, 20));
        authHintLabel.setFont(Config.labelFont);
        authHintLabel.setForeground(Config.labelColor);
        // Each value defaults to an empty string, so a missing or empty map entry gives an empty
        // text field rather than null.
        String host = "";
        String port = "";
        String user = "";
        String password = "";
        if (map.get("proxyHost") != null && !((String) map.get("proxyHost")).equals("")) {
            host = (String) map.get("proxyHost");
        }
        if (map.get("proxyPort") != null && !((String) map.get("proxyPort")).equals("")) {
            port = (String) map.get("proxyPort");
        }
        if (map.get("proxyUser") != null && !((String) map.get("proxyUser")).equals("")) {
            user = (String) map.get("proxyUser");
        }
        if (map.get("proxyPass") != null && !((String) map.get("proxyPass")).equals("")) {
            password = (String) map.get("proxyPass");
        }
        hostLabel.setFont(Config.labelFont);
        hostLabel.setForeground(Config.labelColor);
        hostLabel.setPreferredSize(new Dimension(70, 20));
        // pathField is given the host text and nameField the port, despite their names.
        dialog.pathField = new JTextField(host);
        dialog.pathField.setPreferredSize(new Dimension(140, 20));
        dialog.pathField.setFont(Config.labelFont);
        dialog.pathField.setForeground(Config.labelColor);
        dialog.nameField = new JTextField(port);
        dialog.nameField.setPreferredSize(new Dimension(70, 20));
        dialog.nameField.setFont(Config.labelFont);
        dialog.nameField.setForeground(Config.labelColor);
        portLabel.setFont(Config.labelFont);
        portLabel.setForeground(Config.labelColor);
        portLabel.setPreferredSize(new Dimension(70, 20));
        // An empty 70x20 label fills a slot in the flow after the port field, which affects where
        // the authentication check box wraps.
        JLabel spacerLabel = new JLabel();
        spacerLabel.setPreferredSize(new Dimension(70, 20));
        dialog.proxyUserField = new JTextField(user);
        dialog.proxyUserField.setPreferredSize(new Dimension(140, 20));
        dialog.proxyUserField.setFont(Config.labelFont);
        dialog.proxyUserField.setForeground(Config.labelColor);
        userLabel.setFont(Config.labelFont);
        userLabel.setForeground(Config.labelColor);
        userLabel.setPreferredSize(new Dimension(70, 20));
        dialog.passwordField = new JPasswordField(password);
        dialog.passwordField.setPreferredSize(new Dimension(140, 20));
        dialog.passwordField.setFont(Config.labelFont);
        dialog.passwordField.setForeground(Config.labelColor);
        passwordLabel.setFont(Config.labelFont);
        passwordLabel.setForeground(Config.labelColor);
        passwordLabel.setPreferredSize(new Dimension(70, 20));
        // The FlowLayout places components in the order they are added, and the preferred widths
        // decide where each row breaks.
        proxyPanel.add(dialog.proxyActiveBox);
        proxyPanel.add(hostLabel);
        proxyPanel.add(dialog.pathField);
        proxyPanel.add(portLabel);
        proxyPanel.add(dialog.nameField);
        proxyPanel.add(spacerLabel);
        proxyPanel.add(dialog.authActiveBox);
        proxyPanel.add(userLabel);
        proxyPanel.add(dialog.proxyUserField);
        proxyPanel.add(passwordLabel);
        proxyPanel.add(dialog.passwordField);
        // Disable what does not apply to the stored settings
        if (!proxyEnabled) {
            dialog.pathField.setEnabled(false);
            dialog.nameField.setEnabled(false);
            dialog.proxyUserField.setEnabled(false);
            dialog.passwordField.setEnabled(false);
            dialog.authActiveBox.setEnabled(false);
            hostLabel.setEnabled(false);
            portLabel.setEnabled(false);
            userLabel.setEnabled(false);
            passwordLabel.setEnabled(false);
        } else if (!dialog.authRequired) {
            dialog.passwordField.setEnabled(false);
            dialog.proxyUserField.setEnabled(false);
            userLabel.setEnabled(false);
            passwordLabel.setEnabled(false);
        }
        panel.add(proxyPanel);
        return panel;
    }

    /**
     * Builds the primary data source section: an explanation label, two grouped radio buttons, the
     * dialog's listPanel and an FSK check box, all inside a scroll pane.
     */
    static JScrollPane createDataSourcePane(final SettingsDialog dialog) {
        JPanel panel = new JPanel(new FlowLayout(0, 7, 5));
        panel.setPreferredSize(new Dimension(260, 300));
        panel.setBackground(Config.panelBackground);
        JPanel infoPanel = new JPanel(new FlowLayout(0, 4, 0));
        infoPanel.setPreferredSize(new Dimension(260, 46));
        infoPanel.setBackground(Config.panelBackground);
        // HTML markup lets the JLabel break the explanation over three lines.
        JLabel infoLabel = new JLabel("<html>Nicht vorhandenen Daten der Prim\u00e4rquelle,<br>werden mit den Daten der Sekund\u00e4rquelle,<br>beim Hinzuf\u00fcgen eines neuen Films, ersetzt.</html>");
        infoLabel.setFont(Config.labelFont);
        infoLabel.setForeground(Config.labelColor);
        infoPanel.add(infoLabel);
        panel.add(infoPanel);
        ButtonGroup group = new ButtonGroup();
        // OFDb starts selected exactly when Config.isImdbPrimary() is false, and IMDb when it is
        // true. Together with the ButtonGroup, exactly one source is selected.
        dialog.ofdbRadio = createRadioButton("OfdbPrimary", "OFDb ist die Hauptdatenquelle",
                Config.panelBackground, !Config.isImdbPrimary(), 220, 20);
        group.add(dialog.ofdbRadio);
        boolean imdbPrimary = false;
        if (Config.isImdbPrimary()) {
            imdbPrimary = true;
        }
        dialog.imdbRadio = createRadioButton("ImdbPrimary", "IMDb ist die Hauptdatenquelle",
                Config.panelBackground, imdbPrimary, 220, 20);
        group.add(dialog.imdbRadio);
        JPanel sourcePanel = new JPanel(new FlowLayout(0, 10, 2));
        sourcePanel.setPreferredSize(new Dimension(260, 71));
        sourcePanel.setBackground(Config.panelBackground);
        sourcePanel.add(dialog.ofdbRadio);
        sourcePanel.add(dialog.imdbRadio);
        // Both radio buttons call rebuildSourcePanel on every click, including a click on the
        // button that is already selected.
        dialog.ofdbRadio.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                dialog.rebuildSourcePanel();
            }
        });
        dialog.imdbRadio.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                dialog.rebuildSourcePanel();
            }
        });
        sourcePanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Config.borderColor),
                "Auswahl der prim\u00e4ren Datenquelle:"));
        panel.add(sourcePanel);
        dialog.listPanel = new JPanel(new FlowLayout(0, 0, 0));
        dialog.listPanel.setPreferredSize(new Dimension(260, 140));
        panel.add(dialog.listPanel);
        // The initial call comes after listPanel has been created and added to the panel, so the
        // first rebuild reflects the stored primary source before the dialog is shown.
        dialog.rebuildSourcePanel();
        JPanel fskPanel = new JPanel(new FlowLayout(0, 15, 0));
        // Despite its name, boldCheckBox holds the "FSK ungeprüft" option and starts from
        // Config.evaluateFskUnchecked.
        dialog.boldCheckBox = dialog.createCheckBox("fskungeprueftauswerten",
                "\"FSK ungepr\u00fcft\" ber\u00fccksichtigen", Config.evaluateFskUnchecked, 230);
        fskPanel.add(dialog.boldCheckBox);
        fskPanel.setBackground(Config.panelBackground);
        panel.add(fskPanel);
        JScrollPane pane = new JScrollPane();
        pane.setPreferredSize(new Dimension(280, 310));
        pane.setViewportView(panel);
        return pane;
    }
}
