/*
 * Device plugin for one switch family that registers its sensors and an SNMP counter when built,
 * and maps sysObjectID patterns to a device type. It also reads the device's properties over SNMP
 * and supplies per-device counter templates. loadDevicePropertiesData builds a UDP target from the
 * device's SNMP credential and calls the load helpers in a fixed order. Each helper reads scalars
 * with SNMPClient.getValues or table rows through getSnmpTable and getSnmpMap, turns numeric codes
 * into labelled strings, and appends rows through saveAttribute. Each helper catches its own
 * errors, so one failing group leaves the groups before and after it in the result.
 */
package fenberen.bss.enetworkmanagementsystem.modules;

import com.veraxsystems.eNetworkManagementSystem.core.counter.SnmpCounter;
import com.veraxsystems.eNetworkManagementSystem.core.counter.common.CounterHelper;
import com.veraxsystems.eNetworkManagementSystem.core.discovery.engine.SNMPClient;
import com.veraxsystems.eNetworkManagementSystem.core.discovery.engine.SNMPCredentialData;
import com.veraxsystems.eNetworkManagementSystem.core.dto.CounterTemplateDTO;
import com.veraxsystems.eNetworkManagementSystem.core.dto.CredentialDTO;
import com.veraxsystems.eNetworkManagementSystem.core.dto.DeviceDTO;
import com.veraxsystems.eNetworkManagementSystem.core.dto.ManagedObjectSpecificDataDTO;
import com.veraxsystems.eNetworkManagementSystem.core.sensor.InterfacesSensor;
import com.veraxsystems.eNetworkManagementSystem.core.utils.SNMPInterfaceMapper;
import com.veraxsystems.eNetworkManagementSystem.enums.CounterCategoryEnum;
import com.veraxsystems.eNetworkManagementSystem.enums.CounterTypeEnum;
import com.veraxsystems.eNetworkManagementSystem.enums.CredentialType;
import com.veraxsystems.eNetworkManagementSystem.enums.SensorCategoryEnum;
import com.veraxsystems.eNetworkManagementSystem.enums.SensorTypeEnum;
import com.veraxsystems.eNetworkManagementSystem.module.CounterTemplateProvider;
import com.veraxsystems.eNetworkManagementSystem.module.ICoreModule;
import com.veraxsystems.eNetworkManagementSystem.module.IPluginDevice;
import com.veraxsystems.eNetworkManagementSystem.module.MoSpecificDataAware;
import com.veraxsystems.eNetworkManagementSystem.module.OIDMapperAware;
import com.veraxsystems.eNetworkManagementSystem.module.Plugin;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.log4j.Logger;

import fenberen.bss.enetworkmanagementsystem.modules.sensor.MRVFirmwareSensor;
import fenberen.bss.enetworkmanagementsystem.modules.sensor.MRVStatisticsSensor;
import fenberen.bss.enetworkmanagementsystem.modules.sensor.PowerSupplyMonitor;
import fenberen.bss.enetworkmanagementsystem.modules.sensor.SfpSensor;

/**
 * Instances hold the sensor and counter registrations made in the constructors; the property
 * loaders and converters are static and share only the interface mapper below.
 */
public class MRVOptiSwitch extends Plugin implements OIDMapperAware, MoSpecificDataAware, IPluginDevice, CounterTemplateProvider {

	private static final long serialVersionUID = 0L;

	private static final Logger logger = Logger.getLogger(MRVOptiSwitch.class);

	/**
	 * Each row holds four strings. The rows with exact model OIDs carry "1" in the first column,
	 * and the catch-all row, whose OID ends in the wildcard "*", carries "2". getOidMapping
	 * returns this same array instance, so a caller that changes it changes it for every instance.
	 */
	protected static final String[][] defaultOidMapping = new String[][] {
		{ "1", "OptiSwitch 906", "1.3.6.1.4.1.629.22.22.1", "Switch" },
		{ "1", "OptiSwitch 9124", "1.3.6.1.4.1.629.22.23.1", "Switch" },
		{ "1", "OptiSwitch 940", "1.3.6.1.4.1.629.22.27.1", "Switch" },
		{ "2", "OptiSwitch", "1.3.6.1.4.1.629.*", "Switch" } };

	/**
	 * The class name and simple name feed getDeviceClass, getDeviceType and the resource file
	 * names that the argument constructor builds.
	 */
	public static final String MODULE_CLASS = MRVOptiSwitch.class.getName();
	public static final String MODULE_CLASS_NAME = MRVOptiSwitch.class.getSimpleName();
	public static final String MODULE_FILE = "mrv-optiswitch-module.jar";
	public static final String MODULE_NAME = "MRV";
	public static final String MODULE_DESCRIPTION = "MRV OptiSwitch 900/9000 series";


	// Power Supply OIDs
	public static final String POWER_SUPPLY_INDEX_OID = "1.3.6.1.4.1.629.1.50.11.1.8.2.1.1";
	public static final String POWER_SUPPLY_TYPE_OID ="1.3.6.1.4.1.629.1.50.11.1.8.2.1.2";
	public static final String POWER_SUPPLY_DESCRIPTION = "1.3.6.1.4.1.629.1.50.11.1.8.2.1.3";
	public static final String POWER_SUPPLY_REDUNDANT_MODE = "1.3.6.1.4.1.629.1.50.11.1.8.2.1.4";
	public static final String POWER_SUPPLY_OPER_STATUS = "1.3.6.1.4.1.629.1.50.11.1.8.2.1.5";
	public static final String POWER_SUPPLY_ADMIN_STATUS = "1.3.6.1.4.1.629.1.50.11.1.8.2.1.6";

