/*
 * Builds three sections of the settings dialog: the sort and name-display options, a scrollable
 * column layout page (title styles, line alignment and alignment per column), and a reorderable
 * field order list. The static builders take the dialog and write the controls they create into
 * its fields, so those fields stay null until the matching builder has run. Combo listeners edit
 * the dialog's alignments map in place, and the up and down buttons swap entries in fieldOrder.
 * Both depend on the index mapping set up in createFieldOrderPanel. The inner classes supply a
 * selection listener, a striped list renderer, a text-field popup trigger and a list model of
 * check boxes.
 */
package norlavan;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.AbstractListModel;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.JTextComponent;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * The builders are static and receive the dialog explicitly, so their anonymous listeners reach
 * the dialog's state through that captured parameter rather than through an enclosing instance.
 */
public final class SettingsDialog extends JDialog {
	/**Reference to main class for access to methods and models.*/
	GUIMain mainFrame;
	private JTree tree;
	private DefaultMutableTreeNode otherNode;
	private DefaultMutableTreeNode profileEditNode;
	private DefaultMutableTreeNode originalTitleNode;
	private DefaultMutableTreeNode alternativeTitleNode;
	private DefaultMutableTreeNode actorNode;
	private JRadioButton buttonsClassicRadio;
	private JRadioButton buttonsModernRadio;
	private JRadioButton buttonsModernInvertedRadio;
	private JRadioButton actorSortRadio;
	/**Sort the number column numerically.*/
	private JRadioButton numericSortRadio;
	/**Sort the number column alphanumerically.*/
	private JRadioButton alphanumericSortRadio;
	private JPanel columnPanel;
	/**Scroll for the field order list.*/
	private JScrollPane listScroll = new JScrollPane();
	private JCheckBox backgroundColorBox;
	/**Show titles with the leading article moved behind.*/
	private JCheckBox titleArticleCheck;
	/**Show original titles with the leading article moved behind.*/
	private JCheckBox originalTitleArticleCheck;
	/**Show directors as last name, first name.*/
	private JCheckBox directorByLastNameCheck;
	/**Show actors as last name, first name.*/
	private JCheckBox sortActorCheck;
	/**Bold check box.*/
	private JCheckBox titleBoldCheck = null;
	/**Italic check box.*/
	private JCheckBox titleItalicCheck = null;
	/**Underlined text flag.*/
	JCheckBox titleUnderlineCheck = null;
	/**Strike-through text flag.*/
	JCheckBox titleStrikeCheck = null;
	/**Bold check box.*/
	private JCheckBox originalBoldCheck = null;
	/**Italic check box.*/
	private JCheckBox originalItalicCheck = null;
	/**Underlined text flag.*/
	JCheckBox originalUnderlineCheck = null;
	/**Strike-through text flag.*/
	JCheckBox originalStrikeCheck = null;
	/**Bold check box.*/
	private JCheckBox alternativeBoldCheck = null;
	/**Italic check box.*/
	private JCheckBox alternativeItalicCheck = null;
	/**Underlined text flag.*/
	JCheckBox alternativeUnderlineCheck = null;
	/**Strike-through text flag.*/
	JCheckBox alternativeStrikeCheck = null;
	/**Line alignment selector for title columns.*/
	private JComboBox<String> titleAlignCombo;
	/**Line alignment selector for all remaining columns.*/
	private JComboBox<String> restAlignCombo;
	/**Field names in display order.*/
	String[] fieldOrder;
	/**Field label list model.*/
	DefaultListModel<String> listModel;
	ArrayList<String> fieldLabels;
	/**Map to preserve user set field alignments.*/
	HashMap<String, String> alignments = new HashMap<>(ConfigFrame.getFieldFlags());
	/**Move element up.*/
	JButton upButton;
	/**Move element down.*/
	JButton downButton;
	final JScrollPane leftScrollPane = new JScrollPane();
	final JScrollPane leftScroll = new JScrollPane();
	/**Scroll pane for the column layout options.*/
	final JScrollPane layoutScrollPane = new JScrollPane();
	final JScrollPane bottomScroll2 = new JScrollPane();
	final JScrollPane authorScrollPane = new JScrollPane();
	
