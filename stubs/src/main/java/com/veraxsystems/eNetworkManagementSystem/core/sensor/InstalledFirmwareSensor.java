/* Stand-in for the host's API: only what the plug-in calls, extends or overrides. */
package com.veraxsystems.eNetworkManagementSystem.core.sensor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.log4j.Logger;

import com.veraxsystems.eNetworkManagementSystem.core.discovery.engine.SNMPClient;
import com.veraxsystems.eNetworkManagementSystem.core.discovery.engine.SNMPCredentialData;
import com.veraxsystems.eNetworkManagementSystem.core.dto.DeviceDTO;
import com.veraxsystems.eNetworkManagementSystem.core.dto.InstalledSoftwareEntryDTO;
import com.veraxsystems.eNetworkManagementSystem.core.dto.ProbingObjectDefinitionDTO;
import com.veraxsystems.eNetworkManagementSystem.core.dto.ProbingObjectParameterDefinitionDTO;
import com.veraxsystems.eNetworkManagementSystem.core.dto.SensorDTO;
import com.veraxsystems.eNetworkManagementSystem.core.utils.EventBufferWrapper;
import com.veraxsystems.eNetworkManagementSystem.enums.CredentialType;
import com.veraxsystems.eNetworkManagementSystem.probing.SelfDescribing;
import com.veraxsystems.eNetworkManagementSystem.probing.sensor.SensorProbingModule;

/**
 * The host's firmware sensor base: reads the firmware OID over SNMP and keeps the entries stored
 * for each sensor in memory, in place of the host's database.
 */
public abstract class InstalledFirmwareSensor extends EventProducer implements SensorProbingModule, SelfDescribing {
	private static final long serialVersionUID = 1L;
	protected static final Logger logger = Logger.getLogger(InstalledFirmwareSensor.class);
	private static final String name = "Device Firmware";

	protected String firmwareOid;
	private transient Map<Long, InstalledSoftwareEntryDTO> entries;
	private long nextEntryId = 1;

	public static String getName() {
		return name;
	}

	protected void initDBManager() {
		if (entries == null) {
			entries = new LinkedHashMap<Long, InstalledSoftwareEntryDTO>();
		}
	}

	public Collection<InstalledSoftwareEntryDTO> getSoftwareEntriesFromDB(Long sensorId) {
		Collection<InstalledSoftwareEntryDTO> result = new ArrayList<InstalledSoftwareEntryDTO>();
		for (InstalledSoftwareEntryDTO entry : entries.values()) {
			if (entry.getSensorId().equals(sensorId)) {
				result.add(entry);
			}
		}
		return result;
	}

	/** One entry named by the device's firmware value, or none when the device gives nothing. */
	protected Collection<InstalledSoftwareEntryDTO> getInstalledSoftwareEntries(String target, SNMPCredentialData cd) {
		Collection<InstalledSoftwareEntryDTO> result = new ArrayList<InstalledSoftwareEntryDTO>();
		String[] values = SNMPClient.getValues(target, cd, new String[] { firmwareOid }, null);
		if (values != null && values[0] != null) {
			InstalledSoftwareEntryDTO entry = new InstalledSoftwareEntryDTO();
			entry.setSoftwareName(values[0]);
			result.add(entry);
		}
		return result;
	}

	/** The version is the name from its first digit on. */
	protected void processEntryVersion(InstalledSoftwareEntryDTO entry) {
		entry.setVersion(entry.getSoftwareName().replaceFirst("^\\D*", ""));
	}

	protected void saveChangesToDatabase(Collection<InstalledSoftwareEntryDTO> added,
			Collection<InstalledSoftwareEntryDTO> updated, Collection<InstalledSoftwareEntryDTO> removed,
			DeviceDTO device) {
		if (added != null) {
			for (InstalledSoftwareEntryDTO entry : added) {
				entry.setEntryId(nextEntryId++);
				entries.put(entry.getEntryId(), entry);
			}
		}
		if (updated != null) {
			for (InstalledSoftwareEntryDTO entry : updated) {
				entries.put(entry.getEntryId(), entry);
			}
		}
		if (removed != null) {
			for (InstalledSoftwareEntryDTO entry : removed) {
				entries.remove(entry.getEntryId());
			}
		}
	}

	protected void generateEvent(InstalledSoftwareEntryDTO entry, InstalledSoftwareEntryDTO previous, SensorDTO sensor,
			int severity, int type) {
		getEventBuffer().add(new EventBufferWrapper.Event(sensor, severity, type, entry.getSoftwareName(),
				previous == null ? null : previous.getSoftwareName()));
	}

	@Override
	public Map<String, Object> getParams(Long managedObjectId, Map<String, Object> queryContext) {
		return null;
	}

	@Override
	public String validateParam(String paramName, Object paramValue) {
		return "";
	}

	@Override
	public CredentialType getCredentialType() {
		return CredentialType.SNMP;
	}

	@Override
	public ProbingObjectDefinitionDTO getDefinition(String lang, Long managedObjectId, String address,
			boolean populateParameters) {
		ProbingObjectDefinitionDTO result = new ProbingObjectDefinitionDTO();
		result.setCredentialType(getCredentialType());
		result.setName(getName());
		result.setType(getName());
		if (populateParameters) {
			result.setParameters(new HashSet<ProbingObjectParameterDefinitionDTO>());
		}
		return result;
	}
}
