/*
 * Wraps one response envelope: the constructor keeps the raw element and parses it at once into a
 * RequestSecurityTokenResponse stored in a list. A parsing failure is not recovered here. It is
 * logged as a localized severe message and rethrown unchecked as RTSSRuntimeException, so an
 * object is built only from a response that parsed.
 */
package com.ibm.tscc.rtss.sts.common;

import com.ibm.tscc.rtss.exception.RTSSRuntimeException;
import com.ibm.tscc.rtss.i18n.msgs.SecurityCommonMessages;
import com.ibm.tscc.rtss.resources.MsgUtil;
import com.ibm.tscc.rtss.spif.sts.IRequestSecurityTokenResponse;
import com.ibm.tscc.rtss.spif.sts.ISTSResponse;
import com.ibm.tscc.rtss.sts.exceptions.STSException;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import org.w3c.dom.Element;

public class STSResponse implements ISTSResponse {

	final String STSResponse_java_sourceCodeID = "$Id: %Z%%M% %I% %W% %G% %U% $";

	public static final String STSResponse_java_copyright = "Licensed Materials - Property of Example Vendor\n"
			+ "5724-S24\n"
			+ "(C) Copyright Example Vendor 2009. All Rights Reserved.\n"
			+ "U.S. Government Users Restricted Rights - Use, duplication or disclosure\n"
			+ "restricted by GSA ADP Schedule Contract with Example Vendor.\n";

	/** Logger for this class */
	public static final Logger _logger = Logger.getLogger(STSResponse.class
			.getName());
	
	// Collection of RequestSecurityTokenResponse objects.
	private final List<IRequestSecurityTokenResponse> _requestSecurityTokenResponseCollection = new ArrayList<>();
	
	// The SOAP envelope
	private Element _soapEnvelope = null;
	

	public STSResponse(Element soapEnvelope) {
		
		// Stored before parsing and returned unchanged by getSOAPEnvelope, so callers can still
		// reach elements the parser ignores.
		_soapEnvelope = soapEnvelope;
		
		IRequestSecurityTokenResponse rstr = null;
		try {
		   // The whole envelope is passed in. The deserializer searches all descendants, so the
		   // WS-Trust elements may sit at any depth inside it.
		   rstr = RequestSecurityTokenResponse.fromSOAPElement(soapEnvelope);
		}
		catch (STSException e) {
      	    // couldn't parse response - severe error
      	    String error = MsgUtil.getString(SecurityCommonMessages.class.getName(), "STS_RESPONSE_PARSING_ERROR");
      	    _logger.severe(error);
      	    throw new RTSSRuntimeException(e);
		}


		// After a successful parse the list holds exactly one entry, since fromSOAPElement either
		// returns a new object or throws.
		if (rstr != null) {
			_requestSecurityTokenResponseCollection.add(rstr);
		}
	}

	/**
	 * Returns the live list, not a copy.
	 */
	public List<IRequestSecurityTokenResponse> getRequestSecurityTokenResponseCollection() {
		return _requestSecurityTokenResponseCollection;
	}
	
	public Element getSOAPEnvelope() {
		return _soapEnvelope;
	}
}
