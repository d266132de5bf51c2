/*
 * Starts STSSecurityServiceImpl through SecurityServiceFactory over a Properties object that each
 * test fills with configure before calling start, then asks the runtime service for providers by
 * configuration ID. JUnit creates a new instance per test, so preferences and service are fresh
 * each time. The After method shuts the runtime down when one exists. The tests cover one
 * STSClient per configuration, unknown IDs, a configuration naming a missing plug-in, reload and
 * shutdown, and masking in the FINEST trace. LogCapture is public so STSClientTest can reuse it.
 */
package com.ibm.tscc.rtss.sts.spif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.tscc.rtss.resources.MsgUtil;
import com.ibm.tscc.rtss.spif.SecurityServiceFactory;
import com.ibm.tscc.rtss.spif.sts.ISTSRuntimeProvider;
import com.ibm.tscc.rtss.spif.sts.ISTSRuntimeService;
import com.ibm.tscc.rtss.sts.STSRuntimeProviderManager;
import com.ibm.tscc.rtss.sts.client.STSClient;
import com.ibm.tscc.rtss.sts.exceptions.STSException;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.After;
import org.junit.Test;

/** Starts STSSecurityServiceImpl as the host does, over preferences held by each test. */
public class STSSecurityServiceTest {

    /**
     * The plug-in ID under which STSClient is loaded; the test with another ID shows that other
     * IDs are not loaded.
     */
    public static final String PLUGIN_ID = "com.ibm.tscc.rtss.sts.STSClient";

    private static final String MESSAGES = "com.ibm.tscc.rtss.i18n.msgs.SecuritySTSMessages";

    private final Properties preferences = new Properties();

    private final STSSecurityServiceImpl service = new STSSecurityServiceImpl();

    /** Collects the records of a logger at the given level until closed. */
    public static class LogCapture extends Handler {
        /**
         * Records are kept in the order they were published, and the list is public so tests can
         * scan every message.
         */
        public final List<LogRecord> records = new ArrayList<LogRecord>();
        private final Logger logger;
        private final Level oldLevel;

        /**
         * The old level is saved before it is raised, so close can restore it.
         */
        public LogCapture(Logger logger, Level level) {
            this.logger = logger;
            oldLevel = logger.getLevel();
            logger.setLevel(level);
            logger.addHandler(this);
        }

        /**
         * The level must match exactly, so asking for FINE does not find FINER or FINEST records;
         * the message only has to contain the text.
         */
        public boolean logged(Level level, String message) {
            for (LogRecord record : records) {
                if (record.getLevel().equals(level) && record.getMessage().contains(message)) {
                    return true;
                }
            }
            return false;
        }

        public void publish(LogRecord record) {
            records.add(record);
        }

        public void flush() {
        }

        /**
         * Must run, as the tests do in finally; otherwise the handler stays attached and the
         * raised level persists into later tests in the same JVM.
         */
        public void close() {
            logger.removeHandler(this);
            logger.setLevel(oldLevel);
        }
    }

    /**
     * Each configuration needs both keys, pluginID and endpointURL, under its own ID.
     */
    private void configure(String configId, String pluginId, String endpointURL) {
        preferences.setProperty("STS/STSConfigurations/" + configId + "/pluginID", pluginId);
        preferences.setProperty("STS/STSConfigurations/" + configId + "/endpointURL", endpointURL);
    }

    /**
     * The service keeps this Properties object; the reload test edits it afterwards and
     * reloadConfiguration picks up the change.
     */
    private ISTSRuntimeService start() throws Exception {
        SecurityServiceFactory.start(service, preferences);
        return (ISTSRuntimeService) SecurityServiceFactory.getRuntimeService(service.getServiceID());
    }

    /**
     * Checks both the exception type and the exact message, with the configuration ID filling {0}.
     */
    private static void assertNotServed(ISTSRuntimeService runtime, String configId) {
        try {
            runtime.getSTSRuntimeProvider(configId);
            fail(configId + " is served");
        } catch (Exception e) {
            assertTrue(e instanceof STSException);
            assertEquals(MsgUtil.getString(MESSAGES, "STS_RUNTIME_PROVIDER_NOT_FOUND", new Object[] { configId }),
                    e.getMessage());
        }
    }

