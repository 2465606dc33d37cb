/*
 * Builds and shows one of seven non-modal information dialogs, picked by an integer code: about
 * text, changelog, version check, system details, two manual-download prompts and a companion-app
 * update check. The constructor fills a panel, a title and a fixed width and height for the chosen
 * code, then installs that panel as the content pane. It sizes and centres the window on the
 * screen and shows it. While the dialog is open it disables the parent frame, and it enables the
 * parent again when the user closes the window. Two helper methods build the panels that need a
 * banner image above a scrolling HTML text pane. The version-check and companion panels read
 * update state from the application settings, and they also write new values back to it.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Image;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.URLConnection;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.text.html.HTMLEditorKit;

import norlavan.i18n.Messages;

/**
 * Dialog whose content, title and fixed size all depend on the panel code given to the
 * constructor; the user cannot enlarge it past that size.
 */
public final class AboutDialog extends JDialog {

    /**
     * Frame that is disabled while this dialog is shown and re-enabled and focused again when the
     * dialog's window is closed.
     */
    private GUIMain parentFrame;
    /**
     * Kept as a field so its own mouse listener can switch the cursor to a hand on hover and back
     * on exit.
     */
    private JLabel websiteLabel;

    /**
     * panelType selects the content: 0 about, 1 change history, 2 program version check, 3 system
     * details, 4 and 5 manual downloads, 6 companion app check; any other value leaves the panel
     * null, the title empty and the size 0 by 0.
     */
    AboutDialog(final GUIMain parentFrame, final int panelType) {
        super(parentFrame);

        this.parentFrame = parentFrame;

        // These stay at their defaults unless a case assigns them, and they decide the window size
        // set after the switch.
        int w = 0, h = 0;
        String title = "";
        JPanel panel = null;

        switch (panelType) {

            /* ABOUT */
            case 0:
                w = 376;
                h = 670;
                title = Messages.get("ABOUT.TITLE");

                JPanel mainPanel = new JPanel();
                // The width of 376 minus 22 gives 354 px for each label, close to the dialog
                // width, so the left-aligned FlowLayout places every label on its own row.
                mainPanel.setPreferredSize(new Dimension(w - 22, 15));
                mainPanel.setLayout(new BorderLayout());
                JLabel imageLabel = new JLabel(new ImageIcon((Image) AppSettings.getImages().get(AppSettings.pfadBanner + "logo.jpg")));
                mainPanel.add(imageLabel, BorderLayout.NORTH);
                JPanel textPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 6, 5));
                JLabel label = new JLabel("\u00A9 2018-" + AppSettings.currentYear + " Community Edition");
                label.setPreferredSize(new Dimension(w - 22, 15));
                label.setFont(AppSettings.labelFont);
                label.setForeground(AppSettings.labelColor);
                textPanel.add(label);
                JLabel label1 = new JLabel("Version: MyMDb-CE 2.2.2");
                label1.setPreferredSize(new Dimension(w - 22, 15));
                label1.setFont(AppSettings.labelFont);
                label1.setForeground(AppSettings.labelColor);
                textPanel.add(label1);
                String acknowledgeText = Messages.get("ABOUT.ACKNOWLEDGEMENT");
                JLabel label2 = new JLabel(acknowledgeText);
                // The acknowledgement label is given 335 px of height because its localized text
                // is far longer than the one-line labels above it.
                label2.setPreferredSize(new Dimension(w - 22, 335));
                label2.setFont(AppSettings.labelFont);
                label2.setForeground(AppSettings.labelColor);
                textPanel.add(label2);

                String tester = Messages.get("ABOUT.TESTER"), names =  Messages.get("ABOUT.TESTER_NAMES");
                JLabel label3 = new JLabel(tester);
                label3.setPreferredSize(new Dimension(w - 22, 20));
                label3.setFont(AppSettings.labelFont);
                label3.setForeground(AppSettings.labelColor);
                // Only the heading is shown on the label itself; the localized list of names
                // appears as its tooltip.
                label3.setToolTipText(names);
                textPanel.add(label3);

