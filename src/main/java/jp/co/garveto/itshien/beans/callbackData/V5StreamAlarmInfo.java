/*
 * Fifteen public boolean alarm flags, each defaulting to false. They separate receive (Rx) and
 * transmit (Tx) reductions by cause, such as bandwidth or CPU, and add power, proxy and safe-mode
 * states.
 */
package jp.co.garveto.itshien.beans.callbackData;

public class V5StreamAlarmInfo {
    public boolean RxSourcesReducedBandWidth;
    public boolean RxSourcesReducedCPU;
    public boolean RxFPSReducedCPU;
    public boolean RxResolutionReducedCPU;
    public boolean TxReducedFPSCPU;
    public boolean TxDownSamplingFPSBandWidth;
    public boolean TxDownSamplingResolutionCPU;
    public boolean TxDownSamplingResolutionBandWidth;
    public boolean CPUUsage;
    public boolean TxBandWidth;
    public boolean ACDC;
    public boolean UsingProxy;
    public boolean LowPowerCPURxSourcesReduced;
    public boolean PowerSaver;
    public boolean GUISafeModeEnabled;
}