	/**
	 * Column order matters: loadPowerSupplies converts cells 1, 3, 4 and 5 by position, so
	 * inserting or reordering an OID here shifts which cell each converter receives.
	 */
	private static final String[] POWER_SUPPLY_OIDS = new String[] {
		POWER_SUPPLY_INDEX_OID, POWER_SUPPLY_TYPE_OID,
		POWER_SUPPLY_DESCRIPTION, POWER_SUPPLY_REDUNDANT_MODE,
		POWER_SUPPLY_OPER_STATUS, POWER_SUPPLY_ADMIN_STATUS,

	};

	/**
	 * Static and shared by every instance; loadInterface uses it to turn ifType, ifAdminStatus and
	 * ifOperStatus codes into text.
	 */
	private static	SNMPInterfaceMapper snmpInterfaceMapper = new SNMPInterfaceMapper();

	/**
	 * Uses the superclass's no-argument constructor, so no name, images or core reference are
	 * passed up, but the sensors and the SNMP counter are still registered.
	 */
	public MRVOptiSwitch() {
		initializeSensors();
        initializeCounters();
	}
	/**
	 * Builds resource names from the simple class name, e.g. "MRVOptiSwitchPlugin.swf" and
	 * "MRVOptiSwitch-small.png". The last two parameters are accepted but not read here.
	 */
	public MRVOptiSwitch(ICoreModule coreReference, Class localActionResponseDTO, Class deviceDTO) {
		super(MODULE_NAME, MODULE_DESCRIPTION, MODULE_CLASS_NAME+"Plugin.swf", MODULE_CLASS_NAME+"PluginLocale.swf", MODULE_CLASS_NAME+".png", MODULE_CLASS_NAME+"-small.png", coreReference);
		initializeSensors();
        initializeCounters();
	}

	/**
	 * Both lifecycle hooks do no work and report success unconditionally.
	 */
	public static boolean pluginInitialize() {
		return true;
	}

	public static boolean pluginFinalize() {
		return true;
	}

	@Override
	public String getDeviceClass() {
		return MODULE_CLASS;
	}

	@Override
	public String getDeviceType() {
		return MODULE_CLASS_NAME;
	}

	@Override
	public String getJarFile() {
		return MODULE_FILE;
	}

	@Override
	public String[][] getOidMapping() {
		return defaultOidMapping;
	}

	/**
	 * Ignores ipAddress and contacts nothing; it returns a fresh plugin bound to the same core
	 * reference, passing null for both class arguments.
	 */
	@Override
	public MRVOptiSwitch discoverDevice(String ipAddress) {
		return new MRVOptiSwitch(getCoreReference(), null, null);
	}

	/**
	 * Registration order is basic, SNMP, the interface status sensor, four module-specific sensors
	 * and then advanced; each module sensor is keyed by its class's static getName().
	 */
	public void initializeSensors() {
		logger.info("Sensor initialization for: " + getPluginName());

		sensorManager.addDefaultSensors(SensorCategoryEnum.BASIC_SENSORS.getToken());
		sensorManager.addDefaultSensors(SensorCategoryEnum.SNMP_SENSORS.getToken());
		sensorManager.add(SensorCategoryEnum.RESOURCE_SENSORS.getToken(), new InterfacesSensor(), SensorTypeEnum.IF_STATUS.getToken());
		sensorManager.add(SensorCategoryEnum.MODULE_SPECIFIC_SENSORS.getToken(), new SfpSensor(), SfpSensor.getName());
		sensorManager.add(SensorCategoryEnum.MODULE_SPECIFIC_SENSORS.getToken(), new MRVFirmwareSensor(), MRVFirmwareSensor.getName());
		sensorManager.add(SensorCategoryEnum.MODULE_SPECIFIC_SENSORS.getToken(), new PowerSupplyMonitor(), PowerSupplyMonitor.getName());
		sensorManager.add(SensorCategoryEnum.MODULE_SPECIFIC_SENSORS.getToken(), new MRVStatisticsSensor(), MRVStatisticsSensor.getName());
		sensorManager.addDefaultSensors(SensorCategoryEnum.ADVANCED_SENSORS.getToken());

		logger.info("Sensor initialization for: " + getPluginName() + " done.");
	}

	/**
	 * Only one counter type, the SNMP counter, is registered, under the basic counter category.
	 */
	public void initializeCounters() {
		logger.info("Counter initialization for: " + getPluginName());
		counterManager.add(CounterCategoryEnum.BASIC_COUNTERS.getToken(), new SnmpCounter(), CounterTypeEnum.SNMP.getToken());
		logger.info("Counter initialization for: " + getPluginName() + " done.");
	}

	/**
	 * Returns a list of four-element rows built by saveAttribute. The cast, the credential lookup
	 * and the target string sit outside the helpers' own catch blocks, so a failure there ends the
	 * load and adds a single "error"/"connection" row.
	 */
	@Override
	public Collection<Object> loadDevicePropertiesData(Object device) {
		logger.info("Load MRVOptiSwitch module properties Data");
		ArrayList<Object> pluginProperties = new ArrayList<Object>();
		try {
			DeviceDTO deviceDTO = (DeviceDTO) device;

			CredentialDTO deviceCredential = deviceDTO.getDefaultCredentialByType(CredentialType.SNMP);
			SNMPCredentialData credential = new SNMPCredentialData(deviceCredential);
			String deviceAddress = deviceDTO.getAddress();
			String snmpTarget = "udp:" + deviceAddress + "/" + credential.snmpPort;

			// device/config
			loadGeneral(pluginProperties, snmpTarget, credential);

			// device/temp
			loadTemp(pluginProperties, snmpTarget, credential);

			// device/ps
			loadPowerSupplies(pluginProperties, snmpTarget, credential);

			// device/cpu
			loadCPUs(pluginProperties, snmpTarget, credential);

			// device/fan
			loadFans(pluginProperties, snmpTarget, credential);

        		// device/ifc
			loadInterface(pluginProperties, snmpTarget, credential);

			// device/sfp
			loadSFP(pluginProperties, snmpTarget, credential);

		} catch(Throwable t) {
			logger.error("Load MRVOptiSwitch properties error: " + t.getMessage());
			// getMessage() may be null for some throwables; the null is stored as the row value
			// unchanged.
			saveAttribute("error", "connection", t.getMessage(), pluginProperties);
		}
		logger.info("Load MRVOptiSwitch module properties - DONE");
		return pluginProperties;
	}

