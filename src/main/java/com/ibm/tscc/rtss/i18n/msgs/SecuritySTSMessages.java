/*
 * Supplies the texts of the STS plug-in's messages as a ListResourceBundle, found by
 * MsgUtil.getString from this class's name and a key. MessageFormat fills {0} from the caller's
 * arguments, so STS_RUNTIME_PROVIDER_NOT_FOUND with demo reads "No STS runtime provider is loaded
 * for configuration demo."
 */
package com.ibm.tscc.rtss.i18n.msgs;

import java.util.ListResourceBundle;

/**
 * Messages of the STS plug-in; {0} takes the argument that the caller passes.
 */
public class SecuritySTSMessages extends ListResourceBundle {

	final String SecuritySTSMessages_java_sourceCodeID = "$Id: %Z%%M% %I% %W% %G% %U% $";
	public static final String SecuritySTSMessages_java_copyright = "Licensed Materials - Property of Example Vendor\n5724-S24\n(C) Copyright Example Vendor 2009. All Rights Reserved.\nU.S. Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Vendor.\n";

	/**
	 * Callers and tests look these keys up by name; a renamed key makes ResourceBundle.getString
	 * throw MissingResourceException.
	 */
	protected Object[][] getContents() {
		return new Object[][] {
			{ "STS_RUNTIME_PROVIDER_NOT_FOUND", "No STS runtime provider is loaded for configuration {0}." },
			{ "STS_PLUGIN_LOAD_ERROR", "The STS plug-in {0} could not be loaded." },
			{ "NO_OSGI_REGISTRY", "No extension registry is available." },
			{ "STS_NO_EXTENSION_POINT", "The extension point {0} was not found." },
			{ "STS_IMPL_ID_NOT_FOUND", "No extension with the ID {0} was found." },
			{ "STS_IMPL_CREATE_ERROR", "The STS runtime provider {0} could not be created." },
			{ "STS_SOAP_FAULT_EXCEPTION", "The security token service answered with a SOAP fault: {0}" },
			{ "TRUST_CLIENT_ERROR", "The request to the security token service failed." },
		};
	}
}