                String organisationText = Messages.get("ABOUT.ORGANISATION");
                JLabel label4 = new JLabel(organisationText);
                label4.setPreferredSize(new Dimension(w - 22, 60));
                label4.setFont(AppSettings.labelFont);
                label4.setForeground(AppSettings.labelColor);
                textPanel.add(label4);

                String licenseText = Messages.get("ABOUT.LICENSE");
                JLabel label5 = new JLabel(licenseText);
                label5.setPreferredSize(new Dimension(w - 22, 30));
                label5.setFont(AppSettings.labelFont);
                label5.setForeground(AppSettings.labelColor);
                textPanel.add(label5);
                websiteLabel = new JLabel("<html><u>https://www.film-archive.example</u></html>");
                // This label is 20 px narrower than the other labels, 334 px instead of 354, and
                // sits in the same left-aligned row flow.
                websiteLabel.setPreferredSize(new Dimension(w - 42, 15));
                websiteLabel.setFont(AppSettings.textFont);
                websiteLabel.setForeground(AppSettings.linkColor);
                websiteLabel.addMouseListener(new MouseAdapter() {
                    @Override
                    public void mouseClicked(MouseEvent e) {
                        AppUtils.openUrl("https://www.film-archive.example");
                    }

                    @Override
                    public void mouseEntered(MouseEvent e) {
                        websiteLabel.setCursor(new Cursor(Cursor.HAND_CURSOR));
                    }

                    @Override
                    public void mouseExited(MouseEvent e) {
                        websiteLabel.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    }
                });
                textPanel.add(websiteLabel);
                mainPanel.add(textPanel, BorderLayout.CENTER);
                panel = mainPanel;

                break;

                /* VERSION: HISTORY */
            case 1:
                w = 550;
                h = 650;
                title = "Versionshistorie";

                panel = createHistoryPanel();

                break;

                /* VERSION: UPDATE */
            case 2:
                w = 350;
                // The extra 30 px for a version other than 222 fits the 30 px-high checkbox that
                // is added to the SOUTH area only in that case, so 244 becomes 274.
                h = (222 == AppSettings.currentVersion) ? 244 : 274;
                title = "Ihre Version: MyMDb-CE 2.2.2";

                // The version is held as a three-digit integer, and its digits are split below
                // into dotted form, for example 230 becomes "2.3.0".
                String versionString = String.valueOf(AppSettings.currentVersion);
                ImageIcon imageIcon;

                if (222 == AppSettings.currentVersion) {
                    imageIcon = new ImageIcon((Image) AppSettings.getImages().get(AppSettings.pfadBanner + "version_aktuell.jpg"));
                } else {
                    imageIcon = new ImageIcon((Image) AppSettings.getImages().get(AppSettings.pfadBanner + "version_neu.jpg"));
                }

                JLabel imageLabel_v = new JLabel(imageIcon);
                imageLabel_v.setBorder(BorderFactory.createLoweredBevelBorder());
                imageLabel_v.setCursor(new Cursor(Cursor.HAND_CURSOR));
                imageLabel_v.setPreferredSize(new Dimension(imageIcon.getIconWidth() + 10, imageIcon.getIconHeight() + 10));

                // For version 222 the banner opens the main website; for any other version it
                // opens the downloads page.
                if (222 == AppSettings.currentVersion) {
                    imageLabel_v.addMouseListener(new MouseAdapter() {
                        @Override
                        public void mouseClicked(MouseEvent e) {
                            AppUtils.openUrl("https://www.film-archive.example");
                        }
                    });
                } else {
                    imageLabel_v.addMouseListener(new MouseAdapter() {
                        @Override
                        public void mouseClicked(MouseEvent e) {
                            AppUtils.openUrl("https://film-archive.example/downloads.html");
                        }
                    });
                }

                JEditorPane versionPane = new JEditorPane();
                HTMLEditorKit versionKit = new HTMLEditorKit();
                versionPane.setEditorKit(versionKit);

