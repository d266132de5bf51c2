/*
 * Result of parsing a token response: a status and the issued token element, filled in by the
 * deserializer through the setters. fromSOAPElement is the entry point that hands the parsing to
 * the deserializer, and the response wrapper stores the object it returns. Either field is null
 * when the source XML lacks the matching element.
 */
package com.ibm.tscc.rtss.sts.common;

import com.ibm.tscc.rtss.spif.sts.IRequestSecurityTokenResponse;
import com.ibm.tscc.rtss.spif.sts.IStatus;
import com.ibm.tscc.rtss.sts.exceptions.STSException;

import org.w3c.dom.Element;

public class RequestSecurityTokenResponse implements IRequestSecurityTokenResponse {
    public static final String RequestSecurityTokenResponse_java_sourceCodeID = "$Id: %Z%%M%    %I%  %W%  %G%  %U% $";
    public static final String RequestSecurityTokenResponse_java_copyright = 
            "Licensed Materials - Property of Example Vendor\n"
            + "5724-S24\n"
            + "(C) Copyright Example Vendor 2009. All Rights Reserved.\n"
            + "U.S. Government Users Restricted Rights - Use, duplication or disclosure\n"
            + "restricted by GSA ADP Schedule Contract with Example Vendor.\n";
    
    ///////////////////////////////////////////////////////////////////////////
    // Private data
    ///////////////////////////////////////////////////////////////////////////
    
    private IStatus status;

    /**
     * When set by the deserializer, this is the root of a standalone DOM document, detached from
     * the envelope it came from.
     */
    private Element requestedSecurityToken;

    ///////////////////////////////////////////////////////////////////////////
    // Methods
    ///////////////////////////////////////////////////////////////////////////
    public static RequestSecurityTokenResponse fromSOAPElement(Element soapElement) throws STSException {
        // Never returns null: parsing either yields a new object or throws STSException.
        return RequestSecurityTokenResponseDeserializer.deserialize(soapElement);
    }

    public IStatus getStatus() {
        return status;
    }

    public void setStatus(IStatus status) {
        this.status = status;
    }

    public Element getRequestedSecurityToken() {
        return requestedSecurityToken;
    }

    public void setRequestedSecurityToken(Element requestedSecurityToken) {
        this.requestedSecurityToken = requestedSecurityToken;
    }
}
