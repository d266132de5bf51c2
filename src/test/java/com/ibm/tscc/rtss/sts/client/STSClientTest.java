/*
 * Tests STSClient end to end over HTTP. The class setup writes one configuration, demo, that
 * points at a local STSServer, starts the security service, and keeps the demo provider in a
 * static field that every test shares; shutdown runs once after all of them. Each test builds its
 * calls through the request helper, which sends one token request for a fixed AppliesTo address
 * and returns only the first response. The tests cover issuing and validating a token, rejecting
 * an altered copy, the exceptions for a SOAP fault and an empty request, and password masking in
 * the FINE trace.
 */
package com.ibm.tscc.rtss.sts.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.ibm.tscc.rtss.resources.MsgUtil;
import com.ibm.tscc.rtss.spif.SecurityServiceFactory;
import com.ibm.tscc.rtss.spif.sts.IRequestSecurityToken;
import com.ibm.tscc.rtss.spif.sts.IRequestSecurityTokenResponse;
import com.ibm.tscc.rtss.spif.sts.ISTSRequest;
import com.ibm.tscc.rtss.spif.sts.ISTSRuntimeProvider;
import com.ibm.tscc.rtss.spif.sts.ISTSRuntimeService;
import com.ibm.tscc.rtss.sts.common.RequestSecurityTokenTest;
import com.ibm.tscc.rtss.sts.exceptions.STSClientException;
import com.ibm.tscc.rtss.sts.spif.STSSecurityServiceImpl;
import com.ibm.tscc.rtss.sts.spif.STSSecurityServiceTest;
import com.ibm.tscc.rtss.sts.spif.STSSecurityServiceTest.LogCapture;

import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.Element;

import standin.STSServer;

/** Requests tokens from the stand-in STS through the STSClient that the plug-in started. */
public class STSClientTest {

    /**
     * The same trust namespace is used here for request types and status codes, so issue and
     * validate URIs match what the server compares.
     */
    private static final String WST = RequestSecurityTokenTest.WST;

    /**
     * This is static because the BeforeClass and AfterClass methods are static and must start and
     * stop the same service.
     */
    private static final STSSecurityServiceImpl service = new STSSecurityServiceImpl();

    private static ISTSRuntimeProvider provider;

    @BeforeClass
    public static void startPluginAndSTS() throws Exception {
        Properties preferences = new Properties();
        // Keys follow STS/STSConfigurations/<configId>/<setting>; demo is the ID passed to
        // getSTSRuntimeProvider below.
        preferences.setProperty("STS/STSConfigurations/demo/pluginID", STSSecurityServiceTest.PLUGIN_ID);
        // The port that STSServer.start(0) returns goes into the endpoint URL, so the client posts
        // to that server.
        preferences.setProperty("STS/STSConfigurations/demo/endpointURL",
                "http://localhost:" + STSServer.start(0) + "/sts");
        SecurityServiceFactory.start(service, preferences);
        provider = ((ISTSRuntimeService) SecurityServiceFactory.getRuntimeService(service.getServiceID()))
                .getSTSRuntimeProvider("demo");
    }

    @AfterClass
    public static void shutdown() {
        // Runs once after all tests; the reload test in STSSecurityServiceTest shows that after
        // shutdown no configuration is served.
        service.getRuntimeService().shutdown();
    }

    /**
     * base may be null, as the Issue and fault calls pass it. Only get(0) is read, so any further
     * responses go unchecked.
     */
    private static IRequestSecurityTokenResponse request(String requestType, Element base) throws Exception {
        IRequestSecurityToken rst = provider.createRequestSecurityToken();
        rst.setRequestType(requestType);
        rst.setAppliesTo(provider.createEndpointReference("http://localhost/service", null, null, null));
        rst.setBaseReference(base);
        ISTSRequest request = provider.createSTSRequest();
        request.getRequestSecurityTokenCollection().add(rst);
        return provider.requestSecurityToken(request).getRequestSecurityTokenResponseCollection().get(0);
    }

    @Test
    public void issuedTokenValidatesAndForeignTokenDoesNot() throws Exception {
        Element token = request(WST + "/Issue", null).getRequestedSecurityToken();
        assertNotNull(token);

        IRequestSecurityTokenResponse valid = request(WST + "/Validate", token);
        assertEquals(WST + "/status/valid", valid.getStatus().getCode());
        assertTrue(valid.getStatus().isValid());

        // The deep copy differs from the issued token only in its Id, and that alone makes
        // validation answer invalid with a reason and no token.
        Element foreign = (Element) token.cloneNode(true);
        foreign.setAttribute("Id", "not-issued");
        IRequestSecurityTokenResponse invalid = request(WST + "/Validate", foreign);
        assertEquals(WST + "/status/invalid", invalid.getStatus().getCode());
        assertFalse(invalid.getStatus().isValid());
        assertNotNull(invalid.getStatus().getReason());
        assertNull(invalid.getRequestedSecurityToken());
    }

    @Test
    public void soapFaultAndEmptyRequestEndInSTSClientException() throws Exception {
        // A null request type makes the server answer with a SOAP fault. The cause's message is
        // the STS_SOAP_FAULT_EXCEPTION text with the fault string as {0}.
        Exception fault = assertThrows(STSClientException.class, () -> request(null, null));
        assertEquals(MsgUtil.getString("com.ibm.tscc.rtss.i18n.msgs.SecuritySTSMessages", "STS_SOAP_FAULT_EXCEPTION",
                new Object[] { "The request holds no wst:RequestType." }), fault.getCause().getMessage());

        // A request holding no RST also ends in STSClientException; its message is not checked.
        assertThrows(STSClientException.class, () -> provider.requestSecurityToken(provider.createSTSRequest()));
    }

    @Test
    public void traceMasksPasswordsInRequestAndResponse() throws Exception {
        Element usernameToken = RequestSecurityTokenTest.parse(
                "<wsse:UsernameToken xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">"
                + "<wsse:Username>alice</wsse:Username><wsse:Password>s3cret</wsse:Password></wsse:UsernameToken>")
                .getDocumentElement();
        // Captures the STSClient logger at FINE. Closing in finally restores the level and
        // detaches the handler even when the request throws.
        LogCapture log = new LogCapture(Logger.getLogger(STSClient.class.getName()), Level.FINE);
        try {
            request(WST + "/Validate", usernameToken);
        } finally {
            log.close();
        }
        // The six-character password s3cret shows as eight asterisks, so this mask does not follow
        // the value's length.
        assertTrue(log.logged(Level.FINE, "<wsse:Password>********</wsse:Password>"));
        assertTrue(log.logged(Level.FINE, "Request security token response: "));
        // Every record is searched, covering both the request and the response trace, for the
        // clear password.
        for (LogRecord record : log.records) {
            assertFalse(record.getMessage(), record.getMessage().contains("s3cret"));
        }
    }
}
