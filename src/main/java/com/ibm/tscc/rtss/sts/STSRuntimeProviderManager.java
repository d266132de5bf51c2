package com.ibm.tscc.rtss.sts;

import com.ibm.tscc.rtss.config.ComponentInfo;
import com.ibm.tscc.rtss.resources.MsgUtil;
import com.ibm.tscc.rtss.spif.SecurityServiceFactory;
import com.ibm.tscc.rtss.spif.prefs.IPreferencesRuntimeService;
import com.ibm.tscc.rtss.spif.sts.ISTSRuntimeProvider;
import com.ibm.tscc.rtss.sts.exceptions.STSException;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.RegistryFactory;

/**
 * The STSRuntimeProviderManager is responsible for reading the configured services and dealing with 
 * creation, startup and shutdown of them.
 * <br>
 * <i>Singleton indirectly through private constructor and private static instance.</i>
 *
 */
public class STSRuntimeProviderManager {

    final String STSRuntimeManager_java_sourceCodeID = "$Id: %Z%%M% %I% %W% %G% %U% $"; 
    public static final String STSRuntimeManager_java_copyright = 
        "Licensed Materials - Property of Example Vendor\n5724-S24\n(C) Copyright Example Vendor 2009. All Rights Reserved.\nU.S. Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Vendor.\n"; 

    /**
     * Logger
     */
    public static final Logger _logger = Logger.getLogger(STSRuntimeProviderManager.class.getName());    
    
    /** Unique identifier of this plug-in. */
    private static final String PLUGIN_ID = "com.ibm.tscc.rtss.sts";
    
    /** Extension point ID for STS runtime instances. */
    private static final String EXTENSION_POINT_STS = "STSRuntimeProvider";
    
    /** Element name for STS runtime services. */
    private static final String STS_CONFIG_ELEM = "stsRuntimeService";

    /** The singleton instance of this class. */
    private static STSRuntimeProviderManager _instance = new STSRuntimeProviderManager();

    /** Map of all configured and loaded STS services, keyed by configuration ID. */
    private Map<String,ISTSRuntimeProvider> _services = new HashMap<String,ISTSRuntimeProvider>();

    /**
     * Private constructor.
     */
    private STSRuntimeProviderManager() {}

    /**
     * Get the instance of the manger of the STS services.
     * 
     * @return STSRuntimeProviderManager
     */
    public static STSRuntimeProviderManager getInstance() {
        // The instance is created eagerly during class initialization, so every caller shares the
        // same service map without further locking on creation.
        return _instance;
    }

    /**
     * Shutdown the STS services.
     */
    public void shutdown() {
        // Locking on the map keeps shutdown from interleaving with loadPlugins or getService; each
        // provider is shut down before the map is emptied.
        synchronized (_services) {
            for (ISTSRuntimeProvider service : _services.values()) {
            	service.shutdown();
            }
            _services.clear();
        }
    }

    /**
     * Procure access to an identified STS service.
     * 
     * @param configId the STS configuration ID
     * @return the STS instance
     * @throws STSException if the service identified is not configured or is not created and started.
     */
    public ISTSRuntimeProvider getService(String configId) 
    		throws STSException
    {
    	ISTSRuntimeProvider runtimeProvider = null;
        // The lookup runs under the same lock as loadPlugins, so a caller never sees the map half
        // rebuilt.
        synchronized (_services) {
        	runtimeProvider = _services.get(configId);
            // An unknown or null configId is reported as an exception rather than returned as
            // null, so callers need no null check.
            if (runtimeProvider == null) {
                String msg = MsgUtil.getString("com.ibm.tscc.rtss.i18n.msgs.SecuritySTSMessages",
                    	"STS_RUNTIME_PROVIDER_NOT_FOUND", new Object[] { configId });
                _logger.log(Level.SEVERE, msg);
                throw new STSException(msg);
            }
        }

        return runtimeProvider;
    }

    
    /**
     * Read the STS configuration and create the configured instances.
     * 
     * @throws STSException if a configured plug-in cannot be loaded
     */
    public void loadPlugins() 
    		throws STSException
    {
        if (_logger.isLoggable(Level.FINEST)) {
            _logger.log(Level.FINEST, "Reading STS configuration and creating defined services.");
        }
        // The whole reload holds the lock: existing providers are shut down and dropped first, so
        // a configId that left the configuration is no longer served.
        synchronized (_services) {
            for (ISTSRuntimeProvider runtime : _services.values()) {
            	runtime.shutdown();
            }
            _services.clear();

            // Get the current configuration.
            IPreferencesRuntimeService prefService = (IPreferencesRuntimeService) SecurityServiceFactory
                    .getRuntimeService("com.ibm.tscc.rtss.prefs.Prefs");

            ComponentInfo comp = new ComponentInfo("STS", "STSConfigurations");
            ComponentInfo[] compInfoList = prefService.listSubComponents(comp);
            
            if (_logger.isLoggable(Level.FINEST)) {
            	_logger.log(Level.FINEST, new StringBuilder("Found ").append(compInfoList.length).append(" defined STS plugin instances in RTSS config.").toString());
            }
            for (int index = 0; index < compInfoList.length; index++) {
                // Load plug-in, create the service and put it into the collection for later use.
                String configId = compInfoList[index].getItemName();
                // The same ComponentInfo is reused for every item; its item name is overwritten
                // each pass before the properties are read.
                comp.setItemName(configId);
                Properties props = prefService.getProperties(comp);
                String pluginId = props.getProperty("pluginID");
                // A missing pluginID property reaches loadService as null, which returns null and
                // ends the reload with an exception below.
                ISTSRuntimeProvider service = loadService(pluginId, props); 
                if (service == null) {
                	String msg = MsgUtil.getString("com.ibm.tscc.rtss.i18n.msgs.SecuritySTSMessages", "STS_PLUGIN_LOAD_ERROR", new Object[]{ pluginId });
                    _logger.log(Level.SEVERE, msg);
                    // Throwing here stops the loop, so providers already started in earlier passes
                    // stay in the map while later configurations are never loaded.
                    throw new STSException(msg);
                }

                // Startup created service with configurations.
                service.startup(props);
                // Each provider is stored only after startup returns; if startup throws, that
                // provider is not kept.
                _services.put(configId, service);
            }
        }
    }
    
