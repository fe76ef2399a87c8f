/*
 * Plain mutable holder for one BandFunction reference, public and initially null.
 */
package app.dispatch;

import com.evmero.zaltevia.modle.BandFunction;

public final class BandFunctionHolder {
    public BandFunction bandFunction;
}
