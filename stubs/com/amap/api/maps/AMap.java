// Stand-in for AMap's map controller.
// Map tiles (vendor service) are not available: the map keeps the camera, markers, polylines and
// my-location dot and draws them on a blank MapView.
package com.amap.api.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.CustomMapStyleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    public static final String CHINESE = "zh_cn";
    public static final String ENGLISH = "en";

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    public interface OnMapScreenShotListener {
        void onMapScreenShot(Bitmap bitmap);

        void onMapScreenShot(Bitmap bitmap, int status);
    }

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<MarkerOptions> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(39.904, 116.397), 10, 0, 0);
    private OnCameraChangeListener cameraListener;
    private LocationSource locationSource;
    private boolean myLocationEnabled;
    private BitmapDescriptor myLocationIcon;
    private Location myLocation;

    AMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMapLanguage(String language) {
    }

    public void setCustomMapStyle(CustomMapStyleOptions options) {
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        // Only the icon is taken from the style. Its location type, which in AMap can make the
        // camera follow or rotate with the user, has no effect here.
        myLocationIcon = style.icon;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraListener = listener;
    }

    public void setLocationSource(LocationSource source) {
        locationSource = source;
    }

    public void setMyLocationEnabled(boolean enabled) {
        if (enabled == myLocationEnabled) return;
        myLocationEnabled = enabled;
        if (locationSource == null) return;
        if (enabled) {
            locationSource.activate(location -> {
                myLocation = location;
                view.invalidate();
            });
        } else {
            locationSource.deactivate();
        }
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.apply(camera, view.getWidth(), view.getHeight());
        if (cameraListener != null) {
            cameraListener.onCameraChange(camera);
            cameraListener.onCameraChangeFinish(camera);
        }
        view.invalidate();
    }

    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    /**
     * The camera jumps to its new position at once, and onFinish runs synchronously. AMap animates
     * over durationMs and can call onCancel if the animation is interrupted; this stub never calls
     * onCancel.
     */
    public void animateCamera(CameraUpdate update, long durationMs, CancelableCallback callback) {
        moveCamera(update);
        if (callback != null) callback.onFinish();
    }

    /**
     * Returns nothing, unlike AMap's addMarker, which returns a Marker handle for moving or
     * removing that marker. Markers added here can only be removed all together through clear.
     */
    public void addMarker(MarkerOptions options) {
        markers.add(options);
        view.invalidate();
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline p = new Polyline(options, view::invalidate);
        polylines.add(p);
        view.invalidate();
        return p;
    }

    public void clear() {
        markers.clear();
        polylines.clear();
        view.invalidate();
    }

    public void clear(boolean keepMyLocation) {
        clear();
        if (!keepMyLocation) myLocation = null;
    }

    public void getMapScreenShot(final OnMapScreenShotListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            Bitmap b = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(b));
            listener.onMapScreenShot(b);
        });
    }

    void draw(Canvas canvas) {
        double world = Projection.world(camera.zoom);
        double ox = Projection.x(camera.target.longitude, world) - view.getWidth() / 2.0;
        double oy = Projection.y(camera.target.latitude, world) - view.getHeight() / 2.0;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        for (Polyline line : polylines) {
            if (line.removed) continue;
            PolylineOptions o = line.options;
            paint.setStrokeWidth(o.width);
            paint.setPathEffect(o.dotted ? new DashPathEffect(new float[]{o.width * 2, o.width * 2}, 0) : null);
            for (int i = 1; i < line.points.size(); i++) {
                LatLng a = line.points.get(i - 1), b = line.points.get(i);
                paint.setColor(o.colorValues != null && i < o.colorValues.size() ? o.colorValues.get(i) : o.color);
                canvas.drawLine((float) (Projection.x(a.longitude, world) - ox), (float) (Projection.y(a.latitude, world) - oy),
                        (float) (Projection.x(b.longitude, world) - ox), (float) (Projection.y(b.latitude, world) - oy), paint);
            }
        }
        for (MarkerOptions m : markers) {
            if (m.position != null) drawIcon(canvas, m.icon, m.position.latitude, m.position.longitude, world, ox, oy);
        }
        if (myLocationEnabled && myLocation != null) {
            drawIcon(canvas, myLocationIcon, myLocation.getLatitude(), myLocation.getLongitude(), world, ox, oy);
        }
    }

    private void drawIcon(Canvas canvas, BitmapDescriptor icon, double lat, double lng, double world, double ox, double oy) {
        Bitmap b = icon == null ? null : icon.getBitmap(view.getContext());
        if (b == null) return;
        float x = (float) (Projection.x(lng, world) - ox), y = (float) (Projection.y(lat, world) - oy);
        canvas.drawBitmap(b, x - b.getWidth() / 2f, y - b.getHeight(), null);
    }
}
