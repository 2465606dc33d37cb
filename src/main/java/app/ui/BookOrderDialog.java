package app.ui;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import norlavan.cover.AppState;
import norlavan.db.DatabaseFacade;

/**
 * Dialog "Reihenfolge ändern": moves one movie of the current database to another position. The
 * ids run from 1 to the number of movies and are the order of the table; moving a movie renumbers
 * the movies between its old and its new position.
 */
public final class BookOrderDialog {
    private GUIMain owner;
    private JComboBox<String> movieBox;
    private JComboBox<String> positionBox;
    /** The id of each entry of movieBox, in the same order. */
    private List<Integer> ids = new ArrayList<>();

    public BookOrderDialog(GUIMain owner) {
        this.owner = owner;
        this.movieBox = CsvImportDialog.createComboBox(300, 20);
        this.positionBox = CsvImportDialog.createComboBox(80, 20);
        fillMovies(AppState.selectedId);
        if (this.ids.size() < 2) {
            CsvImportDialog.showInfo("<html>Die Reihenfolge kann erst ab zwei Filmen<br>ge\u00e4ndert werden.</html>");
            return;
        }
        // Choosing a movie shows its current position as the new one.
        this.movieBox.addItemListener(new ItemListener() {
            @Override
            public final void itemStateChanged(ItemEvent event) {
                if (event.getStateChange() == ItemEvent.SELECTED) {
                    BookOrderDialog.this.positionBox.setSelectedIndex(BookOrderDialog.this.movieBox.getSelectedIndex());
                }
            }
        });
        JButton moveButton = new ButtonFactory2().createButton("Verschieben", 120, 20, null, true);
        moveButton.addMouseListener(new MouseAdapter() {
            @Override
            public final void mouseReleased(MouseEvent event) {
                moveMovie();
            }
        });

        JPanel p1 = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        p1.add(createLabel("Film:", 300));
        JPanel p2 = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        p2.add(this.movieBox);
        JPanel p3 = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        p3.add(createLabel("Neue Position:", 100));
        p3.add(this.positionBox);
        JPanel p4 = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        p4.add(moveButton);
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 10));
        panel.setPreferredSize(new Dimension(300, 150));
        panel.add(p1);
        panel.add(p2);
        panel.add(p3);
        panel.add(p4);
        JDialog dialog = CsvImportDialog.createDialog2(owner, true, "Reihenfolge \u00e4ndern", 340, 185);
        dialog.setContentPane(panel);
        dialog.setVisible(true);
    }

    private static JLabel createLabel(String text, int width) {
        JLabel label = new JLabel(text);
        label.setFont(AppSettings.labelFont);
        label.setForeground(AppSettings.labelColor);
        label.setPreferredSize(new Dimension(width, 20));
        return label;
    }

    /**
     * Lists all movies of the current database in id order, "id: title", and the positions 1 to N.
     * The given id is selected, or the first movie when it is not in the list.
     */
    private void fillMovies(int selectedId) {
        TreeMap<Integer, HashMap<String, String>> movies = new TreeMap<>(DatabaseFacade.queryMovies(new String[]{"id", "titel"}));
        this.ids = new ArrayList<>(movies.keySet());
        this.movieBox.removeAllItems();
        this.positionBox.removeAllItems();
        // The positions come first: adding a movie selects it, which selects its position.
        for (int i = 1; i <= this.ids.size(); i++) {
            this.positionBox.addItem(String.valueOf(i));
        }
        for (Integer id : this.ids) {
            this.movieBox.addItem(id + ": " + movies.get(id).get("titel"));
        }
        int index = Math.max(this.ids.indexOf(selectedId), 0);
        if (!this.ids.isEmpty()) {
            this.movieBox.setSelectedIndex(index);
            this.positionBox.setSelectedIndex(index);
        }
    }

    /**
     * Moves the chosen movie to the chosen position, reloads the table with the movie selected and
     * lists the new order.
     */
    private void moveMovie() {
        int oldId = this.ids.get(this.movieBox.getSelectedIndex());
        int newId = this.ids.get(this.positionBox.getSelectedIndex());
        if (oldId == newId) {
            return;
        }
        try {
            HashMap<String, String> movie = DatabaseFacade.getInstance().getMovie(null, oldId);
            movie.put("id", String.valueOf(newId));
            // The moved movie counts as edited, like the movies that shift to make room for it.
            movie.put("edited", String.valueOf(new Date().getTime()));
            DatabaseFacade.getInstance().updateRecord(movie, String.valueOf(newId), String.valueOf(oldId));
            // Cached ids are stale once ids have moved.
            AppState.movieIndex = null;
            AppState.selectedId = newId;
            AppUtils.refreshMovieTable(this.owner);
            fillMovies(newId);
        } catch (Exception e) {
            CsvImportDialog.showErrorDialog("Der Film konnte nicht verschoben werden.", this.owner, "Fehler", e.getStackTrace());
            e.printStackTrace();
        }
    }
}