    /**
     * Load an extension. Find the corresponding extension point by its id and get the instance of the
     * implementation it refers from it.
     * 
     * @param id the extension ID
     * @param props the configuration properties, logged with obfuscated values masked
     * @return the loaded extension, or null if it could not be loaded
     */
    private ISTSRuntimeProvider loadService(String id, Properties props) {
    	if (_logger.isLoggable(Level.FINEST)) {
    		_logger.log(Level.FINEST, 
    				new StringBuilder("Loading extension with id '").append(id).append("'").toString());
    		// The masked copy exists only for the trace line; the original props are passed on
    		// unchanged.
    		Properties maskedprops = new Properties();
    		for (Iterator<Object> keyIter = props.keySet().iterator(); keyIter.hasNext();)
    		{
    			Object key = keyIter.next();
    			String skey = key.toString().toLowerCase();
    			// Any key containing "obf" in any letter case has its value logged as asterisks of
    			// the same length, for example a five character value becomes "*****".
    			if (skey.contains("obf"))
    			{
        			String value = props.getProperty(key.toString());
        			maskedprops.setProperty(key.toString(), value.replaceAll(".", "*"));
    			}
    			else
    			    maskedprops.setProperty(key.toString(), props.getProperty(key.toString()));
    		}
    		_logger.log(Level.FINEST, new StringBuilder("Properties are: ").append(maskedprops).toString());
    	}
        // The null check comes after the trace block, so a null id is still logged before being
        // rejected.
        if (id == null) {
            return null;
        }
		// The result stays null on every failure path below; the caller turns that into an
		// exception.
		ISTSRuntimeProvider retVal = null; // null if the extension is not implemented correctly.
		IExtensionRegistry registry = RegistryFactory.getRegistry();
		if (registry == null) {
			String msg = MsgUtil.getString("com.ibm.tscc.rtss.i18n.msgs.SecuritySTSMessages", "NO_OSGI_REGISTRY");
			_logger.log(Level.SEVERE,
					msg);
			return null;
		}

		// Gets the extension point
		String extensionPointId = PLUGIN_ID + "." + EXTENSION_POINT_STS;
		
		
		IExtensionPoint point = registry
				.getExtensionPoint(extensionPointId);

		if (point == null) {
			String msg = MsgUtil.getString("com.ibm.tscc.rtss.i18n.msgs.SecuritySTSMessages",
					"STS_NO_EXTENSION_POINT", new Object[] { extensionPointId }); 
			_logger.log(Level.SEVERE, msg);
		}
		else
		{
			IExtension wantedExtension = point.getExtension(id);
			// Check if the extension is available
			if (wantedExtension == null) {
				String msg = MsgUtil.getString("com.ibm.tscc.rtss.i18n.msgs.SecuritySTSMessages",
						"STS_IMPL_ID_NOT_FOUND", new Object[] { id }); 
				_logger.log(Level.SEVERE, msg);
			}
			else
			{
				IConfigurationElement[] configurationElements = wantedExtension
						.getConfigurationElements();
				// Every matching element is tried, so if several match, the last one created
				// successfully wins.
				for (IConfigurationElement element : configurationElements) {
					String elem = element.getName();
					// Check if the context element is available in the extension.
					if (elem.equals(STS_CONFIG_ELEM)) {
						try {
							retVal = (ISTSRuntimeProvider)
									element
											.createExecutableExtension("stsRuntimeServiceImpl");
						} 
						catch (CoreException e) {
							String msg = MsgUtil.getString("com.ibm.tscc.rtss.i18n.msgs.SecuritySTSMessages",
									"STS_IMPL_CREATE_ERROR", new Object[] { element.getAttribute("stsRuntimeServiceImpl") });
							_logger.log(Level.SEVERE, msg,  e);
						} 
						catch (Throwable e) {
							String msg = MsgUtil.getString("com.ibm.tscc.rtss.i18n.msgs.SecuritySTSMessages",
									"STS_IMPL_CREATE_ERROR", new Object[] { element.getAttribute("stsRuntimeServiceImpl") });
							_logger.log(Level.SEVERE, msg,  e);
						}
					}
				}
			}
		}
		
		return retVal;
    }


}