                String versionDesc;
                // The test here is ">=", while the image and the checkbox test for equality, so a
                // version below 222 gets the "already current" text but the new-version banner and
                // the checkbox.
                if (222 >= AppSettings.currentVersion) {
                    versionDesc = "Sie verwenden bereits die aktuellste Version des Programms (Version: MyMDb-CE 2.2.2). Ein Update ist nicht notwendig ...";
                    versionDesc = "<p><b>" + versionDesc + "</b></p>";
                    versionPane.setText(versionDesc);
                } else {
                    versionDesc = "Es gibt eine neue Version von MyMDb-CE. Klicken Sie bitte auf das obigen Banner, um die aktuellste Version \"MyMDb-CE " + versionString.substring(0, 1) + "" + "." + "" + versionString.substring(1, 2) + "" + "." + "" + versionString.substring(2) + "\" herunter zu laden!";
                    versionDesc = "<p><b>" + versionDesc + "</b></p>";
                    versionPane.setText(versionDesc);
                }

                // HONOR_DISPLAY_PROPERTIES makes the HTML view use the pane's own font and
                // foreground colour for text that carries no style of its own.
                versionPane.putClientProperty(JEditorPane.HONOR_DISPLAY_PROPERTIES, Boolean.TRUE);
                versionPane.setFont(AppSettings.textFont);
                versionPane.setForeground(AppSettings.textColor);
                versionPane.setBackground(AppSettings.backgroundColor);
                versionPane.setEditable(false);

                JScrollPane versionScrollPane = new JScrollPane();
                versionScrollPane.setViewportView(versionPane);

                JPanel versionPanel = new JPanel(new BorderLayout());
                versionPanel.setBackground(AppSettings.backgroundColor);
                versionPanel.add(imageLabel_v, BorderLayout.NORTH);
                versionPanel.add(versionScrollPane, BorderLayout.CENTER);

                if (222 != AppSettings.currentVersion) {
                    JCheckBox updateCheckbox = new JCheckBox("Info für MyMDb-CE " + versionString.substring(0, 1) + "" + "." + "" + versionString.substring(1, 2) + "" + "." + "" + versionString.substring(2) + " nicht mehr anzeigen");
                    // The box starts ticked only when the stored ignored version equals the
                    // current version, so a choice to hide the notice holds for that one version.
                    updateCheckbox.setSelected(AppSettings.currentVersion == AppSettings.ignoredVersion);
                    updateCheckbox.setPreferredSize(new Dimension(w - 9, 30));
                    updateCheckbox.setFont(AppSettings.textFont);
                    updateCheckbox.setForeground(AppSettings.textColor);
                    updateCheckbox.setFocusPainted(false);
                    updateCheckbox.addItemListener(new ItemListener() {
                        @Override
                        public void itemStateChanged(ItemEvent e) {
                            // Ticking stores the current version as ignored; unticking stores the
                            // fixed value 220 instead.
                            if (e.getStateChange() == ItemEvent.SELECTED) AppSettings.setIgnoredVersion(AppSettings.currentVersion);
                            else AppSettings.setIgnoredVersion(220);
                        }
                    });
                    versionPanel.add(updateCheckbox, BorderLayout.SOUTH);
                }
                panel = versionPanel;

                break;

            /* DEBUG: INFORMATION */
            case 3:
                w = 350;
                h = 244;
                title = "Version: MyMDb-CE 2.2.2";

                ImageIcon imageIcon_u = new ImageIcon((Image) AppSettings.getImages().get(AppSettings.pfadBanner + "logo.jpg"));
                JLabel imageLabel_u = new JLabel(imageIcon_u);
                imageLabel_u.setBorder(BorderFactory.createLoweredBevelBorder());
                imageLabel_u.setCursor(new Cursor(Cursor.HAND_CURSOR));
                imageLabel_u.setPreferredSize(new Dimension(imageIcon_u.getIconWidth() + 10, imageIcon_u.getIconHeight() + 10));

