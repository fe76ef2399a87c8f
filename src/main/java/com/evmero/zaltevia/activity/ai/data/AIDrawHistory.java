/*
 * Holder with a single public address string and no behaviour.
 */
package com.evmero.zaltevia.activity.ai.data;

public class AIDrawHistory {

    public String address;
}
