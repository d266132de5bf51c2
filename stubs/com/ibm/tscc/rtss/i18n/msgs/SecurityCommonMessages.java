// Stand-in for the host framework's common message bundle.
package com.ibm.tscc.rtss.i18n.msgs;

import java.util.ListResourceBundle;

public class SecurityCommonMessages extends ListResourceBundle {

	protected Object[][] getContents() {
		return new Object[][] {
			{ "STS_RESPONSE_PARSING_ERROR", "The response of the security token service could not be parsed." },
		};
	}
}
