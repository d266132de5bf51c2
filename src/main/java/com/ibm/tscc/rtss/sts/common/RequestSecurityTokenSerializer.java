/*
 * Builds the WS-Trust 2005/02 RequestSecurityToken element from a RequestSecurityToken bean using
 * the SAAJ SOAPFactory. serialize creates the root element, then calls one helper per field in a
 * fixed order: request type, issuer, applies-to and base. The children therefore appear in that
 * order. Each helper does nothing for a null field; on failure it logs at FINE and wraps the
 * exception in STSException. The applies-to helper uses serializeQName to write qualified names as
 * prefixed text, declaring each prefix on the element that holds the text.
 */
package com.ibm.tscc.rtss.sts.common;

import com.ibm.tscc.rtss.spif.IEndpointReference;
import com.ibm.tscc.rtss.sts.exceptions.STSException;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.namespace.QName;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFactory;

import org.w3c.dom.Element;

public class RequestSecurityTokenSerializer {
    public static final String RequestSecurityTokenSerializer_java_sourceCodeID = "$Id: %Z%%M%    %I%  %W%  %G%  %U% $";
    public static final String RequestSecurityTokenSerializer_java_copyright = 
            "Licensed Materials - Property of Example Vendor\n"
            + "5724-S24\n"
            + "(C) Copyright Example Vendor 2009. All Rights Reserved.\n"
            + "U.S. Government Users Restricted Rights - Use, duplication or disclosure\n"
            + "restricted by GSA ADP Schedule Contract with Example Vendor.\n";
    
    ///////////////////////////////////////////////////////////////////////////
    // Private data
    ///////////////////////////////////////////////////////////////////////////
    
    private static final String CLASS_NAME = RequestSecurityTokenSerializer.class.getName();

    private static final Logger _logger = Logger.getLogger(CLASS_NAME);

    ///////////////////////////////////////////////////////////////////////////
    // Methods
    ///////////////////////////////////////////////////////////////////////////
    private static String serializeQName(SOAPElement soapElement, QName qName) throws SOAPException {
        // Returns "prefix:local" when the QName has a non-empty prefix, and only the local part
        // otherwise. For example, QName("urn:x", "Svc", "p") gives "p:Svc" and declares
        // xmlns:p="urn:x" on the given element, while QName("urn:x", "Svc") gives "Svc" with no
        // declaration.
        String serializedQName = null;
        try {
            StringBuffer stringBuffer = new StringBuffer();
            String prefix = qName.getPrefix();
            if (prefix != null && prefix.length() > 0) {
                // The declaration goes on the element that will hold the text, so the prefix
                // resolves where the text is read.
                soapElement.addNamespaceDeclaration(prefix, qName.getNamespaceURI());
                stringBuffer.append(prefix);
                stringBuffer.append(":");
            }
            stringBuffer.append(qName.getLocalPart());
            serializedQName = stringBuffer.toString();
            return serializedQName;
        } finally {
            // Logged in finally so the result is traced on every call. The logged value is null if
            // building the string threw.
            _logger.logp(Level.FINE, CLASS_NAME, "serializeQName", serializedQName);
        }
    }

    private static void serializeRequestType(SOAPElement parentSoapElement, String requestType) throws STSException {
        try {
            // A null type adds nothing, while an empty string still yields an empty RequestType
            // element.
            if (requestType != null) {
                SOAPFactory soapFactory = SOAPFactory.newInstance();
                SOAPElement requestTypeElement = soapFactory.createElement("RequestType", "wst", "http://schemas.xmlsoap.org/ws/2005/02/trust");
                requestTypeElement.addTextNode(requestType);
                parentSoapElement.addChildElement(requestTypeElement);
            }
        } catch(Exception exception) {
            _logger.logp(Level.FINE, CLASS_NAME, "serializeRequestType", "Failed to serialize to SOAP.", exception);
            throw new STSException(exception);
        }
    }

    private static void serializeIssuer(SOAPElement parentSoapElement, IEndpointReference issuer) throws STSException {
        try {
            if (issuer != null) {
                SOAPFactory soapFactory = SOAPFactory.newInstance();
                // The issuer is written as a WS-Addressing 2004/08 Address inside Issuer; its
                // qualified names are left out.
                SOAPElement issuerElement = soapFactory.createElement("Issuer", "wst", "http://schemas.xmlsoap.org/ws/2005/02/trust");
                SOAPElement addressElement = soapFactory.createElement("Address", "wsa", "http://schemas.xmlsoap.org/ws/2004/08/addressing");
                // The address is passed as returned, with no check for null or format.
                addressElement.addTextNode(issuer.getAddress());
                issuerElement.addChildElement(addressElement);
                parentSoapElement.addChildElement(issuerElement);
            }
        } catch(Exception exception) {
            _logger.logp(Level.FINE, CLASS_NAME, "serializeIssuer", "Failed to serialize to SOAP.", exception);
            throw new STSException(exception);
        }
    }

