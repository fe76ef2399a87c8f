/*
 * ActiveAndroid table row holding one question and its answer. Each half has a display time string
 * and a numeric key made by stripping dashes, colons and spaces. setQuestionInfo and setAnswerInfo
 * stamp the current time. getQuestionItem and getAnswerItem turn the stored halves into AIChatItem
 * rows, and compareTo orders rows by the question key.
 */
package com.evmero.zaltevia.activity.ai.data;

import android.text.TextUtils;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.evmero.zaltevia.ZalteViaApplication;

/**
 * 记录AI问答信息model
 */
@Table(name = "AIQABean")
public class AIQABean extends Model implements Comparable<AIQABean> {

    @Column(name = "question")
    public String question;
    @Column(name = "questionDate")
    public String questionDate;
    @Column(name = "questionDateLong")
    public long questionDateLong;

    @Column(name = "answer")
    public String answer;
    @Column(name = "answerDate")
    public String answerDate;
    @Column(name = "answerDateLong")
    public long answerDateLong;

    @Column(name = "type")
    public int type;

    /**
     * ActiveAndroid needs a no-argument constructor to build instances when it loads rows.
     */
    public AIQABean() {

    }

    public AIQABean(String question) {
        // Every writer in this class sets type to 0.
        type = 0;
        this.question = question;
        questionDate = ZalteViaApplication.getCurrentTime();
        questionDateLong = Long.parseLong(questionDate.replace("-", "").replace(":", "").replace(" ", "").trim());
    }


    public void setQuestionInfo(String question) {
        type = 0;
        this.question = question;
        questionDate = ZalteViaApplication.getCurrentTime();
        questionDateLong = Long.parseLong(questionDate.replace("-", "").replace(":", "").replace(" ", "").trim());
    }

    /**
     * Leaves the question fields untouched, so each half keeps its own time.
     */
    public void setAnswerInfo(String answer) {
        type = 0;
        this.answer = answer;
        answerDate = ZalteViaApplication.getCurrentTime();
        answerDateLong = Long.parseLong(answerDate.replace("-", "").replace(":", "").replace(" ", "").trim());
    }

    @Override
    public String toString() {
        return "AIQABean{" +
                "question='" + question +
                "'answer='" + answer +
                "', questionDate='" + questionDate +
                "', answerDate='" + answerDate +
                "', type=" + type +
                '}';
    }

    @Override
    public int compareTo(AIQABean o) {
        // Goes through getQuestionDateInt, so a comparison may parse the key and store it as a
        // side effect.
        return Long.compare(getQuestionDateInt(), o.getQuestionDateInt());
    }

    /**
     * Returns null when no question text is stored, so callers must skip null results.
     */
    public AIChatItem getQuestionItem() {
        if (TextUtils.isEmpty(question)) {
            return null;
        }
        return new AIChatItem(question, questionDate, questionDateLong, 1);
    }

    /**
     * Returns null when no answer text is stored; 2 stands for AIChatItem.AI_QA_ANSWER.
     */
    public AIChatItem getAnswerItem() {
        if (TextUtils.isEmpty(answer)) {
            return null;
        }
        return new AIChatItem(answer, answerDate, answerDateLong, 2);
    }

    /**
     * Only -1 triggers parsing of questionDate. Any other stored value, including the default 0 of
     * an unset long, is returned as is.
     */
    public long getQuestionDateInt() {
        if (questionDateLong == -1) {
            questionDateLong = Long.parseLong(questionDate.replace("-", "").replace(":", "").replace(" ","").trim());
        }
        return questionDateLong;
    }

    public long getAnswerDateInt() {
        if (answerDateLong == -1) {
            answerDateLong = Long.parseLong(answerDate.replace("-", "").replace(":", "").replace(" ","").trim());
        }
        return answerDateLong;
    }

}
