/*
 * Carries one questionnaire's tally result, filled in by a single constructor call: the question's
 * ID, title, text and answer type, the answer count, per-attribute totals, and arrays describing
 * answered and unanswered participants. Only the answered display names and the in-progress flag
 * have setters. Every other field is fixed once constructed. Getters hand back the stored arrays
 * themselves, not copies, so a caller that edits a returned array changes what later readers see.
 */
package jp.co.garveto.itshien.beans.callbackData;

/**
 *  アンケート結果用のデータクラス
 */
public class AggragateData {
    /**
     * アンケートのID
     */
    private String enqueteID;
    /**
     * アンケートのタイトル
     */
    private String questionTitle;
    /**
     * アンケートの質問文
     */
    private String question;
    /**
     * 質問の形式
     */
    private int enquateType;
    /**
     * 回答人数
     */
    private int numAnswer;
    /**
     * 属性ごとの集計結果
     */
    private int aggragate[];
    /**
     * 属性数
     */
    private int attriCount;
    /**
     * 回答済み参加者のID配列
     */
    private String AnswerAggregatparticipantId[];
    /**
     * 回答済み参加者のユーザーネーム配列
     */
    private String AnswerAggregatdisplayname[];
    /**
     * 回答済み参加者の回答配列
     */
    private String AnswerAggregatanswerName[];
    /**
     * 回答済み参加者の入力内容を格納
     */
    private String AnswerAggregatinputData[];
    /**
     * 未回答参加者のID配列
     */
    private String UnansweredparticipantId[];
    /**
     * 未回答参加者のユーザーネーム配列
     */
    private String Unanswereddisplayname[];
    /**
     * 集計内容と格納内容に相違があるフラグ
     */
    private boolean mismatch;
    /**
     * 集計中フラグ
     */
    private boolean isaggragateFlag;


    /**
     * Stores every argument as given, with arrays kept by reference. No lengths are checked, so
     * nothing here ties the length of aggragate to attriCount or the length of the answered arrays
     * to numAnswer.
     */
    public AggragateData(String enqueteID, String questionTitle, String question, int enquateType,
            int numAnswer, int aggragate[], int attriCount,
            String AnswerAggregatparticipantId[], String AnswerAggregatdisplayname[],
            String AnswerAggregatanswerName[], String AnswerAggregatinputData[], String UnansweredparticipantId[], String Unanswereddisplayname[], boolean mismatch, boolean isaggragateFlag) {
        this.enqueteID = enqueteID;
        this.questionTitle = questionTitle;
        this.question = question;
        this.enquateType = enquateType;
        this.numAnswer = numAnswer;
        this.aggragate = aggragate;
        this.attriCount = attriCount;

        this.AnswerAggregatparticipantId = AnswerAggregatparticipantId;
        this.AnswerAggregatdisplayname = AnswerAggregatdisplayname;
        this.AnswerAggregatanswerName = AnswerAggregatanswerName;
        this.AnswerAggregatinputData = AnswerAggregatinputData;
        this.UnansweredparticipantId = UnansweredparticipantId;
        this.Unanswereddisplayname = Unanswereddisplayname;
        this.mismatch = mismatch;
        this.isaggragateFlag = isaggragateFlag;
    }

    public String getEnqueteID() {
        return enqueteID;
    }

    public String getQuestionTitle() {
        return questionTitle;
    }

    public String getQuestion() {
        return question;
    }

    public int getEnquateType() {
        return enquateType;
    }

    public int getNumAnswer() {
        return numAnswer;
    }

    /**
     * Returns the same array the constructor received, so its length and contents are whatever the
     * creator supplied.
     */
    public int[] getAggragate() {
        return aggragate;
    }

    public int getAttriCount() {
        return attriCount;
    }

    public String[] getAnswerAggregatparticipantId() {
        return AnswerAggregatparticipantId;
    }

    public String[] getAnswerAggregatdisplayname() {
        return AnswerAggregatdisplayname;
    }

    /**
     * Replaces only the answered display-name array. The ID, answer and input arrays stay as they
     * were, so keeping the new array aligned with them is up to the caller.
     */
    public void setAnswerAggregatdisplayname(String AnswerAggregatdisplayname[]) {
        this.AnswerAggregatdisplayname = AnswerAggregatdisplayname;
    }

    public String[] getAnswerAggregatanswerName() {
        return AnswerAggregatanswerName;
    }

    public String[] getAnswerAggregatinputData() {
        return AnswerAggregatinputData;
    }

    public String[] getUnansweredparticipantId() {
        return UnansweredparticipantId;
    }

    public String[] getUnanswereddisplayname() {
        return Unanswereddisplayname;
    }

    public boolean isMismatch() {
        return mismatch;
    }

    /**
     * Unlike mismatch, this flag can be changed after construction through setisaggragateFlag.
     */
    public boolean isaggragateFlag() {
        return isaggragateFlag;
    }

    public void setisaggragateFlag(boolean isaggragateFlag) {
        this.isaggragateFlag = isaggragateFlag;
    }
}