	/**
	 * Issues two GET batches. The general values are saved raw as one "device" row; the config
	 * values are decoded first and saved as one "config" row.
	 */
	private static void loadGeneral(ArrayList<Object> pluginProperties, String snmpTarget, SNMPCredentialData cd) {
		try {
			String[] generalOids = new String[] {
				// System
				".1.3.6.1.2.1.1.1.0",	// sysDescr
				".1.3.6.1.2.1.1.3.0",	// sysUpTime
				// Device Operation Mode
				".1.3.6.1.4.1.629.1.50.16.1.0",	// Device Operation Mode
				".1.3.6.1.4.1.629.1.50.16.2.0",	// optiChassisCrcErrors
				".1.3.6.1.4.1.629.1.50.16.3.0",	// optiChassisMatchErrors
				// Link Capacity
				".1.3.6.1.4.1.629.1.50.16.4.2.0",	// optiChassisGroundBondingUsed
				".1.3.6.1.4.1.629.1.50.16.4.3.1.0",	// optiChassisMaxUserBandwidth
				".1.3.6.1.4.1.629.1.50.16.4.3.2.0",	// optiChassisValidPercentOfMaxUserBW
				// SFP State and control
				".1.3.6.1.4.1.629.1.50.16.6.0",	// optiChassisNumNotInstalledSfp
				// Syslog Capacity
				".1.3.6.1.4.1.629.1.50.16.7.0",	// optiChassisSyslogUtilizationPercent
				// LACP Capacity
				".1.3.6.1.4.1.629.1.50.16.8.0",	// optiChassisLacpUtilizationPercent
			};

			// Results are read by position, so the value array is expected to follow the order of
			// generalOids; a null result skips the row.
			String[] generalValues = SNMPClient.getValues(snmpTarget, cd, generalOids, null);
			if (generalValues != null) {
				saveAttribute("general", "device", generalValues, pluginProperties);
			}

	    		String[] configOids = new String[] {
				".1.3.6.1.4.1.629.1.50.11.1.1.0",	// Operation Mode
				".1.3.6.1.4.1.629.1.50.11.1.2.0",	// System Messages
				".1.3.6.1.4.1.629.1.50.11.1.4.0",	// Configuration Storage
				".1.3.6.1.4.1.629.1.50.11.1.5.0",	// Device Properties Bits
				".1.3.6.1.4.1.629.1.50.11.1.6.0",	// Temperature Mode
				".1.3.6.1.4.1.629.1.50.11.1.12.0",	// Heater Status
	   		 };

			String[] configValues = SNMPClient.getValues(snmpTarget, cd, configOids, null);
			// Each cell is replaced in place by its decoded label, indexed to match configOids. A
			// null cell makes equals throw inside a converter; the catch below then drops only the
			// config row, and the general row already saved stays.
			if (configValues != null) {
				// Convert values
				configValues[0] = convertMode(configValues[0]);
				// convertMessage passes the value through unchanged; it stays in the chain so
				// every cell position is handled the same way.
				configValues[1] = convertMessage(configValues[1]);
				configValues[2] = convertConfig(configValues[2]);
				// Cell 3 is a bit set, not a single code, so it goes through convertProperties,
				// which can list several flags.
				configValues[3] = convertProperties(configValues[3]);
				configValues[4] = convertTemperatureMode(configValues[4]);
				configValues[5] = convertHeaterStatus(configValues[5]);

				saveAttribute("general", "config", configValues, pluginProperties);
			}

		} catch (Throwable t) {
			logger.error("Error when loading general properties: " + t.getMessage());
		}
	}

	/**
	 * Walks the interface table into one String[6] per row. Cells 2, 4 and 5 are rewritten through
	 * the shared mapper before each row is saved as its own "ifc" entry.
	 */
	private static void loadInterface(ArrayList<Object> pluginProperties, String snmpTarget, SNMPCredentialData cd) {
		try {
			String[] oids = new String[] {
				"1.3.6.1.2.1.2.2.1.1", // Index
				"1.3.6.1.2.1.2.2.1.2", //Description
				"1.3.6.1.2.1.2.2.1.3", // Type
				"1.3.6.1.2.1.2.2.1.6", // MAC address
				"1.3.6.1.2.1.2.2.1.7", // Admin status
				"1.3.6.1.2.1.2.2.1.8", // Oper status
	 		 };

			Collection<String[]> ifcs = getSnmpTable(snmpTarget, cd, oids);
			if (ifcs != null) {
				for (String[] ifc: ifcs) {
					// Interface Type
					ifc[2] = snmpInterfaceMapper.getInterfaceType(ifc[2]);
					// Admin Status and Oper Status
					ifc[4] = snmpInterfaceMapper.getAdminStatus(ifc[4]);
					ifc[5] = snmpInterfaceMapper.getOperStatus(ifc[5]);

					saveAttribute("general", "ifc", ifc, pluginProperties);
				}
			}

		} catch (Throwable t) {
			logger.error("Error when loading temperature properties: " + t.getMessage());
		}
	}

