package app.ui;

import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.Timer;

/**
 * Wartefenster mit einer Animation, zentriert über dem aufrufenden Fenster. The frames are the
 * images "1.gif" to "<frames>.gif" of the given image folder, shown in turn every 100 ms. The
 * window is visible as soon as it is constructed and stays until close is called.
 */
public final class ProgressWindow extends JWindow {
    private final Image[] images;
    private int frame = 0;
    private final Timer timer;

    public ProgressWindow(int frames, String imageDir, int x, int y, int width, int height) {
        images = new Image[frames];
        int imageWidth = 0;
        int imageHeight = 0;
        for (int i = 0; i < frames; i++) {
            images[i] = (Image) AppSettings.getImages().get(imageDir + (i + 1) + ".gif");
            if (images[i] != null) {
                // ImageIcon waits until the image is loaded, so its size is known here.
                ImageIcon icon = new ImageIcon(images[i]);
                imageWidth = Math.max(imageWidth, icon.getIconWidth());
                imageHeight = Math.max(imageHeight, icon.getIconHeight());
            }
        }
        final JPanel panel = new JPanel() {
            @Override
            public final void paintComponent(Graphics g) {
                super.paintComponent(g);
                if (images.length > 0 && images[frame] != null) {
                    g.drawImage(images[frame], 0, 0, this);
                }
            }
        };
        setContentPane(panel);
        setCursor(new Cursor(Cursor.WAIT_CURSOR));
        setBounds(x + (width - imageWidth) / 2, y + (height - imageHeight) / 2, imageWidth, imageHeight);
        timer = new Timer(100, new ActionListener() {
            @Override
            public final void actionPerformed(ActionEvent e) {
                frame = (frame + 1) % images.length;
                panel.repaint();
            }
        });
        if (frames > 1) {
            timer.start();
        }
        setVisible(true);
        // The caller may keep the event thread busy right after this, so the first frame is
        // painted at once.
        panel.paintImmediately(0, 0, imageWidth, imageHeight);
    }

    /**
     * Stops the animation and disposes the window.
     */
    public final void close() {
        timer.stop();
        setVisible(false);
        dispose();
    }
}
