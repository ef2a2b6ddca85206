/*
 * Stand-in for the host's SNMP client: SNMP v2c over UDP with SNMP4J. Targets are
 * "udp:<address>/<port>" or "udp:<address>//<port>".
 */
package com.veraxsystems.eNetworkManagementSystem.core.discovery.engine;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.snmp4j.CommunityTarget;
import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.event.ResponseEvent;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.smi.Address;
import org.snmp4j.smi.GenericAddress;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.Variable;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;
import org.snmp4j.util.DefaultPDUFactory;
import org.snmp4j.util.TableEvent;
import org.snmp4j.util.TableUtils;

public class SNMPClient {
	private static final Logger logger = Logger.getLogger(SNMPClient.class);
	private static final long DEFAULT_TIMEOUT = 2000;
	private static long timeout = DEFAULT_TIMEOUT;

	/** Milliseconds for each request; 0 or less keeps the default. */
	public static void setTimeout(Integer timeout) {
		SNMPClient.timeout = timeout != null && timeout > 0 ? timeout : DEFAULT_TIMEOUT;
	}

	private static CommunityTarget<Address> target(String target, SNMPCredentialData cd) {
		CommunityTarget<Address> result = new CommunityTarget<Address>(GenericAddress.parse(target.replace("//", "/")),
				new OctetString(cd.snmpCommunity));
		result.setVersion(SnmpConstants.version2c);
		result.setTimeout(timeout);
		result.setRetries(1);
		return result;
	}

	private static OID oid(String oid) {
		return new OID(oid.startsWith(".") ? oid.substring(1) : oid);
	}

	private interface SnmpCall<T> {
		T call(Snmp snmp) throws IOException;
	}

	/** Runs the call on a new SNMP session and closes it; an I/O failure gives the failed value. */
	private static <T> T session(String target, T failed, SnmpCall<T> call) {
		try {
			Snmp snmp = new Snmp(new DefaultUdpTransportMapping());
			try {
				snmp.listen();
				return call.call(snmp);
			} finally {
				snmp.close();
			}
		} catch (IOException e) {
			logger.warn("SNMP request to " + target + " failed: " + e.getMessage());
			return failed;
		}
	}

	/**
	 * The values of the OIDs as text, in the order asked; null for an OID the device does not have,
	 * and null altogether when the device does not answer. The plug-in passes null for options.
	 */
	public static String[] getValues(String target, SNMPCredentialData cd, String[] oids, Object options) {
		PDU pdu = new PDU();
		for (String oid : oids) {
			pdu.add(new VariableBinding(oid(oid)));
		}
		return session(target, null, snmp -> {
			ResponseEvent<Address> event = snmp.get(pdu, target(target, cd));
			PDU response = event.getResponse();
			if (response == null || response.getErrorStatus() != PDU.noError) {
				return null;
			}
			String[] result = new String[oids.length];
			for (int i = 0; i < result.length && i < response.size(); i++) {
				Variable value = response.get(i).getVariable();
				result[i] = value.isException() ? null : value.toString();
			}
			return result;
		});
	}

	/**
	 * Walks the columns. Key: the row's instance suffix with a leading dot (".1", ".1.7"); value:
	 * the row's values as text by column OID as asked, without a leading dot. Bounds may be null.
	 */
	public static Map<String, HashMap<String, String>> getTable(String target, SNMPCredentialData cd,
			String[] columnOids, String lowerBound, String upperBound, boolean useGetNext) {
		OID[] columns = new OID[columnOids.length];
		for (int i = 0; i < columns.length; i++) {
			columns[i] = oid(columnOids[i]);
		}
		Map<String, HashMap<String, String>> result = new LinkedHashMap<String, HashMap<String, String>>();
		return session(target, result, snmp -> {
			TableUtils tableUtils = new TableUtils(snmp, new DefaultPDUFactory(useGetNext ? PDU.GETNEXT : PDU.GETBULK));
			List<TableEvent> rows = tableUtils.getTable(target(target, cd), columns,
					lowerBound == null ? null : oid(lowerBound), upperBound == null ? null : oid(upperBound));
			for (TableEvent row : rows) {
				if (row.isError() || row.getColumns() == null) {
					continue;
				}
				HashMap<String, String> values = new HashMap<String, String>();
				for (int i = 0; i < columns.length; i++) {
					VariableBinding binding = row.getColumns()[i];
					if (binding != null) {
						values.put(columns[i].toString(), binding.getVariable().toString());
					}
				}
				result.put("." + row.getIndex(), values);
			}
			return result;
		});
	}

	/** The same walk; the three further switches are the host's and change nothing here. */
	public static Map<String, HashMap<String, String>> getTable(String target, SNMPCredentialData cd,
			String[] columnOids, String lowerBound, String upperBound, boolean useGetNext, boolean first,
			boolean second, boolean third) {
		return getTable(target, cd, columnOids, lowerBound, upperBound, useGetNext);
	}
}
