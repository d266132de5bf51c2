// Stand-in for the host framework's STS runtime provider type.
package com.ibm.tscc.rtss.spif.sts;

import com.ibm.tscc.rtss.exception.RTSSException;
import com.ibm.tscc.rtss.spif.IEndpointReference;

import java.util.Properties;

import javax.xml.namespace.QName;

public interface ISTSRuntimeProvider {

	IEndpointReference createEndpointReference(String address, QName serviceName, QName portType, QName operationName);

	ISTSRequest createSTSRequest();

	IRequestSecurityToken createRequestSecurityToken();

	ISTSResponse requestSecurityToken(ISTSRequest stsRequest) throws RTSSException;

	void startup(Properties config);

	void shutdown();
}
