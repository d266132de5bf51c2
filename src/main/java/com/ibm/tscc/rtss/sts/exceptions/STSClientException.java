/*
 * Gives trust client failures an RTSSException whose message falls back to localized text. Each
 * constructor either keeps the caller's message or looks up the TRUST_CLIENT_ERROR key in a
 * message bundle that is loaded once, when the class initializes.
 */
package com.ibm.tscc.rtss.sts.exceptions;

import com.ibm.tscc.rtss.exception.RTSSException;

import java.util.ResourceBundle;

public class STSClientException extends RTSSException {

	private static final long serialVersionUID = 1L;
	public static final String STSClientException_java_sourceCodeID = "$Id: %Z%%M%    %I%  %W%  %G%  %U% $";
	public static final String STSClientException_java_copyright = "Licensed Materials - Property of Acme Systems\n5724-S24\n(C) Copyright Acme Systems 2009. All Rights Reserved.\nU.S. Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Acme Systems.\n";
	private static final String RESOURCE_BUNDLE_NAME = "com.ibm.tscc.rtss.i18n.msgs.SecuritySTSMessages";
	/**
	 * The bundle is loaded at class initialization, so a missing bundle makes
	 * ResourceBundle.getBundle throw MissingResourceException and the class fails to load.
	 */
	private static ResourceBundle resourceBundle = ResourceBundle.getBundle( RESOURCE_BUNDLE_NAME );
	private static String createMessage(){
		return resourceBundle.getString( "TRUST_CLIENT_ERROR" );
	}
	public STSClientException(){
		super(createMessage());
	}
	public STSClientException(String msg){
		// A null message or one with length below 1 uses the bundle text instead, while any other
		// string is kept as is, even one made only of spaces.
		super((msg == null || msg.length()<1)? createMessage():msg);
	}
	public STSClientException(Exception ex){
		// The bundle text is always the message here, and the wrapped exception is kept only as
		// the cause.
		super(createMessage(), ex);
	}

}
