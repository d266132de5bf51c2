// Stand-in for the host framework's preferences service type.
package com.ibm.tscc.rtss.spif.prefs;

import com.ibm.tscc.rtss.config.ComponentInfo;
import com.ibm.tscc.rtss.spif.IRuntimeService;

import java.util.Properties;

public interface IPreferencesRuntimeService extends IRuntimeService {

	ComponentInfo[] listSubComponents(ComponentInfo componentInfo);

	Properties getProperties(ComponentInfo componentInfo);
}
