package com.ibm.tscc.rtss.sts.client;

import com.ibm.tscc.rtss.soap.client.SOAPClientConstants;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Logger;

/**
 * Class for holding the STSClient configurations.
 * 
 */
public class STSClientConfig implements SOAPClientConstants {

	// Standard source code identifications
	final String STSClientConfig_java_sourceCodeID = "$Id: %Z%%M% %I% %W% %G% %U% $";
	public static final String STSClientConfig_java_copyright = "Licensed Materials - Property of Example Vendor\n5724-S24\n(C) Copyright Example Vendor 2009. All Rights Reserved.\nU.S. Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Vendor.\n";

	public static final Logger _logger = Logger.getLogger(STSClientConfig.class.getName());

	private final Map<Object, Object> _configMap;

	/**
	 * Create a new instance of {@link STSClientConfig}.
	 * 
	 * @param config the Properties object containing the configurations
	 */
	public STSClientConfig(final Properties config) {
		// Properties are copied into a plain map so later changes to the caller's Properties do
		// not affect this configuration.
		_configMap = new HashMap<Object, Object>();
		// A null configuration yields an empty map, so every getter then returns null.
		if (config != null) {
			_configMap.putAll(config);
		}
	}

	/**
	 * Get STS URL.
	 * @return the URL
	 */
	public String getSTSUrl() {
		return (String) _configMap.get("endpointURL");
	}

	/**
	 * Get the keystore file name.
	 * @return the filename to the keystore
	 */
	public String getKeystoreFileName() {
		return (String) _configMap.get("keystoreFileName");
	}

	/**
	 * Get keystore type.
	 * @return the type of the keystore
	 */
	public String getKeystoreType() {
		return (String) _configMap.get("keystoreType");
	}

	/**
	 * Get keystore password
	 * @return the password to the keystore
	 */
	public String getKeystorePassword() {
		// The ".obf" suffix matches the key masking in STSRuntimeProviderManager, which keeps this
		// value out of trace output.
		return (String) _configMap.get("keystorePassword.obf");
	}

	/**
	 * Get the alias to the public key in the keystore.
	 * @return the alias
	 */
	public String getPublicKeyIdentifier() {
		return (String) _configMap.get("serverPublicKeyIdentifier");
	}

	/**
	 * Get the alias to the client key in the keystore.
	 * @return the alias
	 */
	public String getClientKeyIdentifier() {
		return (String) _configMap.get("clientAuthenticationKeyIdentifier");
	}

	/**
	 * Get the user ID for basic authentication to the STS.
	 * @return the user Id
	 */
	public String getBasicAuthUserid() {
		return (String) _configMap.get("basicAuthUsername");
	}

	/**
	 * Get the password for basic authentication to the STS.
	 * @return the password
	 */
	public String getBasicAuthPassword() {
		return (String) _configMap.get("basicAuthPassword.obf");
	}

	/**
	 * Get the configuration parameters of the STS.
	 * @return a map holding all STS configurations
	 */
	public Map<Object, Object> getConfigMap() {
		// The live map is returned, not a copy; the SOAP client and any caller that changes it
		// share the same state.
		return _configMap;
	}

	/**
	 * 
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return _configMap.toString();
	}

}
