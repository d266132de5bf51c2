// Stand-in for the host framework's WS-Trust RequestSecurityTokenResponse type.
package com.ibm.tscc.rtss.spif.sts;

import org.w3c.dom.Element;

public interface IRequestSecurityTokenResponse {

	IStatus getStatus();

	Element getRequestedSecurityToken();
}