                JEditorPane updatePane = new JEditorPane();
                HTMLEditorKit updateKit = new HTMLEditorKit();
                updatePane.putClientProperty(JEditorPane.HONOR_DISPLAY_PROPERTIES, Boolean.TRUE);
                updatePane.setFont(AppSettings.textFont);
                updatePane.setForeground(AppSettings.textColor);
                updatePane.setBackground(AppSettings.backgroundColor);
                updatePane.setEditorKit(updateKit);

                boolean is64bit;
                // The half-size non-breaking space, together with the &nbsp; runs on the following
                // lines, lines up the values after labels of different lengths.
                String updateDesc = "<p>Benutzername:&nbsp;&nbsp;<span style=\"font-size:50%;\">&nbsp;</span>" + System.getProperty("user.name") +
                        "<br>Betriebssystem: " + System.getProperty("os.name") + " (" + System.getProperty("os.version") + ")";
                // On Windows a 64-bit system is detected by whether the ProgramFiles(x86)
                // environment variable exists; elsewhere by whether os.arch contains "64".
                if (AppSettings.isWindows) is64bit = (System.getenv("ProgramFiles(x86)") != null);
                else is64bit = (System.getProperty("os.arch").indexOf("64") != -1);

                // The operating system's bitness and the JVM's data model are shown separately, so
                // a 64-bit system running a 32-bit JVM shows "(64-bit)" on one line and "(32-bit)"
                // on the other.
                updateDesc = updateDesc + ((is64bit ? " (64-bit)" : " (32-bit)") +
                        "<br>Java-Version:&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" + System.getProperty("java.version") +
                        " (" + System.getProperty("sun.arch.data.model") + "-bit)" +
                        "<br>MediaInfo:&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" + AppUtils.getMediaInfoVersion() + "</p>");
                updatePane.setText(updateDesc);
                updatePane.setEditable(false);

                JScrollPane updateScrollPane = new JScrollPane();
                updateScrollPane.setViewportView(updatePane);

                JPanel updatePanel = new JPanel(new BorderLayout());
                updatePanel.add(imageLabel_u, BorderLayout.NORTH);
                updatePanel.add(updateScrollPane, BorderLayout.CENTER);
                updatePanel.setBackground(AppSettings.backgroundColor);

                panel = updatePanel;

                break;

            /* MANUAL: DOWNLOAD */
            case 4:
                w = 350;
                h = 244;
                title = "Handbuch-Download (nicht lokal vorhanden)";

                // The file name is appended to the download path for the banner's click target,
                // and the second and third arguments give the wording in the message and the
                // banner image.
                panel = createDownloadPanel("MyMDb-CE_Handbuch.pdf", "Handbuch", "handbuch.jpg");

                break;

            /* COMPANION-MANUAL: DOWNLOAD */
            case 5:
                w = 350;
                h = 244;
                title = "App-Handbuch-Download (nicht lokal vorhanden)";

                panel = createDownloadPanel("MyMDb-CE_Android_App_Handbuch.pdf", "App-Handbuch", "app_handbuch.jpg");

                break;

            /* COMPANION-APP: UPDATE */
            case 6:
                // The title shows the stored version from the last check, read before the remote
                // version is fetched; below 100 it is written as 0.x.y, for example 45 gives
                // "0.4.5", otherwise as x.y.z, for example 123 gives "1.2.3".
                String companionString = String.valueOf(AppSettings.latestVersion);
                title = "Zuletzt überprüfte App-Version: " + ((AppSettings.latestVersion < 100) ? "0." + "" + companionString.substring(0, 1) + "" + "." + "" + companionString.substring(1) : companionString.substring(0, 1) + "" + "." + "" + companionString.substring(1, 2) + "" + "." + "" + companionString.substring(2));
                w = 350;
                h = 264;