	/**List selection listener; single-selection.*/
	class ListSelectionBase
	implements ListSelectionListener {
		
		/**External object reference.*/
		private SettingsDialog owner;
		
		/**Constructor.*/
		ListSelectionBase() {
			// Holds the enclosing dialog so valueChanged can reach its edit field and
			// updateMoveButtons.
			owner=SettingsDialog.this;
		}
		
		/**Handle selection change.
		 * @param arg0 Listener event*/
		@Override
		public void valueChanged(final ListSelectionEvent arg0) {
			
			// Intermediate events fired while the selection is still being dragged are skipped, so
			// only the settled selection updates the dialog.
			if(!arg0.getValueIsAdjusting()) {
				
				// The event source is cast to JList, so this listener may only be registered on
				// lists.
				final JList selector=(JList)arg0.getSource();
				// With no selection the edit field keeps its previous text, but the move buttons
				// are still updated below with index -1.
				if(!selector.isSelectionEmpty()) {
					
					owner.editField.setText(selector.getSelectedValue().toString());
				}
				// Passes the selected index (-1 when nothing is selected) and the last valid
				// index, for example 4 for five entries or -1 for an empty list.
				owner.updateMoveButtons(selector.getSelectedIndex(),(
				selector.getModel().getSize()-1));
			}
		}
	}
	
	/**List view component cell generator;
	 * 	even rows use different background color.*/
	final class StripedCellRenderer
	extends DefaultListCellRenderer {
		
		/**Set custom renderer.
		 * @param list a JList we're painting.
		 * @param value The value returned by list.getModel().getElementAt().
		 * @param index The cells index.
		 * @param isSelected True if the specified cell was selected.
		 * @param cellHasFocus True if the specified cell has the focus.*/
		@Override
		public final Component getListCellRendererComponent(final JList list, final
		Object value, final int index, final boolean isSelected, final boolean cellHasFocus) {
			
			// The single renderer instance is reused for every cell, so text, font and both
			// colours are set again on each call. Values must be non-null because toString is
			// called on them.
			setText(value.toString());
			setFont(ConfigFrame.labelFont);
			setForeground(ConfigFrame.labelFontColor);
			// Rows 0, 2, 4 get the header colour and odd rows the pale colour, which gives
			// alternating stripes.
			if((index%2)==0) {
				
				setBackground(ConfigFrame.tableHeaderColor);
			} else {
				
				setBackground(ConfigFrame.paleBackgroundColor);
			}
			// Selection overrides the stripe colour. cellHasFocus is ignored, and no focus border
			// is drawn because the superclass method is never called.
			if(isSelected) {
				
				setBackground(ConfigFrame.tableRowColor);
			}
			return(this);
		}
	}
	
	/**Popup menu adapter for text fields.*/
	final class PopupMouseAdapter
	extends MouseAdapter {
		
		/**User clicked on control.
		 *  @param e Event*/
		@Override
		public final void mouseClicked(final MouseEvent e) {
			// Only the middle and right buttons open the menu, and left clicks pass through
			// untouched.
			if((e.getButton()==MouseEvent.BUTTON2) ||
			(e.getButton()==MouseEvent.BUTTON3)) {
				// The cast means this adapter must only be attached to text components. A fresh
				// menu is built on every click.
				final JPopupMenu popup=new ContextMenuHelper((JTextComponent)e.getComponent()).
				buildMenu(true);
				popup.show(e.getComponent(),e.getX(),e.getY());
			}
		}
	}
	
