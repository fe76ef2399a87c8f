/*
 * Holds one row of an AI chat: its text, a type code for tip, question, answer or a loading
 * placeholder of either, a display time string and a numeric time key. The static factories stamp
 * the current time. setQuestion and setAnswer later turn a placeholder into a real entry in place,
 * or back into a placeholder. compareTo orders only by dateLong, so placeholders, keyed
 * Long.MAX_VALUE, sort after every timed entry, and tips, keyed -1, sort before any parsed time.
 */
package com.evmero.zaltevia.activity.ai.data;

import android.text.TextUtils;

import com.evmero.zaltevia.ZalteViaApplication;

/**
 * 记录AI问答信息model
 */
public class AIChatItem implements Comparable<AIChatItem> {

    public String msgContent;
    public int type;
    public String date;
    /**
     * Sort key made by stripping dashes, colons and spaces from the time string, leaving only its
     * digits; -1 for tips and Long.MAX_VALUE for loading placeholders.
     */
    public long dateLong;

    /**
     * Values for type; AIQABean passes the literals 1 and 2, which match AI_QA_QUESTION and
     * AI_QA_ANSWER.
     */
    public static final int AI_QA_TIPS = 0;
    public static final int AI_QA_QUESTION = 1;
    public static final int AI_QA_ANSWER = 2;
    public static final int AI_QA_QUESTION_LOADING = 3;
    public static final int AI_QA_ANSWER_LOADING = 4;

    /**
     * A tip gets empty text and date and the key -1.
     */
    public static AIChatItem createTips(){
        String date = ZalteViaApplication.getCurrentTime();
        date = date.replace("-", "").replace(":","").replace(" ","").trim();
        long dateLong = Long.parseLong(date);
        return new AIChatItem("", "", -1, AI_QA_TIPS);
    }

    public static AIChatItem createQuestion(String msgQuestion){
        String date = ZalteViaApplication.getCurrentTime();
        // Long.parseLong throws NumberFormatException if anything other than digits is left after
        // the three characters are removed.
        long dateLong = Long.parseLong(date.replace("-", "").replace(":","").replace(" ","").trim());
        return new AIChatItem(msgQuestion, date, dateLong, AI_QA_QUESTION);
    }
    public static AIChatItem createQuestionLoading(){
        String dateVody = ZalteViaApplication.getCurrentTime();
        dateVody.replace("-", "").replace(":","").replace(" ","");
        // MAX_VALUE keeps the placeholder last in a sorted list until setQuestion or setAnswer
        // gives it a real time key.
        long dateLong = Long.MAX_VALUE;
        return new AIChatItem("", dateVody, dateLong, AI_QA_QUESTION_LOADING);
    }

    public static AIChatItem createAnswer(String msgQuestion){
        String date = ZalteViaApplication.getCurrentTime();
        long dateLong = Long.parseLong(date.replace("-", "").replace(":","").replace(" ","").trim());
        return new AIChatItem(msgQuestion, date, dateLong, AI_QA_ANSWER);
    }


    public static AIChatItem createAnswerLoading(){
        String dateVody = ZalteViaApplication.getCurrentTime();
        dateVody.replace("-", "").replace(":","").replace(" ","");
        long dateLong = Long.MAX_VALUE;
        return new AIChatItem("", dateVody, dateLong, AI_QA_ANSWER_LOADING);
    }


    public boolean isLoading(){
        return (type == AI_QA_QUESTION_LOADING || type == AI_QA_ANSWER_LOADING);
    }

    /**
     * Non-empty text restamps dateLong with the current time, so the item moves to its real place
     * on the next sort. Null or empty text reverts it to a loading placeholder but leaves dateLong
     * unchanged. Neither branch updates the date string.
     */
    public void setQuestion(String msgContent){
        if(!TextUtils.isEmpty(msgContent)){
            dateLong = Long.parseLong(ZalteViaApplication.getCurrentTime().replace("-", "").replace(":", "").replace(" ","").trim());
            this.msgContent = msgContent;
            type = AI_QA_QUESTION;
        }else {
            this.msgContent = "";
            type = AI_QA_QUESTION_LOADING;

        }
    }

    /**
     * Same rules as setQuestion, applied to the answer types.
     */
    public void setAnswer(String msgContent){
        if(!TextUtils.isEmpty(msgContent)){
            dateLong = Long.parseLong(ZalteViaApplication.getCurrentTime().replace("-", "").replace(":", "").replace(" ","").trim());
            this.msgContent = msgContent;
            type = AI_QA_ANSWER;
        }else{
            this.msgContent = "";
            type = AI_QA_ANSWER_LOADING;
        }
    }

    public AIChatItem(String msgContent, String date, long dateLong, int type) {
        this.msgContent = msgContent;
        this.date = date;
        this.dateLong = dateLong;
        this.type = type;
    }

    @Override
    public String toString() {
        return "AIChatItem{" +
                "msgContent='" + msgContent  +
                "', type=" + type +
                '}';
    }

    @Override
    public int compareTo(AIChatItem o) {
        return Long.compare(dateLong, o.dateLong);
    }
}