	/**
	 * Reads six scalar temperatures and regroups them into three rows of [label, reading from
	 * .7/.8/.9, reading from .1/.2/.3]. For example, values[3] and values[0] form the ambient row.
	 */
	private static void loadTemp(ArrayList<Object> pluginProperties, String snmpTarget, SNMPCredentialData cd) {
		try {
			String[] generalOids = new String[] {
				".1.3.6.1.4.1.629.1.50.11.1.13.1.0",	// C_AMBIENT_TEMP
				".1.3.6.1.4.1.629.1.50.11.1.13.2.0",	// C_PACKET_PROCESSOR_TEMP
				".1.3.6.1.4.1.629.1.50.11.1.13.3.0",	// C_CPU_TEMP
				".1.3.6.1.4.1.629.1.50.11.1.13.7.0",	// F_AMBIENT_TEMP
				".1.3.6.1.4.1.629.1.50.11.1.13.8.0",	// F_PACKET_PROCESSOR_TEMP
				".1.3.6.1.4.1.629.1.50.11.1.13.9.0",	// F_CPU_TEMP
			};

			String[] generalValues = SNMPClient.getValues(snmpTarget, cd, generalOids, null);
			if (generalValues != null) {
				// The column order within each row is the label, then the .7–.9 value, then the
				// .1–.3 value; consumers read the row by position.
				String[] temp1 = new String[] { "Ambient Temperature", generalValues[3], generalValues[0] };
				saveAttribute("general", "temp", temp1, pluginProperties);

				String[] temp2 = new String[] { "Packet Processor Temperature", generalValues[4], generalValues[1] };
				saveAttribute("general", "temp", temp2, pluginProperties);

				String[] temp3 = new String[] { "CPU Temperature", generalValues[5], generalValues[2] };
				saveAttribute("general", "temp", temp3, pluginProperties);
			}
		} catch (Throwable t) {
			logger.error("Error when loading temperature properties: " + t.getMessage());
		}
	}

	/**
	 * One "ps" row per table row. Oper and admin status share convertPSStatus because both columns
	 * use the same 1/2/3 code set.
	 */
	private static void loadPowerSupplies(ArrayList<Object> pluginProperties, String snmpTarget, SNMPCredentialData cd) {
		try {
			Collection<String[]> powerSupplies = getSnmpTable(snmpTarget, cd, POWER_SUPPLY_OIDS);
			if (powerSupplies != null) {

				for (String[] powerSupply: powerSupplies) {
					// Set values
					powerSupply[1] = convertPSType(powerSupply[1]);
					powerSupply[3] = convertPSRedundantMode(powerSupply[3]);
					powerSupply[4] = convertPSStatus(powerSupply[4]);
					powerSupply[5] = convertPSStatus(powerSupply[5]);

					saveAttribute("general", "ps", powerSupply, pluginProperties);
				}
			}
		} catch (Throwable t) {
			logger.error("Error when loading power supplies properties: " + t.getMessage());
		}
	}

	/**
	 * Same shape as the power supply table: six columns, with type, redundant mode and both states
	 * decoded in place before each row is saved.
	 */
	private static void loadCPUs(ArrayList<Object> pluginProperties, String snmpTarget, SNMPCredentialData cd) {
		try {
			String[] oids = new String[] {
				".1.3.6.1.4.1.629.1.50.11.1.10.2.1.1",	// CPU Index
				".1.3.6.1.4.1.629.1.50.11.1.10.2.1.2",	// CPU Type
				".1.3.6.1.4.1.629.1.50.11.1.10.2.1.3",	// CPU Description
				".1.3.6.1.4.1.629.1.50.11.1.10.2.1.4",	// Redundant mode
				".1.3.6.1.4.1.629.1.50.11.1.10.2.1.5",	// Operating State
				".1.3.6.1.4.1.629.1.50.11.1.10.2.1.6",	// Administrative State
			};

			Collection<String[]> cpus = getSnmpTable(snmpTarget, cd, oids);
			if (cpus != null) {

				for (String[] cpu: cpus) {
					// Set values
					cpu[1] = convertCPUType(cpu[1]);
					cpu[3] = convertCPURedundantMode(cpu[3]);
					cpu[4] = convertCPUStatus(cpu[4]);
					cpu[5] = convertCPUStatus(cpu[5]);

					saveAttribute("general", "cpu", cpu, pluginProperties);
				}
			}
		} catch (Throwable t) {
			logger.error("Error when loading cpu properties: " + t.getMessage());
		}
	}

