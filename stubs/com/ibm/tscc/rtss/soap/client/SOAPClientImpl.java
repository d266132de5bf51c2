// Stand-in for the host framework's SOAP 1.1 client over HTTP (SAAJ's SOAPConnection).
package com.ibm.tscc.rtss.soap.client;

import com.ibm.tscc.rtss.exception.RTSSException;

import java.util.Map;

import javax.xml.soap.MessageFactory;
import javax.xml.soap.SOAPConnection;
import javax.xml.soap.SOAPConnectionFactory;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPMessage;

import org.w3c.dom.Element;

public class SOAPClientImpl implements SOAPClient, SOAPClientConstants {

	private final Map<Object, Object> config;

	public SOAPClientImpl(Map<Object, Object> config) {
		this.config = config;
	}

	public Element send(SOAPElement bodyElement) throws RTSSException {
		try {
			SOAPMessage request = MessageFactory.newInstance().createMessage();
			request.getSOAPBody().addChildElement(bodyElement);
			SOAPConnection connection = SOAPConnectionFactory.newInstance().createConnection();
			try {
				// SAAJ reads an HTTP 500 answer as the SOAP fault it carries.
				return connection.call(request, config.get(ENDPOINT_URL)).getSOAPPart().getEnvelope();
			} finally {
				connection.close();
			}
		} catch (Exception e) {
			throw new RTSSException(e);
		}
	}
}
