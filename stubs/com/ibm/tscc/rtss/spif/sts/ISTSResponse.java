// Stand-in for the host framework's STS response type.
package com.ibm.tscc.rtss.spif.sts;

import java.util.List;

import org.w3c.dom.Element;

public interface ISTSResponse {

	List<IRequestSecurityTokenResponse> getRequestSecurityTokenResponseCollection();

	Element getSOAPEnvelope();
}
