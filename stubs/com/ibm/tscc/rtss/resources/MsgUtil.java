// Stand-in for the host framework's message lookup in resource bundles.
package com.ibm.tscc.rtss.resources;

import java.text.MessageFormat;
import java.util.ResourceBundle;

public class MsgUtil {

	public static String getString(String bundleName, String key) {
		return getString(bundleName, key, null);
	}

	public static String getString(String bundleName, String key, Object[] args) {
		return MessageFormat.format(ResourceBundle.getBundle(bundleName).getString(key), args);
	}
}
