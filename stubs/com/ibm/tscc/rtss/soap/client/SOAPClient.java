// Stand-in for the host framework's SOAP client type.
package com.ibm.tscc.rtss.soap.client;

import com.ibm.tscc.rtss.exception.RTSSException;

import javax.xml.soap.SOAPElement;

import org.w3c.dom.Element;

public interface SOAPClient {

	/** Sends the element as the body of a SOAP message and returns the response's envelope. */
	Element send(SOAPElement bodyElement) throws RTSSException;
}
