/*
 * Finds the largest GL texture size the device supports. It creates a temporary EGL display
 * connection, a 64x64 pbuffer surface and an OpenGL ES 2 context, then queries GL_MAX_TEXTURE_SIZE
 * while that context is current. It then tears all of these down and returns 0 if no EGL config
 * matched.
 */
package media;

import android.annotation.TargetApi;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.os.Build;

/** GL util methods. */
public final class GlUtils {

  /**
   * @return the maximum size of a GL texture in pixels
   * @see {@link GLES20#GL_MAX_TEXTURE_SIZE}
   */
  @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
  public final static int getMaxTextureSize() {

    EGLDisplay display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
    int[] version = new int[2];

    // The major version is written to index 0 and the minor version to index 1.
    EGL14.eglInitialize(display, version, 0, version, 1);

    int[] configAttributes = {
        12351, 12430,
        12329, 0,
        12352, 4,
        12339, 1,
        12344
    };

    EGLConfig[] configs = new EGLConfig[1];
    int[] num_config = new int[1];

    // Asks for at most one matching config, and num_config receives how many were found.
    EGL14.eglChooseConfig(
        display, configAttributes, 0, configs, 0, configs.length, num_config, 0);
    if (num_config[0] == 0) {

      return 0;
    }

    EGLConfig config = configs[0];
    int[] surfAttrs = { EGL14.EGL_WIDTH, 64, EGL14.EGL_HEIGHT, 64, EGL14.EGL_NONE, };
    EGLSurface surface = EGL14.eglCreatePbufferSurface(display, config, surfAttrs, 0);
    final int EGL_CONTEXT_CLIENT_VERSION = 0x3098;
    int[] contextAttrs = { EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE, };
    EGLContext context = EGL14.eglCreateContext(display, config,
        EGL14.EGL_NO_CONTEXT, contextAttrs, 0);
    // glGetIntegerv needs a current context on this thread, so the query must come after this
    // call.
    EGL14.eglMakeCurrent(display, surface, surface, context);
    int[] maxSize = new int[1];
    GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, maxSize, 0);

    // Release the temporary context and surface.
    EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE,
        EGL14.EGL_NO_CONTEXT);
    EGL14.eglDestroySurface(display, surface);
    EGL14.eglDestroyContext(display, context);
    EGL14.eglTerminate(display);

    // The value was copied into maxSize before teardown, so it is still valid here.
    return maxSize[0];
  }
}
