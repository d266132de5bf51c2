// Stand-in for the STS server: a plain WS-Trust 2005/02 STS over HTTP on localhost that issues and validates its own tokens.
package standin;

import com.ibm.tscc.rtss.common.util.XMLUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.namespace.QName;
import javax.xml.soap.MessageFactory;
import javax.xml.soap.MimeHeaders;
import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPConstants;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPMessage;

import org.w3c.dom.Element;

public class STSServer implements HttpHandler {

	private static final String WST = "http://schemas.xmlsoap.org/ws/2005/02/trust";
	private static final String TOKEN_NS = "urn:standin:sts:token";

	/** Issued tokens: id to the AppliesTo address they were issued for. */
	private final Map<String, String> issued = new ConcurrentHashMap<String, String>();

	/** Usage: STSServer PORT. Serves http://localhost:PORT/sts until stopped. */
	public static void main(String[] args) throws IOException {
		System.out.println("Stand-in STS at http://localhost:" + start(Integer.parseInt(args[0])) + "/sts");
	}

	/** Starts an STS on localhost at the port (0: any free one) and returns the port it bound. */
	public static int start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/sts", new STSServer());
		server.start();
		return server.getAddress().getPort();
	}

	public void handle(HttpExchange exchange) throws IOException {
		try {
			MimeHeaders headers = new MimeHeaders();
			headers.addHeader("Content-Type", exchange.getRequestHeaders().getFirst("Content-Type"));
			SOAPMessage request = MessageFactory.newInstance().createMessage(headers, exchange.getRequestBody());
			SOAPMessage response = MessageFactory.newInstance().createMessage();
			int httpStatus = 200;
			try {
				answer(request.getSOAPBody(), response.getSOAPBody());
			} catch (IllegalArgumentException e) {
				response.getSOAPBody().addFault(new QName(SOAPConstants.URI_NS_SOAP_1_1_ENVELOPE, "Client"), e.getMessage());
				httpStatus = 500;
			}
			exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
			exchange.sendResponseHeaders(httpStatus, 0);
			try (OutputStream out = exchange.getResponseBody()) {
				response.writeTo(out);
			}
		} catch (SOAPException e) {
			throw new IOException(e);
		}
	}

	private void answer(SOAPBody requestBody, SOAPBody responseBody) throws SOAPException {
		Element rst = XMLUtil.getElement(requestBody, "RequestSecurityToken", WST, null, null);
		if (rst == null) {
			throw new IllegalArgumentException("The body holds no wst:RequestSecurityToken.");
		}
		Element requestType = XMLUtil.getElement(rst, "RequestType", WST, null, null);
		String type = requestType == null ? "" : XMLUtil.getElementText(requestType, true);
		boolean issue = type.endsWith("/Issue");
		if (!issue && !type.endsWith("/Validate")) {
			throw new IllegalArgumentException(type.isEmpty() ? "The request holds no wst:RequestType."
					: "Unsupported wst:RequestType: " + type);
		}
		SOAPElement rstr = responseBody.addChildElement("RequestSecurityTokenResponse", "wst", WST);
		if (issue) {
			Element appliesTo = XMLUtil.getElement(rst, "AppliesTo", null, null, null);
			Element address = appliesTo == null ? null : XMLUtil.getElement(appliesTo, "Address", null, null, null);
			String target = address == null ? "" : XMLUtil.getElementText(address, true);
			String id = "token-" + UUID.randomUUID();
			SOAPElement token = rstr.addChildElement("RequestedSecurityToken", "wst", WST).addChildElement("Token", "tok", TOKEN_NS);
			token.setAttribute("Id", id);
			token.addChildElement("AppliesTo", "tok", TOKEN_NS).addTextNode(target);
			issued.put(id, target);
		} else {
			String reason = validate(XMLUtil.getElement(rst, "Base", WST, null, null));
			SOAPElement status = rstr.addChildElement("Status", "wst", WST);
			status.addChildElement("Code", "wst", WST).addTextNode(WST + (reason == null ? "/status/valid" : "/status/invalid"));
			if (reason != null) {
				status.addChildElement("Reason", "wst", WST).addTextNode(reason);
			}
		}
	}

	/** Why the Base element is not a token that this STS issued, or null when it is one. */
	private String validate(Element base) {
		Element token = base == null ? null : XMLUtil.getElement(base, "Token", TOKEN_NS, null, null);
		if (token == null) {
			return "The request holds no token of this STS in wst:Base.";
		}
		Element appliesTo = XMLUtil.getElement(token, "AppliesTo", TOKEN_NS, null, null);
		String target = issued.get(token.getAttribute("Id"));
		if (target == null || appliesTo == null || !target.equals(XMLUtil.getElementText(appliesTo, true))) {
			return "The token " + token.getAttribute("Id") + " was not issued by this STS.";
		}
		return null;
	}
}