    @After
    public void shutdown() {
        // Skipped when the service has no runtime, so cleanup does not throw on its own.
        if (service.getRuntimeService() != null) {
            service.getRuntimeService().shutdown();
        }
    }

    @Test
    public void startLoadsEachConfigurationIntoItsOwnSTSClient() throws Exception {
        // No request is sent, so the unreachable port 1 in these URLs is never contacted.
        configure("first", PLUGIN_ID, "http://localhost:1/first");
        configure("second", PLUGIN_ID, "http://localhost:1/second");
        ISTSRuntimeService runtime = start();
        ISTSRuntimeProvider first = runtime.getSTSRuntimeProvider("first");
        ISTSRuntimeProvider second = runtime.getSTSRuntimeProvider("second");
        assertTrue(first instanceof STSClient);
        assertTrue(second instanceof STSClient);
        // Two configurations of the same plug-in still get separate client instances.
        assertNotSame(first, second);
    }

    @Test
    public void unknownConfigurationIdIsNotFound() throws Exception {
        configure("known", PLUGIN_ID, "http://localhost:1/sts");
        assertNotServed(start(), "unknown");
    }

    @Test
    public void configurationNamingNoExtensionIsReportedAndNotServed() throws Exception {
        configure("a", PLUGIN_ID, "http://localhost:1/sts");
        // A plug-in ID with no extension is logged as SEVERE with STS_PLUGIN_LOAD_ERROR, while
        // configuration a is still served.
        configure("b", "com.ibm.tscc.rtss.sts.NoSuchProvider", "http://localhost:1/sts");
        // INFO is low enough to let the SEVERE load error through.
        LogCapture log = new LogCapture(STSRuntimeProviderManager._logger, Level.INFO);
        try {
            ISTSRuntimeService runtime = start();
            assertTrue(log.logged(Level.SEVERE, MsgUtil.getString(MESSAGES, "STS_PLUGIN_LOAD_ERROR",
                    new Object[] { "com.ibm.tscc.rtss.sts.NoSuchProvider" })));
            assertTrue(runtime.getSTSRuntimeProvider("a") instanceof STSClient);
            assertNotServed(runtime, "b");
        } finally {
            log.close();
        }
    }

    @Test
    public void reloadDropsRemovedConfigurationAndShutdownDropsAll() throws Exception {
        configure("kept", PLUGIN_ID, "http://localhost:1/sts");
        configure("removed", PLUGIN_ID, "http://localhost:1/sts");
        ISTSRuntimeService runtime = start();
        ISTSRuntimeProvider before = runtime.getSTSRuntimeProvider("kept");
        // Both keys of the configuration are removed before reloading.
        preferences.remove("STS/STSConfigurations/removed/pluginID");
        preferences.remove("STS/STSConfigurations/removed/endpointURL");
        service.reloadConfiguration();
        assertNotServed(runtime, "removed");
        // Reloading builds a new provider even for the kept configuration, so a caller holding the
        // old one keeps a provider that the runtime no longer returns.
        assertNotSame(before, runtime.getSTSRuntimeProvider("kept"));
        // After shutdown the runtime object still answers, but with the not-found exception for
        // every ID.
        runtime.shutdown();
        assertNotServed(runtime, "kept");
    }

    @Test
    public void traceMasksValuesOfObfuscatedKeys() throws Exception {
        configure("demo", PLUGIN_ID, "http://localhost:1/sts");
        // The trace masks both keys with one asterisk per character, so abc12 becomes ***** and
        // xyz becomes ***, while endpointURL is logged in clear.
        preferences.setProperty("STS/STSConfigurations/demo/keystorePassword.obf", "abc12");
        preferences.setProperty("STS/STSConfigurations/demo/ObFuscatedSalt", "xyz");
        LogCapture log = new LogCapture(STSRuntimeProviderManager._logger, Level.FINEST);
        try {
            start();
            assertTrue(log.logged(Level.FINEST, "keystorePassword.obf=*****"));
            assertTrue(log.logged(Level.FINEST, "ObFuscatedSalt=***"));
            assertTrue(log.logged(Level.FINEST, "endpointURL=http://localhost:1/sts"));
            assertFalse(log.logged(Level.FINEST, "abc12"));
            assertFalse(log.logged(Level.FINEST, "xyz"));
        } finally {
            log.close();
        }
    }
}
