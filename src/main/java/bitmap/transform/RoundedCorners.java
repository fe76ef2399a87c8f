/*
 * Produces a copy of the input bitmap whose corners are rounded with the fixed radius b. It fills
 * a transparent bitmap of the source's size with a rounded rectangle painted through a shader over
 * the source. The key bytes and the radius feed the digest, and equals and hashCode compare only
 * the radius, so two instances with the same radius count as the same transformation.
 */
package bitmap.transform;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Shader;

import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.concurrent.locks.Lock;

import app.util.d_2;
import i3.j_2;
import m2.b_2;
import p2.c_2;

/**
 * 以固定半径为位图绘制圆角。
 */
public final class RoundedCorners extends BaseTransformation
{
    public static final byte[] c = "com.bumptech.glide.load.resource.bitmap.RoundedCorners".getBytes(b_2.a);

    public final int b;

    public RoundedCorners(int roundingRadius) {
        d_2.q("roundingRadius must be greater than 0.", roundingRadius > 0);
        this.b = roundingRadius;
    }

    @Override
    public void a(MessageDigest messageDigest) {
        messageDigest.update(c);
        // ByteBuffer writes the radius big-endian, so radius 16 adds the bytes 0, 0, 0, 16 after
        // the name bytes.
        messageDigest.update(ByteBuffer.allocate(4).putInt(b).array());
    }

    @Override
    public Bitmap c(c_2 pool, Bitmap toTransform, int outWidth, int outHeight) {
        Paint defaultPaint = TransformUtils.defaultPaint;
        int radius = this.b;
        d_2.q("roundingRadius must be greater than 0.", radius > 0);
        Bitmap.Config config = TransformUtils.getConfig(toTransform);
        Bitmap source = TransformUtils.getCompatibleBitmap(toTransform, pool);
        // The result always has the source's width and height, whatever outWidth and outHeight
        // say.
        Bitmap result = pool.e(source.getWidth(), source.getHeight(), config);
        result.setHasAlpha(true);
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(shader);
        RectF rect = new RectF(0.0F, 0.0F, result.getWidth(), result.getHeight());
        Lock lock = TransformUtils.canvasLock;
        lock.lock();
        try {
            Canvas canvas = new Canvas(result);
            // Clearing first keeps any pixels already in result from showing through the cut-away
            // corners.
            canvas.drawColor(0, PorterDuff.Mode.CLEAR);
            float cornerRadius = radius;
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
            // Detaches the canvas from result before the shared lock is released.
            canvas.setBitmap(null);
        } finally {
            lock.unlock();
        }
        // Only an intermediate bitmap distinct from the input goes to pool.d, and the caller's own
        // input is never passed there.
        if (!source.equals(toTransform)) {
            pool.d(source);
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        boolean ans = false;
        if (o instanceof RoundedCorners) {
            final RoundedCorners other = (RoundedCorners) o;
            ans = b == other.b;
        }
        return ans;
    }

    @Override
    public int hashCode() {
        return j_2.f(-569625254, j_2.f(b, 17));
    }
}