                // The remote version is fetched while the dialog is being built, before it is
                // shown, and is compared with the stored one to pick the banner and the text.
                int version = AppUtils.fetchLatestVersion(parentFrame);
                ImageIcon imageIcon_c;
                if (AppSettings.latestVersion >= version) {
                    imageIcon_c = new ImageIcon((Image) AppSettings.getImages().get(AppSettings.pfadBanner + "version_aktuell.jpg"));
                } else {
                    imageIcon_c = new ImageIcon((Image) AppSettings.getImages().get(AppSettings.pfadBanner + "version_neu.jpg"));
                }

                JLabel imageLabel_c = new JLabel(imageIcon_c);
                imageLabel_c.setBorder(BorderFactory.createLoweredBevelBorder());
                imageLabel_c.setCursor(new Cursor(Cursor.HAND_CURSOR));
                imageLabel_c.setPreferredSize(new Dimension(imageIcon_c.getIconWidth() + 10, imageIcon_c.getIconHeight() + 10));

                // An equal version makes the banner open the main website; any other result makes
                // it open the app page.
                if (AppSettings.latestVersion == version) {
                    imageLabel_c.addMouseListener(new MouseAdapter() {
                        @Override
                        public void mouseClicked(MouseEvent e) {
                            AppUtils.openUrl("https://www.film-archive.example");
                        }
                    });
                } else {
                    imageLabel_c.addMouseListener(new MouseAdapter() {
                        @Override
                        public void mouseClicked(MouseEvent e) {
                            AppUtils.openUrl("https://film-archive.example/handyapp.html");
                        }
                    });
                }

                JEditorPane updatePane_c = new JEditorPane();
                HTMLEditorKit updateKit_c = new HTMLEditorKit();
                updatePane_c.setEditorKit(updateKit_c);

                String companionDesc;
                String remoteString = String.valueOf(version);
                if (AppSettings.latestVersion >= version) {
                    companionDesc = "<br>Seit Ihrer letzten Prüfung gibt es keine neue Version der \"MyMDb-CE Companion\" Android App. Ein Update ist nicht notwendig ...";
                    companionDesc = "<p><b>" + companionDesc + "</b></p>";
                    updatePane_c.setText(companionDesc);
                } else {
                    companionDesc = "Seit Ihrer letzten Prüfung gibt es eine neue Version der App. Prüfen Sie bitte Ihre aktuelle App-Version! Über das obigen Banner kann die aktuellste Version \"MyMDb-CE Companion " + ((version < 100) ? "0." + "" + remoteString.substring(0, 1) + "" + "." + "" + remoteString.substring(1) : remoteString.substring(0, 1) + "" + "." + "" + remoteString.substring(1, 2) + "" + "." + "" + remoteString.substring(2)) + "\" Android App herunter geladen werden!";
                    companionDesc = "<p><b>" + companionDesc + "</b></p>";
                    updatePane_c.setText(companionDesc);
                    // Storing the fetched version means the next time this dialog opens it reports
                    // no newer version until the remote version rises again.
                    AppSettings.setLatestVersion(version);
                }

                updatePane_c.putClientProperty(JEditorPane.HONOR_DISPLAY_PROPERTIES, Boolean.TRUE);
                updatePane_c.setFont(AppSettings.textFont);
                updatePane_c.setForeground(AppSettings.textColor);
                updatePane_c.setBackground(AppSettings.backgroundColor);
                updatePane_c.setEditable(false);

                JScrollPane versionScrollPane_c = new JScrollPane();
                versionScrollPane_c.setViewportView(updatePane_c);

                JPanel versionPanel_c = new JPanel(new BorderLayout());
                versionPanel_c.add(imageLabel_c, BorderLayout.NORTH);
                versionPanel_c.add(versionScrollPane_c, BorderLayout.CENTER);
                versionPanel_c.setBackground(AppSettings.backgroundColor);

                panel = versionPanel_c;

                break;