	/**
	 * Reads two tables keyed by the last OID arc, which is taken as the port index, and joins them
	 * on that key. Only ports whose serial number is non-blank are saved, each as a six-cell "sfp"
	 * row.
	 */
	private static void loadSFP(ArrayList<Object> pluginProperties, String snmpTarget, SNMPCredentialData cd) {
		try {
			String[] oidInfo = new String[] {
				"1.3.6.1.4.1.6926.1.18.1.1.2.1.2", //	eqtPIPortName
				"1.3.6.1.4.1.6926.1.18.1.1.2.1.24", // eqeSFPSupplier
				"1.3.6.1.4.1.6926.1.18.1.1.2.1.26", // eqeSFPSerialNumber
				"1.3.6.1.4.1.6926.1.18.1.1.2.1.32", // eqeSFPHardwareVersion
			};

			// getSnmpMap returns an empty map rather than null when nothing comes back, so an
			// empty walk reaches the loop below and just yields no rows.
			Map<String, String[]> sfpInfo = getSnmpMap(snmpTarget, cd, oidInfo);

			String[] oidStat = new String[] {
				"1.3.6.1.4.1.6926.1.18.1.1.3.1.6", //	eqsSFPTxPwr
				"1.3.6.1.4.1.6926.1.18.1.1.3.1.7", // eqsSFPRxPwr
			};

			Map<String, String[]> sfpStatistics = getSnmpMap(snmpTarget, cd, oidStat);

			if ((sfpInfo != null) && (sfpStatistics != null)) {
				Iterator<Map.Entry<String, String[]>> sfpSet = sfpInfo.entrySet().iterator();

				while (sfpSet.hasNext()) {

					Map.Entry<String, String[]> sfpInfoEntry = sfpSet.next();
					String sfpIndex = sfpInfoEntry.getKey();

					// The map is a HashMap, so SFP rows come out in no defined order.
					String[] sfpInfoValue = sfpInfoEntry.getValue();
					// The stats row for this index may be absent; indexing a null array then
					// throws inside the tx and rx try blocks, and both readings fall back to 0.0.
					String[] sfpStatisticsValue = sfpStatistics.get(sfpIndex);

					// A blank serial number is treated as an empty slot, and the port is skipped.
					// Cells 1 and 3 are trimmed without a null check, so they rely on getSnmpMap
					// filling unmatched cells with "".
					if ((sfpInfoValue[2] != null) && (!sfpInfoValue[2].trim().equals(""))) {
						sfpInfoValue[1] = sfpInfoValue[1].trim();
						sfpInfoValue[2] = sfpInfoValue[2].trim();
						sfpInfoValue[3] = sfpInfoValue[3].trim();
						Float tx;
						try {
							// The raw value is in hundredths: "-523" gives -5.23f, and toString()
							// yields "-5.23". An empty or non-numeric value becomes 0.0, so it
							// reads the same as a true zero.
							tx = Float.parseFloat(sfpStatisticsValue[0]) / 100.0f;
						} catch (Throwable t) {
							tx = 0.0f;
						}
						Float rx;
						try {
							rx = Float.parseFloat(sfpStatisticsValue[1]) / 100.0f;
						} catch (Throwable t) {
							rx = 0.0f;
						}

						// Row order is port name, supplier, serial number, hardware version, TX
						// power and RX power, and consumers read it by position.
						String[] sfps = new String[] {
							sfpInfoValue[0],
							sfpInfoValue[1],
							sfpInfoValue[2],
							sfpInfoValue[3],
							tx.toString(),
							rx.toString()
						};
						saveAttribute("general", "sfp", sfps, pluginProperties);
					}
				}
			}
		} catch (Throwable t) {
			logger.error("Error when loading cpu properties: " + t.getMessage());
		}
    }

    /**
     * The fan table has five columns because the .4 column is not requested. The two states
     * therefore sit at cells 3 and 4, not at 4 and 5 as in the CPU and power supply rows.
     */
    private static void loadFans(ArrayList<Object> pluginProperties, String snmpTarget, SNMPCredentialData cd) {
		try {
			String[] oids = new String[] {
				".1.3.6.1.4.1.629.1.50.11.1.11.2.1.1",	// Fan Index
				".1.3.6.1.4.1.629.1.50.11.1.11.2.1.2",	// Fan Type
				".1.3.6.1.4.1.629.1.50.11.1.11.2.1.3",	// Fan Description
				".1.3.6.1.4.1.629.1.50.11.1.11.2.1.5",	// Operating State
				".1.3.6.1.4.1.629.1.50.11.1.11.2.1.6",	// Administrative State
			};

			Collection<String[]> fans = getSnmpTable(snmpTarget, cd, oids);
			if (fans != null) {

				for (String[] fan: fans) {
					// Set values
					fan[1] = convertFanType(fan[1]);
					fan[3] = convertFanStatus(fan[3]);
					fan[4] = convertFanStatus(fan[4]);

					saveAttribute("general", "fan", fan, pluginProperties);
				}
			}
		} catch (Throwable t) {
			logger.error("Error when loading fan properties: " + t.getMessage());
		}
    }

	// ------------------------
	// Convert HeaterStatus
	// value	Enumeration:
	// 	unknown(1),
	// 	on(2),
	// 	off(3)
	private static String convertHeaterStatus(String param) {
		// Codes outside 1–3, including "" from a missing cell, fall through to "unknown". A null
		// param throws NullPointerException because equals is called on it.
		String result = "unknown";
		if (param.equals("1")) {
			result = "unknown (1)";
		} else if (param.equals("2")) {
			result = "on (2)";
		} else if (param.equals("3")) {
			result = "off (3)";
		}
		return result;
	}

	// ------------------------
	// Convert Fan Status Fields
	// value	Enumeration:
	// 	none(1),
	// 	active(2),
	// 	notActive(3)
	private static String convertFanStatus(String param) {
		// Unmatched codes yield "unknown"; like most converters here, it calls equals on param
		// without a null check.
		String result = "unknown";
		if (param.equals("1")) {
			result = "none (1)";
		} else if (param.equals("2")) {
			result = "active (2)";
		} else if (param.equals("3")) {
			result = "notActive (3)";
		}
		return result;
	}

	// ------------------------
	// Convert Fan Type Fields
	// value	Enumeration:
	// 	none(1)
	private static String convertFanType(String param) {
		// Only code 1 is named; every other value, including 2 or 3, becomes "unknown".
		String result = "unknown";
		if (param.equals("1")) {
			result = "none (1)";
		}
		return result;
	}

