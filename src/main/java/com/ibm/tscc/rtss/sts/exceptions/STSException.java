/*
 * Carries STS errors as an RTSSException. Its constructors take a plain message, a cause, or a
 * bundle name, key and arguments, and pass them straight to the superclass, which builds the
 * message.
 */
package com.ibm.tscc.rtss.sts.exceptions;

import com.ibm.tscc.rtss.exception.RTSSException;

import java.util.logging.Logger;

public class STSException extends RTSSException {

	private static final long serialVersionUID = 1L;
	final String STSException_java_sourceCodeID = "$Id: %Z%%M% %I% %W% %G% %U% $";
	public static final String STSException_java_copyright = "Licensed Materials - Property of Acme Systems\n5724-S24\n(C) Copyright Acme Systems 2009. All Rights Reserved.\nU.S. Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Acme Systems.\n";
	public static final Logger _logger = Logger.getLogger( STSException.class.getName() );
	public STSException() {
		super();
	}
	public STSException( String s ){
		super( s );
	}
	public STSException( Exception ex ) {
		super(ex);
	}
	public STSException( String s, Exception ex ){
		super( s, ex );
	}
	/**
	 * The bundle name, key and argument array are handed on unchanged, so RTSSException decides
	 * how they become message text.
	 */
	public STSException( String bundleName, String key, Object[] args ){
		super( bundleName, key, args );
	}
	public STSException( String bundleName, String key, Object[] args, Exception ex ){
		super( bundleName, key, args, ex );
	}

}
