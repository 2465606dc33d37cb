package app.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

/**
 * Fortschrittsbalken für Export, Backup und Aktualisierung. The caller places either the bar
 * itself or the panel holding it, sets the maximum and advances it from its worker thread; the
 * bar is updated on the event thread.
 */
public final class ExportProgress {
    private final JProgressBar progressBar;
    private final JPanel panel;
    private int progress = 0;

    public ExportProgress(int width, int height, Color foreground, Color background) {
        progressBar = new JProgressBar(0, 100);
        progressBar.setPreferredSize(new Dimension(width, height));
        progressBar.setForeground(foreground);
        progressBar.setBackground(background);
        progressBar.setBorderPainted(false);
        panel = new JPanel(new BorderLayout());
        panel.setOpaque(false);
        panel.add(progressBar, BorderLayout.CENTER);
    }

    public final JProgressBar getProgressBar() {
        return progressBar;
    }

    public final JPanel getPanel() {
        return panel;
    }

    /**
     * Starts over at 0 with the given number of steps.
     */
    public final synchronized void setMaximum(int max) {
        progress = 0;
        update(max, 0);
    }

    /**
     * Moves the bar on by the given number of steps; it stops at the maximum.
     */
    public final synchronized void advance(int steps) {
        progress += steps;
        update(-1, progress);
    }

    /**
     * The same as advance, under the name VideoInfoUpdater calls.
     */
    public final void increase(int steps) {
        advance(steps);
    }

    private void update(final int max, final int value) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                if (max >= 0) {
                    progressBar.setMaximum(max);
                }
                progressBar.setValue(value);
            }
        };
        if (SwingUtilities.isEventDispatchThread()) {
            task.run();
            // a loop on the event thread would keep the bar from being repainted until it ends
            progressBar.paintImmediately(0, 0, progressBar.getWidth(), progressBar.getHeight());
        } else {
            SwingUtilities.invokeLater(task);
        }
    }
}