	// ------------------------
	// Convert CPU Type Fields
	// value	Enumeration:
	// 	none(1)
	// 	cx33cpu2MBflash16MBdram (2)
	//  cx33cpu4MBflash16MBdram (3)
	// 	cx33cpu4MBflash64MBdram (4)
	private static String convertCPUType(String param) {
		// Returns the label with the numeric code appended in parentheses, e.g. "3" gives
		// "cx33cpu4MBflash16MBdram (3)"; anything else gives "unknown".
		String result = "unknown";
		if (param.equals("1")) {
			result = "none (1)";
		} else if (param.equals("2")) {
			result = "cx33cpu2MBflash16MBdram (2)";
		} else if (param.equals("3")) {
			result = "cx33cpu4MBflash16MBdram (3)";
		} else if (param.equals("4")) {
			result = "cx33cpu4MBflash64MBdram (4)";
		}
		return result;
	}

	// ------------------------
	// Convert CPU Redundant Mode  Fields
	// value	Enumeration:
	// 	none(1)
	// 	mainCPU (2)
	//  redundantCPU (3)
	private static String convertCPURedundantMode(String param) {
		// Codes 1–3 map to labels and anything else gives "unknown"; null input throws.
		String result = "unknown";
		if (param.equals("1")) {
			result = "none (1)";
		} else if (param.equals("2")) {
			result = "mainCPU (2)";
		} else if (param.equals("3")) {
			result = "redundantCPU (3)";
		}
		return result;
	}

	// ------------------------
	// Convert CPU Status Fields
	// value	Enumeration:
	// 	none(1)
	// 	enabled (2)
	//  disabled (3)
	private static String convertCPUStatus(String param) {
		// Used for both the operating and the administrative state cells of each CPU row.
		String result = "unknown";
		if (param.equals("1")) {
			result = "none (1)";
		} else if (param.equals("2")) {
			result = "enabled (2)";
		} else if (param.equals("3")) {
			result = "disabled (3)";
		}
		return result;
	}

	// ------------------------
	// Convert Power Supply Status Fields
	// value	Enumeration:
	// 	none(1)
	// 	active (2)
	//  notActive (3)
	public static String convertPSStatus(String param) {
		// Unlike most converters here, it checks for null first, so a null value returns "unknown"
		// instead of throwing.
		String result = "unknown";
		if (param != null) {
			if (param.equals("1")) {
				result = "none (1)";
			} else if (param.equals("2")) {
				result = "active (2)";
			} else if (param.equals("3")) {
				result = "notActive (3)";
			}
		}
		return result;
	}
	// ------------------------
	// Convert Power Supply Redundant Mode Fields
	// value	Enumeration:
	// 	none(1)
	// 	mainPS (2)
	//  secondaryPS (3)
	private static String convertPSRedundantMode(String param) {
		// Null input throws; codes outside 1–3 give "unknown".
		String result = "unknown";
		if (param.equals("1")) {
			result = "none (1)";
		} else if (param.equals("2")) {
			result = "mainPS (2)";
		} else if (param.equals("3")) {
			result = "secondaryPS (3)";
		}
		return result;
	}

	// ------------------------
	// Convert Power Supply Type Fields
	// value	Enumeration:
	// 	none(1)
	// 	acPS (2)
	//  dcPS (3)
	//	externalPS (4)
	public static String convertPSType(String param) {
		// Null-checked like convertPSStatus: null or an unlisted code returns "unknown".
		String result = "unknown";
		if (param != null) {
			if (param.equals("1")) {
				result = "none (1)";
			} else if (param.equals("2")) {
				result = "acPS (2)";
			} else if (param.equals("3")) {
				result = "dcPS (3)";
			} else if (param.equals("4")) {
				result = "externalPS (4)";
			}
		}
		return result;
	}

	// ------------------------
	// Convert Operation Mode
	// value	Enumeration:
	// 	accelerouter (1)
	// 	router(2)
	// 	switch(3)
	private static String convertMode(String param) {
		// Decodes cell 0 of the config row; an unlisted code gives "unknown", and null throws.
		String result = "unknown";
		if (param.equals("1")) {
			result = "accelerouter (1)";
		} else if (param.equals("2")) {
			result = "router (2)";
		} else if (param.equals("3")) {
			result = "switch (3)";
		}
		return result;
	}

	// ------------------------
	// Convert Message
	private static String convertMessage(String param) {
		return param;
	}

	// ------------------------
	// Convert Config
	// value	Enumeration:
	// 	saveConfig(1)
	// 	warmReset(2)
	// 	coldReset(3)
	//	backupReset(4)
	private static String convertConfig(String param) {
		// Codes 1–4 map to labels and anything else gives "unknown"; null input throws.
		String result = "unknown";
		if (param.equals("1")) {
			result = "saveConfig (1)";
		} else if (param.equals("2")) {
			result = "warmReset (2)";
		} else if (param.equals("3")) {
			result = "coldReset (3)";
		} else if (param.equals("4")) {
			result = "backupReset (4)";
		}
		return result;
	}

