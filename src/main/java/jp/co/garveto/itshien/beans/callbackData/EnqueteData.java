/*
 * Holds either one row of the questionnaire list or one questionnaire's definition, depending on
 * which of the five constructors built it. Each constructor fills a different subset of fields:
 * list rows get a label and sort position, tally variants get aggregate figures and sometimes an
 * attribute count, and the full form gets the ID, title, question, type, and the choice label and
 * order arrays. Fields a constructor does not set keep Java defaults (null, 0, false), except
 * questionTitle, which starts as an empty string. Every constructor sets the open/closed flag, and
 * only that flag and the edit-mode selection flag have setters.
 */
package jp.co.garveto.itshien.beans.callbackData;

/**
 * アンケートリスト用のデータクラス
 */
public class EnqueteData {

    /**
     * リストに表示する文字
     */
    private String textLabel;
    /**
     * リストでの並び順
     */
    private int sortNum;
    /**
     * These three tally fields are set only by the constructors that take them. Objects built by
     * the other constructors read 0 and false here.
     */
    private int aggragateNum;
    private int aggragate;
    private boolean isAggragate;
    /**
     * 今開いているのか閉じているのか
     */
    private boolean puseAnswerEnquete;
    /**
     * 属性数
     */
    private int attributreCount;
    /**
     * アンケートのID
     */
    private String enqueteID;
    /**
     * アンケート名
     */
    private String questionTitle = "";
    /**
     * 質問文
     */
    private String question;
    /**
     * 質問の形式
     */
    private int questionType;
    /**
     * 回答選択肢の文字
     */
    private String label[];
    /**
     * 回答選択肢の順序
     */
    private int sortNumber[];
    /**
     * 編集モード時項目選択フラグ
     */
    private boolean isTouchFlag;


    /**
     * List-row form with tally figures. attributreCount stays 0, enqueteID stays null, and
     * getLabel and getSortNumber return null.
     */
    public EnqueteData(int sortNum, String textLabel, int aggragateNum, int aggragate, boolean isAggragate, boolean puseAnswerEnquete, boolean isTouchFlag) {
        this.textLabel = textLabel;
        this.sortNum = sortNum;
        this.aggragateNum = aggragateNum;
        this.aggragate = aggragate;
        this.isAggragate = isAggragate;
        this.puseAnswerEnquete = puseAnswerEnquete;
    }

    /**
     * Plain list-row form: only the label, sort position and open flag are set, so getAggragateNum
     * and getAggragate return 0 and getIsAggragate returns false.
     */
    public EnqueteData(int sortNum, String textLabel, boolean puseAnswerEnquete, boolean isTouchFlag) {
        this.textLabel = textLabel;
        this.sortNum = sortNum;
        this.puseAnswerEnquete = puseAnswerEnquete;
    }

    /**
     * Sets only the attribute count and the open flag, so getTextLabel returns null while
     * getQuestionTitle returns an empty string.
     */
    public EnqueteData(int attributreCount, boolean puseAnswerEnquete) {
        this.attributreCount = attributreCount;
        this.puseAnswerEnquete = puseAnswerEnquete;
    }

    /**
     * Carries the same tally figures as the first constructor, keyed by attribute count instead of
     * by label and sort position.
     */
    public EnqueteData(int attributreCount, boolean isAggragate, int aggragateNum, int aggragate, boolean puseAnswerEnquete) {
        this.attributreCount = attributreCount;
        this.isAggragate = isAggragate;
        this.aggragateNum = aggragateNum;
        this.aggragate = aggragate;
        this.puseAnswerEnquete = puseAnswerEnquete;
    }

    /**
     * Full definition form. label and sortNumber are stored by reference, and nothing checks that
     * their lengths match each other or attributreCount.
     */
    public EnqueteData(String enqueteID, String questionTitle, String question, int questionType, int attributreCount, String label[], int sortNumber[], boolean puseAnswerEnquete) {
        this.enqueteID = enqueteID;
        this.questionTitle = questionTitle;
        this.question = question;
        this.attributreCount = attributreCount;
        this.label = label;
        this.sortNumber = sortNumber;
        this.questionType = questionType;
        this.puseAnswerEnquete = puseAnswerEnquete;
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

    public int getQuestionType() {
        return questionType;
    }

    public int getAttributreCount() {
        return attributreCount;
    }

    public String[] getLabel() {
        return label;
    }

    public int[] getSortNumber() {
        return sortNumber;
    }

    public boolean isPuseAnswerEnquete() {
        return puseAnswerEnquete;
    }

    public void setIsPauseAnswerEnquate(boolean puseAnswerEnquete) {
        this.puseAnswerEnquete = puseAnswerEnquete;
    }

    public int getSortNum() {
        return sortNum;
    }

    public String getTextLabel() {
        return textLabel;
    }

    public boolean getIsAggragate() {
        return isAggragate;
    }

    public int getAggragateNum() {
        return aggragateNum;
    }

    public int getAggragate() {
        return aggragate;
    }

    public boolean isTouchFlag() {
        return isTouchFlag;
    }

    public void setIsTouchFlag(boolean isTouchFlag) {
        this.isTouchFlag = isTouchFlag;
    }
}
