/*
 * Reads a device's firmware entry over SNMP and compares it with the single entry stored for the
 * sensor. With no stored entry, the new one is saved and an event is raised with 0 as the last
 * argument. If the stored entry has a different software name, it is updated under its old entry
 * id and an event is raised with 1. A matching name writes nothing. A missing "sensor" param, more
 * than one stored entry, or an empty SNMP result throws, and otherwise the elapsed time in
 * milliseconds is returned.
 */
package fenberen.bss.enetworkmanagementsystem.modules.sensor;

import com.veraxsystems.eNetworkManagementSystem.core.discovery.engine.SNMPCredentialData;
import com.veraxsystems.eNetworkManagementSystem.core.dto.DeviceDTO;
import com.veraxsystems.eNetworkManagementSystem.core.dto.InstalledSoftwareEntryDTO;
import com.veraxsystems.eNetworkManagementSystem.core.dto.SensorDTO;
import com.veraxsystems.eNetworkManagementSystem.core.exception.TimeoutException;
import com.veraxsystems.eNetworkManagementSystem.core.exception.VxGeneralException;
import com.veraxsystems.eNetworkManagementSystem.core.sensor.InstalledFirmwareSensor;
import com.veraxsystems.eNetworkManagementSystem.core.utils.EventBufferWrapper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

public class MRVFirmwareSensor extends InstalledFirmwareSensor {

    public MRVFirmwareSensor() {
        super();
        // This assignment runs after super(), so it replaces any value the parent constructor gave
        // the inherited firmwareOid.
        firmwareOid = ".1.3.6.1.4.1.629.1.50.16.6.0";
    }

    @Override
    public Float probe(DeviceDTO device, Long managedObjectId, Map<String, Object> params, Integer timeout,
            boolean discoveryLaunch, boolean acquireSingleSample) throws TimeoutException {
        long start = 0;
        long timeElapsed = 0;
        logger.info(getName() + " started");

        initDBManager();
        start = System.currentTimeMillis();

        // The event buffer is installed only once, so later probes keep the first wrapper, and a
        // call without one leaves it unset.
        if (!isEventBufferSet()) {
            EventBufferWrapper eventBuffer = (EventBufferWrapper) params.get("eventBufferWrapper");
            if (eventBuffer != null) {
                setEventBuffer(eventBuffer);
            }
        }

        SNMPCredentialData cd = new SNMPCredentialData(params);
        // For a device at "host" with port 161, the target becomes "udp:host//161".
        String target = "udp:" + device.getAddress() + "//" + cd.snmpPort;

        SensorDTO sensor = (SensorDTO) params.get("sensor");
        if (sensor == null) {
            logger.error("Device firmware could not be retrieved - sensor param is missing");
            throw new VxGeneralException("Device firmware could not be retrieved.");
        }

        Collection<InstalledSoftwareEntryDTO> savedFirmware = getSoftwareEntriesFromDB(sensor.getSensorId());

        // The comparison below relies on at most one stored entry per sensor.
        if (savedFirmware.size() > 1) {
            logger.error("Incorrect device firmware information retrieved from database.");
            throw new VxGeneralException("Could not retrieve correct information about device firmware from database.");
        }

        Collection<InstalledSoftwareEntryDTO> currentFirmware = getInstalledSoftwareEntries(target, cd);

        if (currentFirmware.isEmpty()) {
            logger.error("Device firmware could not be retrieved via SNMP.");
            throw new VxGeneralException("Could not retrieve information about device firmware via SNMP.");
        }

        // Only the first entry from SNMP is used, even if more are returned.
        InstalledSoftwareEntryDTO entry = currentFirmware.iterator().next();

        entry.setDeviceId(device.getDeviceId());
        entry.setSensorId(sensor.getSensorId());
        processEntryVersion(entry);

        Collection<InstalledSoftwareEntryDTO> entries = new ArrayList<InstalledSoftwareEntryDTO>();

        if (savedFirmware.size() == 0) {
            entries.add(entry);

            // A new entry goes in the first list argument, whereas a changed entry goes in the
            // second.
            saveChangesToDatabase(entries, null, null, device);

            generateEvent(entry, null, sensor, 6, 0);
        } else {
            // check if firmware had changed
            if (!((InstalledSoftwareEntryDTO) savedFirmware.toArray()[0]).getSoftwareName().equals(entry.getSoftwareName())) {
                InstalledSoftwareEntryDTO savedEntry = (InstalledSoftwareEntryDTO) savedFirmware.toArray()[0];
                // Reusing the stored entry id makes the save update that record instead of adding
                // a second one, which would trip the size check on the next probe.
                entry.setEntryId(savedEntry.getEntryId());
                entries.add(entry);

                saveChangesToDatabase(null, entries, null, device);

                generateEvent(entry, savedEntry, sensor, 6, 1);
            }
        }

        timeElapsed = System.currentTimeMillis() - start;
        logger.info(getName() + " finished");
        // A run shorter than one millisecond is reported as 1.0 rather than 0.
        if (timeElapsed == 0) timeElapsed = 1;

        return (float) timeElapsed;
    }

}
