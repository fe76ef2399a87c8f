/*
 * Data shape for an AI drawing response. A header carries code, message, sid and status. A payload
 * holds choices with a status, a seq number and a list of text pieces, each with content, index
 * and role. The nested classes only carry public fields, and their toString methods print the
 * nested values.
 */
package com.evmero.zaltevia.activity.ai.data;

import java.util.List;

public class AIDrawOriginalBean {

    /**
     * Concatenating header and payload calls their toString. Header has no override, so it prints
     * in the default Object form of class name and hash.
     */
    @Override
    public String toString() {
        return "AIDrawOriginalBean{" +
                "header=" + header +
                ", payload=" + payload +
                '}';
    }

    public Header header;
    public Payload payload;

    public static class Payload {
        @Override
        public String toString() {
            return "Payload{" +
                    "choices=" + choices +
                    '}';
        }

        /**
         * Printing goes down through Choices and then through List.toString into each
         * AIDrawContent.
         */
        public Choices choices;

    }

    public static class Choices {
        @Override
        public String toString() {
            return "Choices{" +
                    "status=" + status +
                    ", seq=" + seq +
                    ", text=" + text +
                    '}';
        }

        public int status;
        public int seq;
        public List<AIDrawContent> text;
    }

    public static class AIDrawContent {
        @Override
        public String toString() {
            return "AIDrawContent{" +
                    "content='" + content + '\'' +
                    ", index=" + index +
                    ", role='" + role + '\'' +
                    '}';
        }

        public String content;
        public int index;
        public String role;
    }

    /**
     * Header also has getters and setters, which read and write the same public fields.
     */
    public static class Header {

        public int code;
        public String message;
        public String sid;
        public int status;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getSid() {
            return sid;
        }

        public void setSid(String sid) {
            this.sid = sid;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
