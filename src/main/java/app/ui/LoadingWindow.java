/*
 * Shows an undecorated splash window with a wait cursor, painting the cached loading banner with a
 * thin progress bar along its bottom edge; it becomes visible as soon as it is constructed.
 * Callers set the maximum and then advance the bar with setProgress or increment.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JWindow;

/**
 * Zeigt ein Ladefenster mit Fortschrittsbalken.
 * 
 */
public final class LoadingWindow extends JWindow {
    private JProgressBar progressBar;
    /**
     * Mirrors the bar's value so increment can add one to the last value set.
     */
    private int progress = 0;

    LoadingWindow() {
        JPanel panel = new JPanel() {
            @Override
            public final void paintComponent(Graphics g) {
                g.drawImage(
                        (Image) AppSettings.getImages().get(
                                AppSettings.pfadBanner + "loading.jpg"), 0, 0,
                        this);
            }
        };

        panel.setLayout(new BorderLayout());
        progressBar = new JProgressBar();
        progressBar.setPreferredSize(new Dimension(10, 10));
        progressBar.setForeground(AppSettings.progressForeground);
        progressBar.setBackground(AppSettings.progressBackground);
        panel.add(progressBar, BorderLayout.SOUTH);
        setContentPane(panel);
        setCursor(new Cursor(Cursor.WAIT_CURSOR));
        // Centres the 319 by 105 window, so on a 1920 by 1080 screen it lands at 800, 488.
        setBounds(AppSettings.screenWidth / 2 - 160, AppSettings.screenHeight / 2 - 52, 319, 105);
        requestFocus();
        setVisible(true);
    }

    public final void setMaximum(int max) {
        progressBar.setMaximum(max);
    }

    public final void setProgress(int progress) {
        this.progress = progress;
        progressBar.setValue(this.progress);
        progressBar.repaint();
    }

    public final void increment() {
        this.setProgress(this.progress + 1);
    }
}
