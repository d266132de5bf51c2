/*
 * Immutable holder for an endpoint's address and the qualified names of its service, port type and
 * operation, exposed through the endpoint-reference interface. The constructor sets all four
 * values once, and afterwards they are only read. The request serializer reads them to build the
 * address and optional name elements of a target endpoint, and toString renders them for logging.
 */
package com.ibm.tscc.rtss.sts.common;

import com.ibm.tscc.rtss.spif.IEndpointReference;

import javax.xml.namespace.QName;

public final class EndpointReference implements IEndpointReference {
    public static final String EndpointReference_java_sourceCodeID = "$Id: %Z%%M%    %I%  %W%  %G%  %U% $";
    public static final String EndpointReference_java_copyright = 
            "Licensed Materials - Property of Example Vendor\n"
            + "5724-S24\n"
            + "(C) Copyright Example Vendor 2009. All Rights Reserved.\n"
            + "U.S. Government Users Restricted Rights - Use, duplication or disclosure\n"
            + "restricted by GSA ADP Schedule Contract with Example Vendor.\n";
    
    ///////////////////////////////////////////////////////////////////////////
    // Private data
    ///////////////////////////////////////////////////////////////////////////
    private String address;
    
    /**
     * Each of the three qualified names may be null. When this reference is used as the applies-to
     * target, the serializer writes an element for a name only when that name is non-null.
     */
    private QName serviceName;
    
    private QName portType;
    
    private QName operationName;

    ///////////////////////////////////////////////////////////////////////////
    // Constructors
    ///////////////////////////////////////////////////////////////////////////
    public EndpointReference(String address, QName serviceName, QName portType, QName operationName) {
        // No null or format checks are made here. The address is stored as given, and the
        // serializer later writes it as element text.
        this.address = address;
        this.serviceName = serviceName;
        this.portType = portType;
        this.operationName = operationName;
    }

    ///////////////////////////////////////////////////////////////////////////
    // Methods
    ///////////////////////////////////////////////////////////////////////////
    public String getAddress() {
        return address;
    }

    public QName getServiceName() {
        return serviceName;
    }

    public QName getPortType() {
        return portType;
    }

    public QName getOperationName() {
        return operationName;
    }

    @Override
    public String toString() {
         StringBuffer stringBuffer = new StringBuffer();
         stringBuffer.append("{");
         stringBuffer.append(address);
         stringBuffer.append(", ");
         stringBuffer.append(serviceName);
         stringBuffer.append(", ");
         stringBuffer.append(portType);
         stringBuffer.append(", ");
         stringBuffer.append(operationName);
         stringBuffer.append("}");
         return stringBuffer.toString();
    }
}
