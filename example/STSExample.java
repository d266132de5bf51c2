// The start: does the host's part (starts the STS service over a preferences file), then a caller's (one request to the STS).

import com.ibm.tscc.rtss.common.util.XMLUtil;
import com.ibm.tscc.rtss.spif.SecurityServiceFactory;
import com.ibm.tscc.rtss.spif.sts.IRequestSecurityToken;
import com.ibm.tscc.rtss.spif.sts.IRequestSecurityTokenResponse;
import com.ibm.tscc.rtss.spif.sts.ISTSRequest;
import com.ibm.tscc.rtss.spif.sts.ISTSRuntimeProvider;
import com.ibm.tscc.rtss.spif.sts.ISTSRuntimeService;
import com.ibm.tscc.rtss.spif.sts.IStatus;
import com.ibm.tscc.rtss.sts.spif.STSSecurityServiceImpl;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

/**
 * Runs once from the command line: it starts the STS security service as a host would, sends a
 * single token request through one configuration, and prints each response it gets back.
 */
public class STSExample {

	public static void main(String[] args) {
		// Four arguments are needed: the preferences file, the configuration ID, the request type
		// and the AppliesTo address. A fifth argument, the base token file, is optional. With
		// fewer than four, the usage line is printed and the process exits with 1.
		if (args.length < 4) {
			System.err.println("Usage: STSExample PREFS_FILE CONFIG_ID REQUEST_TYPE APPLIES_TO [BASE_FILE]");
			System.exit(1);
		}
		try {
			Properties preferences = new Properties();
			// The stream is closed before the service starts, because the service only needs the
			// loaded Properties.
			try (InputStream in = new FileInputStream(args[0])) {
				preferences.load(in);
			}
			STSSecurityServiceImpl service = new STSSecurityServiceImpl();
			// start must run before getRuntimeService, which finds the runtime by the ID of the
			// service just started.
			SecurityServiceFactory.start(service, preferences);
			ISTSRuntimeService runtime = (ISTSRuntimeService) SecurityServiceFactory.getRuntimeService(service.getServiceID());
			// The configuration ID selects the provider; an ID with no loaded provider throws and
			// ends in the catch below.
			ISTSRuntimeProvider provider = runtime.getSTSRuntimeProvider(args[1]);

			IRequestSecurityToken rst = provider.createRequestSecurityToken();
			rst.setRequestType(args[2]);
			// Only the AppliesTo address is given; service name, port type and operation name stay
			// null.
			rst.setAppliesTo(provider.createEndpointReference(args[3], null, null, null));
			if (args.length > 4) {
				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
				// Namespace awareness keeps the base token's namespace URI and local name when it
				// is copied into wst:Base.
				factory.setNamespaceAware(true);
				rst.setBaseReference(factory.newDocumentBuilder().parse(new File(args[4])).getDocumentElement());
			}
			ISTSRequest request = provider.createSTSRequest();
			request.getRequestSecurityTokenCollection().add(rst);

			// There is one printout per response. Status and token may each be null, and Valid
			// prints false whenever there is no status.
			for (IRequestSecurityTokenResponse rstr : provider.requestSecurityToken(request).getRequestSecurityTokenResponseCollection()) {
				IStatus status = rstr.getStatus();
				Element token = rstr.getRequestedSecurityToken();
				System.out.println("Status code: " + (status == null ? null : status.getCode()));
				System.out.println("Status reason: " + (status == null ? null : status.getReason()));
				System.out.println("Valid: " + (status != null && status.isValid()));
				System.out.println("Token: " + (token == null ? null : XMLUtil.getString(token)));
			}
		} catch (Exception e) {
			// For a SOAP fault the fault text is in the cause's message, so both messages are
			// printed before exiting with 1.
			System.err.println(e.getMessage());
			if (e.getCause() != null) {
				System.err.println(e.getCause().getMessage());
			}
			System.exit(1);
		}
	}
}
