/*
 * Probes SNMP devices for SFP transmit and receive power, keeps the scaled readings per device,
 * turns them into per-interface counters and reports interfaces whose power has dropped under a
 * stored counter threshold. probe is the entry point: it loads the device's interfaces from the
 * core database and the counters already bound to this sensor, then sfpMonitor walks the SNMP
 * tables, stores the readings in collectedData and hands them to checkThresholds. checkThresholds
 * builds the threshold message and also collects interfaces that have readings but no counter yet.
 * manageCounters then creates RX/TX counter pairs for those interfaces and, outside discovery,
 * passes the readings to the counter delegate. A threshold message is raised as a probing
 * exception only after that counter work is done.
 */
package fenberen.bss.enetworkmanagementsystem.modules.sensor;

import com.veraxsystems.eNetworkManagementSystem.core.discovery.engine.SNMPClient;
import com.veraxsystems.eNetworkManagementSystem.core.discovery.engine.SNMPCredentialData;
import com.veraxsystems.eNetworkManagementSystem.core.dto.CounterDTO;
import com.veraxsystems.eNetworkManagementSystem.core.dto.CounterParameterDTO;
import com.veraxsystems.eNetworkManagementSystem.core.dto.DeviceDTO;
import com.veraxsystems.eNetworkManagementSystem.core.dto.IPInterfaceAddressDTO;
import com.veraxsystems.eNetworkManagementSystem.core.dto.IPInterfaceDTO;
import com.veraxsystems.eNetworkManagementSystem.core.dto.ManagedObjectDTO;
import com.veraxsystems.eNetworkManagementSystem.core.dto.PerformanceObjectDTO;
import com.veraxsystems.eNetworkManagementSystem.core.dto.ProbingObjectDefinitionDTO;
import com.veraxsystems.eNetworkManagementSystem.core.dto.SensorDTO;
import com.veraxsystems.eNetworkManagementSystem.core.dto.SensorSpecificDataDTO;
import com.veraxsystems.eNetworkManagementSystem.core.exception.TimeoutException;
import com.veraxsystems.eNetworkManagementSystem.core.exception.VxGeneralException;
import com.veraxsystems.eNetworkManagementSystem.core.exception.VxProbingException;
import com.veraxsystems.eNetworkManagementSystem.core.sensor.EventProducer;
import com.veraxsystems.eNetworkManagementSystem.core.sensor.PerformanceCounterDelegate;
import com.veraxsystems.eNetworkManagementSystem.core.sensor.pobcounters.PobCounter;
import com.veraxsystems.eNetworkManagementSystem.core.service.CounterService;
import com.veraxsystems.eNetworkManagementSystem.core.utils.RemoteServiceManager;
import com.veraxsystems.eNetworkManagementSystem.db.utils.DBManager;
import com.veraxsystems.eNetworkManagementSystem.db.utils.DBTask;
import com.veraxsystems.eNetworkManagementSystem.db.utils.DBTaskImpl;
import com.veraxsystems.eNetworkManagementSystem.db.utils.ResultSetParser;
import com.veraxsystems.eNetworkManagementSystem.enums.CredentialType;
import com.veraxsystems.eNetworkManagementSystem.module.CoreReferenceRequired;
import com.veraxsystems.eNetworkManagementSystem.module.ICoreModule;
import com.veraxsystems.eNetworkManagementSystem.module.PerformanceProbingModule;
import com.veraxsystems.eNetworkManagementSystem.probing.ProbingResultCollector;
import com.veraxsystems.eNetworkManagementSystem.probing.SelfDescribing;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.apache.log4j.Logger;

import fenberen.bss.enetworkmanagementsystem.modules.MRVConstants;
import fenberen.bss.enetworkmanagementsystem.modules.counter.InterfaceSfpPowerCounter;

/*Sensor that monitors SFP transmission and reception power levels on device interfaces
 * Module is handling the SNMP protocol supported devices*/

