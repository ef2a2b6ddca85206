/*
 * Checks the power supplies of an MRV OptiSwitch over SNMP as a sensor probing module. probe
 * fetches one SNMP table with a column per power supply attribute and walks its rows, converting
 * each row's operational and administrative status with MRVOptiSwitch. Rows whose status is not
 * active are described in a single message, which is thrown as VxUnexpectedValueException once all
 * rows are read. If every row passes, the probe returns the elapsed time of the read in
 * milliseconds. getValueByKey picks a column value out of a row by key prefix.
 */
package fenberen.bss.enetworkmanagementsystem.modules.sensor;

import com.veraxsystems.eNetworkManagementSystem.core.discovery.engine.SNMPClient;
import com.veraxsystems.eNetworkManagementSystem.core.discovery.engine.SNMPCredentialData;
import com.veraxsystems.eNetworkManagementSystem.core.dto.DeviceDTO;
import com.veraxsystems.eNetworkManagementSystem.core.dto.ProbingObjectDefinitionDTO;
import com.veraxsystems.eNetworkManagementSystem.core.dto.ProbingObjectParameterDefinitionDTO;
import com.veraxsystems.eNetworkManagementSystem.core.exception.ConnectionException;
import com.veraxsystems.eNetworkManagementSystem.core.exception.ParameterMismatchException;
import com.veraxsystems.eNetworkManagementSystem.core.exception.TimeoutException;
import com.veraxsystems.eNetworkManagementSystem.core.exception.VxGeneralException;
import com.veraxsystems.eNetworkManagementSystem.core.exception.VxUnexpectedValueException;
import com.veraxsystems.eNetworkManagementSystem.enums.CredentialType;
import com.veraxsystems.eNetworkManagementSystem.probing.SelfDescribing;
import com.veraxsystems.eNetworkManagementSystem.probing.sensor.SensorProbingModule;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import javax.mail.MessagingException;

import org.apache.log4j.Logger;

import fenberen.bss.enetworkmanagementsystem.modules.MRVOptiSwitch;

public class PowerSupplyMonitor implements SensorProbingModule, SelfDescribing {

	private static final Logger logger = Logger.getLogger(PowerSupplyMonitor.class);

	private static final String name = "Power Supply Monitor";

	/**
	 * These are the columns requested per row. Index, type and description serve only to describe
	 * a failing row; the two statuses decide whether it fails.
	 */
	private static final String[] POWER_SUPPLY_OIDS = { MRVOptiSwitch.POWER_SUPPLY_INDEX_OID,
		MRVOptiSwitch.POWER_SUPPLY_TYPE_OID, MRVOptiSwitch.POWER_SUPPLY_DESCRIPTION, MRVOptiSwitch.POWER_SUPPLY_OPER_STATUS,
		MRVOptiSwitch.POWER_SUPPLY_ADMIN_STATUS };

	/**
	 * Each converted status of a row must equal this text, or be null, for the row to pass.
	 */
	private static final String EXPECTED_VALUE = "active (2)";

	/**
	 * This is the prefix of every failure message; probe compares the builder's length with this
	 * prefix's length to tell whether any row was appended.
	 */
	private final String UNEXPECTED_VALUE_INFO = String.format("Unexpected result for %s: ", name);

	public static String getName()
	{
		return name;
	}

	@Override
	public Map<String, Object> getParams(Long managedObjectId, Map<String, Object> queryContext)
	{
		return null;
	}

	@Override
	public String validateParam(String paramName, Object paramValue)
	{
		return "";
	}

	@Override
	public CredentialType getCredentialType()
	{
		return CredentialType.SNMP;
	}

	@Override
	public ProbingObjectDefinitionDTO getDefinition(String lang, Long managedObjectId, String address,
		boolean populateParameters)
	{
		ProbingObjectDefinitionDTO result = new ProbingObjectDefinitionDTO();
		result.setCredentialType(getCredentialType());
		result.setName(getName());
		result.setType(getName());
		if (populateParameters)
		{
			// The set is left empty because the module declares no parameters of its own;
			// credentials are built from the params map in probe.
			HashSet<ProbingObjectParameterDefinitionDTO> params = new HashSet<ProbingObjectParameterDefinitionDTO>();
			result.setParameters(params);
		}
		return result;
	}

