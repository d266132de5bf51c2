/*
 * Status block of a token response: a code URI and a free-text reason, both set by the
 * deserializer and either possibly null. isValid reduces the code to a yes-or-no answer by
 * comparing it with the WS-Trust 2005/02 valid-status URI.
 */
package com.ibm.tscc.rtss.sts.common;

import com.ibm.tscc.rtss.spif.sts.IStatus;

public class Status implements IStatus {
    public static final String Status_java_sourceCodeID = "$Id: %Z%%M%    %I%  %W%  %G%  %U% $";
    public static final String Status_java_copyright = 
            "Licensed Materials - Property of Example Vendor\n"
            + "5724-S24\n"
            + "(C) Copyright Example Vendor 2009. All Rights Reserved.\n"
            + "U.S. Government Users Restricted Rights - Use, duplication or disclosure\n"
            + "restricted by GSA ADP Schedule Contract with Example Vendor.\n";
    
    ///////////////////////////////////////////////////////////////////////////
    // Static data
    ///////////////////////////////////////////////////////////////////////////
    
    private static final String STATUS_CODE_VALID = "http://schemas.xmlsoap.org/ws/2005/02/trust/status/valid";

    ///////////////////////////////////////////////////////////////////////////
    // Private data
    ///////////////////////////////////////////////////////////////////////////
    
    private String code;

    private String reason;

    ///////////////////////////////////////////////////////////////////////////
    // Methods
    ///////////////////////////////////////////////////////////////////////////
    
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    /**
     * True only when the whole code matches the valid-status URI exactly, case-sensitively. A null
     * code, the ".../status/invalid" URI, or the valid URI with trailing whitespace all give
     * false. The reason is never consulted.
     */
    public boolean isValid() {
        if (code != null && code.equals(STATUS_CODE_VALID))
            return true;
        return false;
    }
}