public class SfpSensor extends EventProducer implements PerformanceProbingModule, CoreReferenceRequired,
		SelfDescribing {
	/**
	 * Used both as the name and as the type in the probing definitions, and as the prefix of the
	 * debug log lines in probe.
	 */
	private static final String sensorName = "SFP Monitor";
	private static final long serialVersionUID = 1L;
	private static final Logger logger = Logger.getLogger(SfpSensor.class);
	/**
	 * Offsets subtracted from an interface's first reading to give its new counter thresholds:
	 * with an RX reading of -3.5 the low threshold becomes -5.5 and the low-low threshold -6.5, so
	 * low-low always sits below low.
	 */
	private static final Float LOW_THRESHOLD = 2.0f;
	private static final Float LOW_LOW_THRESHOLD = 3.0f;

	/**
	 * Only stored and returned through the core reference setter and getter; no other method here
	 * reads it.
	 */
	private ICoreModule coreReference = null;
	/**
	 * Only reachable through getCollector and setCollector; the probing path does not use it.
	 */
	private ProbingResultCollector collector;
	/**
	 * Two performance object types, RX input power and TX output power, each declared with a
	 * single "units" parameter; getHandledPerformanceObjectTypes returns their names in this
	 * order.
	 */
	private static Collection<PerformanceObjectDTO> handledPerformanceObjects = Arrays
			.asList(new PerformanceObjectDTO(MRVConstants.IF_RX_INPUT_POWER, Arrays.asList("units"), null, null),
					new PerformanceObjectDTO(MRVConstants.IF_TX_OUTPUT_POWER, Arrays.asList("units"), null, null));
	/**
	 * Returned by getPobCounter; the probing path here does not call it.
	 */
	private PobCounter interfacePowerCounter = new InterfaceSfpPowerCounter();
	/**
	 * Latest readings per device id, replaced on every probe that gets past the SNMP table reads;
	 * each value is the map holding the RX and TX per-interface power maps.
	 */
	private Map<Long, Map<String, Object>> collectedData = new HashMap<Long, Map<String, Object>>();

	public static String getName() {
		return sensorName;
	}

	@Override
	public CredentialType getCredentialType() {
		return CredentialType.SNMP;
	}

	@Override
	public void setCoreReference(ICoreModule coreReference) {
		this.coreReference = coreReference;
	}

	@Override
	public ICoreModule getCoreReference() {
		return this.coreReference;
	}

	@Override
	public void processReadyDynamicCounter(CounterDTO inputCounter, ManagedObjectDTO parentManagedObject) {
	}

	@Override
	public Collection<String> getHandledPerformanceObjectTypes() {
		List<String> result = new ArrayList<String>();
		for (PerformanceObjectDTO po : handledPerformanceObjects) {
			result.add(po.getObjectName());
		}
		return result;

	}

	/**
	 * Returns the same counter instance on every call.
	 */
	public PobCounter getPobCounter() {
		return interfacePowerCounter;
	}

	/**
	 * Returns null for a device whose probe never got as far as storing readings.
	 */
	public Map<String, Object> getCollectedData(Long deviceId) {
		return collectedData.get(deviceId);
	}

	/**
	 * Returns the elapsed probing time in milliseconds, measured from just before the database
	 * interface load to the end of counter handling.
	 */
	@SuppressWarnings({ "null", "unchecked" })
	@Override
	public Float probe(DeviceDTO device, Long managedObjectId, Map<String, Object> params, Integer timeout,
			boolean discoveryLaunch, boolean acquireSingleSample) throws TimeoutException {
		// Declared outside the try so the elapsed time is still available after the catch blocks.
		long start = 0;
		long timeElapsed = 0;
		String message = null;
		try {
			// The sensor may be missing from params; the debug lines guard against null and log id
			// 0 in that case.
			SensorDTO sensor = (SensorDTO) params.get("sensor");
			SNMPCredentialData cd = new SNMPCredentialData(params);
			SNMPClient.setTimeout(timeout);
			// Builds a target of the form "udp:<device address>//<snmp port>", which every
			// getSnmpTable call in sfpMonitor reuses.
			String snmpTarget = "udp:" + device.getAddress() + "//" + cd.snmpPort;
			if (logger.isDebugEnabled()) {
				logger.debug(String.format("%s started for sensorId: %d, device name: %s", getName(),
						sensor != null ? sensor.getSensorId() : 0L, sensor != null ? sensor.getSensorDevice().getName() : null));
			}
			start = System.currentTimeMillis();
			// Filled by checkThresholds, through sfpMonitor, with interfaces that have readings
			// but no counter yet; manageCounters later turns them into counters.
			List<InterfaceSfpPowerDataDTO> newIfEntries = new LinkedList<InterfaceSfpPowerDataDTO>();
			Collection<IPInterfaceDTO> deviceInterfaces = getDeviceInterfaces(device);
			PerformanceCounterDelegate counterDelegate = PerformanceCounterDelegate.getInstance();
			// The counters already bound to this sensor on the device; they supply the thresholds
			// and decide which interfaces still need new counters.
			List<CounterDTO> perfCounters = counterDelegate.getPOBBasedPerformanceCounters(device, this);
			Map<String, Object> collectedDeviceData = new HashMap<String, Object>();
			// Throws when the interface or SFP power table cannot be read; otherwise returns null,
			// or the joined threshold messages when a reading is under its threshold.
			message = sfpMonitor(snmpTarget, device, cd, collectedDeviceData, newIfEntries, perfCounters,
					deviceInterfaces);
			Object objServiceManager = params.get("remoteServiceManager");
			RemoteServiceManager serviceManager = null;
			// Counters are created and handed to the delegate only when a remote service manager
			// was passed in params; without one the readings are still stored and checked.
			if (objServiceManager != null) {
				serviceManager = (RemoteServiceManager) objServiceManager;
				manageCounters(device, managedObjectId, (CounterService) serviceManager.get(CounterService.class), sensor,
						collectedDeviceData, newIfEntries, counterDelegate, discoveryLaunch, perfCounters,
						deviceInterfaces);
			}
			timeElapsed = System.currentTimeMillis() - start;
			// Raised only after counters were saved, so a threshold breach does not stop new
			// interfaces from getting their counters.
			if (message != null) {
				throw new VxProbingException(message);
			}
			if (logger.isDebugEnabled()) {
				logger.debug(String.format("%s ended for sensorId: %d, device name: %s", getName(),
						sensor != null ? sensor.getSensorId() : 0L, sensor != null ? sensor.getSensorDevice().getName() : null));
			}
		} catch (VxProbingException t) {
			// Also catches the threshold exception thrown just above and the table-read failures
			// from sfpMonitor, and rethrows each as a new probing exception carrying only the
			// message.
			logger.error(t, t);
			throw new VxProbingException(t.getMessage());
		} catch (Throwable t) {
			// Any other failure ends here, including the RuntimeException that getDeviceInterfaces
			// throws on SQL errors and number parse errors from the power readings, and is wrapped
			// in a general exception.
			logger.error(t, t);
			throw new VxGeneralException(t.getMessage(), t);
		}
		// A probe finishing within the same millisecond is reported as 1 ms, so the returned time
		// is never zero.
		if (timeElapsed == 0) {
			timeElapsed = 1;
		}
		return (float) timeElapsed;
	}

	/**
	 * Always creates missing counters first; discoveryLauncher only decides whether the readings
	 * are also passed to the delegate.
	 */
	private void manageCounters(DeviceDTO device, long moID, CounterService counterService, SensorDTO sensorDto,
			Map<String, Object> collectedDeviceData, Collection<InterfaceSfpPowerDataDTO> newIfEntries,
			PerformanceCounterDelegate counterDelegate, boolean discoveryLauncher, List<CounterDTO> perfCounters,
			Collection<IPInterfaceDTO> deviceInterfaces) throws Exception {
		logger.trace("populating counters for: " + device.getName());
		launchCountersPopulation(device, counterService, newIfEntries, sensorDto, perfCounters, deviceInterfaces);
		if (!discoveryLauncher) {
			// Copied into a ManagedObjectDTO collection because the delegate takes that element
			// type; the readings are keyed by interface index strings in collectedDeviceData.
			Collection<ManagedObjectDTO> col = new ArrayList<ManagedObjectDTO>(deviceInterfaces);
			counterDelegate.handlePerformanceCounters(device, col, collectedDeviceData, null, this);
		}
	}

	/**
	 * Gives each new interface one RX and one TX counter and saves them all in a single call.
	 */
	private void launchCountersPopulation(DeviceDTO device, CounterService counterService,
			Collection<InterfaceSfpPowerDataDTO> performanceDataToUpdate, SensorDTO sensorDto,
			List<CounterDTO> perfCounters, Collection<IPInterfaceDTO> deviceInterfaces) {
		Collection<CounterDTO> counters = new ArrayList<CounterDTO>();
		for (InterfaceSfpPowerDataDTO performanceData : performanceDataToUpdate) {
			boolean contains = false;
			// An interface is skipped when any existing counter, RX or TX, has it as its parent,
			// so an interface with only one of the pair gets no new counters.
			for (CounterDTO counterDto : perfCounters) {
				if (performanceData.getIfMoId().equals(counterDto.getParentMo().getId())) {
					contains = true;
					break;
				}
			}
			if (!contains) {
				logger.trace("populating counters for: " + device.getName() + ", interface moId: "
						+ performanceData.getIfMoId());
				CounterDTO rxCounter = new CounterDTO();
				CounterDTO txCounter = new CounterDTO();
				populateCounter(rxCounter, sensorDto, performanceData, MRVConstants.IF_RX_INPUT_POWER, deviceInterfaces);
				populateCounter(txCounter, sensorDto, performanceData, MRVConstants.IF_TX_OUTPUT_POWER, deviceInterfaces);
				counters.add(rxCounter);
				counters.add(txCounter);
			}
		}
		// The save call is skipped when no interface needed counters.
		if (!counters.isEmpty()) {
			counters = counterService.saveCounterList(counters, false, false);
		}
	}

	/**
	 * Fills a new counter from the sensor settings and the interface's first reading; only the two
	 * power types set a name, description and thresholds.
	 */
	private void populateCounter(CounterDTO counter, SensorDTO parent, InterfaceSfpPowerDataDTO perfData,
			String counterType, Collection<IPInterfaceDTO> deviceInterfaces) {
		counter.setActive(true);
		counter.setDevice(parent.getSensorDevice());
		counter.setGraphType("dB");
		if (counterType == MRVConstants.IF_RX_INPUT_POWER) {
			counter.setDescription(MRVConstants.IF_RX_INPUT_POWER);
			// The "@" characters in the interface description become "_", so the only "@" left in
			// the name is the " @ " separator.
			counter.setName(MRVConstants.IF_RX_INPUT_POWER + " @ " + perfData.getDescription().replace("@", "_"));
			counter.setPerformanceObjectType(MRVConstants.IF_RX_INPUT_POWER);
			// Thresholds are relative to the reading taken when the counter is created, as in the
			// LOW_THRESHOLD example.
			counter.setLowLowThreshold(perfData.getRxPower() - LOW_LOW_THRESHOLD);
			counter.setLowThreshold(perfData.getRxPower() - LOW_THRESHOLD);
		} else if (counterType == MRVConstants.IF_TX_OUTPUT_POWER) {
			counter.setDescription(MRVConstants.IF_TX_OUTPUT_POWER);
			counter.setName(MRVConstants.IF_TX_OUTPUT_POWER + " @ " + perfData.getDescription().replace("@", "_"));
			counter.setPerformanceObjectType(MRVConstants.IF_TX_OUTPUT_POWER);
			counter.setLowLowThreshold(perfData.getTxPower() - LOW_LOW_THRESHOLD);
			counter.setLowThreshold(perfData.getTxPower() - LOW_THRESHOLD);
		}
		// The high-side severities are both set to -1, while the low-side severities get 3 for
		// critical and 4 for warning, matching the low-only threshold check.
		counter.setCriticalHighAlarmSeverity(-1);
		counter.setWarningHighAlarmSeverity(-1);
		counter.setCriticalLowAlarmSeverity(3);
		counter.setWarningLowAlarmSeverity(4);
		// Probing interval, timeout, sampling window and alarm flags are copied from the sensor,
		// so every counter it creates shares them.
		counter.setProbingInterval(parent.getProbingInterval());
		counter.setProbingTimeout(parent.getProbingTimeout());
		counter.setSamplingWindow(parent.getSamplingWindow());
		counter.setThresholdAlarmGenEnabled(parent.getAlarmGenerationEnabled());
		counter.setTimeoutAlarmGenEnabled(parent.getAlarmGenerationEnabled());
		counter.setTimeoutAlarmSeverity(parent.getTimeoutAlarmSeverity());
		// The parent is the database interface with the same ifIndex; when none matches, the
		// parent stays unset.
		for (IPInterfaceDTO iface : deviceInterfaces) {
			if (iface.getIndex() == perfData.getIfIndex().longValue()) {
				counter.setParentMo(iface);
				break;
			}
		}
		List<CounterParameterDTO> params = new ArrayList<CounterParameterDTO>();
		// Each sensor-specific name/value pair becomes a counter parameter, in the sensor's order.
		for (SensorSpecificDataDTO specificData : parent.getSensorSpecificData()) {
			CounterParameterDTO parameter = new CounterParameterDTO();
			parameter.setName(specificData.getName());
			parameter.setValue(specificData.getValue());
			params.add(parameter);
		}
		counter.setCounterParameters(params);
	}

	/*
	 * Reads interface status, SFP vendor ids, interface descriptions and the SFP TX/RX power
	 * tables over SNMP; power values are reported in hundredths and scaled here.
	 */
	private String sfpMonitor(String snmpTarget, DeviceDTO device, SNMPCredentialData cd,
			Map<String, Object> collectedDeviceData, List<InterfaceSfpPowerDataDTO> newIfEntries,
			List<CounterDTO> perfCounters, Collection<IPInterfaceDTO> deviceInterfaces) {
		// An interface is treated as up only when its status cell is exactly this string.
		String ifUP = "1";
		String message = null;
		String[] vendorOids;
		Map<String, String[]> vendors = null;
		String[] descriptionOids;
		Map<String, String[]> descriptions = null;
		String[] ifoids = { "1.3.6.1.2.1.2.2.1.8" };
		// getSnmpTable never returns null; a failed or empty walk yields an empty map, which is
		// reported as a table that could not be retrieved.
		Map<String, String[]> ifs = getSnmpTable(snmpTarget, cd, ifoids);
		// The vendor and description tables are read only after the interface table returned rows;
		// empty vendor or description tables are not treated as errors here.
		if (!ifs.isEmpty()) {
			vendorOids = new String[] { "1.3.6.1.4.1.6926.1.18.1.1.2.1.26" };
			vendors = getSnmpTable(snmpTarget, cd, vendorOids);
			descriptionOids = new String[] { "1.3.6.1.2.1.2.2.1.2" };
			descriptions = getSnmpTable(snmpTarget, cd, descriptionOids);
			// Column 0 of each row holds the TX power and column 1 the RX power, as read in the
			// loop below.
			String[] oids = { "1.3.6.1.4.1.6926.1.18.1.1.3.1.6", "1.3.6.1.4.1.6926.1.18.1.1.3.1.7" };
			Map<String, String[]> sfps = getSnmpTable(snmpTarget, cd, oids);
			if (!sfps.isEmpty()) {
				Iterator ifsSet = ifs.entrySet().iterator();
				Map<String, Float> ifRxPowerValues = new HashMap<String, Float>();
				Map<String, Float> ifTxPowerValues = new HashMap<String, Float>();
				// Process only interfaces that are up and have SFP power data
				while (ifsSet.hasNext()) {
					Map.Entry ifsEntry = (Map.Entry) ifsSet.next();
					String ifIndex = (String) ifsEntry.getKey();
					String[] ifStatus = (String[]) ifsEntry.getValue();
					String status = null;
					// A status is taken only from a row with exactly one column; any other row
					// counts as not up.
					if (ifStatus != null && ifStatus.length == 1) {
						status = ifStatus[0];
					}
					if (status != null && status.equals(ifUP)) {
						String[] sfp = sfps.get(ifIndex);
						if (sfp != null) {
							// Raw values are in hundredths, so a cell of "-350" gives -3.5. A cell
							// left empty by getSnmpTable makes parseFloat throw, which probe wraps
							// in a general exception.
							Float tx = Float.parseFloat(sfp[0]) / 100;
							Float rx = Float.parseFloat(sfp[1]) / 100;
							ifTxPowerValues.put(ifIndex, tx);
							ifRxPowerValues.put(ifIndex, rx);
						}
					}
				}
				// Both maps are keyed by the same ifIndex strings, since each interface that
				// passes the checks is put into both together.
				collectedDeviceData.put(MRVConstants.IF_RX_INPUT_POWER, ifRxPowerValues);
				collectedDeviceData.put(MRVConstants.IF_TX_OUTPUT_POWER, ifTxPowerValues);
				// Stored before the threshold check, so getCollectedData returns these readings
				// even when a threshold message follows.
				collectedData.put(device.getDeviceId(), collectedDeviceData);
				message = checkThresholds(collectedDeviceData, vendors, descriptions, newIfEntries, perfCounters,
						deviceInterfaces);
				return message;
			} else {
				logger.error("Could not retrieve sfp real time diagnostic table.");
				throw new VxProbingException("Could not retrieve sfp real time diagnostic table.");
			}
		} else {
			logger.error("Could not retrieve interfaces table.");
			throw new VxProbingException("Could not retrieve interfaces table.");
		}
	}

	/**
	 * Compares readings only for interfaces that already have counters, and lists interfaces with
	 * readings but no counter in newIfEntries for counter creation.
	 */
	private String checkThresholds(Map<String, Object> collectedDeviceData, Map<String, String[]> vendors,
			Map<String, String[]> descriptions, List<InterfaceSfpPowerDataDTO> newIfEntries,
			List<CounterDTO> perfCounters, Collection<IPInterfaceDTO> deviceInterfaces) {
		String result = null;
		// Values and thresholds are printed with two decimals, so -6.504 is shown as -6.50.
		String txError = "TX Output power threshold exceeded for SFP Index = %s (value = %.2f; threshold = %.2f; vendor = %s).";
		String rxError = "RX Input power threshold exceeded for SFP Index = %s (value = %.2f; threshold = %.2f; vendor = %s).";
		Map<Long, Float[]> ifsThresholds = getInterfaceSfpPowerThresholds(perfCounters, deviceInterfaces);
		@SuppressWarnings("unchecked")
		Map<String, Float> ifRxValues = (HashMap<String, Float>) collectedDeviceData.get(MRVConstants.IF_RX_INPUT_POWER);
		@SuppressWarnings("unchecked")
		Map<String, Float> ifTxValues = (HashMap<String, Float>) collectedDeviceData.get(MRVConstants.IF_TX_OUTPUT_POWER);
		// Interfaces without counters are missing from ifsThresholds, so they are never checked on
		// their first probe.
		for (Long ifIndex : ifsThresholds.keySet()) {
			// An interface that is down or has no SFP row has no reading, so its null values skip
			// both checks.
			Float rxValue = ifRxValues.get(ifIndex.toString());
			Float txValue = ifTxValues.get(ifIndex.toString());
			// Slot 1 is the RX low-low threshold and slot 3 the TX low-low threshold (see
			// getInterfaceSfpPowerThresholds), so a message is produced only for values below
			// low-low, not low. A slot left null, such as RX on an interface with only a TX
			// counter, is not checked.
			Float rxThreshold = ifsThresholds.get(ifIndex)[1];
			Float txThreshold = ifsThresholds.get(ifIndex)[3];
			// An index absent from the vendor table is reported with a null vendor.
			String[] vendorRow = vendors.get(ifIndex.toString());
			String vendor = vendorRow != null ? vendorRow[0] : null;
			if (rxValue != null && rxThreshold != null && rxValue < rxThreshold) {
				if (result == null) {
					result = String.format(rxError, ifIndex.toString(), rxValue, rxThreshold,
							vendor);
				} else {
					// Later messages are appended after a single space, so all breaches end up in
					// one string.
					result += ' ' + String.format(rxError, ifIndex.toString(), rxValue, rxThreshold,
							vendor);
				}
			}
			if (txValue != null && txThreshold != null && txValue < txThreshold) {
				if (result == null) {
					result = String.format(txError, ifIndex.toString(), txValue, txThreshold,
							vendor);
				} else {
					result += ' ' + String.format(txError, ifIndex.toString(), txValue, txThreshold,
							vendor);
				}
			}
		}
		// Walking only the TX keys covers the RX readings too, since both maps always hold the
		// same keys.
		for (String ifIndex : ifTxValues.keySet()) {
			if (ifsThresholds.get(Long.parseLong(ifIndex)) == null) {
				InterfaceSfpPowerDataDTO newEntry = new InterfaceSfpPowerDataDTO();
				newEntry.setIfIndex(Long.parseLong(ifIndex));
				// The description comes from the SNMP description table row with the same index.
				newEntry.setDescription(descriptions.get(ifIndex)[0]);
				newEntry.setRxPower(ifRxValues.get(ifIndex));
				newEntry.setTxPower(ifTxValues.get(ifIndex));
				// The entry is kept only when the database holds an interface with this index;
				// that interface's id becomes the MO id that launchCountersPopulation matches
				// against existing counters.
				for (IPInterfaceDTO iface : deviceInterfaces) {
					if (iface.getIndex() == newEntry.getIfIndex().longValue()) {
						newEntry.setIfMoId(iface.getId());
						newIfEntries.add(newEntry);
						break;
					}
				}
			}
		}
		return result;
	}

	/**
	 * Builds per ifIndex a four-slot array: 0 RX low, 1 RX low-low, 2 TX low, 3 TX low-low; the
	 * slots of a type with no counter stay null.
	 */
	private Map<Long, Float[]> getInterfaceSfpPowerThresholds(List<CounterDTO> perfCounters,
			Collection<IPInterfaceDTO> deviceInterfaces) {
		Map<Long, Float[]> result = new HashMap<Long, Float[]>();
		for (CounterDTO counter : perfCounters) {
			for (IPInterfaceDTO iface : deviceInterfaces) {
				// A counter is matched to its interface by managed object id, and the map is keyed
				// by that interface's index.
				if (iface.getId() == counter.getParentMo().getId()) {
					Long ifIndex = Long.valueOf(iface.getIndex());
					// The RX and TX counters of one interface share a single array, so each fills
					// only its own two slots.
					if (!result.containsKey(ifIndex)) {
						result.put(ifIndex, new Float[4]);
					}
					if (counter.getPerformanceObjectType().equals(MRVConstants.IF_RX_INPUT_POWER)) {
						result.get(ifIndex)[0] = counter.getLowThreshold();
						result.get(ifIndex)[1] = counter.getLowLowThreshold();
						// Both branches end the inner loop after the first matching interface.
						break;
					} else if (counter.getPerformanceObjectType().equals(MRVConstants.IF_TX_OUTPUT_POWER)) {
						result.get(ifIndex)[2] = counter.getLowThreshold();
						result.get(ifIndex)[3] = counter.getLowLowThreshold();
					}
					break;
				}
			}
		}
		return result;
	}

	/**
	 * Loads the device's interfaces from the core database in ifIndex order, then runs one address
	 * query per interface and attaches the results.
	 */
	@SuppressWarnings("unchecked")
	private Collection<IPInterfaceDTO> getDeviceInterfaces(DeviceDTO device) {
		logger.debug("Getting device: " + device.getName() + " interfaces");
		Collection<IPInterfaceDTO> result = new ArrayList<IPInterfaceDTO>();
		// Selects interface rows of one managed object type whose parent is the device object,
		// found by its NMS device id among three allowed types.
		String getIpInterfaces = "SELECT OSS_MANAGED_OBJECT.MO_ID, OSS_MANAGED_OBJECT.IP_IF_IPDEVICE_FK, "
				+ "OSS_MANAGED_OBJECT.IP_IF_PHYSICAL_ADDRESS, OSS_MANAGED_OBJECT.IP_IF_INTERFACE_INDEX, "
				+ "OSS_MANAGED_OBJECT.IP_IF_STATUS, OSS_MANAGED_OBJECT.IP_IF_ALARM_SEVERITY, "
				+ "OSS_MANAGED_OBJECT.IP_IF_ALARM_GEN_ENABLED, OSS_MANAGED_OBJECT.IP_IF_MONITORING, "
				+ "OSS_MANAGED_OBJECT.IF_TYPE, OSS_MANAGED_OBJECT.IF_ASSET_INFO, "
				+ "OSS_MANAGED_OBJECT.IF_DESC, OSS_MANAGED_OBJECT.IF_IN_SPEED, "
				+ "OSS_MANAGED_OBJECT.IF_OUT_SPEED, OSS_MANAGED_OBJECT.IF_SELECTED, "
				+ "OSS_MANAGED_OBJECT.IF_SELECTED_REASON, OSS_MANAGED_OBJECT.DESCRIPTION "
				+ "FROM OSS_MANAGED_OBJECT WHERE DTYPE = ? "
				+ "AND IP_IF_IPDEVICE_FK = (SELECT MO_ID FROM OSS_MANAGED_OBJECT WHERE DTYPE in (?, ?, ?) "
				+ "AND MANAGED_DEVICE_NMS_DEVICE_ID =?) "
				+ "ORDER BY OSS_MANAGED_OBJECT.IP_IF_INTERFACE_INDEX";
		String getIpAddresses = "SELECT OSS_IP_INTERFACE_ADDRESS.ADDRESS_ID, OSS_IP_INTERFACE_ADDRESS.IP_IF_IP_ADDRESS, "
				+ "OSS_IP_INTERFACE_ADDRESS.IP_IF_IP_MASK, OSS_IP_INTERFACE_ADDRESS.IP_IF_INTERFACE_FK "
				+ "FROM OSS_IP_INTERFACE_ADDRESS WHERE IP_IF_INTERFACE_FK = ?";

		try {
			// The parameters follow the order of the placeholders: the interface type first, then
			// the three parent types, then the device id.
			Object[] getIpInterfacesParams = {
					Integer.valueOf(12),
					Integer.valueOf(5),
					Integer.valueOf(8),
					Integer.valueOf(9), device.getDeviceId() };
			String[] getIpInterfacesTypes = { Integer.class.getName(), Integer.class.getName(),
					Integer.class.getName(), Integer.class.getName(), Long.class.getName() };
			DBTask getIpInterfacesTask = new DBTaskImpl(getIpInterfaces, getIpInterfacesParams, getIpInterfacesTypes);
			result = (Collection<IPInterfaceDTO>) DBManager.executeOnCore(getIpInterfacesTask,
					10, new ResultSetParser() {

						@Override
						public Object parse(ResultSet ipInterfaces) throws SQLException {
							Collection<IPInterfaceDTO> result = new ArrayList<IPInterfaceDTO>();
							while (ipInterfaces.next()) {
								IPInterfaceDTO interfaceDto = new IPInterfaceDTO();
								interfaceDto.setId(ipInterfaces.getLong("MO_ID"));
								interfaceDto.setIndex(ipInterfaces.getLong("IP_IF_INTERFACE_INDEX"));
								interfaceDto.setMonitoring(ipInterfaces
										.getBoolean("IP_IF_MONITORING"));
								interfaceDto.setAlarmSeverity(ipInterfaces
										.getInt("IP_IF_ALARM_SEVERITY"));
								interfaceDto.setInterfaceDesc(ipInterfaces.getString("IF_DESC"));
								interfaceDto.setDescription(ipInterfaces.getString("DESCRIPTION"));
								interfaceDto.setType(ipInterfaces.getString("IF_TYPE"));
								interfaceDto.setAssetInfo(ipInterfaces.getString("IF_ASSET_INFO"));
								interfaceDto.setInSpeed(ipInterfaces.getString("IF_IN_SPEED"));
								interfaceDto.setOutSpeed(ipInterfaces.getString("IF_OUT_SPEED"));
								interfaceDto
										.setPhysicalAddress(ipInterfaces
												.getString("IP_IF_PHYSICAL_ADDRESS"));
								// Marked as pointed only when IF_SELECTED is 1; any other value,
								// including 0, leaves it false.
								interfaceDto.setPointed(ipInterfaces.getInt("IF_SELECTED") == 1);
								interfaceDto.setPointReason(ipInterfaces.getString("IF_SELECTED_REASON"));
								result.add(interfaceDto);
							}
							return result;

						}
					});
			logger.debug("Device: " + device.getName() + " interfaces (" + result.size() + ") loaded from CoreDB");
			// Issues one address query per interface, so the query count grows with the number of
			// interfaces.
			for (IPInterfaceDTO ipInterface : result) {
				Object[] getIpAddressParams = { ipInterface.getId() };
				String[] getIpAddressTypes = { Long.class.getName() };
				DBTask getIpAddressesTask = new DBTaskImpl(getIpAddresses, getIpAddressParams, getIpAddressTypes);
				Set<IPInterfaceAddressDTO> addresses = (Set<IPInterfaceAddressDTO>) DBManager
						.executeOnCore(getIpAddressesTask, 10,
								new ResultSetParser() {

									@Override
									public Object parse(ResultSet rs) throws SQLException {
										Set<IPInterfaceAddressDTO> result = new HashSet<IPInterfaceAddressDTO>();
										while (rs.next()) {
											IPInterfaceAddressDTO address = new IPInterfaceAddressDTO();
											address.setId(rs.getLong("ADDRESS_ID"));
											address.setIpAddress(rs.getString("IP_IF_IP_ADDRESS"));
											address.setIpMask(rs.getString("IP_IF_IP_MASK"));
											result.add(address);
										}
										return result;
									}

								});
				ipInterface.setIpAddresses(addresses);
			}
		} catch (SQLException e) {
			logger.fatal("Cannot get device interfaces" + e.getMessage());
			throw new RuntimeException(e);
		}
		return result;
	}

	/**
	 * Returns the same definition as getDefinition, with the sensor name used as both name and
	 * type.
	 */
	@Override
	public ProbingObjectDefinitionDTO getDefinitionForValidation() {
		ProbingObjectDefinitionDTO result = new ProbingObjectDefinitionDTO();
		result.setCredentialType(getCredentialType());
		result.setName(getName());
		result.setType(getName());
		return result;
	}

	@Override
	public Map<String, Object> getParams(Long managedObjectId, Map<String, Object> queryContext) {
		// Returns null for every managed object and query context.
		return null;
	}

	/**
	 * Ignores all arguments and builds the same definition as getDefinitionForValidation.
	 */
	@Override
	public ProbingObjectDefinitionDTO getDefinition(String lang, Long managedObjectId, String address,
			boolean populateParameters) {
		ProbingObjectDefinitionDTO result = new ProbingObjectDefinitionDTO();
		result.setCredentialType(getCredentialType());
		result.setName(getName());
		result.setType(getName());
		return result;
	}

	/**
	 * Turns an SNMP table walk into rows keyed by the last segment of each row key, one cell per
	 * requested OID in request order; a failed or empty walk yields an empty map.
	 */
	private Map<String, String[]> getSnmpTable(String target, SNMPCredentialData cd, String[] oids) {
		Map<String, String[]> result = new HashMap<String, String[]>();
		Map values = SNMPClient.getTable(target, cd, oids, null, null, false, false, false, true);
		if (values != null && !values.isEmpty()) {
			Iterator<String> keyValues = values.keySet().iterator();
			while (keyValues.hasNext()) {// iterate through the table row-oids
				String key = keyValues.next();
				// For a row key ending in ".17" the index is "17"; two keys ending in the same
				// segment map to one index, and the later row replaces the earlier one.
				String keyIndex = key.substring(key.lastIndexOf(".") + 1);
				HashMap entities = (HashMap) values.get(key);
				// Every cell starts as an empty string, so a column with no matching value stays
				// "" and never null.
				String obj[] = new String[oids.length];
				for (int i = 0; i < obj.length; i++) {// initialize a row of
														// columns
					obj[i] = "";
				}
				for (int i = 0; i < oids.length; i++) {// iterate through
														// oid-columns
					String entityValue = "";
					// The column OID is joined to the row key, and a value is taken when that
					// string contains an entity key followed by a dot; for OID X and row key ".17"
					// the entity key X matches because "X.17" contains "X.".
					String oidKey = oids[i] + key;
					for (Object entity : entities.keySet()) {// iterate through
																// column
																// values
						String entityKey = (String) entity;
						// When several entity keys match, the last one visited sets the cell.
						if (oidKey.contains(entityKey + '.')) {
							entityValue = (String) entities.get(entityKey);
						}
					}
					obj[i] = entityValue;
				}
				result.put(keyIndex, obj);
			}
		}
		return result;
	}

	@Override
	public String validateParam(String paramName, Object paramValue) {
		// Returns an empty string for every parameter name and value.
		return "";
	}

	public ProbingResultCollector getCollector() {
		return collector;
	}

	public void setCollector(ProbingResultCollector collector) {
		this.collector = collector;
	}

	@Override
	public Class<?> getSupportedManagedObjectDTOClass() {
		// Returns null, so no managed object class is declared for this module.
		return null;
	}

	@Override
	public boolean checkPerformanceObjectCriteria(ManagedObjectDTO performanceObject, Properties creationCriteria) {
		// Returns false for every managed object and creation criteria.
		return false;
	}

	@Override
	public Collection<PerformanceObjectDTO> getHandledPerformanceObjects() {
		// Returns the shared static list, so every caller gets the same two performance objects.
		return handledPerformanceObjects;
	}

	@Override
	public String getSupportedManagedObjectDTOGroupingCategory() {
		// Returns null, so no grouping category is declared.
		return null;
	}
}
