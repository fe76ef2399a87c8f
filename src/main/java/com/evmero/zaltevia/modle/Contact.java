/*
 * Mutable contact record holding an id, nickname and phone number, plus two SOS flags. The
 * constructor sets the first three fields; both flags start false until their setters run.
 */
package com.evmero.zaltevia.modle;

/**
 * 此类可以作为一条联系人的记录
 */
public final class Contact {
    /**
     * A boxed Integer, so a contact may have no id (null); compare ids with equals rather than ==.
     */
    private Integer contactId;
    private String nickname;
    private String tel;

    /**
     * Left out of toString, so it never shows in logged contacts.
     */
    private boolean isSupportSOSFunction;
    private boolean isSOS;//是否是SOS

    public Contact(Integer contactId, String nickname, String tel) {
        this.contactId = contactId;
        this.nickname = nickname;
        this.tel = tel;
    }

    @Override
    public String toString() {
        // Null nickname or tel print as "null".
        return "Contact(contactId=" + this.contactId + ", nickname=" + this.nickname + ", tel=" + this.tel + ", isSOS=" + this.isSOS + ")";
    }

    public final Integer getContactId() {
        return this.contactId;
    }

    public final String getNickname() {
        return this.nickname;
    }

    public final String getTel() {
        return this.tel;
    }

    public final boolean isSOS() {
        return this.isSOS;
    }

    public final boolean isSupportSOSFunction() {
        return this.isSupportSOSFunction;
    }

    /**
     * None of the setters validate their input; empty or null values are stored as given.
     */
    public final void setContactId(Integer contactId) {

        this.contactId = contactId;
    }

    public final void setNickname(String nickname) {

        this.nickname = nickname;
    }

    public final void setSOS(boolean isSOS) {
        this.isSOS = isSOS;
    }

    public final void setSupportSOSFunction(boolean isSupportSOSFunction) {
        this.isSupportSOSFunction = isSupportSOSFunction;
    }

    public final void setTel(String tel) {

        this.tel = tel;
    }

}
