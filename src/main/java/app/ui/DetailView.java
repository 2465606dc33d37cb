/*
 * Builds the scrollable Swing detail panel for one movie record inside the main window's east
 * panel, and writes edits made there back to the database. The constructor stores the record map
 * and calls rebuild. rebuild asks getTabbedPane for a fresh scroll pane, swaps it into the east
 * panel and restores the scroll position. getTabbedPane walks the configured detail elements in
 * map order and copies each element's size, margin, font, colour and flag settings into shared
 * instance fields. It then hands the element to a create* builder or inline code, which reads
 * those fields and overwrites the size fields with what it really needs. Editable widgets save
 * through the static updateValue, which updates the record map, runs an SQL UPDATE and then either
 * rebuilds the panel or refreshes the movie table.
 */
package app.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.JTextComponent;

import norlavan.cover.AppState;
import norlavan.db.DatabaseFacade;

public final class DetailView {
	/**
	 * Column name to string value for the shown record. Builders read it by column key and
	 * updateValue writes edits into it, so every rebuild shows the latest saved values.
	 */
	private HashMap<String, String> movieData;
	
	private GUIMain mainWindow;

	/**
	 * Panel width, copied from AppSettings.detailPanelWidth once when the view is created.
	 * maxWidth and the scroll pane widths (na + 20) are derived from it, so a later change of the
	 * setting only takes effect in a new DetailView.
	 */
	private int na = AppSettings.detailPanelWidth;	
	/**
	 * Shared facade instance. The id combo uses it to rename records and updateValue uses it to
	 * run its UPDATE statement.
	 */
	private DatabaseFacade database = DatabaseFacade.getInstance();
	
	/**
	 * Per-element layout state shared between getTabbedPane and the builders. getTabbedPane fills
	 * it before each element, the builder may replace it (for example elementHeight after
	 * measuring), and getTabbedPane then reads columnWidth and panelHeight to track rows. xPos is
	 * the width already used in the current row; the list builders also read it to fit into the
	 * remaining space.
	 */
	private int elementWidth = 0, maxWidth = 0, elementHeight = 0, panelHeight = 0, xPos = 0;
	/**
	 * A maxSigns of 999 or more disables truncation. margin is the gap used between icons and
	 * spacers, while the four side margins become the empty border around each element panel.
	 */
	private int maxSigns = 0, margin = 0, marginLeft = 0, marginRight = 0, marginTop = 0, marginBottom = 0;
	private int columnWidth = 0;
	/**
	 * prefix, postfix and caption already have their spaces turned into &nbsp; by getTabbedPane.
	 * Every character of style becomes an HTML tag name in wrapNoWrap.
	 */
	private String prefix = null, postfix = null, elementKey = "", caption = "", style = "", align= "";
	private Color fontColor = null, backgroundColor = null;
	/**
	 * activeSelection is cleared while the pointer is over the self-rating stars, so hover
	 * previews in the combo box are not saved. All other flags are reloaded for each element.
	 */
	private boolean showEmpty = true, showImage = true, scrollable = true, fillBackgroundColor = false, activeSelection = true;

	private Font font;
	/**
	 * Name of the group panel of the current element; an empty name means the element is placed
	 * directly. After the element loop in getTabbedPane this field again holds the last element's
	 * group name, because inside the loop a local JPanel with the same name hides it.
	 */
	private String elementPanel = "";

	DetailView(HashMap<String, String> movieData, GUIMain mainWindow) {
		this.movieData = movieData;
		this.mainWindow = mainWindow;

		// Builds and installs the panel right away. rebuild does nothing when the record map is
		// null or the main window has no east panel.
		rebuild();		
	}
	
	/**
	 * Wraps content in one HTML tag per style character, then in a non-breaking span. Example:
	 * style "bi" and content "Cast" give a nowrap span around <b><i>Cast</i></b>. Closing tags are
	 * written in reverse order so the nesting stays valid. An empty style yields only the span.
	 */
	private String wrapNoWrap(String content) {
		if ((int) style.length() > 0) {
			StringBuilder builder = new StringBuilder();
			for (int i = 0; i < style.length(); i++) builder.append("<" + style.charAt(i) + ">");
			builder.append(content);
			for (int i = (int) style.length() - 1; i >= 0; i--) builder.append("</" + style.charAt(i) + ">");
			content = builder.toString();
		}

		return "<span style=\"white-space: nowrap;\">" + content + "</span>";
	}

	/**
	 * Cuts content to maxSigns characters plus an ellipsis, unless maxSigns is 999 or more, and
	 * then wraps it. Example: maxSigns 5 and "Director" give "Direc...".
	 */
	private String truncateAndWrap(String content) {
		if (content.length() > maxSigns && maxSigns < 999) content = content.substring(0, maxSigns) + "...";
		return wrapNoWrap(content);
	}

	private void rebuild() {
		if(movieData == null) return;
		
		final JPanel placeHolder = mainWindow.getEastPanel();
		if (placeHolder == null) return;
		
		// The old scroll position is kept only when tab icons are off or the same movie is shown
		// again; otherwise offset stays 0 and a new movie opens at the top. The first child of the
		// east panel is cast to JScrollPane, since earlier rebuilds put exactly one scroll pane
		// there.
		int offset = 0;

		// Scrollposition nur beim Wechsel des Films zurücksetzen, wenn eingestellt
		if (!AppSettings.getShowTabIcons() || AppState.shownMovieId.equals(movieData.get("id"))) {  
		    if (placeHolder != null && placeHolder.getComponentCount() > 0) { 
		        JScrollPane currentScrollPane = (JScrollPane) placeHolder.getComponent(0); 
		        offset = currentScrollPane.getVerticalScrollBar().getValue(); 
		    }
		}

		// Recorded before building, so the next rebuild can tell whether the movie changed.
		AppState.shownMovieId = movieData.get("id");
		final JScrollPane scrollPane = getTabbedPane();

		// Replacing all children keeps the east panel holding a single scroll pane, which the
		// offset read above depends on.
		placeHolder.removeAll();
		placeHolder.add(scrollPane);		
		placeHolder.repaint();
		placeHolder.revalidate();

		final int offsetCopy = offset;
		// The resize listener is kept as a client property so the one from the previous rebuild
		// can be removed. Without this, each rebuild would add another listener that keeps
		// resizing an already replaced scroll pane.
		Object oldResizeListener = placeHolder.getClientProperty("detailResizeListener");
		if (oldResizeListener instanceof ComponentAdapter) placeHolder.removeComponentListener((ComponentAdapter) oldResizeListener);
		ComponentAdapter resizeListener = new ComponentAdapter() {
		    @Override
		    public void componentResized(ComponentEvent e) {
		        // Only panel heights from 1 to detailPanelHeight + 10 shrink the scroll pane, to
		        // the panel height minus 13; taller panels keep the size set in getTabbedPane.
		        // Example: with detailPanelHeight 500, a 400 pixel panel gives a 387 pixel
		        // viewport, while 520 leaves it unchanged.
		        int newHeight = e.getComponent().getHeight();
		        if (newHeight > 0 && newHeight < AppSettings.detailPanelHeight + 11)                       
		                scrollPane.setPreferredSize(new Dimension(na + 20, e.getComponent().getHeight() - 13));
		    }
		};
		placeHolder.putClientProperty("detailResizeListener", resizeListener);
		placeHolder.addComponentListener(resizeListener);
		
		// Applies the same rule once now, because no resize event fires when the panel already has
		// its final size.
		if (placeHolder.getHeight() > 0 && placeHolder.getHeight() < AppSettings.detailPanelHeight + 11)
		    scrollPane.setPreferredSize(new Dimension(na + 20, placeHolder.getHeight() - 13));
		
		// getTabbedPane already queued a scroll to the top. This task is queued after it, so the
		// event queue runs it later and the restored offset wins.
		SwingUtilities.invokeLater(new Runnable() {
		    @Override
		    public void run() {
		    	scrollPane.getVerticalScrollBar().setValue(offsetCopy);
		    }
		});
	}

