package com.ibm.tscc.rtss.sts.client;

import com.ibm.tscc.rtss.common.util.XMLUtil;
import com.ibm.tscc.rtss.i18n.msgs.SecuritySTSMessages;
import com.ibm.tscc.rtss.resources.MsgUtil;
import com.ibm.tscc.rtss.soap.client.SOAPClient;
import com.ibm.tscc.rtss.soap.client.SOAPClientImpl;
import com.ibm.tscc.rtss.soap.client.SOAPHelper;
import com.ibm.tscc.rtss.spif.IEndpointReference;
import com.ibm.tscc.rtss.spif.sts.IRequestSecurityToken;
import com.ibm.tscc.rtss.spif.sts.ISTSRequest;
import com.ibm.tscc.rtss.spif.sts.ISTSResponse;
import com.ibm.tscc.rtss.spif.sts.ISTSRuntimeProvider;
import com.ibm.tscc.rtss.sts.common.EndpointReference;
import com.ibm.tscc.rtss.sts.common.RequestSecurityToken;
import com.ibm.tscc.rtss.sts.common.STSRequest;
import com.ibm.tscc.rtss.sts.common.STSResponse;
import com.ibm.tscc.rtss.sts.exceptions.STSClientException;

import java.util.List;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.namespace.QName;
import javax.xml.soap.SOAPElement;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Initiator interface implementation calling a STS (security token service) by creating a request
 * security token message to describe the security properties of a target, possibly a target service.
 * The initiator provides the initiator part in a cooperating group of SOAP requester and SOAP
 * responder which are both capable of the WS-Trust protocol.
 * <p>
 * 
 */

public final class STSClient implements ISTSRuntimeProvider {

	public final static String STSClient_java_sourceCodeID = "$Id: %Z%%M%    %I%  %W%  %G%  %U% $"; //$NON-NLS-1$
	public final static String STSClient_java_copyright = "Licensed Materials - Property of Example Vendor\n5724-S24\n(C) Copyright Example Vendor 2009. All Rights Reserved.\nU.S. Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Vendor.\n";

	private static final String CLASS_NAME = STSClient.class.getName();
	private static final Logger _logger = Logger.getLogger(CLASS_NAME);

	private STSClientConfig _stsConfig = null;

	/* Public methods */

	/* @see ISTSRuntimeProvider#createEndpointReference( String address, QName serviceName, QName portType, QName operationName ) */
	public IEndpointReference createEndpointReference(final String address, final QName serviceName,
			final QName portType, final QName operationName) {

		return new EndpointReference(address, serviceName, portType, operationName);
	}

	/* @see ISTSRuntimeProvider#createSTSRequest() */
	public ISTSRequest createSTSRequest() {
		return new STSRequest();
	}

	/* @see ISTSRuntimeProvider#createRequestSecurityToken() */
	public IRequestSecurityToken createRequestSecurityToken() {
		return new RequestSecurityToken();
	}

