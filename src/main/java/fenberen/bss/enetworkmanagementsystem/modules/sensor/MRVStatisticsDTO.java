/*
 * Holds one statistics record as plain fields, and each getter and setter returns or stores the
 * value unchanged, with no checks or derived values. Nothing ties fields together: the min, max
 * and average figures are set independently, so keeping them consistent is left to the code that
 * fills the object. No field is transient, so Java serialization writes all of them.
 */
package fenberen.bss.enetworkmanagementsystem.modules.sensor;

import java.io.Serializable;
import java.sql.Timestamp;

public class MRVStatisticsDTO implements Serializable {

    /**
     * Java serialization compares this value on read, so changing it makes records serialized
     * earlier unreadable. Adding a field keeps old streams readable, with the new field left at
     * its default.
     */
    private static final long serialVersionUID = 1L;

    private long id;

    private int md;

    private int ma;

    private int mepId;

    /**
     * sampleIndex and id are long while the counts are int, so values past 2147483647 fit here but
     * would overflow tx, rx or packetLoss.
     */
    private long sampleIndex;

    /**
     * Primitive fields default to 0 or 0.0f until set, so an unset number looks like a zero
     * reading, and only started and destMepIdMac can be null.
     */
    private Timestamp started;

    private int destMepId;

    /**
     * The string is stored as given, and no format is checked.
     */
    private String destMepIdMac;

    private int tx;

    private int rx;

    /**
     * Float fields keep about seven significant digits, so 123456.789 reads back as 123456.79.
     */
    private float rttMin;

    private float rttMax;

    private float rttAvg;

    private float rttSum2;

    private int packetLoss;

    private int historyType;

    private int priority;

    private int sdJittNumber;

    private float sdJitterMin;

    private float sdJitterMax;

    private float sdJitterAvg;

    private float sdSum2;

    private int sdJittIA;

    /**
     * The ds fields mirror the sd fields one for one in type: int count, float min, max, average
     * and sum2, then an int.
     */
    private int dsJittNumber;

    private float dsJitterMin;

    private float dsJitterMax;

    private float dsJitterAvg;

    private float dsSum2;

    private int dsJittIA;

    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getMd() {
        return this.md;
    }

    public void setMd(int md) {
        this.md = md;
    }

    public int getMa() {
        return this.ma;
    }

    public void setMa(int ma) {
        this.ma = ma;
    }

    public int getMepId() {
        return this.mepId;
    }

    public void setMepId(int mepId) {
        this.mepId = mepId;
    }

    public long getSampleIndex() {
        return this.sampleIndex;
    }

    public void setSampleIndex(long sampleIndex) {
        this.sampleIndex = sampleIndex;
    }

    public Timestamp getStarted() {
        return this.started;
    }

    /**
     * The Timestamp reference is kept rather than copied, and Timestamp is mutable, so later
     * changes by the caller show through getStarted.
     */
    public void setStarted(Timestamp started) {
        this.started = started;
    }

    public int getDestMepId() {
        return this.destMepId;
    }

    public void setDestMepId(int destMepId) {
        this.destMepId = destMepId;
    }

    public String getDestMepIdMac() {
        return this.destMepIdMac;
    }

    public void setDestMepIdMac(String destMepIdMac) {
        this.destMepIdMac = destMepIdMac;
    }

    public int getTx() {
        return this.tx;
    }

    public void setTx(int tx) {
        this.tx = tx;
    }

    public int getRx() {
        return this.rx;
    }

    public void setRx(int rx) {
        this.rx = rx;
    }

    public float getRttMin() {
        return this.rttMin;
    }

    public void setRttMin(float rttMin) {
        this.rttMin = rttMin;
    }

    public float getRttMax() {
        return this.rttMax;
    }

    public void setRttMax(float rttMax) {
        this.rttMax = rttMax;
    }

    public float getRttAvg() {
        return this.rttAvg;
    }

    public void setRttAvg(float rttAvg) {
        this.rttAvg = rttAvg;
    }

    public float getRttSum2() {
        return this.rttSum2;
    }

    public void setRttSum2(float rttSum2) {
        this.rttSum2 = rttSum2;
    }

    public int getPacketLoss() {
        return this.packetLoss;
    }

    public void setPacketLoss(int packetLoss) {
        this.packetLoss = packetLoss;
    }

    public int getHistoryType() {
        return this.historyType;
    }

    public void setHistoryType(int historyType) {
        this.historyType = historyType;
    }

    public int getPriority() {
        return this.priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getSdJittNumber() {
        return this.sdJittNumber;
    }

    public void setSdJittNumber(int sdJittNumber) {
        this.sdJittNumber = sdJittNumber;
    }

    public float getSdJitterMin() {
        return this.sdJitterMin;
    }

    public void setSdJitterMin(float sdJitterMin) {
        this.sdJitterMin = sdJitterMin;
    }

    public float getSdJitterMax() {
        return this.sdJitterMax;
    }

    public void setSdJitterMax(float sdJitterMax) {
        this.sdJitterMax = sdJitterMax;
    }

    public float getSdJitterAvg() {
        return this.sdJitterAvg;
    }

    public void setSdJitterAvg(float sdJitterAvg) {
        this.sdJitterAvg = sdJitterAvg;
    }

    public float getSdSum2() {
        return this.sdSum2;
    }

    public void setSdSum2(float sdSum2) {
        this.sdSum2 = sdSum2;
    }

    public int getSdJittIA() {
        return this.sdJittIA;
    }

    public void setSdJittIA(int sdJittIA) {
        this.sdJittIA = sdJittIA;
    }

    public int getDsJittNumber() {
        return this.dsJittNumber;
    }

    public void setDsJittNumber(int dsJittNumber) {
        this.dsJittNumber = dsJittNumber;
    }

    public float getDsJitterMin() {
        return this.dsJitterMin;
    }

    public void setDsJitterMin(float dsJitterMin) {
        this.dsJitterMin = dsJitterMin;
    }

    public float getDsJitterMax() {
        return this.dsJitterMax;
    }

    public void setDsJitterMax(float dsJitterMax) {
        this.dsJitterMax = dsJitterMax;
    }

    public float getDsJitterAvg() {
        return this.dsJitterAvg;
    }

    public void setDsJitterAvg(float dsJitterAvg) {
        this.dsJitterAvg = dsJitterAvg;
    }

    public float getDsSum2() {
        return this.dsSum2;
    }

    public void setDsSum2(float dsSum2) {
        this.dsSum2 = dsSum2;
    }

    public int getDsJittIA() {
        return this.dsJittIA;
    }

    public void setDsJittIA(int dsJittIA) {
        this.dsJittIA = dsJittIA;
    }
}