	/**Checkbox list model.*/
	final class CheckBoxListModel
	extends AbstractListModel {
		
		/**Internal checkbox list.*/
		private ArrayList<JCheckBox> boxes = new ArrayList<>();
		
		/**Add item into end.
		 * @param value Item*/
		public final void addBox(final JCheckBox value) {
			
			// None of the mutators fire list data events, so a JList showing this model is not
			// told about added, inserted or removed boxes.
			boxes.add(value);
		}
		
		/**Insert item into list.
		 * @param index Index
		 * @param value Item*/
		public final void insertBox(final int index,final JCheckBox value) {
			
			// The index may range from 0 to the current size inclusive. ArrayList throws
			// IndexOutOfBoundsException outside that range and shifts later boxes one place down.
			boxes.add(index,value);
		}
		
		/**Remove index.
		 * @param index Index*/
		public final void removeBox(final int index) {
			
			// Calls the int overload of ArrayList.remove, so later boxes move up one index. An
			// out-of-range index throws.
			boxes.remove(index);
		}
		
		/**Get current list size.
		 * @return Size*/
		@Override
		public final int getSize() {
			
			return(boxes.size());
		}
		
		/**Get item by index.
		 * @param index Index
		 * @return Item*/
		@Override
		public final Object getElementAt(final int index) {
			
			// Returns the JCheckBox component itself, so any renderer used with this model must
			// handle component values.
			return(boxes.get(index));
		}
	}
	
