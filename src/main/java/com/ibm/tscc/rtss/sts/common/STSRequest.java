/*
 * Container for the token requests that make up one STS request. The list starts empty, and
 * callers fill it through the getter, as there is no add method.
 */
package com.ibm.tscc.rtss.sts.common;

import com.ibm.tscc.rtss.spif.sts.IRequestSecurityToken;
import com.ibm.tscc.rtss.spif.sts.ISTSRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

public class STSRequest implements ISTSRequest {

	final String STSRequest_java_sourceCodeID = "$Id: %Z%%M% %I% %W% %G% %U% $";

	public static final String STSRequest_java_copyright = "Licensed Materials - Property of Example Vendor\n"
			+ "5724-S24\n"
			+ "(C) Copyright Example Vendor 2009. All Rights Reserved.\n"
			+ "U.S. Government Users Restricted Rights - Use, duplication or disclosure\n"
			+ "restricted by GSA ADP Schedule Contract with Example Vendor.\n";


	/** Logger for this class */
	public static final Logger _logger = Logger.getLogger(STSRequest.class
			.getName());

	// Collection of RequestSecurityToken objects.
	private final List<IRequestSecurityToken> _requestSecurityTokenCollection = new ArrayList<>();

	/**
	 * Returns the live list rather than a copy, so additions and removals by any caller change
	 * this request directly. The list reference itself never changes.
	 */
	public List<IRequestSecurityToken> getRequestSecurityTokenCollection() {
		return _requestSecurityTokenCollection;
	}
}
