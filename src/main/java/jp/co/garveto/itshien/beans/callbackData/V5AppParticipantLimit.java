/*
 * Three public int limits, for bandwidth, CPU and users, each defaulting to 0.
 */
package jp.co.garveto.itshien.beans.callbackData;

public class V5AppParticipantLimit {
    public int bandwidthLimit;
    public int cpuLimit;
    public int userLimit;
}
