/*
 * Holds the string labels for interface transmit output power and receive input power.
 */
package fenberen.bss.enetworkmanagementsystem.modules;

public class MRVConstants {
    public static final String IF_TX_OUTPUT_POWER      = "TX Output Power";
    public static final String IF_RX_INPUT_POWER       = "RX Input Power";
}
