/*
 * A single boolean test, so callers can supply it as a lambda.
 */
package com.evmero.zaltevia.activity;

public interface ConditionCheck {
   boolean check();
}
