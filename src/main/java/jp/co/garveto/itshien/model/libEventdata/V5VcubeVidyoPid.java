/*
 * Shared static state for a call's participants. participantList holds every added participant,
 * and its first entry is treated as self. onPidList holds the pids taken from camera-on URIs, and
 * sortTransferParticiPantsList merges the two into cameraOnList. getDrawCount turns the list sizes
 * into a tile count, and getDisplayName fills a four-slot name array from participantList's first
 * entry and cameraOnList's first three. So that cameraOnList matches the current pids, call
 * addOnPidList and sortTransferParticiPantsList before getDisplayName. clearList resets most of
 * the state.
 */
package jp.co.garveto.itshien.model.libEventdata;

import java.util.ArrayList;

import jp.co.garveto.itshien.beans.callbackData.ParticipantData;
import jp.co.garveto.itshien.util.Dlog;
import jp.co.garveto.itshien.util.Utils;

/**
 *pid をリストに加える
 *そして、カメラをオンにしているpidとそれ以外のレガシーIDを分類する
 *
 */
public class V5VcubeVidyoPid {

    /**
     * 一時的に参加者リストのIDを保持する。
     */
    public static ArrayList<String> pidList = new ArrayList<>();

    /**
     * 分類前の参加者リストを保持する。
     */
    public static ArrayList<ParticipantData> participantList = new ArrayList<>();

    /**
     * 分類後のpidを保持する
     */
    public static ArrayList<ParticipantData> cameraOnList;

    /**
     * カメラをオンにしているpidのリスト
     */
    public static ArrayList<String> onPidList;

    /**
     * 画面に描画するユーザ名を保持する
     */
    public static String[] drawDisplayNames;

    /**
     * 自分の情報を保持する。
     */
    public static ParticipantData selfInfo;

    /**
     * 画面に描画する自分の名前を保持する
     */
    public static String selfName = "";

    /**
     * 画面共有しているpidを保持する
     */
    public static String sharingPid;

    /**
     * This is returned by getSharingDisplayName and set back to "" by clearList.
     */
    public static String sharingName = "";

    public static boolean isSharing;

    public static ParticipantData legacyID;

    /**
     * カメラをオンにしているpidをリストから削除する
     */
    public static void initializeParticiPantsList() {
        // Assigns a new empty list, so until addOnPidList runs again getDrawCount sees no camera
        // pids and returns 1.
        onPidList = new ArrayList<>();
    }

    /**
     * カメラをオンにしているpidをリストに加える
     *
     * uris カメラをオンにしているユーザのPID
     */
    public static void addOnPidList(String[] uris) {
        // Each call replaces the previous list rather than appending to it. Each URI is reduced to
        // a pid by Utils.uriExtract, and uris must not be null.
        onPidList = new ArrayList<>();
        for (int i = 0; i < uris.length; i++) {
            onPidList.add(Utils.uriExtract(uris[i]));
        }
    }

    /**
     * 参加者から取得したリストとカメラをオンしているユーザのpidからカメラをオンにしているリストと、レガシーユーザのリストを作成する。
     */
    public static void sortTransferParticiPantsList() {

        // If either list is null, cameraOnList keeps whatever the previous call left in it.
        if(onPidList == null) return;
        if(participantList == null) return;

        int onlist = onPidList.size();
        int participantlist = participantList.size();

        // New list each call. Entries are grouped by onPidList order, and within each pid they
        // follow participantList order. Legacy participants not in onPidList are added once, in
        // the first group, also when no pid is on.
        cameraOnList = new ArrayList<>();
        // Math.max keeps one pass when onPidList is empty, so legacy participants are still
        // collected. Example: onPidList [b, a], participantList [a, b, L], where only L is legacy
        // according to Utils.isLegacyPID, gives [b, L, a]. A pid listed twice in onPidList adds
        // its participant twice.
        for (int i = 0; i < Math.max(onlist, 1); i++) {
            for (int j = 0; j < participantlist; j++) {
                if (i < onlist && onPidList.get(i).equals(participantList.get(j).getId())) {//接続済みのpid
                    cameraOnList.add(participantList.get(j));
                } else if (i == 0 && Utils.isLegacyPID(participantList.get(j).getId())
                        && !onPidList.contains(participantList.get(j).getId())) {//レガシーpid
                    cameraOnList.add(participantList.get(j));
                }
            }
        }
    }

    /**
     * 引数に渡されたpidとリスト化されpidを検索し、検索に一致した場合、そのDisplayNameを返す
     *
     * @param pid 参加者リストから取得したpid
     * @return ユーザのDisplayName
     */
    public static String searchParticiPants(final String pid) {

        if(participantList == null)return "";

        // The result is the first matching participant's display name, or "" when there is no
        // match. It can be null if that participant's name is null.
        String name = "";
        int size = participantList.size();
        for (int i = 0; i < size; i++) {
            if (participantList.get(i).getId().equals(pid)) {
                name = participantList.get(i).getDisplayname();
                break;
            }
        }
        return name;
    }

