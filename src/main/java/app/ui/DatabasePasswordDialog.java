package app.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Image;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public final class DatabasePasswordDialog {
	private GUIMain owner;
	private JPasswordField oldPasswordField = null;
	private JPasswordField newPasswordField = null;
	private JPasswordField repeatPasswordField = null;
	private JButton okButton;
	
	public DatabasePasswordDialog(GUIMain owner) {
		this.owner = owner;
		int height = AppSettings.hasPassword ? 265 : 230;
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 15));
		panel.setPreferredSize(new Dimension(220, height));
		this.okButton = (new ButtonFactory2()).createButton("Datenbank schützen", 220, 20, null, true);
		JTextField title = new JTextField(AppSettings.activeDatabase);
		title.setEditable(false);
		title.setFont(AppSettings.labelFont);
		title.setForeground(AppSettings.labelColor);
		title.setPreferredSize(new Dimension(220, 20));
		title.setCaretPosition(0);
		JPanel p1 = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		p1.add(title);
		panel.add(p1);
		JPanel p2 = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		JLabel label = new JLabel("Bitte ein Passwort eingeben:");
		label.setFont(AppSettings.labelFont);
		label.setForeground(AppSettings.labelColor);
		p2.add(label);
		if (AppSettings.hasPassword) {
			label.setText("Bitte das alte Passwort eingeben:");
			JPanel p3 = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
			this.oldPasswordField = createPasswordField("Altes Passwort");
			p3.add(this.oldPasswordField);
			panel.add(p2);
			panel.add(p3);
		} else {
			panel.add(p2);
			okButton.setEnabled(false);
		}
		JPanel p4 = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		this.newPasswordField = createPasswordField("Neues Passwort");
		this.newPasswordField.addKeyListener(new KeyAdapter() {
			@Override
			public final void keyReleased(KeyEvent event) {
				if (!AppSettings.hasPassword
				&& (DatabasePasswordDialog.this.newPasswordField.getPassword().length <= 0
				|| DatabasePasswordDialog.this.repeatPasswordField.getPassword().length <= 0
				|| String.valueOf(DatabasePasswordDialog.this.repeatPasswordField.getPassword()).equals("Wiederhole neues Passwort"))) {
					DatabasePasswordDialog.this.okButton.setEnabled(false);
					return;
				}
				DatabasePasswordDialog.this.okButton.setEnabled(true);
			}
			
		});
		p4.add(this.newPasswordField);
		panel.add(p4);
		JPanel p5 = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		this.repeatPasswordField = createPasswordField("Wiederhole neues Passwort");
		this.repeatPasswordField.addKeyListener(new KeyAdapter() {
			@Override
			public final void keyReleased(KeyEvent event) {
				if (!AppSettings.hasPassword
				&& (DatabasePasswordDialog.this.repeatPasswordField.getPassword().length <= 0
				|| DatabasePasswordDialog.this.newPasswordField.getPassword().length <= 0
				|| String.valueOf(DatabasePasswordDialog.this.newPasswordField.getPassword()).equals("Neues Passwort"))) {
					DatabasePasswordDialog.this.okButton.setEnabled(false);
					return;
				}
				DatabasePasswordDialog.this.okButton.setEnabled(true);
			}
			
		});
		p5.add(this.repeatPasswordField);
		panel.add(p5);
		this.okButton.addMouseListener(new MouseAdapter() {
			@Override
			public final void mouseReleased(MouseEvent event) {
				if (!DatabasePasswordDialog.this.okButton.isEnabled()) {
					return;
				}
				boolean bContinue;
				if (bContinue = validateOldPassword()) {
					String newPwd = String.valueOf(newPasswordField.getPassword());
					String repeatPwd = String.valueOf(repeatPasswordField.getPassword());
					if (!newPwd.equals("Neues Passwort") && !newPwd.equals(repeatPwd)) {
						CsvImportDialog.showErrorMessage("Geben Sie die Passwort-Wiederholung bitte noch mal ei"
								+"n, um mögliche Tippfehler auszuschließen!", "Die Passwörter stimmen nicht überein!");
						repeatPasswordField.requestFocus();
						return;
					}
					// An untouched new-password field means the password protection is removed
					if (newPwd.equals("Neues Passwort")) {
						if (0 == CsvImportDialog.showQuestionDialog("Soll die Datenbank nicht m"
								+"ehr durch ein Passwort geschützt werden?", owner,
								"Passwort entfernen", new ImageIcon((Image)AppSettings.getImages().get(AppSettings.pfadDialog+"question.gif")))) {
							newPwd = AppSettings.defaultPassword(AppSettings.activeDatabase);
						} else {
							newPasswordField.requestFocus();
							bContinue = false;
						}
					}
					if (bContinue) {
						AppSettings.setPasswordHash(AppUtils.encode(newPwd));
						(new DbConfigFile()).trySaveConfig(AppSettings.activeDatabase, AppSettings.getConfigFlags(), true);
						owner.saveAndClose(2, false);
					}
				}
			}
			
		});
		JPanel p6 = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		p6.add(okButton);
		panel.add(p6);
		JDialog dialog = CsvImportDialog.createDialog2(owner, true, "Datenbank schützen", 250, height);
		dialog.setContentPane(panel);
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public final void run() {
				if (AppSettings.hasPassword) {
					DatabasePasswordDialog.this.oldPasswordField.requestFocus();
				} else {
					DatabasePasswordDialog.this.newPasswordField.requestFocus();
				}
			}
		});
		dialog.setVisible(true);
	}
	
	private boolean validateOldPassword() {
		boolean bOK = true;
		if (AppSettings.hasPassword) {
			String oldPwd = String.valueOf(this.oldPasswordField.getPassword());
			if (!AppSettings.databaseProtection.equals(AppUtils.encode(oldPwd))) {
				CsvImportDialog.showErrorMessage("Das eingegebene alte Passwort stim"
						 +"mt nicht mit dem Datenbank-Passwort überein!", "Altes Passwort i"
						 +"st nicht korrekt");
				this.oldPasswordField.requestFocus();
				bOK = false;
			}
		}
		return bOK;
	}
	
	private JPasswordField createPasswordField(String placeholder) {
		final JPasswordField field = new JPasswordField();
		field.setFont(AppSettings.labelFont);
		field.setPreferredSize(new Dimension(220, 20));
		field.setCaretPosition(0);
		field.setEchoChar('\u0000');
		field.setText(placeholder);
		field.setForeground(Color.gray);
		field.addFocusListener(new FocusListener() {
			@Override
			public final void focusGained(FocusEvent event) {
				if (placeholder.equals(String.valueOf(field.getPassword()))) {
					field.setEchoChar((Character)UIManager.get("PasswordField.echoChar"));
					field.setText("");
					field.setForeground(AppSettings.labelColor);
				}
			}
			
			@Override
			public final void focusLost(FocusEvent event) {
				if (String.valueOf(field.getPassword()).equals("")) {
					field.setEchoChar('\u0000');
					field.setText(placeholder);
					field.setForeground(UIManager.getColor("Label.disabledForeground"));
				}
			}
			
		});
		field.addKeyListener(new KeyAdapter() {
			@Override
			public final void keyPressed(KeyEvent event) {
				if (event.getKeyCode() == 10) {
					// Enter either moves on to the next field or submits, depending on the field
					switch (placeholder.substring(0, 1)) {
					case "A":
						if (!DatabasePasswordDialog.this.validateOldPassword()) {
							return;
						}
						break;
					case "N":
						repeatPasswordField.requestFocus();
						return;
					default:
						if (!AppSettings.hasPassword
						&& (newPasswordField.getPassword().length <= 0
						|| String.valueOf(newPasswordField.getPassword()).equals("Neues Passwort")
						|| repeatPasswordField.getPassword().length <= 0
						|| String.valueOf(repeatPasswordField.getPassword()).equals("Wiederhole neues Passwort"))) {
							break;
						}
						boolean bContinue;
						if (bContinue = DatabasePasswordDialog.this.validateOldPassword()) {
							String newPwd = String.valueOf(newPasswordField.getPassword());
							String repeatPwd = String.valueOf(repeatPasswordField.getPassword());
							if (!newPwd.equals("Neues Passwort") && !newPwd.equals(repeatPwd)) {
								CsvImportDialog.showErrorMessage("Geben Sie die Passwort-Wiederholung bitte noch mal e"
										 +"in, um mögliche Tippfehler auszuschließen!", "Die Passwörter stimmen nicht über"
										 +"ein!");
								repeatPasswordField.requestFocus();
								return;
							}
							if (newPwd.equals("Neues Passwort")) {
								if (0 == CsvImportDialog.showQuestionDialog("Soll die Datenbank nich"
										 +"t mehr durch ein Passwort geschützt werden?", owner, "Passwort entfe"
										 +"rnen", new ImageIcon((Image)AppSettings.getImages().get(AppSettings.pfadDialog+"question.gif")))) {
									newPwd = AppSettings.defaultPassword(AppSettings.activeDatabase);
								} else {
									newPasswordField.requestFocus();
									bContinue = false;
								}
							}
							if (bContinue) {
								AppSettings.setPasswordHash(AppUtils.encode(newPwd));
								(new DbConfigFile()).trySaveConfig(AppSettings.activeDatabase, AppSettings.getConfigFlags(), true);
								owner.saveAndClose(2, false);
							}
						}
						return;
					}
					newPasswordField.requestFocus();
				}
			}
			
		});
		return field;
	}
	
}