    private static void serializeAppliesTo(SOAPElement parentSoapElement, IEndpointReference appliesTo) throws STSException {
        try {
            if (appliesTo != null) {
                SOAPFactory soapFactory = SOAPFactory.newInstance();
                // Produces wsp:AppliesTo containing wsa:EndpointReference with wsa:Address. After
                // the address come PortType, ServiceName and OperationName, in that order, each
                // written only when the matching QName is non-null.
                SOAPElement appliesToElement = soapFactory.createElement("AppliesTo", "wsp", "http://schemas.xmlsoap.org/ws/2004/09/policy");
                SOAPElement endpointReferenceElement = soapFactory.createElement("EndpointReference", "wsa", "http://schemas.xmlsoap.org/ws/2004/08/addressing");
                SOAPElement addressElement = soapFactory.createElement("Address", "wsa", "http://schemas.xmlsoap.org/ws/2004/08/addressing");
                addressElement.addTextNode(appliesTo.getAddress());
                endpointReferenceElement.addChildElement(addressElement);
                if (appliesTo.getPortType() != null) {
                    SOAPElement portTypeElement = soapFactory.createElement("PortType", "wsa", "http://schemas.xmlsoap.org/ws/2004/08/addressing");
                    portTypeElement.addTextNode(serializeQName(portTypeElement, appliesTo.getPortType()));
                    endpointReferenceElement.addChildElement(portTypeElement);
                }
                if (appliesTo.getServiceName() != null) {
                    SOAPElement serviceNameElement = soapFactory.createElement("ServiceName", "wsa", "http://schemas.xmlsoap.org/ws/2004/08/addressing");
                    serviceNameElement.addTextNode(serializeQName(serviceNameElement, appliesTo.getServiceName()));
                    endpointReferenceElement.addChildElement(serviceNameElement);
                }
                if (appliesTo.getOperationName() != null) {
                    // Unlike the other two names, the operation name goes into its own namespace
                    // rather than the WS-Addressing one.
                    SOAPElement operationNameElement = soapFactory.createElement("OperationName", "itfim", "urn:ibm:names:ITFIM");
                    operationNameElement.addTextNode(serializeQName(operationNameElement, appliesTo.getOperationName()));
                    endpointReferenceElement.addChildElement(operationNameElement);
                }
                // Added once complete: addChildElement adds a copy, so later children would be lost.
                appliesToElement.addChildElement(endpointReferenceElement);
                parentSoapElement.addChildElement(appliesToElement);
            }
        } catch(Exception exception) {
            _logger.logp(Level.FINE, CLASS_NAME, "serializeAppliesTo", "Failed to serialize to SOAP.", exception);
            throw new STSException(exception);
        }
    }

    private static void serializeBaseReference(SOAPElement parentSoapElement, Element baseReference) throws STSException {
        try {
            if (baseReference != null) {
                SOAPFactory soapFactory = SOAPFactory.newInstance();
                SOAPElement baseElement = soapFactory.createElement("Base", "wst", "http://schemas.xmlsoap.org/ws/2005/02/trust");
                // The base element belongs to another document, so it is deep-imported into the
                // Base element's owner document first, because DOM rejects appending a node owned
                // by a different document.
                baseElement.appendChild(baseElement.getOwnerDocument().importNode(baseReference, true));
                parentSoapElement.addChildElement(baseElement);
            }
        } catch(Exception exception) {
            _logger.logp(Level.FINE, CLASS_NAME, "serializeBaseReference", "Failed to serialize to SOAP.", exception);
            throw new STSException(exception);
        }
    }

    public static SOAPElement serialize(RequestSecurityToken requestSecurityToken) throws STSException {
        SOAPElement soapElement = null;
        try {
            SOAPFactory soapFactory = SOAPFactory.newInstance();
            // A new root is made on every call, so serializing the same bean twice gives two
            // independent trees.
            soapElement = soapFactory.createElement("RequestSecurityToken", "wst", "http://schemas.xmlsoap.org/ws/2005/02/trust");
            // A null bean raises a NullPointerException at this point, which the catch below wraps
            // in STSException.
            serializeRequestType(soapElement, requestSecurityToken.getRequestType());
            serializeIssuer(soapElement, requestSecurityToken.getIssuer());
            serializeAppliesTo(soapElement, requestSecurityToken.getAppliesTo());
            serializeBaseReference(soapElement, requestSecurityToken.getBaseReference());
            return soapElement;
        } catch(Exception exception) {
            _logger.logp(Level.FINE, CLASS_NAME, "serialize", "Failed to serialize to SOAP.", exception);
            throw new STSException(exception);
        }
    }
}