            default:
                break;
        }

        // Effectively final copies of the size, because w and h are reassigned in the switch and
        // cannot be captured by the anonymous resize listener.
        int w_f = w;
        int h_f = h;

        // The dialog itself is non-modal; blocking the parent is done by disabling the parent
        // frame after the dialog becomes visible.
        setModal(false);
        setTitle(title);
        setContentPane(panel);
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

        final Dimension size = new Dimension(w, h);

        setBounds(0, 0, w, h);
        // Centres the dialog using the stored screen size, for example a 350 px-wide dialog on a
        // 1920 px screen gets x = (1920 - 350) / 2 = 785.
        setLocation((AppSettings.screenWidth - getSize().width) / 2, (AppSettings.screenHeight - getSize().height) / 2);
        // Preferred, minimum and maximum all equal the chosen size, so the pack() below keeps this
        // exact size instead of fitting to the content.
        setPreferredSize(size);
        setMinimumSize(size);
        setMaximumSize(size);

        // Keeps the dialog from growing beyond its fixed size
        addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e) {

                // Only a width or height larger than the fixed size is reset; this listener does
                // not act on a smaller size.
                if ((AboutDialog.this.getSize().getWidth() > w_f) || (AboutDialog.this.getSize().getHeight() > h_f)) {
                    AboutDialog.this.setSize(size);
                    AboutDialog.this.repaint();
                    AboutDialog.this.revalidate();
                }

                super.componentResized(e);
            }
        });

        // Closing by the window control re-enables and refocuses the parent before disposing;
        // without this the parent would stay disabled.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent arg0) {
                AboutDialog.this.parentFrame.setEnabled(true);
                AboutDialog.this.parentFrame.requestFocus();
                AboutDialog.this.dispose();
            }
        });

        pack();
        setVisible(true);

        // Runs after setVisible, which returns at once for a non-modal dialog, so the parent is
        // disabled only once the dialog is on screen.
        this.parentFrame.setEnabled(false);
    }

    /**
     * Builds the change-history panel: a clickable banner above an HTML view whose text comes from
     * the first of three sources that yields a reader.
     */
    private JPanel createHistoryPanel() {
        ImageIcon imageIcon = new ImageIcon((Image) AppSettings.getImages().get(AppSettings.pfadBanner + "version_historie.jpg"));
        JLabel imageLabel = new JLabel(imageIcon);
        imageLabel.setBorder(BorderFactory.createLoweredBevelBorder());
        imageLabel.setCursor(new Cursor(Cursor.HAND_CURSOR));
        imageLabel.setPreferredSize(new Dimension(imageIcon.getIconWidth() + 10, imageIcon.getIconHeight() + 10));
        imageLabel.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                AppUtils.openUrl("https://www.film-archive.example");
            }
        });

        // Stays null when the remote request fails or offline mode is set, and this decides
        // whether the local fallbacks are tried.
        BufferedReader br = null;

        // Changelog: online first, then a local file, else a built-in notice
        if (AppSettings.online) {
            try {
                // The remote changelog is decoded as UTF-8; any failure opening the connection or
                // the stream is printed and falls through to the local sources.
                URLConnection con = AppUtils.openConnection(AppSettings.updateCheckUrl + "/changelog.html");
                br = new BufferedReader(new InputStreamReader(con.getInputStream(), "UTF-8"));
            } catch (Exception x) {
                x.printStackTrace();
                br = null;
            }
        }

        if (br == null) {
            if (new File("changelog.html").exists()) {
                try {
                    // The local file is read with the platform default charset, not UTF-8 as for
                    // the remote copy; if it disappears after the exists() check, the reader stays
                    // null and the text stays empty.
                    br = new BufferedReader(new FileReader("changelog.html"));
                } catch (FileNotFoundException e1) {
                    e1.printStackTrace();
                }
            } else {
                // A built-in HTML notice, used when neither the remote nor the local changelog is
                // available.
                br = new BufferedReader(new StringReader("<html><div style=\"font-size:14;font-family:Verdana, Arial, Helvetica, sans-serif\"><br><b>Versions&#228;nderungen</b><br><br>Die \u00c4nderungen k&#246;nnen nicht von unserer Homepage \"https://www.film-archive.example\" geladen werden!<br><br><b>Viel Spa&#223; mit MyMDb-CE</b><br></div><br></html>"));
            }
        }

        String tmpText = "";

        if (br != null) {
            // Try-with-resources closes whichever reader was chosen; lines are joined with no
            // separator, so the line breaks of the source are dropped, and a read error keeps the
            // text gathered so far.
            try (BufferedReader reader = br) {
                String tmpLine;
                while ((tmpLine = reader.readLine()) != null) tmpText = tmpText + tmpLine;
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }

        JEditorPane textPane = new JEditorPane();
        textPane.setEditorKit(new HTMLEditorKit());
        textPane.setEditable(false);
        // JEditorPane fires hyperlink events only when it is not editable, which holds here; only
        // activated (clicked) links are opened, not hover events.
        textPane.addHyperlinkListener(evt -> {
            if (HyperlinkEvent.EventType.ACTIVATED.equals(evt.getEventType())) AppUtils.openUrl(evt.getURL().toString());
        });
        textPane.setText(tmpText);
        textPane.setFont(AppSettings.labelFont);
        textPane.setForeground(AppSettings.labelColor);
        textPane.setBackground(AppSettings.backgroundColor);
        textPane.putClientProperty(JEditorPane.HONOR_DISPLAY_PROPERTIES, Boolean.TRUE);
        textPane.setEditable(false);
        // Moves the caret to the start after setting the text, so the scroll pane shows the top of
        // the changelog.
        textPane.setCaretPosition(0);

        JScrollPane textScrollPane = new JScrollPane();
        textScrollPane.setViewportView(textPane);
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(imageLabel, BorderLayout.NORTH);
        panel.add(textScrollPane, BorderLayout.CENTER);
        panel.setBackground(AppSettings.backgroundColor);
        panel.add(imageLabel, BorderLayout.NORTH);
        panel.add(textScrollPane, BorderLayout.CENTER);

        return panel;
    }

    /**
     * Builds a download prompt: a banner that opens the download address for fileName, above a
     * message that names docName and tells the user to save the file in the program directory.
     */
    private JPanel createDownloadPanel(final String fileName, String docName, String imageName) {
        ImageIcon imageIcon = new ImageIcon((Image) AppSettings.getImages().get(AppSettings.pfadBanner + imageName));
        JLabel imageLabel = new JLabel(imageIcon);
        imageLabel.setBorder(BorderFactory.createLoweredBevelBorder());
        imageLabel.setCursor(new Cursor(Cursor.HAND_CURSOR));
        imageLabel.setPreferredSize(new Dimension(imageIcon.getIconWidth() + 10, imageIcon.getIconHeight() + 10));
        imageLabel.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                AppUtils.openUrl("https://film-archive.example/download/" + fileName);
            }
        });

        JEditorPane textPane = new JEditorPane();
        textPane.setEditorKit(new HTMLEditorKit());
        // Wrapped in a bold paragraph below, in the same way as the version-check texts, so the
        // message is shown in bold.
        String msg = "Klicken Sie bitte auf das obige Banner, um das " + docName + " herunter zu laden und speichern Sie dies im Programmverzeichnis von MyMDb-CE!";
        msg = "<p><b>" + msg + "</b></p>";
        textPane.setText(msg);
        textPane.putClientProperty(JEditorPane.HONOR_DISPLAY_PROPERTIES, Boolean.TRUE);
        textPane.setFont(AppSettings.textFont);
        textPane.setForeground(AppSettings.textColor);
        textPane.setBackground(AppSettings.backgroundColor);
        textPane.setEditable(false);

        JScrollPane textScrollPane = new JScrollPane();
        textScrollPane.setViewportView(textPane);

        JPanel panel = new JPanel(new BorderLayout());
        panel.add(imageLabel, BorderLayout.NORTH);
        panel.add(textScrollPane, BorderLayout.CENTER);
        panel.setBackground(AppSettings.backgroundColor);

        return panel;
    }

}
