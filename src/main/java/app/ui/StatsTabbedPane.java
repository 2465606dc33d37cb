package app.ui;

import javax.swing.JTabbedPane;

/**
 * Tab pane of the statistics dialog, one tab per field. The tabs stay in one scrollable row, so
 * their order and the selected index do not change with the dialog width.
 */
final class StatsTabbedPane extends JTabbedPane {

    StatsTabbedPane() {
        super(JTabbedPane.TOP, JTabbedPane.SCROLL_TAB_LAYOUT);
        setFocusable(false);
        setFont(AppSettings.tabFont);
        setForeground(AppSettings.tabForeground);
    }
}
