package norlavan.i18n;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * German texts of the user interface, read from norlavan/i18n/messages.properties.
 */
public final class Messages {
	private static final String BUNDLE_NAME = "norlavan.i18n.messages";

	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

	private Messages() {
	}

	/** The text for key; a key without text comes back as "!key!", so it shows up in the UI. */
	public static String get(final String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (final MissingResourceException e) {
			return '!' + key + '!';
		}
	}
}
