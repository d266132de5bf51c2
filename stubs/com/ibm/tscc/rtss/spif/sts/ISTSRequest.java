// Stand-in for the host framework's STS request type.
package com.ibm.tscc.rtss.spif.sts;

import java.util.List;

public interface ISTSRequest {

	List<IRequestSecurityToken> getRequestSecurityTokenCollection();
}
