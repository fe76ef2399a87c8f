// Stand-in for the skin library's SkinBaseApplication: sets up SkinManager with the application context.
package solid.ren.skinlibrary.base;

import android.app.Application;

import solid.ren.skinlibrary.loader.SkinManager;

public class SkinBaseApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        SkinManager.getInstance().init(this);
    }
}
