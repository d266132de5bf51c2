// Stand-in for the host framework's endpoint reference type.
package com.ibm.tscc.rtss.spif;

import javax.xml.namespace.QName;

public interface IEndpointReference {

	String getAddress();

	QName getServiceName();

	QName getPortType();

	QName getOperationName();
}
