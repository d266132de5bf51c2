/*
 * Tests how STSResponse reads a SOAP envelope into token responses. The read helper wraps a body
 * in an envelope that holds one RequestSecurityTokenResponse, checks that the envelope is kept as
 * given and that exactly one response comes out, and returns it. The tests then probe status code,
 * reason, validity and token, including exact matching of the valid URI and nulls for absent
 * parts.
 */
package com.ibm.tscc.rtss.sts.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ibm.tscc.rtss.spif.sts.IRequestSecurityTokenResponse;

import java.util.List;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class STSResponseTest {

    /**
     * The body is inserted as raw text, so it may use the wst prefix that the envelope declares.
     */
    private static IRequestSecurityTokenResponse read(String body) throws Exception {
        Document envelope = RequestSecurityTokenTest.parse(
                "<S:Envelope xmlns:S=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:wst=\""
                + RequestSecurityTokenTest.WST + "\"><S:Body><wst:RequestSecurityTokenResponse>" + body
                + "</wst:RequestSecurityTokenResponse></S:Body></S:Envelope>");
        STSResponse response = new STSResponse(envelope.getDocumentElement());
        assertSame(envelope.getDocumentElement(), response.getSOAPEnvelope());
        List<IRequestSecurityTokenResponse> responses = response.getRequestSecurityTokenResponseCollection();
        assertEquals(1, responses.size());
        return responses.get(0);
    }

    @Test
    public void readsStatusAndTokenAsRootOfItsOwnDocument() throws Exception {
        // The space before the token checks that the reader skips text nodes and takes the first
        // element.
        IRequestSecurityTokenResponse rstr = read("<wst:Status><wst:Code>" + RequestSecurityTokenTest.WST
                + "/status/valid</wst:Code><wst:Reason>issued here</wst:Reason></wst:Status>"
                + "<wst:RequestedSecurityToken> <tok:Token xmlns:tok=\"urn:tok\" Id=\"t1\"/></wst:RequestedSecurityToken>");
        assertEquals(RequestSecurityTokenTest.WST + "/status/valid", rstr.getStatus().getCode());
        assertEquals("issued here", rstr.getStatus().getReason());
        assertTrue(rstr.getStatus().isValid());
        Element token = rstr.getRequestedSecurityToken();
        assertEquals("Token", token.getLocalName());
        assertEquals("t1", token.getAttribute("Id"));
        // The token is the root of its own document, so it is detached from the envelope it came
        // in.
        assertSame(token, token.getOwnerDocument().getDocumentElement());
    }

    @Test
    public void statusIsValidOnlyForTheValidUri() throws Exception {
        // Only the exact valid URI counts: a trailing space or upper case gives false. A Status
        // without a Reason gives a null reason.
        for (String code : new String[] { "/status/invalid", "/status/valid ", "/STATUS/VALID" }) {
            IRequestSecurityTokenResponse rstr = read("<wst:Status><wst:Code>" + RequestSecurityTokenTest.WST
                    + code + "</wst:Code></wst:Status>");
            assertFalse(code, rstr.getStatus().isValid());
            assertNull(rstr.getStatus().getReason());
        }
    }

    @Test
    public void statusAndTokenAreNullWhenAbsent() throws Exception {
        // An empty response gives null status and token instead of throwing.
        IRequestSecurityTokenResponse rstr = read("");
        assertNull(rstr.getStatus());
        assertNull(rstr.getRequestedSecurityToken());
    }
}
