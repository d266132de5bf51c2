// Stand-in for the host framework's configuration key names of the SOAP client.
package com.ibm.tscc.rtss.soap.client;

public interface SOAPClientConstants {

	/** URL of the endpoint that the SOAP client posts to. */
	String ENDPOINT_URL = "endpointURL";
}