	/**Builds the sort options of the number column and the display options of titles and persons.
	 * @param dialog Dialog that receives the created controls
	 * @return Panel*/
	static JPanel createSortPanel(final SettingsDialog dialog) {
		
		// Grouping makes the two sort radios mutually exclusive.
		final ButtonGroup group=new ButtonGroup();
		// The assignment inside add both stores the radio in the dialog field and registers it
		// with the group. The label embeds the display name of the "nr" column.
		group.add(dialog.numericSortRadio=createRadioButton("mynrnumerisch",
		new StringBuilder("Sortiere \"").append(ConfigFrame.columnLabels.get("nr")).append("\" numerisch").toString(),
		ConfigFrame.tableHeaderColor,ConfigFrame.isNumericNumberSort(),220,20));
		// alphanumeric starts as the inverse of the numeric flag, so exactly one of the two radios
		// starts selected.
		boolean alphanumeric=true;
		if(ConfigFrame.isNumericNumberSort()) {
			
			alphanumeric=false;
		}
		group.add(dialog.alphanumericSortRadio=createRadioButton("mynralphanumerisch",
		new StringBuilder("Sortiere \"").append(ConfigFrame.columnLabels.get("nr")).append("\" alphanumerisch").toString(),
		ConfigFrame.tableHeaderColor,alphanumeric,220,20));
		final JPanel numberPanel=new JPanel(new FlowLayout(FlowLayout.LEFT,10,2));
		numberPanel.setPreferredSize(new Dimension(260,71));
		numberPanel.setBackground(ConfigFrame.tableHeaderColor);
		numberPanel.add(dialog.numericSortRadio);
		numberPanel.add(dialog.alphanumericSortRadio);
		numberPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(ConfigFrame.borderColor),
		new StringBuilder("Sortierung der Spalte \"").append(ConfigFrame.columnLabels.get("nr")).append("\"").toString()));
		// The four display check boxes start from the current ConfigFrame flags and are kept in
		// dialog fields so their state can be read later.
		dialog.titleArticleCheck=dialog.createOptionCheckBox("sortTitleWhithoutArticle","Titel, Artikel",
		ConfigFrame.sortTitleWithoutArticle,230);
		dialog.originalTitleArticleCheck=dialog.createOptionCheckBox("sortOrgTitleWhithoutArticle","Originaltitel, Artikel",
		ConfigFrame.sortOriginalTitleWithoutArticle,230);
		dialog.directorByLastNameCheck=dialog.createOptionCheckBox("sortRegieByLastName","Regisseur-Nachname, -Vorname",
		ConfigFrame.sortDirectorByLastName,230);
		dialog.sortActorCheck=dialog.createOptionCheckBox("sortActorByLastName",
		ConfigFrame.columnLabels.get("darsteller")+"-Nachname, -Vorname",ConfigFrame.sortActorByLastName,230);
		final JPanel displayPanel=new JPanel(new FlowLayout(FlowLayout.LEFT,10,2));
		displayPanel.setPreferredSize(new Dimension(260,115));
		displayPanel.setBackground(ConfigFrame.tableHeaderColor);
		displayPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(ConfigFrame.borderColor),
		"Anzeige von Titeln und Personen:"));
		displayPanel.add(dialog.titleArticleCheck);
		displayPanel.add(dialog.originalTitleArticleCheck);
		displayPanel.add(dialog.directorByLastNameCheck);
		displayPanel.add(dialog.sortActorCheck);
		// With horizontal gaps of 10, one 260-wide section plus its gaps fills the 280-wide panel
		// (10 + 260 + 10), so FlowLayout stacks the two sections vertically.
		final JPanel panel=new JPanel(new FlowLayout(FlowLayout.LEFT,10,5));
		panel.setPreferredSize(new Dimension(280,305));
		panel.setBackground(ConfigFrame.tableHeaderColor);
		panel.add(numberPanel);
		panel.add(displayPanel);
		return(panel);
	}
	
	/**Builds the scrollable column layout options: title styles, line alignment and per column alignment.
	 * @param dialog Dialog that receives the created controls
	 * @return Scroll pane*/
	static JScrollPane createColumnLayoutScroll(final SettingsDialog dialog) {
		
		final JPanel panel=new JPanel(new FlowLayout(FlowLayout.LEFT,0,5));
		// The fixed tall preferred height makes the content larger than the viewport, so the
		// enclosing scroll pane shows a vertical scroll bar.
		panel.setPreferredSize(new Dimension(260,2339));
		panel.setBackground(ConfigFrame.tableHeaderColor);
		final String[] columns=ConfigFrame.columnNames;
		final JPanel columnsPanel=new JPanel(new FlowLayout(FlowLayout.LEFT,3,1));
		columnsPanel.setPreferredSize(new Dimension(260,2168));
		columnsPanel.setBackground(ConfigFrame.tableHeaderColor);
		columnsPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(ConfigFrame.borderColor),
		"Tabellenspalten            Horizontal  Vertikal:"));
		// Every configured column gets a row with its check box. Only columns that have an
		// alignment entry also get alignment combos.
		for(int i=0;i<columns.length;i++) {
			
			final String name=columns[i];
			final String label=ConfigFrame.columnLabels.get(columns[i]);
			// Columns missing from the map get an empty code, and their row shows only the check
			// box.
			final String alignment=dialog.alignments.containsKey(columns[i])?dialog.alignments.get(columns[i]):"";
			final JPanel rowPanel=new JPanel(new FlowLayout(FlowLayout.LEFT,2,0));
			rowPanel.setBackground(ConfigFrame.tableHeaderColor);
			rowPanel.add(dialog.createColumnCheckBox(name,label));
			if(!alignment.equals("")) {
				
				// first digit: horizontal code 0/2/4, second digit: vertical code 0/1/3
				final int horizontal=Integer.parseInt(alignment.substring(0,1));
				// The vertical code is the remainder after the first character. Both parts must be
				// digits, or parseInt throws NumberFormatException.
				final int vertical=Integer.parseInt(alignment.substring(1));
				// Both combos are created before either listener is attached because each listener
				// reads the other box.
				final JComboBox horizontalBox=ComponentFactory.createComboBox(60,20);
				final JComboBox verticalBox=ComponentFactory.createComboBox(60,20);
				horizontalBox.setName(name);
				horizontalBox.addItem("mittig");
				horizontalBox.addItem("links");
				horizontalBox.addItem("rechts");
				// Horizontal codes 0, 2 and 4 map to indices 0, 1 and 2 (mittig, links, rechts). A
				// code such as 6 gives index 3, which JComboBox rejects with
				// IllegalArgumentException.
				horizontalBox.setSelectedIndex(horizontal/2);
				// The listener is added after the initial selection, so setting up the combo does
				// not rewrite the map.
				horizontalBox.addActionListener(new ActionListener() {
					
					@Override
					public void actionPerformed(final ActionEvent event) {
						
						final int selectedVertical=verticalBox.getSelectedIndex();
						// The whole code is rebuilt from both combos. For example links (index 1)
						// with unten (index 2) stores "23", because vertical index 2 is written as
						// code 3.
						dialog.alignments.put(name,(horizontalBox.getSelectedIndex()*2)+""+
						(selectedVertical==2?3:selectedVertical));
					}
				});
				rowPanel.add(horizontalBox);
				verticalBox.setName(name);
				verticalBox.addItem("mitte");
				verticalBox.addItem("oben");
				verticalBox.addItem("unten");
				// Vertical codes 0 and 1 keep their index and code 3 maps to index 2. Like the
				// horizontal case, other values make setSelectedIndex throw.
				verticalBox.setSelectedIndex(vertical==3?2:vertical);
				verticalBox.addActionListener(new ActionListener() {
					
					@Override
					public void actionPerformed(final ActionEvent event) {
						
						// Same encoding as the horizontal listener, so changing either combo
						// leaves a consistent two-digit code.
						final int selectedVertical=verticalBox.getSelectedIndex();
						dialog.alignments.put(name,(horizontalBox.getSelectedIndex()*2)+""+
						(selectedVertical==2?3:selectedVertical));
					}
				});
				rowPanel.add(verticalBox);
			}
			columnsPanel.add(rowPanel);
		}
		final JPanel linePanel=new JPanel(new FlowLayout(FlowLayout.LEFT,3,2));
		linePanel.setPreferredSize(new Dimension(260,70));
		linePanel.setBackground(ConfigFrame.tableHeaderColor);
		linePanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(ConfigFrame.borderColor),
		"Bei Feldern mit Zeilentrenner (z.B. Komma)"));
		dialog.restAlignCombo=ComponentFactory.createComboBox(60,20);
		dialog.restAlignCombo.addItem("mittig");
		dialog.restAlignCombo.addItem("links");
		dialog.restAlignCombo.addItem("rechts");
		// Any value other than "left" or "right" falls back to index 0 (mittig). A null value
		// would throw NullPointerException in the string switch.
		switch(ConfigFrame.getRestLineAlignment()) {
			case "left":
				dialog.restAlignCombo.setSelectedIndex(1);
				break;
			case "right":
				dialog.restAlignCombo.setSelectedIndex(2);
				break;
			default:
				dialog.restAlignCombo.setSelectedIndex(0);
				break;
		}
		dialog.titleAlignCombo=ComponentFactory.createComboBox(60,20);
		dialog.titleAlignCombo.addItem("mittig");
		dialog.titleAlignCombo.addItem("links");
		dialog.titleAlignCombo.addItem("rechts");
		switch(ConfigFrame.getTitleLineAlignment()) {
			case "left":
				dialog.titleAlignCombo.setSelectedIndex(1);
				break;
			case "right":
				dialog.titleAlignCombo.setSelectedIndex(2);
				break;
			default:
				dialog.titleAlignCombo.setSelectedIndex(0);
				break;
		}
		dialog.titleBoldCheck=ComponentFactory.createToggleBox("<html><b>F</b></html>",31,20,"Fett / Bold");
		dialog.titleItalicCheck=ComponentFactory.createToggleBox("<html><i>K</i></html>",31,20,"Kursiv / Italic");
		dialog.titleUnderlineCheck=ComponentFactory.createToggleBox("<html><u>U</u></html>",30,20,"Unterstrichen / Underlined");
		dialog.titleStrikeCheck=ComponentFactory.createToggleBox("<html><s>D</s></html>",30,20,"Durchgestrichen / Strike");
		// Underline and strike-through exclude each other: selecting one clears the other, while
		// both may be off.
		dialog.titleUnderlineCheck.addItemListener(new ItemListener() {
			
			@Override
			public void itemStateChanged(final ItemEvent event) {
				
				if(dialog.titleUnderlineCheck.isSelected()) {
					
					dialog.titleStrikeCheck.setSelected(false);
				}
			}
		});
		dialog.titleStrikeCheck.addItemListener(new ItemListener() {
			
			@Override
			public void itemStateChanged(final ItemEvent event) {
				
				if(dialog.titleStrikeCheck.isSelected()) {
					
					dialog.titleUnderlineCheck.setSelected(false);
				}
			}
		});
		// The style string is tested by contains, so letter order and any other characters are
		// irrelevant; "ib" selects bold and italic. These states are set after the listeners are
		// attached, so a style holding both "u" and "s" ends as strike only, because the strike
		// line runs last and clears underline.
		dialog.titleBoldCheck.setSelected(ConfigFrame.getTitleStyle().contains("b"));
		dialog.titleItalicCheck.setSelected(ConfigFrame.getTitleStyle().contains("i"));
		dialog.titleUnderlineCheck.setSelected(ConfigFrame.getTitleStyle().contains("u"));
		dialog.titleStrikeCheck.setSelected(ConfigFrame.getTitleStyle().contains("s"));
		final JPanel titleStylePanel=new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));
		titleStylePanel.add(dialog.titleBoldCheck);
		titleStylePanel.add(dialog.titleItalicCheck);
		titleStylePanel.add(dialog.titleUnderlineCheck);
		titleStylePanel.add(dialog.titleStrikeCheck);
		dialog.originalBoldCheck=ComponentFactory.createToggleBox("<html><b>F</b></html>",31,20,"Fett / Bold");
		dialog.originalItalicCheck=ComponentFactory.createToggleBox("<html><i>K</i></html>",31,20,"Kursiv / Italic");
		dialog.originalUnderlineCheck=ComponentFactory.createToggleBox("<html><u>U</u></html>",30,20,"Unterstrichen / Underlined");
		dialog.originalStrikeCheck=ComponentFactory.createToggleBox("<html><s>D</s></html>",30,20,"Durchgestrichen / Strike");
		dialog.originalUnderlineCheck.addItemListener(new ItemListener() {
			
			@Override
			public void itemStateChanged(final ItemEvent event) {
				
				if(dialog.originalUnderlineCheck.isSelected()) {
					
					dialog.originalStrikeCheck.setSelected(false);
				}
			}
		});
		dialog.originalStrikeCheck.addItemListener(new ItemListener() {
			
			@Override
			public void itemStateChanged(final ItemEvent event) {
				
				if(dialog.originalStrikeCheck.isSelected()) {
					
					dialog.originalUnderlineCheck.setSelected(false);
				}
			}
		});
		// Same initialisation and underline or strike ordering as for the title, using the
		// original title style.
		dialog.originalBoldCheck.setSelected(ConfigFrame.getOriginalTitleStyle().contains("b"));
		dialog.originalItalicCheck.setSelected(ConfigFrame.getOriginalTitleStyle().contains("i"));
		dialog.originalUnderlineCheck.setSelected(ConfigFrame.getOriginalTitleStyle().contains("u"));
		dialog.originalStrikeCheck.setSelected(ConfigFrame.getOriginalTitleStyle().contains("s"));
		final JPanel originalStylePanel=new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));
		originalStylePanel.add(dialog.originalBoldCheck);
		originalStylePanel.add(dialog.originalItalicCheck);
		originalStylePanel.add(dialog.originalUnderlineCheck);
		originalStylePanel.add(dialog.originalStrikeCheck);
		dialog.alternativeBoldCheck=ComponentFactory.createToggleBox("<html><b>F</b></html>",31,20,"Fett / Bold");
		dialog.alternativeItalicCheck=ComponentFactory.createToggleBox("<html><i>K</i></html>",31,20,"Kursiv / Italic");
		dialog.alternativeUnderlineCheck=ComponentFactory.createToggleBox("<html><u>U</u></html>",30,20,"Unterstrichen / Underlined");
		dialog.alternativeStrikeCheck=ComponentFactory.createToggleBox("<html><s>D</s></html>",30,20,"Durchgestrichen / Strike");
		dialog.alternativeUnderlineCheck.addItemListener(new ItemListener() {
			
			@Override
			public void itemStateChanged(final ItemEvent event) {
				
				if(dialog.alternativeUnderlineCheck.isSelected()) {
					
					dialog.alternativeStrikeCheck.setSelected(false);
				}
			}
		});
		dialog.alternativeStrikeCheck.addItemListener(new ItemListener() {
			
			@Override
			public void itemStateChanged(final ItemEvent event) {
				
				if(dialog.alternativeStrikeCheck.isSelected()) {
					
					dialog.alternativeUnderlineCheck.setSelected(false);
				}
			}
		});
		// Same initialisation and underline or strike ordering again, using the alternative title
		// style.
		dialog.alternativeBoldCheck.setSelected(ConfigFrame.getAlternativeTitleStyle().contains("b"));
		dialog.alternativeItalicCheck.setSelected(ConfigFrame.getAlternativeTitleStyle().contains("i"));
		dialog.alternativeUnderlineCheck.setSelected(ConfigFrame.getAlternativeTitleStyle().contains("u"));
		dialog.alternativeStrikeCheck.setSelected(ConfigFrame.getAlternativeTitleStyle().contains("s"));
		final JPanel alternativeStylePanel=new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));
		alternativeStylePanel.add(dialog.alternativeBoldCheck);
		alternativeStylePanel.add(dialog.alternativeItalicCheck);
		alternativeStylePanel.add(dialog.alternativeUnderlineCheck);
		alternativeStylePanel.add(dialog.alternativeStrikeCheck);
		final JPanel stylePanel=new JPanel(new FlowLayout(FlowLayout.LEFT,3,0));
		stylePanel.setPreferredSize(new Dimension(260,83));
		stylePanel.setBackground(ConfigFrame.tableHeaderColor);
		stylePanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(ConfigFrame.borderColor),"Titel-Formatierung"));
		stylePanel.add(ComponentFactory.createLabel("Titel-Style:",122,20,true));
		stylePanel.add(titleStylePanel);
		stylePanel.add(ComponentFactory.createLabel("Orignaltitel-Style:",122,20,true));
		stylePanel.add(originalStylePanel);
		stylePanel.add(ComponentFactory.createLabel("Alternativtitel-Style:",122,20,true));
		stylePanel.add(alternativeStylePanel);
		linePanel.add(ComponentFactory.createLabel("Zeilen Titel-Spalten:",122,20,true));
		linePanel.add(dialog.titleAlignCombo);
		linePanel.add(ComponentFactory.createLabel("anzeigen",59,20,true));
		linePanel.add(ComponentFactory.createLabel("Zeilen Rest-Spalten:",122,20,true));
		linePanel.add(dialog.restAlignCombo);
		linePanel.add(ComponentFactory.createLabel("anzeigen",59,20,true));
		// Adding in this order puts the style section first, then line alignment, then the long
		// column list at the bottom.
		panel.add(stylePanel);
		panel.add(linePanel);
		panel.add(columnsPanel);
		// The height is derived from the dialog's current height, so the dialog must be sized
		// before this builder runs.
		dialog.layoutScrollPane.setPreferredSize(new Dimension(280,dialog.getHeight()-97));
		dialog.layoutScrollPane.setViewportView(panel);
		// Each scroll arrow step moves 10 pixels instead of the small default increment.
		dialog.layoutScrollPane.getVerticalScrollBar().setUnitIncrement(10);
		return(dialog.layoutScrollPane);
	}
	
	/**Builds the field order list with buttons to move the selected field up or down.
	 * The first entry of the field order is not listed.
	 * @param dialog Dialog that receives the created controls
	 * @return Panel*/
	static JPanel createFieldOrderPanel(final SettingsDialog dialog) {
		
		// A new model is created on every call and replaces any earlier list model held by the
		// dialog.
		dialog.listModel=new DefaultListModel<>();
		// Starts at 1, so fieldOrder[0] is never listed and cannot be moved. List index i shows
		// fieldOrder[i+1].
		for(int i=1;i<dialog.fieldOrder.length;i++) {
			
			dialog.listModel.addElement(ConfigFrame.columnLabels.get(dialog.fieldOrder[i]));
		}
		final JList list=new JList<>(dialog.listModel);
		list.setCellRenderer(dialog.new StripedCellRenderer());
		list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// This listener only refreshes the move buttons. Unlike ListSelectionBase, it does not
		// touch the edit field and also reacts to adjusting events.
		list.addListSelectionListener(new ListSelectionListener() {
			
			@Override
			public void valueChanged(final ListSelectionEvent event) {
				
				dialog.updateMoveButtons(list.getSelectedIndex(),list.getModel().getSize()-1);
			}
		});
		dialog.upButton=ButtonFactory.createIconButton("up_arrow",ConfigFrame.tableHeaderColor);
		dialog.upButton.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(final ActionEvent event) {
				
				final int index=list.getSelectedIndex();
				// Index 0 cannot move up and -1 means no selection, so fieldOrder[0] is never
				// swapped. For example, index 2 (fieldOrder[3]) moves up by swapping fieldOrder[3]
				// with fieldOrder[2].
				if(index>0) {
					
					final String label=dialog.listModel.remove(index);
					dialog.listModel.add(index-1,label);
					// list index i shows fieldOrder[i+1]
					final String field=dialog.fieldOrder[index+1];
					dialog.fieldOrder[index+1]=dialog.fieldOrder[index];
					dialog.fieldOrder[index]=field;
					// Reselecting the moved entry fires the selection listener, which refreshes
					// the buttons and lets repeated clicks keep moving the same field.
					list.setSelectedIndex(index-1);
				}
			}
		});
		dialog.downButton=ButtonFactory.createIconButton("down_arrow",ConfigFrame.tableHeaderColor);
		dialog.downButton.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(final ActionEvent event) {
				
				final int index=list.getSelectedIndex();
				// The last entry cannot move down. With five entries, index 3 swaps fieldOrder[4]
				// with fieldOrder[5] and the selection moves to index 4.
				if((index>=0) && (index<(dialog.listModel.getSize()-1))) {
					
					final String label=dialog.listModel.remove(index);
					dialog.listModel.add(index+1,label);
					// list index i shows fieldOrder[i+1]
					final String field=dialog.fieldOrder[index+1];
					dialog.fieldOrder[index+1]=dialog.fieldOrder[index+2];
					dialog.fieldOrder[index+2]=field;
					list.setSelectedIndex(index+1);
				}
			}
		});
		// Selecting the first entry fires the selection listener, which sets the buttons. An empty
		// list fires no event, so the buttons are updated directly.
		if(list.getModel().getSize()>0) {
			
			list.setSelectedIndex(0);
		} else {
			
			dialog.updateMoveButtons(0,0);
		}
		final JPanel buttonPanel=new JPanel(new GridBagLayout());
		new GridBagConstraints();
		buttonPanel.setBackground(ConfigFrame.tableHeaderColor);
		// Adding arrowPanel without constraints lets GridBagLayout centre it vertically in this
		// column. Like the list height, this depends on the dialog already being sized.
		buttonPanel.setPreferredSize(new Dimension(20,dialog.getHeight()-110));
		final JPanel arrowPanel=new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));
		arrowPanel.setPreferredSize(new Dimension(20,50));
		arrowPanel.setBackground(ConfigFrame.tableHeaderColor);
		arrowPanel.add(dialog.upButton);
		arrowPanel.add(ComponentFactory.createSpacer(20,10));
		arrowPanel.add(dialog.downButton);
		buttonPanel.add(arrowPanel);
		dialog.listScroll.setPreferredSize(new Dimension(240,dialog.getHeight()-110));
		dialog.listScroll.setViewportView(list);
		final JPanel listPanel=new JPanel();
		listPanel.setLayout(new BorderLayout());
		// "West" and "East" equal the BorderLayout.WEST and EAST constants, placing the list left
		// of the arrow column.
		listPanel.add(dialog.listScroll,"West");
		listPanel.add(buttonPanel,"East");
		final JPanel panel=new JPanel(new FlowLayout(FlowLayout.LEFT,10,10));
		panel.setBackground(ConfigFrame.tableHeaderColor);
		panel.add(listPanel);
		return(panel);
	}
}