	/**
	 * Builds an HTML text element. When showEmpty is off and content is empty, it returns an empty
	 * panel without a size. Otherwise the text is shortened and decorated with prefix, postfix and
	 * caption. It is then measured with an off-screen editor pane to resolve automatic heights,
	 * and shown in a read-only JEditorPane whose links open the browser.
	 */
	private JPanel createTextPanel(String content) {
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));

		if (showEmpty || !content.isEmpty()) {
			// The tooltip keeps the raw content, so the empty-value placeholder, truncation and
			// decorations below do not affect it.
			String tooltipText = content;
			if (content.isEmpty()) content = AppSettings.emptyValueText;

			JEditorPane elementField = new JEditorPane();

			// 1 Zeile bei dynamischer Höhe
			if (elementHeight == 0) {
				// Height 0 means one line of natural height, so only the text before the first
				// newline is shown. Example: two lines "Alpha" and "Beta" reduce to "Alpha".
				int pos = content.indexOf("\n");
				if (pos >= 0) {
					content = content.substring(0, pos);
				}
			}

			// Text bei maximalen Zeichenanzahl kürzen
			if (content.length() > maxSigns && maxSigns < 999) content = content.substring(0, maxSigns) + "...";
			// Truncation happens before prefix, postfix and caption are added, so maxSigns counts
			// only the field text.
			content = prefix + content + postfix;
			if (!caption.isEmpty()) {
				content = wrapNoWrap(caption) + content;
			}

			// A width of 999 means the full inner width. The shared field is overwritten so the
			// later preferred sizes use maxWidth.
			if (elementWidth == 999) {
				elementWidth = maxWidth;
			}

			// The off-screen pane measures two heights at the element width. rowHeight is measured
			// with all line breaks removed and wrapping disabled; fullHeight is the text as it
			// will really wrap. Setting a size of elementWidth by 1 first makes getPreferredSize
			// report the wrapped height for that width.
			JEditorPane fakeElement = new JEditorPane();
			fakeElement.putClientProperty(JEditorPane.HONOR_DISPLAY_PROPERTIES, Boolean.TRUE);
			fakeElement.setFont(font);
			fakeElement.setBorder(BorderFactory.createEmptyBorder());
			fakeElement.setEditable(false);
			fakeElement.setContentType("text/html");

			fakeElement.setSize(elementWidth, 1);
			fakeElement.setText("<html><div style=\"white-space: nowrap\">" + content.replace("\n", " ").replace("<br>"," ") + "</div></html>");
			int rowHeight = (int) fakeElement.getPreferredSize().getHeight();

			fakeElement.setText("<html>" + content.replace("  ", "&nbsp;&nbsp;").replace("\n", "<br>") + "</html>");
			int fullHeight = (int) fakeElement.getPreferredSize().getHeight();

			// Wenn Höhe 999 ist, muss die Zielhöhe aus dem Text ermittelt werden
			if (elementHeight == 999 || elementHeight < 0) {
				// A negative height is an upper limit: the element takes the text height but never
				// more. Example: -120 with fullHeight 60 gives 60 and a new panelHeight. With
				// fullHeight 200 it stays 120, and the panelHeight that getTabbedPane computed
				// from the absolute value is kept.
				elementHeight = Math.abs(elementHeight);
				if ((elementHeight == 999) || elementHeight > fullHeight) {
					
					elementHeight = fullHeight;						
					panelHeight = elementHeight + marginTop + marginBottom;
				}
			}

			// The full text is offered as a tooltip only when it needs more than the allowed
			// height and more than one row, that is, when part of it is cut off.
			if (fullHeight > elementHeight && fullHeight > rowHeight) {
				elementField.setToolTipText(AppUtils.formatDescriptionNoDiv(tooltipText.replace("  ", "&nbsp;&nbsp;"), "\n", false, 0));
			}

			elementField.putClientProperty(JEditorPane.HONOR_DISPLAY_PROPERTIES, Boolean.TRUE);
			elementField.setFont(font);
			elementField.setForeground(fontColor);
			elementField.setBackground(backgroundColor);
			elementField.setBorder(BorderFactory.createEmptyBorder());			
			// A middle or right click opens the copy menu of PopupMouseListener, which relies on
			// this component being a text component.
			elementField.addMouseListener(new PopupMouseListener());
			elementField.setEditable(false);
			elementField.setContentType("text/html");

			// Height 0 gives a single unwrapped line whose measured height becomes elementHeight
			// and sets panelHeight. Any other height wraps the text and keeps double spaces as
			// &nbsp;.
			if (elementHeight == 0) {
				elementField.setText("<html><div style=\"white-space: nowrap;text-align: " + align + ";\">" + content.replace("\n", " ").replace("<br>"," ") + "</div></html>");
				// Textlänge muss wegen dynamischer Breite nicht angeglichen werden, soll aber nicht umgebrochen werden und hat keine feste Zeilenhöhe
				elementHeight = (int) elementField.getPreferredSize().getHeight();
				panelHeight = elementHeight + marginTop + marginBottom;
			} else {
				elementField.setText("<html><div style=\"text-align: " + align + ";\">" + content.replace("  ", "&nbsp;&nbsp;").replace("\n", "<br>") + "</div></html>");
			}

			elementField.addHyperlinkListener(new HyperlinkListener() {
				@Override
				public void hyperlinkUpdate(HyperlinkEvent hle) {
					// Only activation, that is a click, opens the link; hover enter and exit
					// events are ignored.
					if (HyperlinkEvent.EventType.ACTIVATED.equals(hle.getEventType())) {
						AppUtils.openUrlInBrowser(hle.getURL().toString());
					}
				}
			});

			elementField.setPreferredSize(new Dimension(elementWidth, elementHeight));

			// The outer panel reserves the element plus its margins; getTabbedPane later adds
			// these to the row width and height.
			panel.setPreferredSize(new Dimension(columnWidth, panelHeight));
			panel.setBorder(BorderFactory.createEmptyBorder(marginTop, marginLeft, marginBottom, marginRight));
			panel.add(elementField);
		}
		return panel;
	}

	/**
	 * Shows one icon chosen by content from the given image folder. Example: path "typen/" and
	 * content "dvd" look up "typen/dvd.png". The tooltip is taken from the given map, with content
	 * as the key.
	 */
	private JPanel createIconPanel(String content, String path, HashMap<String, String> tooltip) {
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));

		if (showEmpty || !content.isEmpty()) {
			ImageIcon image;

			// When content is empty or has no image, a fallback named after the folder is used.
			// Example: path "typen/" gives iconPath + "xtypen.png", because the slash is replaced
			// by ".png".
			if (content.equals("") || AppSettings.getImages().get(path + content + ".png") == null) {
				image = new ImageIcon(AppSettings.getImages().get(AppSettings.iconPath + "x" + path.replace("/", ".png")));
			} else {
				image = new ImageIcon(AppSettings.getImages().get(path + content + ".png"));
			}

			JLabel label;
			if (elementWidth == 999) {
				label = new JLabel(image);
			} else {
				// A fixed width scales the icon to that width and keeps its aspect ratio. Example:
				// a 100 x 50 icon at width 40 gives height 20. The height passed for the label is
				// 20 pixels more than that.
				elementHeight = (int) (((double) image.getIconHeight() / (double) image.getIconWidth()) * elementWidth);
				label = AppUtils.createScaledIconLabel(image, elementWidth, elementHeight + 20);
			}

			if(AppSettings.showTooltips()) label.setToolTipText(tooltip.get(content));
			// The column width follows the actual label rather than the configured width, so 999
			// elements take their natural icon width.
			columnWidth = (int) label.getPreferredSize().getWidth() + marginLeft + marginRight;
			checkHeight((int) label.getPreferredSize().getHeight());
			panelHeight = elementHeight + marginTop + marginBottom;
			// A new panel replaces the one created at the top; that first panel is only returned
			// when the element is hidden.
			panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
			panel.setPreferredSize(new Dimension(columnWidth, panelHeight));
			panel.setBorder(BorderFactory.createEmptyBorder(marginTop, marginLeft, marginBottom, marginRight));
			panel.add(label);
		}

		return panel;
	}

	/**
	 * Shows a flag as an icon named after content, for example "watched" or "checked". When
	 * showImage is off it shows text instead, where "checked" becomes "ja" and "unbekannt" becomes
	 * "nein". The value "unbekannt" counts as not set, so with showEmpty off it hides the element
	 * just like an empty value.
	 */
	private JPanel createCheckPanel(String content) {
		if (!showImage) return createTextPanel(content.replace("checked", "ja").replace("unbekannt", "nein"));
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));

		if (showEmpty || (!content.isEmpty() && !content.equals("unbekannt"))) {			
			panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
			int startWidth = 0;

			// The caption label sits left of the icon, and its width is added to columnWidth
			// below.
			if (!caption.isEmpty()) {
				JLabel label = new JLabel("<html>" + wrapNoWrap(caption) + "</html>");
					label.setFont(font);
				label.setForeground(fontColor);
				label.setBackground(backgroundColor);
				label.setOpaque(true);
				startWidth = (int) label.getPreferredSize().getWidth();
				panel.add(label);
			}

			ImageIcon image = null;
			// The unknown icon is used as a fallback only when showEmpty is on. Otherwise only the
			// caption, if any, is added and no preferred size is set.
			if (AppSettings.getImages().containsKey(AppSettings.iconPath + content + ".png"))
				image = new ImageIcon(AppSettings.getImages().get(AppSettings.iconPath + content + ".png"));
			else if (showEmpty)
				image = new ImageIcon(AppSettings.getImages().get(AppSettings.iconPath + "unbekannt.png"));

			if (image != null) {
				JLabel label;
				if (elementWidth == 999) {
					label = new JLabel(image);
				} else {
					// Same aspect-ratio scaling as in createIconPanel, but without the extra 20
					// pixels.
					elementHeight = (int) (((double) image.getIconHeight() / (double) image.getIconWidth()) * elementWidth);
					label = AppUtils.createScaledIconLabel(image, elementWidth, elementHeight);
				}

				if(AppSettings.showTooltips()) label.setToolTipText(content);
				columnWidth = (int) label.getPreferredSize().getWidth() + marginLeft + marginRight + startWidth;
				checkHeight((int) label.getPreferredSize().getHeight());
				panelHeight = elementHeight + marginTop + marginBottom;
				panel.setPreferredSize(new Dimension(columnWidth, panelHeight));
				panel.setBorder(BorderFactory.createEmptyBorder(marginTop, marginLeft, marginBottom, marginRight));
				panel.add(label);
			}
		}

		return panel;
	}

	/**
	 * Shows a picture loaded from a file path, or the path as text when showImage is off. When the
	 * file does not exist, the bundled alternative image under iconPath is used, but only if
	 * showEmpty is on.
	 */
	private JPanel createImagePanel(String imageUrl, String alternativeImage) {
		if (!showImage) return createTextPanel(imageUrl);

		JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));

		if (showEmpty || !imageUrl.isEmpty()) {			
			ImageIcon image = null;

			if (new File(imageUrl).isFile()) {
				image = new ImageIcon(imageUrl);
			} else if (showEmpty) {
				image = new ImageIcon(AppSettings.getImages().get(AppSettings.iconPath + alternativeImage));
			}

			if (image != null) {
				JLabel label;
				if (elementWidth == 999) {
					label = new JLabel(image);
				} else {
					elementHeight = (int) (((double) image.getIconHeight() / (double) image.getIconWidth()) * elementWidth);
					label = AppUtils.createScaledIconLabel(image, elementWidth, elementHeight);
				}				

				if(AppSettings.showTooltips()) label.setToolTipText(imageUrl);
				columnWidth = (int) label.getPreferredSize().getWidth() + marginLeft + marginRight;
				checkHeight((int) label.getPreferredSize().getHeight());
				panelHeight = elementHeight + marginTop + marginBottom;
				panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
				panel.setPreferredSize(new Dimension(columnWidth, panelHeight));
				panel.setBorder(BorderFactory.createEmptyBorder(marginTop, marginLeft, marginBottom, marginRight));
				// Unlike the other builders, this panel always takes the element background, even
				// when fillBackgroundColor is off.
				panel.setBackground(backgroundColor);
				panel.add(label);
			}
		}

		return panel;
	}	

	/**
	 * Resolves an automatic height from a measured one and leaves fixed heights alone. 999 becomes
	 * the measured height. A negative value is a cap, so -50 with 30 gives 30, and -50 with 80
	 * gives 50. 0 takes the measured height. Because the result is positive, later calls for the
	 * same element normally leave it unchanged.
	 */
	private void checkHeight(int height) {
		if (elementHeight == 999 || elementHeight <= 0) {
			elementHeight = Math.abs(elementHeight);
			if (elementHeight > height || elementHeight == 0) {
				elementHeight = height;
			}
		}
	}

	/**
	 * Builds the content panel p for all configured detail elements and wraps it in a vertical
	 * scroll pane. For each element it loads the settings into the shared fields and builds the
	 * element through the matching builder or inline code. It then either adds the element to p or
	 * collects it into the current group panel. yPos sums the row heights as the rows break and
	 * becomes the preferred height of p, so the scroll pane knows the full extent.
	 */
	private JScrollPane getTabbedPane() {
		JPanel p = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		p.setBorder(BorderFactory.createEmptyBorder(AppSettings.detailPaddingTop, AppSettings.detailPaddingLeft, AppSettings.detailPaddingBottom, AppSettings.detailPaddingRight));

		JPanel coverPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));

		// Inner width is the panel width minus left and right padding and 2 more pixels. Width
		// codes and 999 elements are resolved against it.
		maxWidth = na - AppSettings.detailPaddingLeft - AppSettings.detailPaddingRight - 2;
		// Starts with the vertical padding and the configured offset; row heights are added as
		// elements wrap.
		int yPos = AppSettings.detailPaddingTop + AppSettings.detailPaddingBottom + AppSettings.detailHeightOffset;
		JPanel tempPanel = null;
		int groupWidth = 0;
		ArrayList<Point> elementList = new ArrayList<>();
		// Starting at maxWidth makes the first element overflow, so it opens the first row and its
		// height is counted. Example: maxWidth 300 and a first columnWidth 100 give xPos 400 >
		// 300, so xPos becomes 100 and yPos grows by that element's panelHeight.
		xPos = maxWidth;

		// Elements are laid out in the iteration order of AppState.detailElements.
		for (String key : AppState.detailElements.keySet()) {
			HashMap<String, String> element = AppState.detailElements.get(key);

			elementKey = key;
			
			// Width codes 0 to 9 are fractions of maxWidth. Other values are pixels: a leading
			// minus means maxWidth less that amount, and a leading plus or no sign means an
			// absolute width. Example with maxWidth 300: "3" gives 200, "7" gives 120, "-40" gives
			// 260 and "+90" gives 90. "999" stays 999 for the builders to resolve. A non-numeric
			// value makes Integer.valueOf throw.
			switch(element.get("width")) {
			case "1": elementWidth = maxWidth / 2; break;							
			case "2": elementWidth = maxWidth / 3; break;
			case "3": elementWidth = maxWidth * 2 / 3; break;
			case "4": elementWidth = maxWidth / 4; break;
			case "5": elementWidth = maxWidth * 3 / 4; break;
			case "6": elementWidth = maxWidth / 5; break;
			case "7": elementWidth = maxWidth * 2 / 5; break;
			case "8": elementWidth = maxWidth * 3 / 5; break;
			case "9": elementWidth = maxWidth * 4 / 5; break;
			case "0": elementWidth = maxWidth; break;
			default: {
				if (element.get("width").startsWith("-")) {
					elementWidth = maxWidth + Integer.valueOf(element.get("width"));
				} else if (element.get("width").startsWith("+")) {
					elementWidth = Integer.valueOf(element.get("width").substring(1));
				} else {
					elementWidth = Integer.valueOf(element.get("width"));
				}                        
			}; break;
			}

			// 999 means size to content, a negative value means at most that many pixels, and 0
			// means one line of natural height in createTextPanel; any other value is fixed.
			elementHeight = Integer.valueOf(element.get("height"));
			caption = element.get("caption").replace(" ", "&nbsp;");
			// A caption of just ":" asks for the default caption of this element key.
			if (caption.equals(":")) caption = AppSettings.defaultCaptions.get(key).replace(" ", "&nbsp;");
			style = element.get("style");
			align = element.get("align");
			maxSigns = Integer.valueOf(element.get("maxSigns"));
			margin = Integer.valueOf(element.get("margin"));
			marginLeft = Integer.valueOf(element.get("marginLeft"));
			marginRight = Integer.valueOf(element.get("marginRight"));
			marginTop = Integer.valueOf(element.get("marginTop"));
			marginBottom = Integer.valueOf(element.get("marginBottom"));
			
			// Named font settings are swapped for the matching AppSettings string; any other value
			// is used as written. Either way the string is split at commas into font name, style,
			// size and an ARGB colour integer.
			String fontSetting = element.get("fontSettings");
			switch (fontSetting) {
			case "SmallFontSettings": fontSetting = String.valueOf(AppSettings.smallFontSettings); break;
			case "TextFontSettings": fontSetting = String.valueOf(AppSettings.textFontSettings); break;
			case "TitleSmallFontSettings": fontSetting = String.valueOf(AppSettings.titleSmallFontSettings); break;
			case "TitleFontSettings": fontSetting = String.valueOf(AppSettings.titleFontSettings); break;
			case "TitleBigFontSettings": fontSetting = String.valueOf(AppSettings.titleBigFontSettings); break;
			case "SettingFontSettings": fontSetting = String.valueOf(AppSettings.settingFontSettings); break;
			case "TitleSettingFontSettings": fontSetting = String.valueOf(AppSettings.titleSettingFontSettings); break;
			case "DialogFontSettings": fontSetting = String.valueOf(AppSettings.dialogFontSettings); break;
			case "TableFontSettings": fontSetting = String.valueOf(AppSettings.tableFontSettings); break;
			// Awards use the large or small award font setting, depending on
			// AppSettings.largeAwardIcons.
			case "AwardsFontSettings": if(AppSettings.largeAwardIcons) fontSetting = String.valueOf(AppSettings.largeAwardsFontSettings); else fontSetting = String.valueOf(AppSettings.smallAwardsFontSettings); break;
			}

			String[] textFont = fontSetting.split(",");
			font = new Font(textFont[0], Integer.valueOf(textFont[1]), Integer.valueOf(textFont[2]));
			fontColor = new Color(Integer.valueOf(textFont[3]), true);            

			// Two names select configured colours. Any other value must be an ARGB integer, parsed
			// with its alpha kept.
			switch (element.get("backgroundColor")){
			case "BackGroundColorLightRGB": backgroundColor = new Color(Integer.valueOf(AppSettings.backGroundColorLightRGB), true); break;
			case "BackGroundColorActiveComponentsRGB": backgroundColor = new Color(Integer.valueOf(AppSettings.backGroundColorActiveComponentsRGB), true); break;
			default: backgroundColor = new Color(Integer.valueOf(element.get("backgroundColor")), true);
			}

			prefix = element.get("prefix").replace(" ", "&nbsp;");
			postfix = element.get("postfix").replace(" ", "&nbsp;");

			// A flag is on only for "1"; any other value means off.
			showEmpty = element.get("showEmpty").equals("1");
			showImage = element.get("showImage").equals("1");
			scrollable = element.get("isScrollable").equals("1");
			fillBackgroundColor = element.get("fillBackgroundColor").equals("1");

			// Defaults for this element; builders that size themselves overwrite columnWidth and
			// panelHeight. A height of 999 starts with panelHeight 0, so the builder must set it.
			// A negative height starts at its absolute value plus the margins.
			columnWidth = elementWidth + marginLeft + marginRight;
			panelHeight = elementHeight == 999 ? 0 : Math.abs(elementHeight) + marginTop + marginBottom;

			String oldPanel = elementPanel;
			elementPanel = element.get("panel");

			// Gruppe abschließen, wenn ein neues Panel beginnt
			if (tempPanel != null && !elementPanel.equals(oldPanel) && !oldPanel.isEmpty()) {
				int maxRowWidth = 0, calcHeight = 0, yHelp = 0;
				for (Point item : elementList) {
					maxRowWidth += item.x;
					if(maxRowWidth > groupWidth) {
						yHelp += calcHeight;
						calcHeight = item.y;
						maxRowWidth = item.x;
					} else {
						if(calcHeight < item.y) calcHeight = item.y;
					}
				}

				int rowHeight = yHelp + calcHeight;

				tempPanel.setPreferredSize(new Dimension(groupWidth, rowHeight));

				// The closed group is then placed like a single element of width groupWidth and
				// height rowHeight.
				xPos += groupWidth;
				
				if(xPos > maxWidth) {
					xPos = groupWidth;
					yPos += rowHeight;
				}

				p.add(tempPanel);
				tempPanel = null;
				groupWidth = 0;
				elementList.clear();

			}

			// A new group panel starts with the first element that names a group, including one
			// that directly follows another group.
			if (!elementPanel.isEmpty() && tempPanel == null) 
				tempPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
			// From here to the end of the loop body, elementPanel names this local JPanel, not the
			// String field of the same name.
			JPanel elementPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));

			String key2;
			// Keys carry a two-character kind prefix such as "f#", "a#", "m#" or "b#". key2 is the
			// record column name; for example "f#titel" gives "titel".
			key2 = key.substring(2);

			// Keys are first matched in full. a# keys (editing widgets), t#element keys (caption
			// only) and all remaining field keys fall through to the default branch.
			switch (key) {
			// Selbst definierte Komponenten	
			case "c#symlinks": elementPanel = createSymlinkPanel(movieData.get("symlink"), movieData.get("symlink2"), maxWidth); break;
			// Width and height are shown as "W x H" only when both are set. Otherwise the element
			// shows the empty-value pair or, with showEmpty off, an empty panel.
			case "c#videosize": { 
				if (!movieData.get("videobreite").isEmpty() && !movieData.get("videohoehe").isEmpty()) 
					elementPanel = createTextPanel(AppUtils.formatNumber(movieData.get("videobreite")) + " x " + AppUtils.formatNumber(movieData.get("videohoehe")));
				else 
					if (showEmpty)
						elementPanel = createTextPanel(AppSettings.emptyValueText + " x " + AppSettings.emptyValueText); 
					else
						elementPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0)); }; 
			break;
			// Einzelne Filme Komponenten
			case "b#coversearch": elementPanel = createCoverSearchButton(); break;
			case "b#detailview": elementPanel = createDetailButton(); break;
			case "b#trailersearch": elementPanel = createTrailerSearchButton(); break;
			case "m#covericons": {
				// coverPanel was created before the loop, so checkbox listeners built in the same
				// pass can redraw the cover when a flag changes.
				JPanel cover = AppUtils.createCoverPanel(coverPanel, movieData.get("titel"), movieData.get("ofdb"), AppSettings.picturePath + movieData.get("bild"),
						movieData.get("cover_front").toString(), movieData.get("cover_back").toString(), movieData.get("cut"), movieData.get("indiziert"), movieData.get("gesehen").equals("1"),
						movieData.get("uschutz").equals("1"), movieData.get("format3d").equals("1"), movieData.get("regionalcode"), 2, AppSettings.showTooltips());

				// A height of 999 (panelHeight 0) takes the cover height. A negative height is a
				// cap: the cover height is used if it is smaller, otherwise the panelHeight from
				// the absolute value stays.
				if (panelHeight == 0) panelHeight = (int) cover.getPreferredSize().getHeight() + marginTop + marginBottom; else
					if(elementHeight < 0) {
						// bei fester Höhe und Coverformat und Cover-Überschrift aktiv
						elementHeight = Math.abs(elementHeight);
						int coverHeight = (int) cover.getPreferredSize().getHeight();
						if(elementHeight > coverHeight) {
							elementHeight = coverHeight;						
							panelHeight = elementHeight + marginTop + marginBottom;
						}
					}

				// With a caption, coverPanel holds two components; the checkbox listeners only
				// redraw it when it holds exactly one.
				if (!caption.isEmpty()) {
					JLabel label = new JLabel("<html>" + truncateAndWrap(caption) + "</html>");
					label.setFont(font);
					label.setForeground(fontColor);
					label.setBackground(backgroundColor);
					label.setOpaque(true);
					coverPanel.add(label);
				}

				coverPanel.setPreferredSize(new Dimension(columnWidth, panelHeight));
				coverPanel.setBorder(BorderFactory.createEmptyBorder(marginTop, marginLeft, marginBottom, marginRight));                		
				coverPanel.add(cover);
				elementPanel = coverPanel;
			}
			break;
			// Rating Komponenten
			case "m#ofdbrating": elementPanel = createRatingWithVotes("ofdb", "", AppSettings.ofdbRatingColor); break;
			case "m#imdbrating": elementPanel = createRatingWithVotes("imdb", "imdb", AppSettings.imdbRatingColor); break;
			case "m#selfrating": elementPanel = createRatingWithVotes("self", "self", AppSettings.selfRatingColor); break;						
			// Grunddaten 1 Komponenten
			case "f#titel": elementPanel = createTextPanel(movieData.get(AppSettings.useOfdbTitle ? "titel_ofdb" : "titel")); break;                    
			case "f#originaltitel": elementPanel = createTextPanel(movieData.get(AppSettings.useOfdbOriginalTitle ? "originaltitel_ofdb" : "originaltitel")); break;
			// Alternative titles are stored separated by "|" and shown one per line.
			case "f#alternativtitel": elementPanel = createTextPanel(movieData.get(key2).replace("|","<br>")); break;
			// Locations are split into lines at the configured separator, but only when one is
			// set.
			case "f#ort": if (!AppSettings.locationSeparator.equals("")) elementPanel = createTextPanel(movieData.get(key2).replace(AppSettings.locationSeparator, "<br>")); else elementPanel = createTextPanel(movieData.get(key2)); break;
			case "f#fsk": {
				String fskItem = movieData.get("fsk");
				// With images, the raw code selects the icon. As text, the code is translated
				// through fskTexts, and an empty code stays empty.
				if (showImage) elementPanel = createIconPanel(fskItem, AppSettings.fskIconPath, AppSettings.fskTexts);
				else elementPanel = createTextPanel(fskItem.isEmpty() ? "" : AppSettings.fskTexts.get(fskItem)); }; break;
			case "f#awards": {
				// Text mode rewrites "name:count" entries separated by ";". Counts 0 and 1 are
				// dropped, and others become "name (n mal)"; for example "Preis:3" gives "Preis (3
				// mal)". Entries are joined with <br> and the trailing <br> is cut off, so empty
				// awards give an empty text.
				if (showImage) elementPanel = createIconListPanel(movieData.get("awards").toString(), maxWidth); 
				else {
					String[] tempList = movieData.get("awards").toString().split(";");
					String items = "";
					for(int i=0;tempList.length>i;i++)  {
						if (tempList[i].indexOf(":") > 0) {
							if(tempList[i].endsWith(":0") || tempList[i].endsWith(":1")) {
								tempList[i] = tempList[i].substring(0, tempList[i].indexOf(":"));
							} else {
								tempList[i] = tempList[i].replace(":", " (") + " mal)";
							}
						}

						items = items + tempList[i] + "<br>";
					}
					elementPanel = createTextPanel(items.substring(0, items.length()-4)); } }; break;
			// Languages are stored separated by ";"; they are joined with <br> here and
			// createIconListPanel splits them again at <br>.
			case "f#sprache": elementPanel = createIconListPanel(movieData.get(key2).replace(";", "<br>"), maxWidth); break;
			// Grunddaten 2 Komponenten
			case "f#medientyp": {
				String medientypItem = movieData.get("medientyp");
				if (showImage) elementPanel = createIconPanel(medientypItem, "typen/", AppSettings.mediaTypeTexts);
				else elementPanel = createTextPanel(medientypItem.isEmpty() ? "" : AppSettings.mediaTypeTexts.get(medientypItem)); }; break;
			case "f#regionalcode": {
				if (showImage) elementPanel = createIconPanel(movieData.get("regionalcode"), "regionalcodes/", AppSettings.regionCodeTexts);
				else elementPanel = createTextPanel(movieData.get("regionalcode")); }; break;
			case "f#cut": elementPanel = createCheckPanel(movieData.get("cut")); break;
			case "f#indiziert": elementPanel = createCheckPanel(movieData.get("indiziert")); break;
			// Boolean columns hold "1" for set. The icon names differ from the column names, and
			// "unbekannt" marks unset.
			case "f#gesehen": elementPanel = createCheckPanel(movieData.get("gesehen").equals("1") ? "watched" : "unbekannt"); break;
			case "f#uschutz": elementPanel = createCheckPanel(movieData.get("uschutz").equals("1") ? "updateschutz" : "unbekannt"); break;
			case "f#format3d": elementPanel = createCheckPanel(movieData.get("format3d").equals("1") ? "3dformat" : "unbekannt"); break;
			case "f#videolaenge": elementPanel = createTextPanel(AppUtils.formatDuration(movieData.get(key2))); break;
			case "f#dateigroesse": {
				String fileSize = movieData.get(key2);
				// The file size is divided by the factor of the selected unit and formatted with
				// grouping and two decimals. A ",00" is then removed, so "3,00" becomes "3" where
				// the locale writes decimals with a comma.
				fileSize = fileSize.isEmpty() ? "" : String.valueOf(String.format("%,.2f", Float.valueOf(fileSize) / AppSettings.sizeFactors[AppSettings.sizeUnitIndex])).replace(",00", "");
				elementPanel = createTextPanel(fileSize); }; break;
			case "f#herstellungsland": {
				elementPanel = createIconListPanel(movieData.get("herstellungsland"), maxWidth);
				// In text mode with country codes on, the full country names become the tooltip of
				// the text pane that createTextPanel put first in the panel. This relies on the
				// panel holding that pane, which createTextPanel adds unless the element is
				// hidden.
				if(!showImage && AppSettings.showCountryCodes()) ((JEditorPane) elementPanel.getComponent(0)).setToolTipText(AppUtils.formatDescriptionNoDiv(movieData.get("herstellungsland"), "\n", false, 0)); }; break;
			// Sonstiges Komponenten
			case "f#bild": elementPanel = createImagePanel(AppSettings.picturePath + movieData.get("bild"), "na.gif"); break;
			case "f#cover_front": elementPanel = createImagePanel(AppSettings.coverDir + movieData.get("cover_front"), "na_front.jpg"); break;
			case "f#cover_back": elementPanel = createImagePanel(AppSettings.coverDir + movieData.get("cover_back"), "na_back.jpg"); break;
			// Single-link keys reuse the symlink list, with the other link left empty.
			case "f#symlink": elementPanel = createSymlinkPanel(movieData.get("symlink"), "", maxWidth); break;                    
			case "f#symlink2": elementPanel = createSymlinkPanel("", movieData.get("symlink2"), maxWidth); break;

			default: 
				// Benutzerkomponenten
				String fieldType;
				// a# keys become editing widgets chosen by field type and column. These are a
				// checkbox (type 4), the self-rating editor, text areas, text fields for the
				// listed columns, and combo boxes for the rest. Every widget saves through
				// updateValue.
				if (key.startsWith("a#")) {
					fieldType = AppSettings.fieldTypes.get(key2).toString();
					if (fieldType.equals("4")) {
						// JCheckBox
			JCheckBox elementField = new JCheckBox("<html>" + truncateAndWrap(caption) + "</html>");
			if (movieData.get(key2) != null) {
				if (movieData.get(key2).equals("1")) {
					elementField.setSelected(true);
				}
			}

			elementField.setFont(font);
			elementField.setForeground(fontColor);
			elementField.setBackground(backgroundColor);
			elementField.setBorderPainted(true);
			elementField.setBorder(BorderFactory.createLineBorder(AppSettings.borderColor));
			elementField.setFocusPainted(false);    

			String value = key2;

			elementField.addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent e) {
					// Saves "1" or an empty string. For the three flags drawn on the cover, the
					// cover built in the same pass is redrawn in place, but only when coverPanel
					// holds just the cover.
					updateValue(DetailView.this, value, elementField.isSelected() ? "1" : "");
					if (value.equals("gesehen") || value.equals("uschutz") || value.equals("format3d")) {	
						if (coverPanel.getComponentCount() == 1) {
							coverPanel.removeAll();
							coverPanel.add(AppUtils.createCoverPanel(coverPanel, movieData.get("titel").toString(), movieData.get("ofdb"), AppSettings.picturePath + movieData.get("bild").toString(),
									movieData.get("cover_front").toString(), movieData.get("cover_back").toString(), movieData.get("cut").toString(),
									movieData.get("indiziert").toString(), movieData.get("gesehen").equals("1"), movieData.get("uschutz").equals("1"), movieData.get("format3d").equals("1"),
									movieData.get("regionalcode"), 2, AppSettings.showTooltips()));
							coverPanel.repaint();
							coverPanel.revalidate();
						}
					}
				}
			});

			// An automatic height follows the checkbox height.
			checkHeight((int) elementField.getPreferredSize().getHeight());
			elementField.setPreferredSize(new Dimension(elementWidth, elementHeight));
			panelHeight = elementHeight + marginTop + marginBottom;
			elementPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
			elementPanel.setPreferredSize(new Dimension(columnWidth, panelHeight));
			elementPanel.setBorder(BorderFactory.createEmptyBorder(marginTop, marginLeft, marginBottom, marginRight));
			elementPanel.add(elementField);
					} else if(key2.equals("selfnote")) {                		  
			// JComboBox mit Abstand links und Bild rechts 
			elementPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));

			// The self-rating editor combines an optional caption, a star panel that previews on
			// hover and saves on click, and a combo box of half-step values. The combo only
			// appears if more than 20 pixels of width remain.
			JLabel elementField = new JLabel();
				 elementField.setFont(font);
				 elementField.setForeground(fontColor);
				 elementField.setBackground(backgroundColor);
				 elementField.setOpaque(true);
			int spaceWidth = 0;
			 
			 if (elementWidth == 999) elementWidth = maxWidth;
			 
			 spaceWidth = elementWidth;
			 
			// Without a caption, the label is filled with placeholder text only to measure a line
			// height; it is not added.
			if (caption.isEmpty()) {
				elementField.setText("<html>Testgruppe</html>");
			} else {
				elementField.setText("<html>" + truncateAndWrap(caption) + "</html>");
				elementPanel.add(elementField);
				spaceWidth -= (int) elementField.getPreferredSize().getWidth();
			}

			checkHeight((int) elementField.getPreferredSize().getHeight() + 5);
			final JComboBox<String> box = CsvImportDialog.createDefaultComboBox();
			box.setModel(new DefaultComboBoxModel<String>(new String[] { "", "0.5", "1", "1.5", "2", "2.5", "3", "3.5", "4", "4.5", "5", "5.5", "6", "6.5", "7", "7.5", "8", "8.5", "9", "9.5", "10"}));
			box.setName(key2);
			box.setFont(font);
			box.setForeground(fontColor);
			box.setBackground(backgroundColor);
			List<String> tootipSelectedItem = new ArrayList<String>();

			// A stored value not in the list, such as "7.25", is appended and selected so it is
			// still shown.
			if (movieData.get(key2).isEmpty() || movieData.get(key2).equals("")) {
			} else {
				String temp = movieData.get(key2).toString();
				box.setSelectedItem(temp);

				if (!box.getSelectedItem().toString().equals(temp)) {
					box.addItem(temp);
					tootipSelectedItem.add(temp);
					box.setSelectedItem(temp);
				}
			}

			String value = key2;

			box.addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent e) {

					// Saves on selection events only, and not while the pointer is over the stars,
					// where selection changes are only previews.
					if ((e.getStateChange() == 1) && activeSelection) {
						updateValue(DetailView.this, value, box.getSelectedItem().toString());
					}
				}
			});

			if (showImage) {
				DatabaseUtil util = new DatabaseUtil();
				final JPanel ratingPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
				ratingPanel.add(util.createRatingPanel(movieData.get("selfnote"), AppSettings.selfRatingColor, AppSettings.panelBackgroundColor, 145, 10, 10));

				ratingPanel.addMouseMotionListener(new MouseAdapter() {                        	
					@Override
					public void mouseMoved(MouseEvent e) {
						// Maps the pointer x to a rating in steps of 15 pixels. Example: x 47
						// gives 47 / 15 + 1 = 4, and x of 0 or 1 gives no rating. The combo and
						// star panel are updated only when the value changes.
						int position = e.getX();
						String newValue = "";
						if (position > 1) newValue = String.valueOf(e.getX() / 15 + 1);

						if (!box.getSelectedItem().toString().equals(newValue)) {
							box.setSelectedItem(newValue);
							ratingPanel.setToolTipText(AppSettings.fieldLabels.get("selfnote") + ": " + (newValue.equals("") ? "keine" :newValue));

							ratingPanel.removeAll();
							ratingPanel.add(util.createRatingPanel(newValue, AppSettings.selfRatingColor, AppSettings.panelBackgroundColor, 145, 10, 10));
							ratingPanel.revalidate();
						}                            
					}
				});

				final String valueB = value;

				ratingPanel.addMouseListener(new MouseAdapter() {
					// Holds the value that was selected when the pointer entered or last clicked;
					// it is restored on exit.
					String oldValue = "";

					@Override
					public void mouseExited(MouseEvent e) {
						// Leaving without a click restores the value from before the hover and
						// re-enables saving.
						if (!box.getSelectedItem().toString().equals(oldValue)) {
							box.setSelectedItem(oldValue);

							ratingPanel.removeAll();
							ratingPanel.add(util.createRatingPanel(oldValue, AppSettings.selfRatingColor, AppSettings.panelBackgroundColor, 145, 10, 10));
							ratingPanel.revalidate();                                
						}

						activeSelection = true;  
					}

					@Override
					public void mouseEntered(java.awt.event.MouseEvent evt) {
						// Entering disables saving, so hover previews are not written, and
						// remembers the current value.
						activeSelection = false; 
						oldValue = box.getSelectedItem().toString();
					}         

					@Override
					public void mouseClicked(MouseEvent e) {
						// A single left click saves the previewed value directly and makes it the
						// value kept on exit. The call is direct because the combo listener skips
						// saves while activeSelection is off.
						if (e.getClickCount() == 1 && e.getButton() == MouseEvent.BUTTON1) {
							oldValue = box.getSelectedItem().toString();
							updateValue(DetailView.this, valueB, oldValue);
						}
					}
				});    

				// Abstand, Bild und Spinnerbreite
				elementPanel.add(ratingPanel);
				elementPanel.add(CsvImportDialog.createSpacer(margin, elementHeight));
				// Width left for the combo is the element width minus the caption, the star panel
				// and the spacer margin.
				spaceWidth -= (int) ratingPanel.getPreferredSize().getWidth() + margin;
			}

			if (spaceWidth > 20) {
				box.setPreferredSize(new Dimension(spaceWidth, elementHeight));
				elementPanel.add(box);
			}

			panelHeight = elementHeight + marginTop + marginBottom;
			elementPanel.setPreferredSize(new Dimension(columnWidth, panelHeight));
			elementPanel.setBorder(BorderFactory.createEmptyBorder(marginTop, marginLeft, marginBottom, marginRight));			
					} else if (AppSettings.textAreaFields.contains(key2)) {
			// Textareacomponente mit spezieller Größenlogik
			JLabel elementField = new JLabel();
				 elementField.setFont(font);
				 elementField.setForeground(fontColor);
				 elementField.setBackground(backgroundColor);
				 elementField.setOpaque(true);

			// Multi-line text area for the columns in AppSettings.textAreaFields. It wraps at word
			// boundaries and sits in a scroll pane that never scrolls horizontally.
			final JTextArea areaField = new JTextArea(movieData.get(key2));
				 areaField.setFont(font);
				 areaField.setForeground(fontColor);
				 areaField.setBackground(backgroundColor);
				 areaField.setMargin(new Insets(0,0,0,0));

			areaField.setLineWrap(true);
			areaField.setWrapStyleWord(true);
			areaField.setBorder(BorderFactory.createLineBorder(Color.gray));

			final String area = key2;

			// Saves only when the text differs from what it was when focus arrived.
			areaField.addFocusListener(new FocusListener() {
				String oldValue = "";
				@Override
				public void focusGained(FocusEvent e) {
					oldValue = areaField.getText();
				}        			

				@Override
				public void focusLost(FocusEvent e) {
					if (!oldValue.equals(areaField.getText())) updateValue(DetailView.this, area, areaField.getText());
				}
			});

			// An off-screen HTML pane with the same text measures the wrapped height to resolve an
			// automatic height. Without decorations it adds 5 pixels. When prefix, caption or
			// postfix exist it is measured 10 pixels narrower and adds 27 pixels for the titled
			// border that shows them.
			JEditorPane fakeLabel = new JEditorPane();
			fakeLabel.putClientProperty(JEditorPane.HONOR_DISPLAY_PROPERTIES, Boolean.TRUE);
			fakeLabel.setFont(font);
			fakeLabel.setBorder(BorderFactory.createEmptyBorder());
			fakeLabel.setEditable(false);
			fakeLabel.setContentType("text/html");
			int helpLength = 0;
			fakeLabel.setText("<html>" + movieData.get(key2).replace("  ", "&nbsp;&nbsp;").replace("\n", "<br>")  + "</html>");

			JScrollPane fakePanel = new JScrollPane();
			if (prefix.isEmpty() && caption.isEmpty() && postfix.isEmpty()) {
				fakeLabel.setSize(elementWidth, 1);
				checkHeight((int) fakeLabel.getPreferredSize().getHeight() + 5);
			} else {
				fakePanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(null, AppSettings.borderColor), prefix + caption.replace("&nbsp;", " ") + postfix));
				fakeLabel.setSize(elementWidth - 10, 1);
				checkHeight((int) fakeLabel.getPreferredSize().getHeight() + 27);
			}

			fakePanel.setViewportView(areaField);                	 
			fakePanel.setPreferredSize(new Dimension(elementWidth, elementHeight));
			fakePanel.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

			if (elementWidth == 999) elementWidth = maxWidth;			

			JLabel labelText = new JLabel();
			// The postfix is repeated as a label after the scroll pane.
			if (!postfix.isEmpty()) {
				labelText.setFont(font);
				labelText.setForeground(fontColor);
				labelText.setBackground(backgroundColor);
				labelText.setOpaque(true);
				labelText.setText("<html>" + postfix + "</html>");
				helpLength = (int) labelText.getPreferredSize().getWidth();
			}

			elementPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
			elementPanel.add(fakePanel);
			panelHeight = elementHeight + marginTop + marginBottom;                    
			elementPanel.setPreferredSize(new Dimension(columnWidth, panelHeight));
			elementPanel.setBorder(BorderFactory.createEmptyBorder(marginTop, marginLeft, marginBottom, marginRight));
			if (helpLength > 0) elementPanel.add(labelText);
                        		} else if(key2.equals("dateigroesse") || key2.equals("ean") || key2.equals("ofdb") || key2.equals("imdb") || key2.equals("kaufpreis") || key2.equals("symlink") || 
                        	  key2.equals("nr") || key2.equals("verliehen_an") || key2.equals("videolaenge") || key2.endsWith("stimmen") || key2.startsWith("textfield") || key2.startsWith("originaltitel")) {
			// JTextfield mit spezieller Breitenberechnung
			int helpLength = 0;
			// Single-line text field for the listed columns. Caption plus prefix form a label to
			// its left and the postfix a label to its right, and both widths are taken from the
			// field so the row stays elementWidth wide. Example: elementWidth 200, a 60 pixel
			// label and a 20 pixel postfix leave a 120 pixel field.
			JLabel labelText = new JLabel();
				 labelText.setFont(font);
				 labelText.setForeground(fontColor);
				 labelText.setBackground(backgroundColor);
				 labelText.setOpaque(true);
			if (caption.isEmpty()) {
				labelText.setText("<html>Testgruppe</html>");
			} else {
				labelText.setText("<html>" + truncateAndWrap(caption) + prefix + "</html>");
				helpLength = (int) labelText.getPreferredSize().getWidth();
			}

			if (elementWidth == 999) elementWidth = maxWidth;

			checkHeight((int) labelText.getPreferredSize().getHeight() + 5);
			JLabel labelTextPost = new JLabel();
			int helpLengthPost = 0;
			if (!postfix.isEmpty()) {
				labelTextPost.setFont(font);
				labelTextPost.setForeground(fontColor);
				labelTextPost.setBackground(backgroundColor);
				labelTextPost.setOpaque(true);
				labelTextPost.setText("<html>" + postfix + "</html>");
				helpLengthPost = (int) labelTextPost.getPreferredSize().getWidth();
			}
			
			elementPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
			if (helpLength > 0) elementPanel.add(labelText);			
			
			final JTextField textBox = new JTextField(movieData.get(key2));
				 textBox.setFont(font);
				 textBox.setForeground(fontColor);
				 textBox.setBackground(backgroundColor);
			textBox.setPreferredSize(new Dimension(elementWidth - helpLength - helpLengthPost, elementHeight));
			// Shows the start of long values instead of their end.
			textBox.setCaretPosition(0);

			final String nolistener = key2;

			// Saves on focus loss only when the text changed.
			textBox.addFocusListener(new FocusListener() {
				String oldValue = "";
				@Override
				public void focusGained(FocusEvent e) {
					oldValue = textBox.getText();
				}

				@Override
				public void focusLost(FocusEvent e) {
					if (!oldValue.equals(textBox.getText())) {
						updateValue(DetailView.this, nolistener, textBox.getText());
					}
				}
			});

			elementPanel.add(textBox);                    
			panelHeight = elementHeight + marginTop + marginBottom;                    
			elementPanel.setPreferredSize(new Dimension(columnWidth, panelHeight));
			elementPanel.setBorder(BorderFactory.createEmptyBorder(marginTop, marginLeft, marginBottom, marginRight));
			if (helpLengthPost > 0) elementPanel.add(labelTextPost);
					} else {
						// Combo box for all other a# columns. Items come from configured lists,
						// from distinct database values of the column, or from the table ids.
						// bildPfad and zeichen configure the icon combo, and addListener decides
						// whether the help listener is attached in the text combo path.
						String[] items = null;
					    String bildPfad = "regionalcodes/";
					    int zeichen = 46;
					    boolean addListener = true;		    
					
		switch (key2) {
		// ComboBox mit spezielle Listen und Bilddarstellung
		case "fsk": {
			// With images, the list starts with a blank entry, or with "<Kein Wert>" when the
			// element is at most 46 pixels high (56 for media types); the remaining entries are
			// the raw codes. Without images, the readable texts are listed instead.
			if (showImage) {
				bildPfad = AppSettings.fskIconPath;
				items = new String[AppSettings.fskValues.length + 1];
				items[0] = elementHeight == 999 || elementHeight > 46 ? "" : "<Kein Wert>";
				for (int var = 0; var < AppSettings.fskValues.length; ++var) items[var + 1] = AppSettings.fskValues[var];
			} else {
				items = new String[AppSettings.fskValues.length];
				for (int var = 0; var < AppSettings.fskValues.length; ++var) items[var] = AppSettings.fskTexts.get(AppSettings.fskValues[var]);
				addListener = false;
			} };
		break;
        case "medientyp": {
        	if (showImage) {        		
        		bildPfad = "typen/";
        		zeichen = 56;
        		items = new String[AppSettings.mediaTypeValues.length + 1];
        		items[0] = elementHeight == 999 || elementHeight > 56 ? "" : "<Kein Wert>";
        		for (int var = 0; var < AppSettings.mediaTypeValues.length; ++var) items[var + 1] = AppSettings.mediaTypeValues[var];
        	} else {
        		items = new String[AppSettings.mediaTypeValues.length];
        		for (int var = 0; var < AppSettings.mediaTypeValues.length; ++var) items[var] = AppSettings.mediaTypeTexts.get(AppSettings.mediaTypeValues[var]);
	        	addListener = false;
        	} };
        break;                            
        case "regionalcode": {
        	if (showImage) {
        		items = new String[AppSettings.regionCodeValues.length + 1];
        		items[0] = elementHeight == 999 || elementHeight > 46 ? "" : "<Kein Wert>";
        		for (int var = 0; var < AppSettings.regionCodeValues.length; ++var) items[var + 1] = AppSettings.regionCodeValues[var];
        	} else {
        		items = AppSettings.regionCodeValues;
        	} };
        break;
		case "id": addListener = false; break;
		case "filter": {
			// Building this element also resets AppSettings.selectedFilter to the default filter.
			AppSettings.selectedFilter = AppSettings.defaultFilter;
			items =  AppSettings.filterValues;
		}; break;
		case "farbe": items = AppSettings.colorValues; break;
		case "edition": items = AppSettings.editionValues; break;
		case "tvnorm": items = AppSettings.tvNormValues; break;
		case "bildformat": items = AppSettings.pictureFormatValues; break;
		case "erscheinungsjahr": items = AppSettings.yearValues; addListener = false; break;
		case "dvderscheinungsjahr": items = AppSettings.yearValues; addListener = false; break;
		case "cut": items = AppSettings.cutValues; addListener = false; break;
		case "indiziert": items = AppSettings.indexedValues; addListener = false; break;
		case "ort": items = AppSettings.locationValues; break;
		case "anzahl": items = AppSettings.smallNumberValues; addListener = false; break;
		case "audiobitrate": items = AppSettings.largeNumberValues; addListener = false; break;
		case "episodenanzahl": items = AppSettings.smallNumberValues; addListener = false; break;
		case "episodenlaenge": items = AppSettings.smallNumberValues; addListener = false; break;
		case "staffelanzahl": items = AppSettings.smallNumberValues; addListener = false; break;
		case "laenge": items = AppSettings.smallNumberValues; addListener = false; break;
		case "platz": items = AppSettings.smallNumberValues; addListener = false; break;
		case "imdbplatz": items = AppSettings.smallNumberValues; addListener = false; break;
		case "selfplatz": items = AppSettings.smallNumberValues; addListener = false; break;
		case "zusatzfolgen": items = AppSettings.smallNumberValues; addListener = false; break;
		case "videobitrate": items = AppSettings.largeNumberValues; addListener = false; break;
		case "videobreite": items = AppSettings.largeNumberValues; addListener = false; break;
		case "videolaenge": items = AppSettings.largeNumberValues; addListener = false; break;
		case "videohoehe": items = AppSettings.largeNumberValues; addListener = false; break;
		case "videocontainer": items = AppSettings.videoContainerValues; break;
		case "videocodec": items = AppSettings.videoCodecValues; break;
		case "videoframerate": items = AppSettings.videoFrameRateValues; break;
		case "videoaspect": items = AppSettings.videoAspectValues; break;
		case "textcount": items = AppSettings.trackCountValues; addListener = false; break;
		case "audiocount": items = AppSettings.trackCountValues; addListener = false; break;
		case "audiocodec": items = AppSettings.getAudioCodecs(); break;
		case "awards": items = AppSettings.awardValues; break;
		case "sprache": items = AppSettings.languageValues; break;
		case "audiobitratenmodus": items = AppSettings.audioBitrateModeValues; break;
		case "audiosamplingrate": items = AppSettings.audioSamplingRateValues; break;
		case "audiokanalmodus": items = AppSettings.audioChannelModeValues; break;
		case "combobox1": items = AppSettings.comboBox1Values; break;
		case "combobox2": items = AppSettings.comboBox2Values; break;
		case "combobox3": items = AppSettings.comboBox3Values; break;
		case "combobox4": items = AppSettings.comboBox4Values; break;
		// Country names are collected from the map values and sorted alphabetically.
		case "herstellungsland": 
		{
			List<String> sortList = new ArrayList<String>();

			for (String key3_ : AppSettings.countryNames.keySet())
			{
				sortList.add(AppSettings.countryNames.get(key3_));
			}

			Collections.sort(sortList);

			items = sortList.toArray(new String[]{});
		}; break;                 
		default: {
                        			// Date columns (type 3) use the configured date list. Number
                        			// columns (type 1) list their distinct stored values after
                        			// AppUtils.normalizeInteger, sorted as integers rather than as
                        			// strings. Other columns list the database values of that
                        			// column.
                        			if (Integer.valueOf(fieldType) == 3) {
                            items = AppSettings.dateValues; addListener = false;
                        			} else if (Integer.valueOf(fieldType) == 1) {
			String[] arr = DatabaseFacade.getColumnValues(key2, false);
			List<Integer> list = new ArrayList<Integer>();

			Integer help = 0;
			for (int item = 0; item < arr.length; ++item) {
				help = AppUtils.normalizeInteger(arr[item]);
				if(!list.contains(help)) list.add(help);
			}

			Collections.sort(list);
			List<String> listH = new ArrayList<String>();				
			for(Integer item : list) listH.add(String.valueOf(item));
			items = listH.toArray(new String[]{}); addListener = false;
                        			} else {
			items = DatabaseFacade.getColumnValues(key2, true); addListener = false;
                        			}
		};
		}

		// helpLength and helpHeight stay 0 without a caption, so no label is added and no width is
		// reserved for it.
		int helpLength = 0, helpHeight = 0;

		JLabel labelText = new JLabel();
			 labelText.setFont(font);
			 labelText.setForeground(fontColor);
			 labelText.setBackground(backgroundColor);
			 labelText.setOpaque(true);

		if (caption.isEmpty()) {
			labelText.setText("<html>Testgruppe</html>");
		} else {
			labelText.setText("<html>" + truncateAndWrap(caption) + prefix + "</html>");
			helpLength = (int) labelText.getPreferredSize().getWidth();
			helpHeight = (int) labelText.getPreferredSize().getHeight() + 5;
		}                        

		// Image mode uses the icon combo; the id column always uses the text combo.
		if (showImage && !key2.equals("id")) {
			if (elementHeight < 999) {
				// An automatic or capped height resolves to at least 23 pixels, or to the caption
				// height plus 5 if that is larger.
				int a = helpHeight > 23 ? helpHeight : 23;
				checkHeight(a);
			}

			if (elementWidth == 999) elementWidth = maxWidth;

			final IconComboBox elementField = new IconComboBox(bildPfad, items, zeichen - 6, false, elementHeight < zeichen, AppSettings.showTooltips());
	                                
			elementField.addMouseListener(new ComboHelpListener(mainWindow, key2));

			if(AppSettings.showTooltips()) elementField.setToolTipText(items[0]);
	                 elementField.setName(key2);
			 elementField.setFont(AppSettings.iconComboFont);
			 elementField.setForeground(AppSettings.iconComboFontColor);

			// Height 999 takes the combo's own height. Any other height fixes the combo size
			// beside the caption.
			if (elementHeight == 999) elementHeight = (int) elementField.getPreferredSize().getHeight();
			else elementField.setPreferredSize(new Dimension(elementWidth - helpLength, elementHeight));

			if (movieData.get(key2) != null) {
				elementField.setSelectedItem(movieData.get(key2));

				if(AppSettings.showTooltips()) {
					switch (key2) {
					case "fsk": elementField.setToolTipText(AppSettings.fskTexts.get(movieData.get("fsk"))); break;
					case "medientyp": elementField.setToolTipText(AppSettings.mediaTypeTexts.get(movieData.get("medientyp"))); break;
					default: elementField.setToolTipText(AppSettings.regionCodeTexts.get(movieData.get("regionalcode"))); break;
					}
				} 
			}

			final String value = key2;

			elementField.addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent e) {
					if (e.getStateChange() == 1) {
						// "<Kein Wert>" is saved as an empty value. Other items are saved as
						// shown, which in image mode are the raw codes.
						updateValue(DetailView.this, value, elementField.getSelectedItem().toString().equals("<Kein Wert>") ? "" : elementField.getSelectedItem().toString());                                                                    
						
					}
				}
			});

			if (elementWidth == 999) columnWidth = (int) elementField.getPreferredSize().getWidth() + marginTop + marginBottom + helpLength;
			panelHeight = elementHeight + marginTop + marginBottom;
			elementPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
			elementPanel.setPreferredSize(new Dimension(columnWidth, panelHeight));
			elementPanel.setBorder(BorderFactory.createEmptyBorder(marginTop, marginLeft, marginBottom, marginRight));
			if (helpLength > 0) elementPanel.add(labelText);
			elementPanel.add(elementField);
		} else {
		if (elementWidth == 999) elementWidth = maxWidth;

		checkHeight((int) labelText.getPreferredSize().getHeight() + 5);

		// Plain combo box whose renderer shows a tooltip for each row from tooltipItems. That list
		// must stay index-aligned with the combo items.
		final JComboBox<String> elementField = CsvImportDialog.createDefaultComboBox();
		 elementField.setName(key2);
		 
		TooltipRenderer render = new TooltipRenderer();
		elementField.setRenderer(render);

		elementField.setFont(font);
		elementField.setForeground(fontColor);
		elementField.setBackground(backgroundColor);
		List<String> tooltipItems = new ArrayList<>();

		// The id combo lists the ids in the current table row order and has no empty entry. Each
		// tooltip gives id, title and year, looked up in one query that loads those three columns
		// for all records.
		if (key2.equals("id")) {
			DatabaseFacade database = DatabaseFacade.getInstance();
			HashMap<Integer, HashMap<String, String>> movies = database.queryMovies(new String[] { "id", "titel", "erscheinungsjahr" });
			@SuppressWarnings("unused")
			int next = movies.size();
			String item = "";			
			tooltipItems = new ArrayList<String>();
			for (int row = 0; row < AppState.mainTable.getRowCount(); row++) {
				item = Integer.valueOf(AppState.mainTable.getValueAt(row, 0).toString()).toString();
				elementField.addItem(item);
				tooltipItems.add(item + ". " + movies.get(Integer.valueOf(item)).get("titel") + " (" + movies.get(Integer.valueOf(item)).get("erscheinungsjahr") + ")");
			}
		} else {
			// Other combos start with "<Kein Wert>" at index 0, so tooltip entry i matches item i.
			elementField.addItem("<Kein Wert>");
			tooltipItems.add("<Kein Wert>");
			for (int var = 0; var < items.length; ++var) {
				elementField.addItem(items[var]);
				tooltipItems.add(items[var]);
			}
		}

		// Selects the stored value. fsk and media type codes are shown as their texts, and dates
		// stored as milliseconds are shown as "dd.MM.yyyy (EEE)". In the default case, a value
		// missing from the list is appended with its tooltip and selected, and the help listener
		// is then left off.
		if (!movieData.get(key2).isEmpty() && !movieData.get(key2).equals("")) {
		String temp; 
		switch (key2) {
		case "fsk": 
			temp = AppSettings.fskTexts.get(movieData.get("fsk")); 
			elementField.setSelectedItem(temp); 
			break;
		case "medientyp": 
			temp = AppSettings.mediaTypeTexts.get(movieData.get("medientyp")); 
			elementField.setSelectedItem(temp); 
			break;
		case "id": {
			elementField.setSelectedItem(movieData.get("id"));
			if (AppSettings.showComboTooltips()) elementField.setToolTipText(tooltipItems.get(elementField.getSelectedIndex()));
			break; }		
		default: {
			temp = movieData.get(key2).toString();

			if (key2.equals("created") || key2.equals("edited") || key2.equals("verliehen_am") || key2.equals("dateidatum") || key2.startsWith("datefield")) {
				java.util.Date timestamp = new Date();
				timestamp.setTime(Long.parseLong(temp));
				java.text.SimpleDateFormat formatter = new java.text.SimpleDateFormat("dd.MM.yyyy (EEE)");
				temp = formatter.format(timestamp);					
			}
		    
			elementField.setSelectedItem(temp);

			if (!elementField.getSelectedItem().toString().equals(temp)) {
				elementField.addItem(temp);
				tooltipItems.add(temp);
				elementField.setSelectedItem(temp);
				addListener = false;
			}                                    
		}
		}
		}

			int helpLengthPost = 0;
			JLabel puffer = new JLabel();
			// The postfix becomes a label after the combo, and its width is taken from the combo
			// width.
			if (!postfix.isEmpty()) {
				puffer.setFont(font);
				puffer.setForeground(fontColor);
				puffer.setBackground(backgroundColor);
				puffer.setOpaque(true);
				puffer.setText("<html>" + postfix + "</html>");
				helpLengthPost = (int) puffer.getPreferredSize().getWidth();
			}

			// The help listener is attached only where addListener stayed true. For example,
			// number, year and id combos never get it, and neither does a combo whose stored value
			// had to be appended.
			if (addListener) elementField.addMouseListener(new ComboHelpListener(mainWindow, key2));

			final String value = key2;
			
			if(AppSettings.showComboTooltips()) render.setTooltipItems(tooltipItems);

			elementPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));

			if (helpLength > 0) {
				labelText.setPreferredSize(new Dimension(helpLength, elementHeight));
				elementPanel.add(labelText);
			}

			elementPanel.add(elementField);

			// Only the id combo gets up and down buttons, and only in image mode. Each button is
			// disabled at its end of the list and otherwise steps the selection, which fires the
			// id change in the listener below.
			if (key2.equals("id")) { 
				if (showImage) {
 					ButtonFactory2 factory = new ButtonFactory2();
					final JButton bt1 = factory.createIconButton("up_arrow", AppSettings.panelBackgroundColor);
					factory = new ButtonFactory2();
					final JButton bt2 = factory.createIconButton("down_arrow", AppSettings.panelBackgroundColor);

					int bHeight = (int) bt1.getPreferredSize().getHeight();

					if (elementField.getSelectedIndex() == 0) {
						bt1.setEnabled(false);
					} else {
						bt1.addActionListener(new ActionListener() {
							@Override
							public void actionPerformed(ActionEvent e) {
								elementField.setSelectedIndex(elementField.getSelectedIndex() - 1);
							}
						});
					}
					if (elementField.getSelectedIndex() == elementField.getItemCount() - 1) {
						bt2.setEnabled(false);
					} else {
						bt2.addActionListener(new ActionListener() {
							@Override
							public void actionPerformed(ActionEvent e) {
								elementField.setSelectedIndex(elementField.getSelectedIndex() + 1);
							}
						});
					}

					// The row grows to the button height when the buttons are taller, and the
					// combo width shrinks by both buttons and the two spacers.
					if(bHeight > elementHeight) elementHeight = bHeight;                                                                    
                        
					elementPanel.add(CsvImportDialog.createSpacer(margin, elementHeight));
					elementPanel.add(bt1);
					elementPanel.add(CsvImportDialog.createSpacer(margin, elementHeight));
					elementPanel.add(bt2);
					elementField.setPreferredSize(new Dimension(elementWidth - helpLength - helpLengthPost - (int) bt1.getPreferredSize().getWidth() - (int) bt2.getPreferredSize().getWidth() - 2 * margin, elementHeight));                                    
				} else {
					elementField.setPreferredSize(new Dimension(elementWidth - helpLength - helpLengthPost, elementHeight));
				}
			} else {
				// Other combos show the selected item as their tooltip when combo tooltips are on.
				if(AppSettings.showComboTooltips()) elementField.setToolTipText(elementField.getSelectedItem().toString());                             
                	elementField.setPreferredSize(new Dimension(elementWidth - helpLength - helpLengthPost, elementHeight));

			}
			
			// Saves the newly selected item. fsk and media type texts are mapped back to codes,
			// dates are parsed back into start-of-day milliseconds, and "<Kein Wert>" is saved as
			// empty.
			elementField.addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent evt) {
					// prüfen auf geänderte ID
					if (evt.getStateChange() == 1) {
						switch (value) {
						case "fsk": updateValue(DetailView.this, value, elementField.getSelectedItem().toString().equals("<Kein Wert>") ? "" : AppSettings.fskCodes.get(elementField.getSelectedItem().toString())); break;
						case "medientyp": updateValue(DetailView.this, value, elementField.getSelectedItem().toString().equals("<Kein Wert>") ? "" : AppSettings.mediaTypeCodes.get(elementField.getSelectedItem().toString())); break;
						// Changing the id renames the record. The map gets the new id and
						// updateRecord is called with the new and the old id; on failure the old
						// id is put back. The selected id is then set and the table refreshed.
						case "id": {
							String id = (String) movieData.get("id");
							String id2 = elementField.getSelectedItem().toString();
							movieData.put("id", id2);
							try {
								database.updateRecord(movieData, id2, id);
							} catch (Exception e) {
								e.printStackTrace();
								movieData.put("id", id);
								id2 = id;
							}
							AppState.selectedId = Integer.valueOf(id2);
							AppUtils.refreshMovieTable(mainWindow);
							break; }
						default: {
							if (value.equals("created") || value.equals("edited") || value.equals("verliehen_am") || value.equals("dateidatum") || value.startsWith("datefield")) {
								if (elementField.getSelectedItem().toString().equals("<Kein Wert>")) {
									updateValue(DetailView.this, value, "");
								} else {
									// A text that does not parse is only logged, and nothing is
									// saved.
									try {
										java.text.SimpleDateFormat formatter = new java.text.SimpleDateFormat("dd.MM.yyyy (EEE)");
										java.util.Date timestamp = formatter.parse(elementField.getSelectedItem().toString());
										updateValue(DetailView.this, value, AppUtils.toStartOfDayMillis(timestamp.getTime()));
									} catch (ParseException e) {
										e.printStackTrace();
									}
								}
							} else						
								updateValue(DetailView.this, value, elementField.getSelectedItem().toString().equals("<Kein Wert>") ? "" : elementField.getSelectedItem().toString());
						}
						}
					}
				}
			});

			panelHeight = elementHeight + marginTop + marginBottom;
			elementPanel.setPreferredSize(new Dimension(columnWidth, panelHeight));
			elementPanel.setBorder(BorderFactory.createEmptyBorder(marginTop, marginLeft, marginBottom, marginRight));
			if (helpLengthPost > 0) elementPanel.add(puffer);
		}
					}
				break;
				}

				// t#element keys show only their caption as a label. Without a caption, the
				// placeholder text only measures the height and nothing is shown.
				if (key.startsWith("t#element")) {
					// Grid Komponenten
				JLabel elementField = new JLabel();
				elementField.setFont(font);
				elementField.setForeground(fontColor);
				elementField.setBackground(backgroundColor);
				elementField.setOpaque(true);

			if (caption.isEmpty()) {
				elementField.setText("<html>Testgruppe</html>");
			} else {
				elementField.setText("<html>" + truncateAndWrap(caption) + "</html>");
				elementPanel.add(elementField);
			}

			checkHeight((int) elementField.getPreferredSize().getHeight());
			panelHeight = elementHeight + marginTop + marginBottom;
			elementPanel.setPreferredSize(new Dimension(columnWidth, panelHeight));
			elementPanel.setBorder(BorderFactory.createEmptyBorder(marginTop, marginLeft, marginBottom, marginRight));
				break;
				}

			// The remaining keys are read-only displays chosen by column name and field type.
			fieldType = AppSettings.fieldTypes.get(key2).toString();
			
			if (key2.endsWith("note") && showImage) {	                        		
				// Rating columns ending in "note" are drawn as stars in the colour of their
				// source. "note" and "imdbnote" have their own colours; any other rating column
				// uses the self-rating colour.
				elementPanel = createNotePanel(movieData.get(key2), key2.equals("note") ? AppSettings.ofdbRatingColor : key2.equals("imdbnote") ? AppSettings.imdbRatingColor : AppSettings.selfRatingColor);
			} else if((key2.equals("ofdb") || key2.equals("imdb")) && showImage) {
				elementPanel = createLinkPanel(key2, movieData.get(key2));
			} else if(Integer.valueOf(fieldType) == 3 && !key2.equals("ean")) {
				// Datum
			elementPanel = createTextPanel(AppUtils.formatTimestamp(movieData.get(key2), true));
                        		} else if(Integer.valueOf(fieldType) == 1) {	        		
			// Zahl mit Tausendertrennzeichen
			elementPanel = createTextPanel(AppUtils.formatThousands(movieData.get(key2)));
                        		} else if (key2.startsWith("checkbox")) {
			elementPanel = createCheckPanel(movieData.get(key2).equals("1") ? "checked" : "unbekannt");						
                        		} else {
                        				elementPanel = createTextPanel(movieData.get(key2));
                        		}
				break;
			}

			// Only with fillBackgroundColor does the outer panel, including its margins, take the
			// element colour.
			if (fillBackgroundColor) elementPanel.setBackground(backgroundColor);

			// Grouped elements are collected with their preferred size for the wrap estimate, and
			// the group is as wide as its widest member. Ungrouped elements are added to p and
			// advance xPos. When the row overflows, the element starts a new row and its
			// panelHeight is added to yPos, so each row's height is that of its first element.
			if (tempPanel != null) {
				int pWidth = (int) elementPanel.getPreferredSize().getWidth();
				elementList.add(new Point(pWidth, (int) elementPanel.getPreferredSize().getHeight()));
				tempPanel.add(elementPanel);

				if(groupWidth < pWidth) groupWidth = pWidth; 

			} else {
				p.add(elementPanel);
				xPos += columnWidth;
				
				if(xPos > maxWidth) {
					xPos = columnWidth;
					yPos += panelHeight;
				}
			}
		}

		// Closes the last group the same way as inside the loop. Here elementPanel is the String
		// field again, holding the group name of the last element.
		if (!elementPanel.isEmpty() && tempPanel != null) {
			int maxRowWidth = 0, calcHeight = 0, yHelp = 0;
			for (Point item : elementList) {
				maxRowWidth += item.x;
				if(maxRowWidth > groupWidth) { 
					yHelp += calcHeight;
					calcHeight = item.y;
					maxRowWidth = item.x;
				} else {
					if(calcHeight < item.y) calcHeight = item.y;
				}
			}

			int rowHeight = yHelp + calcHeight;

			tempPanel.setPreferredSize(new Dimension(groupWidth, rowHeight));
			xPos += groupWidth;
			
			if(xPos > maxWidth) {
				yPos += rowHeight;
			}

			p.add(tempPanel);
		}

		// Width na together with the summed row height gives the scroll pane the full content
		// height.
		p.setPreferredSize(new Dimension(na, yPos));

		JScrollPane scrollPane = new JScrollPane(p, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED , JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		// Content taller than detailPanelHeight + 10 gets a viewport of detailPanelHeight + 13;
		// rebuild may shrink it further to the real panel height.
		if (p.getPreferredSize().height > AppSettings.detailPanelHeight + 10) {
			scrollPane.setPreferredSize(new Dimension(na + 20, AppSettings.detailPanelHeight + 13));
		}

		// Scrolls to the top once the pane is shown; rebuild queues its own position restore after
		// this task.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				scrollPane.getVerticalScrollBar().setValue(0);
			}
		});

		scrollPane.getVerticalScrollBar().setUnitIncrement(10);                
		return scrollPane;
	}

	// selbst definierte panels zum ausfüllen
	private JPanel createNotePanel(String content, Color color) {
		// Rating display made of an optional caption, a star panel, a spacer and the value as
		// text. The caption height is measured first. So with a caption, an automatic height is
		// resolved from the caption, and the later star measurement no longer changes it.
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));

		if (showEmpty || !content.isEmpty()) {
			if (!caption.isEmpty()) {
				JLabel label = new JLabel("<html>" + truncateAndWrap(caption) + "</html>");
					label.setFont(font);
				label.setForeground(fontColor);
				label.setBackground(backgroundColor);
				label.setOpaque(true);
				checkHeight((int) label.getPreferredSize().getHeight());
				panel.add(label);
			}

			DatabaseUtil util = new DatabaseUtil();
			JPanel ratingPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
			ratingPanel.add(util.createRatingPanel(content, color, AppSettings.panelBackgroundColor, 145, 10, 10));
			panel.add(ratingPanel);

			JLabel js = new JLabel(content);
			 js.setFont(font);
			 js.setForeground(fontColor);
			 js.setBackground(backgroundColor);

			panel.add(CsvImportDialog.createSpacer(margin, 0));
			panel.add(js);

			checkHeight((int) ratingPanel.getPreferredSize().getHeight());                   
			panelHeight = elementHeight + marginTop + marginBottom;
			panel.setPreferredSize(new Dimension(columnWidth, panelHeight));             
			panel.setBorder(BorderFactory.createEmptyBorder(marginTop, marginLeft, marginBottom, marginRight));			
		}

		return panel;
	}

	private JPanel createLinkPanel(String what, String content) {
		// Shows an optional caption and a link label with the icon links/<what>.png. The automatic
		// height is the taller of the caption and the link.
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		JLabel labelText = null;

		if (showEmpty || !content.isEmpty()) {
			DatabaseUtil util = new DatabaseUtil();                    

			if (!caption.isEmpty()) {
				labelText = new JLabel("<html>" + truncateAndWrap(caption) + "</html>");
					 labelText.setFont(font);
				  labelText.setForeground(fontColor);
				  labelText.setBackground(backgroundColor);
				  labelText.setOpaque(true);
			}

			JLabel labelLink;
			labelLink = util.createLinkLabel(content, new StringBuilder("links/").append(what).append(".png").toString(), true, AppSettings.showTooltips());

			int checkHeight = (int) labelLink.getPreferredSize().getHeight();       	

			columnWidth = elementWidth + marginLeft + marginRight;

			if (labelText != null) {
				panel.add(labelText);
				if(checkHeight < (int) labelText.getPreferredSize().getHeight()) {
					checkHeight = (int) labelText.getPreferredSize().getHeight();
				}
			}

			panel.add(labelLink);
			
			checkHeight(checkHeight);
			panelHeight = elementHeight + marginTop + marginBottom;                         
			panel.setPreferredSize(new Dimension(columnWidth,  panelHeight));
			panel.setBorder(BorderFactory.createEmptyBorder(marginTop, marginLeft, marginBottom, marginRight));
		}

		return panel;
	}

	private JPanel createRatingWithVotes(String link, String rating, Color color) {		
		// stimmen2 holds the rating rounded to an integer; an empty, missing or "N/A" rating stays
		// 0. With showEmpty off, a rating that rounds to 0 (for example "0.4") hides the element.
		Integer stimmen2 = 0;
		if (movieData.get(rating + "note") != null) {
			if (!movieData.get(rating + "note").equals("") && !movieData.get(rating + "note").equals("N/A")) {
				stimmen2 = Math.round(Float.parseFloat(movieData.get(rating + "note")));
			}
		}

		JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		if (showEmpty || stimmen2 > 0) {                        
			DatabaseUtil util = new DatabaseUtil();

			// Columns are derived from the prefix: rating "imdb" reads imdbnote, imdbstimmen and
			// imdbplatz, while rating "" reads note, stimmen and platz. This star panel is built
			// with na as its size argument, where the other star panels pass 145.
			JPanel ratingPanel = util.createRatingPanel(movieData.get(rating + "note"), color, AppSettings.panelBackgroundColor, na, 10, 10);
			String notenText = "<html><span style=\"white-space: nowrap;\">Note: " + movieData.get(rating + "note");

			JLabel labelText = null;
			if (!link.equals("self") && !caption.isEmpty()) {
				labelText = new JLabel("<html>" + truncateAndWrap(caption) + "</html>");
					 labelText.setFont(font);
				  labelText.setForeground(fontColor);
				  labelText.setBackground(backgroundColor);
				  labelText.setOpaque(true);
            }

			JLabel labelText2;
			// The self rating shows its caption instead of a link and has no vote count. Other
			// ratings link to the stored record value and add the vote count, with commas removed
			// before formatting.
			if (link.equals("self")) {
				labelText2 = new JLabel("<html>" + truncateAndWrap(caption) + "</html>");
				labelText2.setOpaque(true);
			} else {
				labelText2 = util.createLinkLabel(movieData.get(link), new StringBuilder("links/").append(link).append(".png").toString(), true, AppSettings.showTooltips());
					notenText += " Stimmen: " + AppUtils.formatThousands(movieData.get(rating + "stimmen").replaceAll(",", ""));
			}

			labelText2.setFont(font);
			labelText2.setForeground(fontColor);
			labelText2.setBackground(backgroundColor);

			JLabel topdroplabel = new JLabel(notenText + " Platz: " + AppUtils.formatThousands(movieData.get(rating + "platz")) + "</span></html>");
			topdroplabel.setFont(font);
			topdroplabel.setForeground(fontColor);
			topdroplabel.setBackground(backgroundColor);

			int checkHeight = (int) labelText2.getPreferredSize().getHeight();

			columnWidth = elementWidth + marginLeft + marginRight;

			panel.add(labelText2);

			if (labelText != null) {
				panel.add(labelText);
				if(checkHeight < (int) labelText.getPreferredSize().getHeight()) {
					checkHeight = (int) labelText.getPreferredSize().getHeight();
				}
			}

			// Spacers as wide as the column separate the header, the stars and the summary line.
			panel.add(CsvImportDialog.createSpacer(columnWidth, margin));
			panel.add(ratingPanel);
			panel.add(CsvImportDialog.createSpacer(columnWidth, margin));
			panel.add(topdroplabel);

			// The automatic height covers the header, the stars, the summary and both spacer
			// margins.
			checkHeight(checkHeight + (int) ratingPanel.getPreferredSize().getHeight() + (int) topdroplabel.getPreferredSize().getHeight() + (margin * 2));
			panelHeight = elementHeight + marginTop + marginBottom;
			panel.setPreferredSize(new Dimension(columnWidth, panelHeight));
			panel.setBorder(BorderFactory.createEmptyBorder(marginTop, marginLeft, marginBottom, marginRight));
		}

		return panel;
	}

	private JPanel createDetailButton(){
		// Uses a text label from the caption when images are off and a caption exists. Otherwise
		// it shows the detail view icon, scaled to a fixed width by its aspect ratio. A left click
		// opens the detail dialog for this record.
		String html = caption;

		JLabel label;
		if (!showImage && !html.isEmpty()) {
			label = new JLabel("<html>" + truncateAndWrap(html) + "</html>");
				  label.setFont(font);
			 label.setForeground(fontColor);
			 label.setBackground(backgroundColor);
			 label.setOpaque(true);
			if (elementWidth < 999) label.setPreferredSize(new Dimension(elementWidth, (int) label.getPreferredSize().getHeight())); 
		} else {
			ImageIcon image = new ImageIcon(AppSettings.getImages().get(AppSettings.iconPath + "detailview.png"));
			if (elementWidth == 999) {                                	 
				label = new JLabel(image);
			} else {                                	                                	 
				int height = (int) (((double) image.getIconHeight() / (double) image.getIconWidth()) * elementWidth);                                	 
				label = AppUtils.createScaledIconLabel(image, elementWidth, height);
			}                                
		}                        

		if(AppSettings.showTooltips()) label.setToolTipText("Öffne Detail-Fensters");

		label.setCursor(new Cursor(Cursor.HAND_CURSOR));
		label.addMouseListener(new MouseAdapter(){
			@Override
            public void mouseClicked(MouseEvent evt) {
				if(evt.getButton() == MouseEvent.BUTTON1) new MovieDetailsDialog(mainWindow, movieData, "");
            }
		});    

		columnWidth = (int) label.getPreferredSize().getWidth() + marginLeft + marginRight;
		checkHeight((int) label.getPreferredSize().getHeight());
		panelHeight = elementHeight + marginTop + marginBottom;
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		panel.setPreferredSize(new Dimension(columnWidth, panelHeight));			
		panel.add(label);
		panel.setBorder(BorderFactory.createEmptyBorder(marginTop, marginLeft, marginBottom, marginRight));
		return panel;
	}

	private JPanel createCoverSearchButton() {
		// Builds the search term: spaces become '+', everything from the first '-' on is dropped,
		// and only the first line is kept. Example: "Title - Extended Cut" gives "Title+".
		String search = movieData.get("titel").replaceAll(" ", "+").replaceAll("-.*", "").split("\n")[0];
		String html = caption;

		JLabel label;
		if (!showImage && !html.isEmpty()) {
			label = new JLabel("<html>" + truncateAndWrap(html) + "</html>");
				  label.setFont(font);
			 label.setForeground(fontColor);
			 label.setBackground(backgroundColor);
			 label.setOpaque(true);
			if (elementWidth < 999) label.setPreferredSize(new Dimension(elementWidth, (int) label.getPreferredSize().getHeight())); 
		} else {
			// The icon without the "no" prefix is chosen when AppSettings.aa is true. Only then do
			// the tooltip, link listener and hand cursor get attached.
			ImageIcon image = new ImageIcon(AppSettings.getImages().get(AppSettings.iconPath + (AppSettings.aa ? "" : "no") + "coversearch.png"));
			if (elementWidth == 999) {                                	 
				label = new JLabel(image);
			} else {                                	                                	 
				int height = (int) (((double) image.getIconHeight() / (double) image.getIconWidth()) * elementWidth);                                	 
				label = AppUtils.createScaledIconLabel(image, elementWidth, height);
			}                                
		}                        

		if (AppSettings.aa) {                     		
			if(AppSettings.showTooltips()) label.setToolTipText("Coversuche auf Videobuster.de");
			label.addMouseListener(new UrlLinkListener("https://www.videobuster.de/titlesearch.php?search_title=" + search));                              
			label.setCursor(new Cursor(Cursor.HAND_CURSOR));                                
		}

		columnWidth = (int) label.getPreferredSize().getWidth() + marginLeft + marginRight;
		checkHeight((int) label.getPreferredSize().getHeight());
		panelHeight = elementHeight + marginTop + marginBottom;
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		panel.setPreferredSize(new Dimension(columnWidth, panelHeight));			
		panel.add(label);
		panel.setBorder(BorderFactory.createEmptyBorder(marginTop, marginLeft, marginBottom, marginRight));
		return panel;
	}

	private JPanel createTrailerSearchButton() {
		// Same search term as the cover search; the query adds the release year and fixed words
		// for a trailer search.
		String search = movieData.get("titel").replaceAll(" ", "+").replaceAll("-.*", "").split("\n")[0];
		String html = caption;

		JLabel label;
		if (!showImage && !html.isEmpty()) {
			label = new JLabel("<html>" + truncateAndWrap(html) + "</html>");
				  label.setFont(font);
			 label.setForeground(fontColor);
			 label.setBackground(backgroundColor);
			 label.setOpaque(true);
			if (elementWidth < 999) label.setPreferredSize(new Dimension(elementWidth, (int) label.getPreferredSize().getHeight())); 
		} else {
			ImageIcon image = new ImageIcon(AppSettings.getImages().get(AppSettings.iconPath + (AppSettings.aa ? "" : "no") + "trailersearch.png"));
			if (elementWidth == 999) {                                	 
				label = new JLabel(image);
			} else {                                	                                	 
				int height = (int) (((double) image.getIconHeight() / (double) image.getIconWidth()) * elementWidth);                                	 
				label = AppUtils.createScaledIconLabel(image, elementWidth, height);
			}                                
		}                        

		if (AppSettings.aa) {                     		
			if(AppSettings.showTooltips()) label.setToolTipText("Trailersuche auf Youtube.com");
			label.addMouseListener(new UrlLinkListener("https://www.youtube.com/results?search_query=" + search + "+" + movieData.get("erscheinungsjahr") + "+trailer+deutsch"));                              
			label.setCursor(new Cursor(Cursor.HAND_CURSOR));                                
		}

		columnWidth = (int) label.getPreferredSize().getWidth() + marginLeft + marginRight;
		checkHeight((int) label.getPreferredSize().getHeight());
		panelHeight = elementHeight + marginTop + marginBottom;
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		panel.setPreferredSize(new Dimension(columnWidth, panelHeight));			
		panel.add(label);
		panel.setBorder(BorderFactory.createEmptyBorder(marginTop, marginLeft, marginBottom, marginRight));
		return panel;
	}

	// Eigentlich eine Liste aber mit Überlauferkennung
	private JPanel createSymlinkPanel(String symlink1, String symlink2, int size) {
		// Text mode lists "Link: " plus the first link, then each part of the second link string
		// on its own line, since every "|" becomes <br>. Example: "a" and "b|c" give "Link:
		// a<br>b<br>c".
		if (!showImage) return createTextPanel(((symlink1.isEmpty() ? "" : "Link: " + symlink1 + (symlink2.isEmpty() ? "" : "|")) + symlink2).replace("|", "<br>"));

		JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));

		if (showEmpty || !symlink1.equals("") || !symlink2.equals("")) {
			int checkWidth = 0;
			if (!caption.isEmpty()) {
				JLabel label = new JLabel("<html>" + wrapNoWrap(caption) + "</html>");
					label.setFont(font);
				label.setForeground(fontColor);
				label.setBackground(backgroundColor);
				label.setOpaque(true);
				checkWidth = (int) label.getPreferredSize().getWidth();
				panel.add(label);
			}

			// Available width is the given size minus the caption. When more than marginLeft + 28
			// pixels would remain after the width already used in the current row (xPos), only
			// that rest is used.
			size = size - checkWidth;
			int rowSize = size;
			if (size - xPos > marginLeft + 28) size -= xPos;
			// FlowLayout gaps of margin around each link are cancelled at the outer edge by a
			// negative border of the same size.
			JPanel innerPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, margin, margin));
			innerPanel.setBorder(BorderFactory.createEmptyBorder(-margin, -margin, -margin, -margin));
			innerPanel.setBackground(AppSettings.panelBackgroundColor);

			if (symlink1.equals("") && symlink2.equals("")) {
				innerPanel.add(new JLabel(new ImageIcon(AppSettings.getImages().get("links/na_symlink.png"))));
			} else {
				if (!symlink1.equals("")) {
					// The first link gets a file type prefix derived from the record's symlink
					// column in lower case.
					innerPanel.add(AppUtils.createLinkPanel(mainWindow, AppUtils.getFileTypePrefix(movieData.get("symlink").toLowerCase()) + symlink1, 0, ""));
				}

				if (!symlink2.equals("")) {                                
					// Second links are split at "|". When hasSameInitialLetter returns true, each
					// link gets the style "s-typ-1" to "s-typ-9" by position and "s-typ-" beyond
					// nine; otherwise every link gets the style "letter".
					String[] item = symlink2.split("\\|");
					boolean notEqualExtension = AppUtils.hasSameInitialLetter(item, item.length);

					for (int i = 0; i < item.length; i++) {
						innerPanel.add(AppUtils.createLinkPanel(mainWindow, item[i], 0, notEqualExtension ? new StringBuilder("s-typ-").append(i < 9 ? String.valueOf(i + 1) : "").toString() : "letter"));
					}
				}
			}

			JScrollPane panelS = null;
			int deltaPlus = (int) innerPanel.getPreferredSize().getWidth() + checkWidth;               
			// A fixed width replaces the computed space, and overflow means content wider than
			// that.
			if (elementWidth < 999) size = elementWidth - checkWidth;
			// On overflow, a scrollable element gets a 36 pixel high horizontal scroll pane with a
			// 6 pixel bar. Otherwise the inner panel is given enough rows: content width / row
			// width + 1, using integer division. Example: 500 pixels in 200 pixel rows gives 3
			// rows, of height 3 × row height + 2 × margin.
			if (deltaPlus > size) {
				if (scrollable) {                                    
					panelS = new JScrollPane();
					panelS.getHorizontalScrollBar().setPreferredSize(new Dimension(0, 6)); 
					panelS.setPreferredSize(new Dimension(size, 36));  
					panelS.setViewportView(innerPanel);
					panelS.getHorizontalScrollBar().setUnitIncrement(10);
				} else {
					if (elementWidth < 999) rowSize = elementWidth - checkWidth;
					int counts = (int) (deltaPlus / rowSize) + 1;
					innerPanel.setPreferredSize(new Dimension(size, (counts * (int) innerPanel.getPreferredSize().getHeight()) + ((counts - 1) * margin)));
				}
			}

			if (panelS == null) {
				columnWidth = (int) innerPanel.getPreferredSize().getWidth() + marginLeft + marginRight + checkWidth;
				checkHeight((int) innerPanel.getPreferredSize().getHeight());
				panelHeight = elementHeight + marginTop + marginBottom;
				panel.add(innerPanel);                                
			} else {
				columnWidth = (int) panelS.getPreferredSize().getWidth() + marginLeft + marginRight + checkWidth;
				checkHeight((int) panelS.getPreferredSize().getHeight());
				panelHeight = elementHeight + marginTop + marginBottom;
				panel.add(panelS);                                
			} 

			panel.setPreferredSize(new Dimension(columnWidth, panelHeight));
			panel.setBorder(BorderFactory.createEmptyBorder(marginTop, marginLeft, marginBottom, marginRight));
		}

		return panel;
	}

	// Zeilenumbruch
	private JPanel createIconListPanel(String content, int size) {
		// Without images the list is shown as text. For production countries with country codes
		// on, each comma-separated name found in countryCodes is replaced by its upper-case code,
		// other names are kept, and the leading ", " is cut off.
		if (!showImage) {
			if (elementKey.equals("f#herstellungsland") && AppSettings.showCountryCodes()) {
				String[] result = content.split(",");
				content = "";

				for (int i = 0; result.length > i; i++) {
					content += ", " + (AppSettings.countryCodes.containsKey(result[i].trim()) ? AppSettings.countryCodes.get(result[i].trim()).toUpperCase() : result[i].trim());
				}

				if (content.length() > 2) content = content.substring(2);
			}

			return createTextPanel(content);
		}

		JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));

		if (showEmpty || !content.isEmpty()) {
			int startWidth = 0, heightCount = 0;

			if (!caption.isEmpty()) {
				JLabel label = new JLabel("<html>" + wrapNoWrap(caption) + "</html>");
					label.setFont(font);
				label.setForeground(fontColor);
				label.setBackground(backgroundColor);
				label.setOpaque(true);
				startWidth = (int) label.getPreferredSize().getWidth();
				heightCount = (int) label.getPreferredSize().getHeight();
				panel.add(label);
			}

			size = size - startWidth;
			int rowSize = size;
			if (size - xPos > marginLeft + 28) size -= xPos;
			JPanel panel2 = new JPanel(new FlowLayout(FlowLayout.LEFT, margin, margin));
			panel2.setBorder(BorderFactory.createEmptyBorder(-margin, -margin, -margin, -margin));
			panel2.setBackground(AppSettings.panelBackgroundColor);

			// Awards are "name:count" entries separated by ";". Each gets its icon; a count of "0"
			// shows no text, and a missing count shows 1. Small icons use font size 56 minus half
			// the font size; large ones use 68 minus half, lowered so that it plus the font size
			// stays at most 74. Example: large font size 14 gives 61, cut to 60.
			if (elementKey.equals("f#awards")) {
				if (!content.equals("")) {
					String imagePath = "filmpreise2/";
					Font font = AppSettings.smallAwardsFont;
					Color color = AppSettings.smallAwardsColor;
					int fontsize =  56 - (font.getSize() / 2);

					if (AppSettings.largeAwardIcons) { 
						imagePath = "filmpreise/";
						font = AppSettings.largeAwardsFont;
						color = AppSettings.largeAwardsColor; 
						fontsize = 68 - (font.getSize() / 2);
						if((fontsize + font.getSize()) > 74) fontsize -= ((fontsize + font.getSize()) - 74);
					}                                    

					for (String item : content.split(";")) {
						String[] sp = item.split(":");
						JLabel jl = new JLabel(new ImageIcon(AppSettings.getImages().get(imagePath + sp[0] + ".png")));
						jl.setHorizontalTextPosition(SwingConstants.CENTER);
						 jl.setFont(font);
					 jl.setForeground(color);
						if(AppSettings.showTooltips()) jl.setToolTipText(sp[0]);
						if (sp.length == 2) {
							jl.setText(sp[1].equals("0") ? "" : "<html><div style='font-size:" + fontsize + "'></div>" + sp[1] + "</html>");
						} else {
							jl.setText("<html><div style='font-size:" + fontsize + "'></div>1</html>");
						}

						panel2.add(jl); 
					}

				} else {
					JLabel jl = new JLabel(new ImageIcon(AppSettings.getImages().get((AppSettings.largeAwardIcons ? "filmpreise/" : "filmpreise2/") + "na_awards.png")));
					if(AppSettings.showTooltips()) jl.setToolTipText("Unbekannt");
					panel2.add(jl);
				}
			} else if (elementKey.equals("f#sprache")) {
				if (!content.equals("")) {
					for (String item : content.split("<br>")) {
						item = item.trim();
						// The audio icon name is the text in parentheses with "/" turned into "-".
						// Entries without exactly one "(" or without a matching icon use the
						// generic language icon.
						String[] sp = item.split("\\(");
						String replacedStr = "";
						if (sp.length == 2) {
							replacedStr = sp[1].replace(")", "").replace("/", "-");
						}

						JLabel jl = new JLabel(new ImageIcon(AppSettings.getImages().get((AppSettings.getImages().get(("audio/" + replacedStr + ".png")) != null) ? ("audio/" + replacedStr + ".png") : "audio/Sonstige Sprache.png")));                                        
						if(AppSettings.showTooltips())jl.setToolTipText(item);
						panel2.add(jl);
					}
				} else {
					JLabel jl = new JLabel(new ImageIcon(AppSettings.getImages().get("audio/na_audio.png")));
					if(AppSettings.showTooltips()) jl.setToolTipText("Unbekannt");
					panel2.add(jl);
				}
			} else {
				if (!content.equals("")) {                                    
					// Countries are split at commas and slashes and shown as the flag of their
					// country code, or the "un" flag when the name has no code.
					for (String item : content.split("[,/]")) {
						item = item.trim();                                    
						String subno = AppSettings.countryCodes.get(item);
						JLabel jl = new JLabel(new ImageIcon(AppSettings.getImages().get("countrys/" + (subno != null ? subno : "un") + ".gif")));
						if(AppSettings.showTooltips()) jl.setToolTipText(item);
						panel2.add(jl);
					}
				} else {
					JLabel jl = new JLabel(new ImageIcon(AppSettings.getImages().get("countrys/un.gif")));
					if(AppSettings.showTooltips()) jl.setToolTipText("Unbekannt");
					panel2.add(jl);
				}
			}

			// heightCount is the taller of the caption and the icon row, and serves as the row
			// height for wrapped and unwrapped lists. The scroll pane adds 9 pixels for its thin
			// bar.
			int fakeHeight = (int) panel2.getPreferredSize().getHeight();
			if (heightCount < fakeHeight) heightCount = fakeHeight;
			JScrollPane panelS = null;
			int deltaPlus = (int) panel2.getPreferredSize().getWidth() + startWidth;            
			if (elementWidth < 999) size = elementWidth - startWidth;                        
			if (deltaPlus > size) {
				if (scrollable) {                                    
					panelS = new JScrollPane();
					panelS.getHorizontalScrollBar().setPreferredSize(new Dimension(0, 6));
					panelS.setPreferredSize(new Dimension(size, fakeHeight + 9));  
					panelS.setViewportView(panel2);					
					panelS.getHorizontalScrollBar().setUnitIncrement(10);
				} else {
					if (elementWidth < 999) rowSize = elementWidth - startWidth;
					int counts = (int) (deltaPlus / rowSize) + 1;
					panel2.setPreferredSize(new Dimension(size, (counts * heightCount) + ((counts - 1) * margin)));
				}
			} else {
				// Without overflow, the icons keep one row at the available width.
				panel2.setPreferredSize(new Dimension(size, heightCount));
			}

			if (panelS == null) {
				columnWidth = (int) panel2.getPreferredSize().getWidth() + marginLeft + marginRight + startWidth;
				checkHeight((int) panel2.getPreferredSize().getHeight());
				panelHeight = elementHeight + marginTop + marginBottom;
				panel.add(panel2);
			} else {
				columnWidth = (int) panelS.getPreferredSize().getWidth() + marginLeft + marginRight + startWidth;
				checkHeight((int) panelS.getPreferredSize().getHeight());
				panelHeight = elementHeight + marginTop + marginBottom;
				panel.add(panelS);
			}

			panel.setPreferredSize(new Dimension(columnWidth, panelHeight));
			panel.setBorder(BorderFactory.createEmptyBorder(marginTop, marginLeft, marginBottom, marginRight));
		}

		return panel;
	}

	/**
	 * Saves one column of the shown record. It updates the record map and, unless "edited" itself
	 * is saved, sets the edited timestamp to now. It then runs an SQL UPDATE for that column and
	 * edited on the record id. On failure both values are restored and the panel is rebuilt. On
	 * success either the visible table cells are patched and the panel rebuilt, or the whole table
	 * is refreshed.
	 */
	private static void updateValue(DetailView panel, String what, String value) {
		String mode = AppUtils.getCurrentListValue();		
		// change is computed before the map is updated, so it compares against the old value. It
		// is false when the list value from AppUtils.getCurrentListValue is "edited", or when it
		// equals this column and the value really changes. In those cases the whole table is
		// refreshed instead of patching cells.
		boolean change = (!mode.equals("edited") && (!mode.equals(what) || panel.movieData.get(what).equals(value)));   
		String oldValue = panel.movieData.get(what);
		String oldEdited = panel.movieData.get("edited");
		panel.movieData.put(what, value);
		if(!what.equals("edited")) panel.movieData.put("edited", String.valueOf(new Date().getTime()));

		try {                        
			// With cross-database search and a selected id above 1000000, the table name is looked
			// up by id / 1000000; for example 3000042 uses tableNames entry 3. Otherwise the
			// active database table is used. Single quotes in the value are doubled before
			// encodeString.
			String query = "UPDATE " + (AppState.crossDatabaseSearch && AppState.selectedId > 1000000 ? AppState.tableNames.get((Integer) (AppState.selectedId / 1000000)) : AppSettings.activeDatabase) + " SET " + what + " = '" +
					AppUtils.encodeString(what, panel.movieData.get(what).replace("'", "''")) + "', edited = '" + panel.movieData.get("edited") + "' WHERE id = " + panel.movieData.get("id");
			panel.database.deleteRecord(query);                        
		} catch (Exception e) {
			e.printStackTrace();
			panel.movieData.put(what, oldValue);
			panel.movieData.put("edited", oldEdited);
			panel.rebuild();
			return;
		}

		if (change) {
			// Cells are patched only on tab 0 or on tabs above 4, and only the saved column and
			// "edited" are written. In split view the first splitColumnCount columns are in
			// mainTable and the rest in secondTable, at index minus splitColumnCount. Both tables
			// use the row selected in mainTable.
			if (AppState.currentTab == 0 || AppState.currentTab > 4) {
				if (AppState.splitView) {				
					for (int i = 0; i < AppState.splitColumnCount; i++) {
						if (AppSettings.getTableColumns()[i].equals(what) || AppSettings.getTableColumns()[i].equals("edited")) AppState.mainTable.setValueAt(panel.movieData.get(AppSettings.getTableColumns()[i]), AppState.mainTable.getSelectedRow(), i);
					}

					for (int i = AppState.splitColumnCount; i < AppSettings.getTableColumns().length; i++) {
						if (AppSettings.getTableColumns()[i].equals(what) || AppSettings.getTableColumns()[i].equals("edited")) AppState.secondTable.setValueAt(panel.movieData.get(AppSettings.getTableColumns()[i]), AppState.mainTable.getSelectedRow(), i - AppState.splitColumnCount);
					}
				} else {
					for (int i = 0; i < AppSettings.getTableColumns().length; i++) {
						if (AppSettings.getTableColumns()[i].equals(what) || AppSettings.getTableColumns()[i].equals("edited")) AppState.mainTable.setValueAt(panel.movieData.get(AppSettings.getTableColumns()[i]), AppState.mainTable.getSelectedRow(), i);
					}
				}
			}

			panel.rebuild();		
		} else {
			AppUtils.refreshMovieTable(panel.mainWindow);
		}        
	}

	/**
	 * Renderer for combo popups. It sets the list's tooltip to the tooltipItems entry of the
	 * rendered row, or clears it when no entry exists for that index.
	 */
	public final class TooltipRenderer extends DefaultListCellRenderer {
		private List<String> tooltipItems;

		@Override
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,	boolean cellHasFocus) {
			JComponent component = (JComponent) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
			if (index >= 0 && value != null && tooltipItems != null && index < tooltipItems.size()) {
				list.setToolTipText(tooltipItems.get(index));
			} else {
				list.setToolTipText("");
			}
			
			return component;
		}

		public void setTooltipItems(List<String> tooltipList) {
			// The list is stored only when combo tooltips are enabled; otherwise every row clears
			// the tooltip.
			if(AppSettings.showComboTooltips()) tooltipItems = tooltipList;
		}
	}

	// Unterklassen
	final class PopupMouseListener extends MouseAdapter {
		@Override
		public void mouseClicked(MouseEvent evt) {
			// The middle or right button opens a copy menu for the clicked component, which must
			// be a JTextComponent. The listener is attached to the text panes built by
			// createTextPanel.
			if(evt.getButton() == MouseEvent.BUTTON2 || evt.getButton() == MouseEvent.BUTTON3) {
				TextPopupMenu cmh = new TextPopupMenu((JTextComponent) evt.getComponent());
				JPopupMenu copyPopup = cmh.buildMenu(true);
				copyPopup.show(evt.getComponent(), evt.getX(), evt.getY());
			}
		}
	}

	/**
	 * Opens the fixed URL in the browser on any click, whatever the button.
	 */
	final class UrlLinkListener extends MouseAdapter {
		private String url;

		UrlLinkListener(String url) {
			this.url = url;
		}

		@Override
		public void mouseClicked(MouseEvent evt) {
			AppUtils.openUrlInBrowser(url);
		}
	}

}