	// ------------------------
	// Convert Properties
	// flag	Value
	// 0 	none
	// 1	redundantPowerSupply
	// 2	highDensityFibrePorts
	// 4	dcPowerSupply
	// 8	optiSwitch100FX
	// 16	chipModification
	// 32	expensiveModification
	// 64	telcoSubType
	// 128	extendedTempRange
	// 256	extraExtendedTempRange
	// 512	ptpSlaveSync
	private static String convertProperties(String param) {
		// Builds a space-separated list of every set flag in ascending bit order, each with a
		// trailing space. For example, 129 gives "redundantPowerSupply (1) extendedTempRange (128)
		// ".
		String result = "";
		int property = 0;
		// Check incoming parameters
		try {
			// Null or non-numeric input makes valueOf throw, and the value is then treated as 0,
			// giving "none (0) ". A negative value such as -1 has all ten tested bits set, so all
			// ten flags are listed. Bits above 512 are ignored.
			property = Integer.valueOf(param);
		} catch (Throwable e) {
			property = 0;
		}
		if (property == 0) {
			result = result + "none (0) ";
		}
		if ((property & 0x0001) != 0) {
			result = result + "redundantPowerSupply (1) ";
		}
		if ((property & 0x0002) != 0) {
			result = result + "highDensityFibrePorts (2) ";
		}
		if ((property & 0x0004) != 0) {
			result = result + "dcPowerSupply (4) ";
		}
		if ((property & 0x0008) != 0) {
			result = result + "optiSwitch100FX (8) ";
		}
		if ((property & 0x0010) != 0) {
			result = result + "chipModification (16) ";
		}
		if ((property & 0x0020) != 0) {
			result = result + "expensiveModification (32) ";
		}
		if ((property & 0x0040) != 0) {
			result = result + "telcoSubType (64) ";
		}
		if ((property & 0x0080) != 0) {
			result = result + "extendedTempRange (128) ";
		}
		if ((property & 0x0100) != 0) {
			result = result + "extraExtendedTempRange (256) ";
		}
		if ((property & 0x0200) != 0) {
			result = result + "ptpSlaveSync (512) ";
		}

		return result;
	}

	// ------------------------
	// Convert Temperature Mode
	// value	Enumeration:
	// 	none(1)
	// 	normal(2)
	// 	high(3)
	private static String convertTemperatureMode(String param) {
		// Decodes cell 4 of the config row; codes outside 1–3 give "unknown".
		String result = "unknown";
		if (param.equals("1")) {
			result = "none (1)";
		} else if (param.equals("2")) {
			result = "normal (2)";
		} else if (param.equals("3")) {
			result = "high (3)";
		}
		return result;
	}

	/**
	 * Turns the map returned by SNMPClient.getTable into one String[] per row key, in the same
	 * column order as oids. An empty or null response gives an empty collection, never null.
	 */
	protected static Collection<String[]> getSnmpTable(String target, SNMPCredentialData cd, String[] oids) {
		Collection<String[]> result = new ArrayList<String[]>();

		Map values = SNMPClient.getTable(target, cd, oids, null, null, false);

		if ((values != null) && !values.isEmpty()) {

			Iterator<String> keyValues = values.keySet().iterator();

			while(keyValues.hasNext()) {

				String key = keyValues.next();

				HashMap entities = (HashMap) values.get(key);

				String[] obj = new String[oids.length];

				// Init array
				for(int i = 0; i < obj.length; i++) {
					obj[i] = "";
				}

				for(int i = 0; i < oids.length; i++) {

					String entityValue = "";

					// A column's value is taken from any entity whose key occurs inside the column
					// OID plus row key. When several entity keys occur there, the last one in the
					// map's iteration order wins, and a column with no match stays "".
					for (Object entity: entities.keySet()) {

						String entityKey = (String) entity;
						// Matching by containment rather than equality also lets an entity key
						// without a leading dot match a column OID written with one.
						String oidKey = oids[i] + key;

						if (oidKey.contains(entityKey)) {
							entityValue = (String) entities.get(entityKey);
						}
					}

					// Every cell ends up a non-null string unless the matched value itself is
					// null, which is why the converters can call equals on table cells.
					obj[i] = entityValue;
				}

				result.add(obj);
			}
		}

		return result;
	}

