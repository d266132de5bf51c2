/*
 * Mutable bean for a token request. Callers set the request type, issuer, target endpoint and an
 * optional base element, then call toSOAPElement to turn it into the request XML. Every field
 * starts null and stays null until set. The serializer skips any null field, so a bare instance
 * yields an empty RequestSecurityToken element. The setters store the references they are given
 * without checking them.
 */
package com.ibm.tscc.rtss.sts.common;

import com.ibm.tscc.rtss.spif.IEndpointReference;
import com.ibm.tscc.rtss.spif.sts.IRequestSecurityToken;
import com.ibm.tscc.rtss.sts.exceptions.STSException;

import javax.xml.soap.SOAPElement;

import org.w3c.dom.Element;

public class RequestSecurityToken implements IRequestSecurityToken {
    public static final String RequestSecurityToken_java_sourceCodeID = "$Id: %Z%%M%    %I%  %W%  %G%  %U% $";
    public static final String RequestSecurityToken_java_copyright = 
            "Licensed Materials - Property of Example Vendor\n"
            + "5724-S24\n"
            + "(C) Copyright Example Vendor 2009. All Rights Reserved.\n"
            + "U.S. Government Users Restricted Rights - Use, duplication or disclosure\n"
            + "restricted by GSA ADP Schedule Contract with Example Vendor.\n";
    
    ///////////////////////////////////////////////////////////////////////////
    // Private data
    ///////////////////////////////////////////////////////////////////////////
    
    private String requestType;

    /**
     * Only the issuer's address is used when serializing; its qualified names are not written.
     */
    private IEndpointReference issuer;

    private IEndpointReference appliesTo;

    /**
     * Deep-imported under a Base element during serialization, so the request carries a copy of
     * this element rather than the element itself.
     */
    private Element baseReference;

    ///////////////////////////////////////////////////////////////////////////
    // Methods
    ///////////////////////////////////////////////////////////////////////////
    
    public String getRequestType() {
        return requestType;
    }

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }

    public IEndpointReference getIssuer() {
        return issuer;
    }

    public void setIssuer(IEndpointReference issuer) {
        this.issuer = issuer;
    }

    public IEndpointReference getAppliesTo() {
        return appliesTo;
    }

    public void setAppliesTo(IEndpointReference appliesTo) {
        this.appliesTo = appliesTo;
    }

    public Element getBaseReference() {
        return baseReference;
    }

    public void setBaseReference(Element baseReference) {
        this.baseReference = baseReference;
    }

    /**
     * Builds a new element from the current field values on every call. Failures from the SOAP
     * factory surface as STSException.
     */
    public SOAPElement toSOAPElement() throws STSException {
        return RequestSecurityTokenSerializer.serialize(this);
    }
}
