/*
 * A typed handle whose finalizer first runs the base finalizer, printing anything it throws, and
 * then passes nativeHandle to delBuilder through AiHelper.
 */
package app.handle;

import android.os.Handler;

import com.iflytek.sparkchain.core.AiHelper;

public final class SparkSession extends TypedHandle<SparkSession> {


    /**
     * 释放builder对象内存
     */
    @Override
    public final void finalize() {
        try {
            super.finalize();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        Handler handler = AiHelper.a;
        AiHelper.a_2.a.delBuilder(this.nativeHandle);
    }
}