	/**
	 * Same walk as getSnmpTable, but each row is stored under the last arc of its row key, so
	 * callers can join two tables on it. Rows whose keys share a final arc overwrite each other.
	 */
	protected static Map<String, String[]> getSnmpMap(String target, SNMPCredentialData cd, String[] oids) {

		Map<String, String[]> result = new HashMap<String, String[]>();
		Map values = SNMPClient.getTable(target, cd, oids, null, null, false);

		if ((values != null) && !values.isEmpty()) {

			Iterator<String> keyValues = values.keySet().iterator();

			while(keyValues.hasNext()) {
				String key = keyValues.next();

				// For a key ".1.7" the stored key is "7"; a key with no dot is used whole, since
				// lastIndexOf returns -1.
				String keyIndex = key.substring(key.lastIndexOf(".") + 1);

				HashMap entities = (HashMap) values.get(key);

				String[] obj = new String[oids.length];

				// Init array
				for(int i = 0; i < obj.length; i++) {
					obj[i] = "";
				}

				for(int i = 0; i < oids.length; i++) {

					String entityValue = "";

					String oidKey = oids[i] + key;

					for (Object entity: entities.keySet()) {

						String entityKey = (String) entity;

						// The appended '.' restricts the match to an arc boundary. Without it, a
						// key ending in "2.1.2" would also be found inside "2.1.24.…" and
						// "2.1.26.…", and the port-name column could pick up the supplier or
						// serial value.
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

	/**
	 * Returns null rather than an empty collection, so callers must test for null.
	 */
	@Override
	public Collection<CounterTemplateDTO> getCommonCounterTemplatesV2() {
		return null;
	}

	/**
	 * Also returns null, not an empty collection.
	 */
	@Override
	public Collection<ManagedObjectSpecificDataDTO> getMoSpecificData() {
		return null;
	}
	/**
	 * Builds twelve fresh templates per call: six chassis temperatures, four per-port optical
	 * readings, and CPU and memory usage.
	 */
	@Override
	public Collection<CounterTemplateDTO> getDeviceCounterTemplatesV2() {
		Collection<CounterTemplateDTO> result = new ArrayList<CounterTemplateDTO>();

		// Temperature - oid
		result.add(CounterHelper.makeSNMPCounterTemplate("Ambient Temperature (°C)", -1, -1, 4, 2, 0.0f, 0.0f, 48.0f, 53.0f, -1, 2, "15", "°C", 300000, ".1.3.6.1.4.1.629.1.50.11.1.13.1.0", "oid", true, false));
		result.add(CounterHelper.makeSNMPCounterTemplate("Packet Processor Temperature (°C)", -1, -1, 4, 2, 0.0f, 0.0f, 48.0f, 53.0f, -1, 2, "15", "°C", 300000, ".1.3.6.1.4.1.629.1.50.11.1.13.2.0", "oid", true, false));
		result.add(CounterHelper.makeSNMPCounterTemplate("CPU Temperature (°C)", -1, -1, 4, 2, 0.0f, 0.0f, 48.0f, 53.0f, -1, 2, "15", "°C", 300000, ".1.3.6.1.4.1.629.1.50.11.1.13.3.0", "oid", true, false));
		result.add(CounterHelper.makeSNMPCounterTemplate("Ambient Temperature (°F)", -1, -1, 4, 2, 0.0f, 0.0f, 120.0f, 128.0f, -1, 2, "15", "°F", 300000, ".1.3.6.1.4.1.629.1.50.11.1.13.7.0", "oid", true, false));
		result.add(CounterHelper.makeSNMPCounterTemplate("Packet Processor Temperature (°F)", -1, -1, 4, 2, 0.0f, 0.0f, 120.0f, 128.0f, -1, 2, "15", "°F", 300000, ".1.3.6.1.4.1.629.1.50.11.1.13.8.0", "oid", true, false));
		result.add(CounterHelper.makeSNMPCounterTemplate("CPU Temperature (°F)", -1, -1, 4, 2, 0.0f, 0.0f, 120.0f, 128.0f, -1, 2, "15", "°F", 300000, ".1.3.6.1.4.1.629.1.50.11.1.13.9.0", "oid", true, false));


		// SFP Statistics - ? is the port index, last in oid
		result.add(CounterHelper.makeSNMPCounterTemplate("TX Power @ Port ", -1, -1, -1, -1, 0.0f, 0.0f, 0.0f, 0.0f, -1, 2, "15", "dBm", 300000, ".1.3.6.1.4.1.6926.1.18.1.1.3.1.6.1.?/100", "oid", false, false));
		result.add(CounterHelper.makeSNMPCounterTemplate("RX Power @ Port ", -1, -1, -1, -1, 0.0f, 0.0f, 0.0f, 0.0f, -1, 2, "15", "dBm", 300000, ".1.3.6.1.4.1.6926.1.18.1.1.3.1.7.1.?/100", "oid", false, false));
		result.add(CounterHelper.makeSNMPCounterTemplate("Voltage @ Port ", -1, -1, -1, -1, 0.0f, 0.0f, 0.0f, 0.0f, -1, 2, "15", "V", 300000, ".1.3.6.1.4.1.6926.1.18.1.1.3.1.4.1.?*100", "oid", false, false));
		result.add(CounterHelper.makeSNMPCounterTemplate("Temperature @ Port ", -1, -1, -1, -1, 0.0f, 0.0f, 0.0f, 0.0f, -1, 2, "15", "°C", 300000, ".1.3.6.1.4.1.6926.1.18.1.1.3.1.3.1.?/10", "oid", false, false));

		// CPU/Memory usage - OID
		result.add(CounterHelper.makeSNMPCounterTemplate("CPU Usage", -1, -1, 4, 2, 0.0f, 0.0f, 90.0f, 95.0f, -1, 2, "15", "%", 300000, ".1.3.6.1.4.1.2021.11.9.0+.1.3.6.1.4.1.2021.11.10.0", "oid", true, false));
		result.add(CounterHelper.makeSNMPCounterTemplate("Memory Usage", -1, -1, 4, 2, 0.0f, 0.0f, 85.0f, 90.0f, -1, 2, "15", "%", 300000, "100-.1.3.6.1.4.1.2021.4.11.0/.1.3.6.1.4.1.2021.4.5.0*100", "oid", true, false));

		return result;
	}

	/**
	 * Forms that take no subtype pass "" for it, so every stored row has the same four slots:
	 * type, subtype, name and value.
	 */
	private static void saveAttribute(String paramType, String paramName, String paramValue,
									  Collection<Object> pluginProperties) {

		saveAttribute(paramType, "", paramName, paramValue, pluginProperties);
	}

	private static void saveAttribute(String paramType, String paramSubType, String paramName, String paramValue,
									  Collection<Object> pluginProperties) {
		// A single value is stored as a String[4] row, while the array overload stores an
		// Object[4] whose last slot holds the array.
		String[] data = new String[4];

		data[0] = paramType;
	    data[1] = paramSubType;
		data[2] = paramName;
		data[3] = paramValue;

		pluginProperties.add(data);
	}

	private static void saveAttribute(String paramType, String paramSubType, String paramName, String[] paramValues,
									  Collection<Object> pluginProperties) {
		// The array is stored by reference, so the row arrays that the load helpers edit in place
		// end up directly in the returned list.
		Object[] data = new Object[4];

		data[0] = paramType;
	    data[1] = paramSubType;
		data[2] = paramName;
		data[3] = paramValues;

		pluginProperties.add(data);

	}

	/**
	 * Every load helper goes through this overload, saving each value array under subtype "".
	 */
	private static void saveAttribute(String paramType, String paramName, String[] paramValue,
									  Collection<Object> pluginProperties) {

		saveAttribute(paramType, "", paramName, paramValue, pluginProperties);
	}
}