	/* @see ISTSRuntimeProvider#requestSecurityToken( ISTSRequest stsRequest ) */
	public ISTSResponse requestSecurityToken(final ISTSRequest stsRequest) throws STSClientException {

		try {

			/* Get first request from request list */
			final List<IRequestSecurityToken> requestList = stsRequest.getRequestSecurityTokenCollection();
			// Only the first request in the collection is sent; an empty list throws here and is
			// rethrown as STSClientException.
			final IRequestSecurityToken rst = requestList.get(0);

			if (_logger.isLoggable(Level.FINE)) {
				// The configuration is read here, so calling this before startup fails with a
				// NullPointerException wrapped in STSClientException.
				_logger.logp(Level.FINE, CLASS_NAME, "requestSecurityToken", new StringBuilder("Calling the STS at: ").append(_stsConfig.getSTSUrl()).toString()); //$NON-NLS-1$
			}
			/* Create XML struct */
			final SOAPElement soapBody = rst.toSOAPElement();

			if (_logger.isLoggable(Level.FINE)) {
				// passwords suppressed
				_logger.logp(Level.FINE, CLASS_NAME, "requestSecurityToken", new StringBuilder("Request security token: ").append(LogHelper.hideSensitiveDataInXml(soapBody)).toString()); //$NON-NLS-1$
			}

			// Call the client to send the message!
			// A new SOAP client is built per call from the shared configuration map.
			final SOAPClient client = new SOAPClientImpl(_stsConfig.getConfigMap());
			final Node responseMessage = client.send(soapBody);

			// Unwrap SOAP message extracting only the response
			final Node nodeResponse = SOAPHelper.getMessageFromSoapMessage(responseMessage);
			// A SOAP fault becomes an exception whose message carries the fault string; it is
			// wrapped once more by the catch below.
			if (SOAPHelper.isSOAPFault(nodeResponse)) {
				/* Generate exception with detail info from SOAP Fault */
				throw makeSTSClientExceptionFromSOAPFault(nodeResponse);
			}

			// Successful return from the STS.
			if (_logger.isLoggable(Level.FINE)) {
				_logger.logp(Level.FINE, CLASS_NAME, "requestSecurityToken", "The STS call returned successfully."); //$NON-NLS-1$

				// passwords suppressed
				_logger.logp(Level.FINE, CLASS_NAME, "requestSecurityToken", new StringBuilder("Request security token response: ").append(LogHelper.hideSensitiveDataInXml((Element) responseMessage)).toString()); //$NON-NLS-1$
			}

			// The response is built from the owning document's root element, not from the
			// unwrapped body node.
			return new STSResponse(responseMessage.getOwnerDocument().getDocumentElement());

		} // try
		catch (final Exception e) {
			if (_logger.isLoggable(Level.FINE)) {
				_logger.logp(Level.FINE, CLASS_NAME, "requestSecurityToken", "Failed to request security token.", e); //$NON-NLS-1$
			}
			// Every failure, including the fault exception thrown above, is wrapped in a new
			// STSClientException.
			throw new STSClientException(e);
		}

	}

	/* Public prime methods */

	/* @see ISTSRuntimeProvider#shutdown() */
	public void shutdown() {
		
	}

	/* @see ISTSRuntimeProvider#startup( Properties config ) */
	public void startup(final Properties config) {
		// Each startup replaces the configuration; later requests use only the newest properties.
		_stsConfig = new STSClientConfig(config);
	}

	/* Private methods */

	// Making STSClientException based on SOAPFault exception
	private STSClientException makeSTSClientExceptionFromSOAPFault(final Node nodeMsg) {
		Element soapEnvElement = null;
		final String METHOD_NAME = "makeSTSClientExceptionFromSOAPFault";
		if (_logger.isLoggable(Level.FINE)) {
			_logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, "SOAPFault occurred");
		}

		// The fault node may be a Document or any node inside one; both paths end at the document
		// root element.
		if (nodeMsg.getNodeType() != Document.DOCUMENT_NODE) {
			final Document soapMsg = nodeMsg.getOwnerDocument();
			soapEnvElement = soapMsg.getDocumentElement();
		}

		else {
			soapEnvElement = ((Document) nodeMsg).getDocumentElement();
		}

		// An empty fault string is kept when no faultstring element is found, so the message is
		// still produced.
		String faultString = "";
		if (soapEnvElement != null) {
			final Node faultNode = XMLUtil.getElement(soapEnvElement, "faultstring", //$NON-NLS-1$
					null, null, null);
			if (faultNode != null) {
				faultString = XMLUtil.getElementText((Element) faultNode, false);
			}
		}
		// Failed call to secure token service
		final String error = MsgUtil.getString(SecuritySTSMessages.class.getName(),
				"STS_SOAP_FAULT_EXCEPTION", new Object[] { faultString });

		return new STSClientException(error);

	}

}
