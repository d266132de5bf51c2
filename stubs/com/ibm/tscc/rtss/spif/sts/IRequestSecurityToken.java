// Stand-in for the host framework's WS-Trust RequestSecurityToken type.
package com.ibm.tscc.rtss.spif.sts;

import com.ibm.tscc.rtss.exception.RTSSException;
import com.ibm.tscc.rtss.spif.IEndpointReference;

import javax.xml.soap.SOAPElement;

import org.w3c.dom.Element;

public interface IRequestSecurityToken {

	String getRequestType();

	void setRequestType(String requestType);

	IEndpointReference getIssuer();

	void setIssuer(IEndpointReference issuer);

	IEndpointReference getAppliesTo();

	void setAppliesTo(IEndpointReference appliesTo);

	Element getBaseReference();

	void setBaseReference(Element baseReference);

	SOAPElement toSOAPElement() throws RTSSException;
}