    /**
     * 引数に渡されたpidを保持する参加者リストから削除する
     *
     * @param pid 参加者に該当するpid
     * @return 削除した場合はtrue
     */
    public static boolean removeParticipants(String pid) {
        // Only the first entry with the pid is removed. The break also matters because size was
        // read before the removal, so going on would index past the shortened list.
        boolean result = false;

        final int size = participantList.size();
        if(participantList == null) return false;
        for (int i = 0; i < size; i++) {
            if (participantList.get(i).getId().equals(pid)) {
                participantList.remove(i);
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * 参加者をリストに加え、先頭の参加者を自分の情報として保持する。
     */
    public static boolean addParticipantList(ParticipantData data) {
        if (participantList == null) return false;

        participantList.add(data);
        // selfInfo is reset to index 0 on every add, so it is the earliest participant still in
        // the list. After that participant is removed, selfInfo only changes on the next add.
        V5VcubeVidyoPid.selfInfo = participantList.get(0);
        return true;
    }

    /**
     * Works on pidList, not participantList, and removes only the first matching entry.
     */
    public static boolean removeParticiPantId(String pid) {
        if(pidList == null)return false;

        boolean result = false;
        for (int i = 0; i < pidList.size(); i++) {
            if (pidList.get(i).equals(pid)) {
                pidList.remove(i);
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * When both lists are non-null, the result is min(onPidList size, 3) + 1. For example, 0 pids
     * give 1, 2 pids give 3, and 5 pids give 4. Only a null list gives 0.
     */
    public static int getDrawCount() {
        int result = 0;
        if (participantList == null) {
            return result;
        }
        if (onPidList == null) {
            return result;
        }
        int mPartcipantsNo = onPidList.size();
        Dlog.d("onSelectedParticipantsUpdated", String.valueOf(mPartcipantsNo));

        int participants_no_self = participantList.size();
        if (participants_no_self == 0) {
            Dlog.d("onSelectedParticipantsUpdated", "nobad");
            result = 1;
        }
        // Both participant checks set 1, so any non-null participantList, even an empty one,
        // yields at least 1 before the pid checks raise it.
        if (participants_no_self > 0) {
            Dlog.d("onSelectedParticipantsUpdated", "PARTICIPANTS_NO_SELF");
            result = 1;
        }

        if (mPartcipantsNo > 0) {
            Dlog.d("onSelectedParticipantsUpdated", "PARTICIPANTS_NO_TWO");
            result = 2;
        }
        if (mPartcipantsNo > 1) {
            Dlog.d("onSelectedParticipantsUpdated", "PARTICIPANTS_NO_THREE");
            result = 3;
        }
        if (mPartcipantsNo > 2) {
            Dlog.d("onSelectedParticipantsUpdated", "PARTICIPANTS_NO_FOUR");
            result = 4;
        }
        return result;
    }

    /**
     * Every slot gets "", so callers can read any of the four indexes without a null check.
     */
    public static void initializeDisplayNames() {
        drawDisplayNames = new String[4];
        drawDisplayNames[0] = "";
        drawDisplayNames[1] = "";
        drawDisplayNames[2] = "";
        drawDisplayNames[3] = "";
    }

    /**
     * 画面に描画するユーザ名を返す
     *
     * @return 画面に描画するユーザ名
     */
    public static String[] getDisplayName() {

        // The count decides how many slots are filled. Slot 0 always comes from participantList,
        // and slots 1 to 3 come from cameraOnList in order. Example: with 2 camera pids the count
        // is 3, so slots 0 to 2 are filled and slot 3 stays "".
        final int paritipantsNo = getDrawCount();

        String[] drawNames = new String[4];

        switch (paritipantsNo) {
            // This case is reached only when one of the lists is null. It still fills slot 0 if
            // participantList is present and not empty.
            case 0:
                drawNames[0] = "";
                drawNames[1] = "";
                drawNames[2] = "";
                drawNames[3] = "";
                if (participantList != null && participantList.size()!=0) {
                    if (participantList != null && participantList.get(0) != null && participantList.get(0).getDisplayname() != null) {
                        drawNames[0] = participantList.get(0).getDisplayname();
                    } else {
                        drawNames[0] = "";
                    }
                }
                return drawNames;
            case 1:
                drawNames[0] = "";
                drawNames[1] = "";
                drawNames[2] = "";
                drawNames[3] = "";
                if (participantList == null || participantList.size()==0) return drawNames;
                if (participantList != null && participantList.get(0).getDisplayname() != null) {
                    drawNames[0] = participantList.get(0).getDisplayname();
                } else {
                    drawNames[0] = "";
                }
                return drawNames;
            case 2:
                drawNames[0] = "";
                drawNames[1] = "";
                drawNames[2] = "";
                drawNames[3] = "";
                if (participantList == null || participantList.size()==0) return drawNames;
                if (participantList != null && participantList.get(0).getDisplayname() != null) {
                    drawNames[0] = participantList.get(0).getDisplayname();
                } else {
                    drawNames[0] = "";
                }


                // The count comes from onPidList, so cameraOnList may hold fewer entries; a missing
                // entry gives "".
                if (cameraOnList != null && cameraOnList.size() > 0 && cameraOnList.get(0).getDisplayname() != null) {
                    drawNames[1] = cameraOnList.get(0).getDisplayname();
                } else {
                    drawNames[1] = "";
                }


                return drawNames;
            case 3:
                drawNames[0] = "";
                drawNames[1] = "";
                drawNames[2] = "";
                drawNames[3] = "";
                if (participantList == null || participantList.size()==0) return drawNames;
                if (participantList != null && participantList.get(0).getDisplayname() != null) {
                    drawNames[0] = participantList.get(0).getDisplayname();
                } else {
                    drawNames[0] = "";
                }

                // With count 3 or 4 as well, a missing cameraOnList entry gives "".
                if (cameraOnList != null && cameraOnList.size() > 0 && cameraOnList.get(0).getDisplayname() != null) {
                    drawNames[1] = cameraOnList.get(0).getDisplayname();
                } else {
                    drawNames[1] = "";
                }

                if (cameraOnList != null && cameraOnList.size() > 1 && cameraOnList.get(1) != null && cameraOnList.get(1).getDisplayname() != null) {
                    drawNames[2] = cameraOnList.get(1).getDisplayname();
                } else {
                    drawNames[2] = "";
                }
                return drawNames;
            case 4:
                drawNames[0] = "";
                drawNames[1] = "";
                drawNames[2] = "";
                drawNames[3] = "";
                if (participantList == null || participantList.size()==0) return drawNames;
                if (participantList != null && participantList.get(0).getDisplayname() != null) {
                    drawNames[0] = participantList.get(0).getDisplayname();
                } else {
                    drawNames[0] = "";
                }

                if (cameraOnList != null && cameraOnList.size() > 0 && cameraOnList.get(0).getDisplayname() != null) {
                    drawNames[1] = cameraOnList.get(0).getDisplayname();
                } else {
                    drawNames[1] = "";
                }
                if (cameraOnList != null && cameraOnList.size() > 1 && cameraOnList.get(1).getDisplayname() != null) {
                    drawNames[2] = cameraOnList.get(1).getDisplayname();
                } else {
                    drawNames[2] = "";
                }

                if (cameraOnList != null && cameraOnList.size() > 2 && cameraOnList.get(2).getDisplayname() != null) {
                    drawNames[3] = cameraOnList.get(2).getDisplayname();
                } else {
                    drawNames[3] = "";
                }
                return drawNames;
            default:
                return drawNames;
        }
    }

    /**
     * 画面に描画する自分の名前を返す
     *
     * @return 自分の名前
     */
    public static String getSelfName() {

        if(participantList == null) return selfName;
        if(participantList.size() == 0) return selfName;

        if(participantList == null) return selfName;
        // The name is stored in selfName, so once participantList becomes empty the last name read
        // here is still returned.
        selfName = participantList.get(0).getDisplayname();
        return selfName;
    }

    public static String getSharingDisplayName(){
        return sharingName;
    }

    /**
     * Same result as removeParticipants, but the null check comes first and the size is read on
     * each pass.
     */
    public static boolean removeParticiPant(String pid) {
        boolean result = false;
        if(participantList == null)return false;

        for(int i = 0 ; i < participantList.size();i ++){
            if(participantList.get(i).getId().equals(pid)){
                result = true;
                participantList.remove(i);
                break;
            }
        }
        return result;
    }

    public static void clearPidList(){
        // A new list is assigned instead of clearing the old one, so any other reference to the
        // old list keeps its contents.
        pidList = new ArrayList<>();
    }

    public static void clearParticipantList(){
        participantList = new ArrayList<>();
    }

    /**
     * Logs the two list sizes and then each entry's name and id; nothing is logged if either list
     * is null.
     */
    public static void getlog(){
        if(cameraOnList == null)return;
        if(participantList == null)return;

        Dlog.d("v5vcubelog", String.valueOf("camera  list   size ::" + cameraOnList.size()));
        Dlog.d("v5vcubelog", String.valueOf("入室者   size ::" + participantList.size()));

        for(int i = 0 ; i < cameraOnList.size();i ++){
            Dlog.d("v5vcubelog", "camera pid list ::"+ cameraOnList.get(i).getDisplayname() + "::" + cameraOnList.get(i).getId());
        }
        for(int i = 0 ; i < participantList.size();i ++){
            Dlog.d("v5vcubelog", "入室者 pid list ::"+ participantList.get(i).getDisplayname() + "::" + participantList.get(i).getId());

        }
    }

    /**
     * Resets the lists and the sharing fields. selfInfo, selfName, sharingPid and drawDisplayNames
     * are left unchanged.
     */
    public static void clearList(){
        participantList = new ArrayList<>();
        cameraOnList = new ArrayList<>();
        onPidList = new ArrayList<>();
        pidList = new ArrayList<>();
        isSharing = false;
        sharingName = "";
        legacyID = null;
    }
}
