package fenberen.bss.enetworkmanagementsystem.modules.sensor;

import com.veraxsystems.lazyloading.core.MappingClass;

import java.io.Serializable;

@MappingClass(clazz="com.veraxsystems.eNetworkManagementSystem.model.InterfaceSfpPowerData")
public class InterfaceSfpPowerDataDTO implements Serializable {

    /**
     * Changing this value breaks deserialization of instances serialized under the old one.
     */
    private static final long serialVersionUID = 1L;

    private Long ifMoId;

    private Long ifIndex;

    /**
     * Power values and the index are wrappers, so a missing reading stays null rather than turning
     * into 0.
     */
    private Float rxPower;

    private Float txPower;

    private String description;

    /**
     * @return the ifMoId
     */
    public Long getIfMoId() {
        return ifMoId;
    }

    /**
     * @param ifMoId the ifMoId to set
     */
    public void setIfMoId(Long ifMoId) {
        this.ifMoId = ifMoId;
    }

    /**
     * @param ifIndex the ifIndex to set
     */
    public void setIfIndex(Long ifIndex) {
        this.ifIndex = ifIndex;
    }

    /**
     * @return the ifIndex
     */
    public Long getIfIndex() {
        return ifIndex;
    }

    /**
     * @return the rxPower
     */
    public Float getRxPower() {
        return rxPower;
    }

    /**
     * @param rxPower the rxPower to set
     */
    public void setRxPower(Float rxPower) {
        this.rxPower = rxPower;
    }

    /**
     * @return the txPower
     */
    public Float getTxPower() {
        return txPower;
    }

    /**
     * @param txPower the txPower to set
     */
    public void setTxPower(Float txPower) {
        this.txPower = txPower;
    }

    /**
     * @return the description
     */
    public String getDescription() {
        return description;
    }

    /**
     * @param description the description to set
     */
    public void setDescription(String  description) {
        this.description = description;
    }
}
