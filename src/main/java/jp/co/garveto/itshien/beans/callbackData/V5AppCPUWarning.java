/*
 * Plain public fields with no logic: nine boolean flags for individual quality reductions plus an
 * integer CPU usage status, defaulting to false and 0.
 */
package jp.co.garveto.itshien.beans.callbackData;

public class V5AppCPUWarning {
    public boolean reducedNumberOfDecodeStreams;
    public boolean reducedToHalfResolution;
    public boolean reducedToHalfEncodeResolution;
    public boolean reducedToThreeFourthResolution;
    public boolean reducedToThreeFourthEncodeResolution;
    public boolean reducedToThirtyFps;
    public boolean reducedToHalfEncodeFps;
    public boolean reducedToFifteenFps;
    public boolean reducedToSevenFps;
    public int cpuUsageStatus;
}
