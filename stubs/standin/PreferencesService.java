// Stand-in for the host's preferences service: keys read component/subComponent/item/property.
package standin;

import com.ibm.tscc.rtss.config.ComponentInfo;
import com.ibm.tscc.rtss.spif.ISecurityServiceContext;
import com.ibm.tscc.rtss.spif.prefs.IPreferencesRuntimeService;

import java.util.Properties;
import java.util.TreeSet;

public class PreferencesService implements IPreferencesRuntimeService {

	private final Properties preferences;

	/** Reads the given Properties as they are at each call. */
	public PreferencesService(Properties preferences) {
		this.preferences = preferences;
	}

	public ComponentInfo[] listSubComponents(ComponentInfo componentInfo) {
		String prefix = componentInfo.getComponent() + "/" + componentInfo.getSubComponent() + "/";
		TreeSet<String> items = new TreeSet<String>();
		for (String key : preferences.stringPropertyNames()) {
			int end = key.indexOf('/', prefix.length());
			if (key.startsWith(prefix) && end > prefix.length()) {
				items.add(key.substring(prefix.length(), end));
			}
		}
		ComponentInfo[] result = new ComponentInfo[items.size()];
		int index = 0;
		for (String item : items) {
			result[index] = new ComponentInfo(componentInfo.getComponent(), componentInfo.getSubComponent());
			result[index++].setItemName(item);
		}
		return result;
	}

	public Properties getProperties(ComponentInfo componentInfo) {
		String prefix = componentInfo.getComponent() + "/" + componentInfo.getSubComponent() + "/"
				+ componentInfo.getItemName() + "/";
		Properties result = new Properties();
		for (String key : preferences.stringPropertyNames()) {
			if (key.startsWith(prefix)) {
				result.setProperty(key.substring(prefix.length()), preferences.getProperty(key));
			}
		}
		return result;
	}

	public void startup() {
	}

	public void shutdown() {
	}

	public void refresh(ISecurityServiceContext ssContext) {
	}
}
