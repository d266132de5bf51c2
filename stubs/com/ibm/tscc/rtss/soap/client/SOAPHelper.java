// Stand-in for the host framework's SOAP message helpers.
package com.ibm.tscc.rtss.soap.client;

import javax.xml.soap.SOAPConstants;

import org.w3c.dom.Node;

public class SOAPHelper {

	/** The first element inside the envelope's Body, or null when there is none. */
	public static Node getMessageFromSoapMessage(Node envelope) {
		Node body = firstElement(envelope.getFirstChild(), "Body");
		return body == null ? null : firstElement(body.getFirstChild(), null);
	}

	public static boolean isSOAPFault(Node node) {
		return node != null && "Fault".equals(node.getLocalName())
				&& SOAPConstants.URI_NS_SOAP_1_1_ENVELOPE.equals(node.getNamespaceURI());
	}

	private static Node firstElement(Node node, String localName) {
		for (; node != null; node = node.getNextSibling()) {
			if (node.getNodeType() == Node.ELEMENT_NODE && (localName == null || localName.equals(node.getLocalName()))) {
				return node;
			}
		}
		return null;
	}
}
