/*
 * Reads one interface's value out of data an SfpSensor has collected and wraps it as a timestamped
 * counter sample. acquireSingleSample first makes the sensor probe the device, then passes that
 * sensor's collected data for the device into collectCounterData. The collected data is keyed by
 * the counter's performance object type, and each entry maps an interface index, written as a
 * decimal string, to a Float. With a parent sensor of any other type, collectCounterData returns
 * an empty CounterDataDTO and acquireSingleSample returns null.
 */
package fenberen.bss.enetworkmanagementsystem.modules.counter;

import com.veraxsystems.eNetworkManagementSystem.core.discovery.engine.SNMPCredentialData;
import com.veraxsystems.eNetworkManagementSystem.core.dto.CounterDTO;
import com.veraxsystems.eNetworkManagementSystem.core.dto.CounterDataDTO;
import com.veraxsystems.eNetworkManagementSystem.core.dto.DeviceDTO;
import com.veraxsystems.eNetworkManagementSystem.core.dto.IPInterfaceDTO;
import com.veraxsystems.eNetworkManagementSystem.core.dto.ManagedObjectDTO;
import com.veraxsystems.eNetworkManagementSystem.core.exception.VxGeneralException;
import com.veraxsystems.eNetworkManagementSystem.core.sensor.pobcounters.PobCounter;
import com.veraxsystems.eNetworkManagementSystem.enums.CredentialType;
import com.veraxsystems.eNetworkManagementSystem.module.PerformanceProbingModule;

import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

import fenberen.bss.enetworkmanagementsystem.modules.sensor.SfpSensor;

public class InterfaceSfpPowerCounter extends PobCounter {
   
    @Override
    public CounterDataDTO collectCounterData(CounterDTO counter, DeviceDTO device, ManagedObjectDTO discoveredObject,
            Map<String, Object> collectedData, SNMPCredentialData cd, PerformanceProbingModule parentSensor,
            ArrayList<CounterDTO> countersToUpdate) throws Exception {
        CounterDataDTO result = new CounterDataDTO();
        if (parentSensor instanceof SfpSensor) {
            // This cast sits outside the try, so a discovered object that is not an IPInterfaceDTO
            // throws a plain ClassCastException rather than a VxGeneralException.
            IPInterfaceDTO ipInterface = (IPInterfaceDTO) discoveredObject;
            if (collectedData == null || !collectedData.containsKey(counter.getPerformanceObjectType())) {
                throw new VxGeneralException("Expected parameter '" + counter.getPerformanceObjectType()
                        + "' lacking in collectedData");
            }
            try {
                Object value = collectedData.get(counter.getPerformanceObjectType());
                if (!(value instanceof Map)) {
                    throw new VxGeneralException("Invalid parameter '" + counter.getPerformanceObjectType()
                            + "' in collectedData");
                }
                @SuppressWarnings("unchecked")
                Map<String, Float> perfData = (Map<String, Float>) value;
                // The lookup key is the interface index as a decimal string, so index 12 reads the
                // entry "12".
                Float ifValue = perfData.get(Long.toString(ipInterface.getIndex()));
                if (ifValue == null) {
                    throw new VxGeneralException("No data for counter: " + ipInterface.getDescription());
                }
                result.setValue(ifValue);
                result.setCounter(counter.getId());
                result.setTime(new Date());
            } catch (NumberFormatException nfe) {
                result = null;
            } catch (ClassCastException e) {
                throw new VxGeneralException("Invalid parameter '" + counter.getPerformanceObjectType()
                        + "' in collectedData");
            }
        }
        return result;
    }

    @Override
    public CounterDataDTO acquireSingleSample(CounterDTO counter, DeviceDTO device, ManagedObjectDTO discoveredObject,
            Map<String, Object> param, PerformanceProbingModule parentSensor) throws Exception {
        CounterDataDTO result = null;
        Long moId = null;
        if (parentSensor instanceof SfpSensor) {
            // parentMoId is optional, and moId stays null when it is absent; a value that is not a
            // Long fails the cast.
            if (param.containsKey("parentMoId")) {
                moId = (Long) param.get("parentMoId");
            }
            SfpSensor sensor = (SfpSensor) parentSensor;
            // The probe must run before getCollectedData so that the data read below comes from
            // this request, with timeout 0, discoveryLaunch false and acquireSingleSample true.
            sensor.probe(device, moId, param, 0, false, true);
            // collectCounterData does not read its credential or update-list arguments, so null
            // and a throwaway list are enough here.
            result = collectCounterData(counter, device, discoveredObject,
                sensor.getCollectedData(device.getDeviceId()), null, parentSensor, new ArrayList<CounterDTO>());
        }
        return result;
        }

    @Override
    public CredentialType getCredentialType() {
        return CredentialType.SNMP;
        }
    }
