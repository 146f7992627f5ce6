/*
 * Public mutable record of one conference's state: addresses, name, timing, recording and lock
 * state, maintenance window, PIN, participants and document sender. Nine values are kept twice, as
 * a current field and an Old-prefixed previous value, each with a matching Changed flag, so a
 * reader can compare the old and new values. The current and previous conference names are held as
 * raw bytes, not strings.
 */
package jp.co.garveto.itshien.beans.callbackData;

public class V5ConferenceInfo {
    public String ConferenceURL;
    public long ConferenceStartTime;
    public long ConferenceEndTime;
    public long RemainTime;
    public long PastTime;
    public boolean isRecoading;
    public boolean isReserved;
    public boolean isLocked;
    public byte[] ConferenceName;
    public boolean isRecoadingChanged;
    public boolean isLockedChanged;
    public byte[] OldConferenceName;
    public boolean OldisRecoading;
    public boolean OldisLocked;
    public long OldConferenceEndTime;
    public long OldRemainTime;
    public boolean ConferenceNameChanged;
    public boolean ConferenceEndTimeChanged;
    public boolean RemainTimeChanged;
    public boolean MaintenanceStartTimeChanged;
    public boolean MaintenanceEndTimeChanged;
    public boolean MaintenanceRemainTimeChanged;
    public int autoRecord;
    public boolean allowRecord;
    public String legacyH323Address;
    public String legacySipAddress;
    public String RoomName;

    public long MaintenanceStartTime;
    public long MaintenanceEndTime;
    public long MaintenanceRemainTime;
    public long OldMaintenanceStartTime;
    public long OldMaintenanceEndTime;
    public long OldMaintenanceRemainTime;
    public String ConferencePinCode;
    public String s_id;
    public String s_displayname;
    public long length;
    /**
     * Both participant arrays start with 100 null slots. length is a separate field that no code
     * here ties to these arrays, and any index of 100 or more throws
     * ArrayIndexOutOfBoundsException.
     */
    public String[] id_array =new String[100];
    public String[] displayname_array=new String[100];

    public String DocumentSender;
    public String OldDocumentSender;
    public boolean DocumentSenderChanged;
}
