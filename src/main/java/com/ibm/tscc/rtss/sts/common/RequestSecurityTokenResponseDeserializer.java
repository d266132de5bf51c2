/*
 * Turns a response element into a RequestSecurityTokenResponse by looking up WS-Trust 2005/02
 * elements anywhere beneath it. deserialize runs the status reader and the token reader on the
 * same element and places both results in a new response. Each reader catches every exception,
 * logs it at FINE and wraps it in STSException, and deserialize catches and wraps it again on the
 * way out.
 */
package com.ibm.tscc.rtss.sts.common;

import com.ibm.tscc.rtss.common.util.XMLUtil;
import com.ibm.tscc.rtss.sts.exceptions.STSException;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class RequestSecurityTokenResponseDeserializer {
    public static final String RequestSecurityTokenResponseDeserializer_java_sourceCodeID = "$Id: %Z%%M%    %I%  %W%  %G%  %U% $";
    public static final String RequestSecurityTokenResponseDeserializer_java_copyright = 
            "Licensed Materials - Property of Example Vendor\n"
            + "5724-S24\n"
            + "(C) Copyright Example Vendor 2009. All Rights Reserved.\n"
            + "U.S. Government Users Restricted Rights - Use, duplication or disclosure\n"
            + "restricted by GSA ADP Schedule Contract with Example Vendor.\n";
    
    ///////////////////////////////////////////////////////////////////////////
    // Static data
    ///////////////////////////////////////////////////////////////////////////
    
    private static final String CLASS_NAME = RequestSecurityTokenResponseDeserializer.class.getName();

    private static final Logger _logger = Logger.getLogger(CLASS_NAME);

    ///////////////////////////////////////////////////////////////////////////
    // Methods
    ///////////////////////////////////////////////////////////////////////////
    private static Status deserializeStatus(Element soapElement) throws STSException {
        // Stays null when no Status element exists, so callers must test the response's status for
        // null before using it.
        Status status = null;
        try {
            // getElementsByTagNameNS searches all descendants in document order, so a Status
            // element nested at any depth counts, and the first match wins.
            NodeList nodeList = soapElement.getElementsByTagNameNS("http://schemas.xmlsoap.org/ws/2005/02/trust", "Status");
            if (nodeList.getLength() > 0) {
                status = new Status();
                // Code and Reason are looked up from the same root element as Status, each taking
                // the first match in document order. If either is absent, its field stays null.
                nodeList = soapElement.getElementsByTagNameNS("http://schemas.xmlsoap.org/ws/2005/02/trust", "Code");
                if (nodeList.getLength() > 0) {
                    Element statusCodeElement = (Element)(nodeList.item(0));
                    status.setCode(XMLUtil.getText(statusCodeElement));
                }
                nodeList = soapElement.getElementsByTagNameNS("http://schemas.xmlsoap.org/ws/2005/02/trust", "Reason");
                if (nodeList.getLength() > 0) {
                    Element statusReasonElement = (Element)(nodeList.item(0));
                    status.setReason(XMLUtil.getText(statusReasonElement));
                }
            }
            return status;
        } catch(Exception exception) {
            _logger.logp(Level.FINE, CLASS_NAME, "deserializeStatus", "Failed to deserialize status.", exception);
            throw new STSException(exception);
        }
    }

    private static Element deserializeRequestedSecurityToken(Element soapElement) throws STSException {
        Element securityToken = null;
        try {
            NodeList nodeList = soapElement.getElementsByTagNameNS("http://schemas.xmlsoap.org/ws/2005/02/trust", "RequestedSecurityToken");
            if (nodeList.getLength() > 0) {
                // Only the first RequestedSecurityToken is read. The token is its first child that
                // is an element, so leading whitespace text and comments are skipped, and an empty
                // wrapper gives null.
                Element requestedSecurityToken = (Element)(nodeList.item(0));
                nodeList = requestedSecurityToken.getChildNodes();
                for (int i = 0; i < nodeList.getLength(); i++) {
                    Node node = nodeList.item(i);
                    if (node instanceof Element) {
                        securityToken = (Element)node;
                        break;
                    }
                }
            }
            if (securityToken != null) {
                // Deep-importing into a fresh document makes the token the root of its own tree.
                // The result is a copy that is independent of the response envelope.
                Document document = XMLUtil.newDocument();
                document.appendChild(document.importNode(securityToken, true));
                securityToken = document.getDocumentElement();
            }
            return securityToken;
        } catch(Exception exception) {
            _logger.logp(Level.FINE, CLASS_NAME, "deserializeRequestedSecurityToken", "Failed to deserialize requested security token.", exception);
            throw new STSException(exception);
        }
    }

    public static RequestSecurityTokenResponse deserialize(Element soapElement) throws STSException {
        RequestSecurityTokenResponse requestSecurityTokenResponse = null;
        try {
            // Status is read before the token. An exception from either stops parsing, and no
            // partial response is returned.
            Status status = deserializeStatus(soapElement);
            Element requestedSecurityToken = deserializeRequestedSecurityToken(soapElement);
            
            requestSecurityTokenResponse = new RequestSecurityTokenResponse();
            requestSecurityTokenResponse.setStatus(status);
            requestSecurityTokenResponse.setRequestedSecurityToken(requestedSecurityToken);
            return requestSecurityTokenResponse;
        } catch(Exception exception) {
            _logger.logp(Level.FINE, CLASS_NAME, "deserialize", "Failed to deserialize SOAP.", exception);
            throw new STSException(exception);
        }
    }
}