	@Override
	public Float probe(DeviceDTO device, Long managedObjectId, Map<String, Object> params,
		Integer timeout, boolean discoveryLaunch, boolean acquireSingleSample)
		throws TimeoutException, IOException, ParameterMismatchException, UnknownHostException, SecurityException,
		MessagingException, ConnectionException
	{
		logger.trace(String.format("%s sensor start for %s, address: %s", name, device.getName(), device.getAddress()));
		StringBuilder errorMessage = null;
		long start = 0;
		Float value = null;

		try
		{
			// Timing starts before credentials are parsed and the table is fetched, so the
			// returned value covers the whole SNMP read.
			start = System.currentTimeMillis();

			final SNMPCredentialData credential = new SNMPCredentialData(params);

			final String deviceAddress = device.getAddress();
			final String snmpTarget = "udp:" + deviceAddress + "/" + credential.snmpPort;
			errorMessage = new StringBuilder(UNEXPECTED_VALUE_INFO);
			Map<?, ?> powerSupplyMap = SNMPClient.getTable(snmpTarget, credential, POWER_SUPPLY_OIDS, null, null, false);
			if (powerSupplyMap == null || powerSupplyMap.isEmpty())
			{
				// This is thrown inside the try, so the catch below wraps it again in a second
				// VxGeneralException.
				throw new VxGeneralException(String.format("%s read empty data.", name));
			}

			Map<String, String> nestedPropertiesMap;
			// iterate through SNMP table:
			for (Map.Entry<?, ?> mapEntry : powerSupplyMap.entrySet())
			{
				// map key is not needed, values are under key=index:
				nestedPropertiesMap = (Map<String, String>) mapEntry.getValue();
				String powerSupplyOperStatus = MRVOptiSwitch.convertPSStatus(
					getValueByKey(nestedPropertiesMap, MRVOptiSwitch.POWER_SUPPLY_OPER_STATUS));
				String powerSupplyAdminStatus = MRVOptiSwitch.convertPSStatus(
					getValueByKey(nestedPropertiesMap, MRVOptiSwitch.POWER_SUPPLY_ADMIN_STATUS));

				// Because && binds tighter than ||, a row is flagged when either status is present
				// and differs from EXPECTED_VALUE; a status that converts to null never flags the
				// row on its own.
				if (powerSupplyOperStatus != null && !powerSupplyOperStatus.equals(EXPECTED_VALUE)
					|| powerSupplyAdminStatus != null && !powerSupplyAdminStatus.equals(EXPECTED_VALUE))
				{
					String powerSupplyIndex = getValueByKey(nestedPropertiesMap, MRVOptiSwitch.POWER_SUPPLY_INDEX_OID);
					String powerSupplyType = MRVOptiSwitch.convertPSType(
						getValueByKey(nestedPropertiesMap, MRVOptiSwitch.POWER_SUPPLY_TYPE_OID));
					String powerSupplyDescription = getValueByKey(nestedPropertiesMap, MRVOptiSwitch.POWER_SUPPLY_DESCRIPTION);
					// Each flagged row adds one line, so a single exception can list several
					// failed supplies.
					errorMessage.append(String.format(
						"power supply: '%s' [index: %s, type: %s], admin status:%s, oper status: %s,\n", powerSupplyDescription,
						powerSupplyIndex, powerSupplyType, powerSupplyAdminStatus, powerSupplyOperStatus));
				}
			}
		}
		catch (Exception e)
		{
			// Any failure while reading is logged and rethrown as VxGeneralException with the
			// original as its cause.
			logger.error(e, e);
			throw new VxGeneralException(e.getMessage(), e);
		}

		// This check sits after the try, so status problems surface as VxUnexpectedValueException
		// instead of being wrapped by the catch.
		if (errorMessage != null && errorMessage.length() > UNEXPECTED_VALUE_INFO.length())
		{
			logger.error(errorMessage);
			throw new VxUnexpectedValueException(errorMessage.toString(), null);
		}

		else
		{
			long timeElapsed = System.currentTimeMillis() - start;
			// A read that finishes within the same millisecond would yield 0; it is raised to 1 so
			// a successful probe returns a positive value.
			if (timeElapsed == 0)
			{
				timeElapsed = 1;
			}
			value = (float) timeElapsed;
			logger.trace(String.format("%s sensor ended for %s, address: %s, returning value=%f", name, device.getName(),
				device.getAddress(), value));
			return value;
		}
	}

	/*
	 * Returns the value of the first entry whose key starts with the given key.
	 */
	protected static String getValueByKey(Map<String, String> map, String paramKey)
	{
		String result = null;
		// A null map or key skips the search and returns null.
		if (map != null && paramKey != null)
		{
			Map.Entry<String, String> entry;
			String entryKey;
			for (Iterator<Map.Entry<String, String>> i = map.entrySet().iterator(); i.hasNext(); /* nothing */)
			{
				entry = i.next();
				entryKey = entry.getKey();
				// Keys are matched by prefix, not equality; when several keys share the prefix,
				// the first one in the map's iteration order wins.
				if (entryKey.startsWith(paramKey))
				{
					result = entry.getValue();
					break;
				}
			}
		}
		return result;
	}
}
