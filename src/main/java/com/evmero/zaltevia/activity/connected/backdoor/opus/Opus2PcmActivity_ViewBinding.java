/*
 * Binds Opus2PcmActivity to its layout. The constructor looks up each required view by id in
 * source, assigns the activity's button and text fields, and gives each of eight buttons its own
 * debounced listener. Every listener forwards to the single onOpus2PcmOpt handler. Each clickable
 * view is kept in a field here so that unbind can detach its listener. unbind reverses all of this
 * and may be called only once per binding.
 */
package com.evmero.zaltevia.activity.connected.backdoor.opus;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;

public class Opus2PcmActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Holds the bound activity until unbind, which sets it to null. A null target is how a second
     * unbind is detected.
     */
    public Opus2PcmActivity target;

    public View recorderView;
    public View playView;
    public View playPcmView;
    public View playDevicePcmView;
    public View playDeviceOpusView;
    public View data2PcmFileView;
    public View opus2TextView;
    public View pcm2TextView;


    public Opus2PcmActivity_ViewBinding(Opus2PcmActivity target, View source) {
        // The base class binds its own views first, so they exist before this subclass adds the
        // Opus2Pcm ones.
        super(target, source);
        this.target = target;

        // findRequiredView throws if the id is missing from source. The description string appears
        // only in that error message and names the field and the method affected.
        View view = Utils.findRequiredView(source, R.id.recorder_btn, "field 'btnRecorder' and method 'onOpus2PcmOpt'");
        target.btnRecorder = Utils.castView(view, R.id.recorder_btn, "field 'btnRecorder'", Button.class);
        recorderView = view;
        view.setOnClickListener(new RecorderClickListener(target));

        view = Utils.findRequiredView(source, R.id.play_btn, "field 'btnPlay' and method 'onOpus2PcmOpt'");
        target.btnPlay = Utils.castView(view, R.id.play_btn, "field 'btnPlay'", Button.class);
        playView = view;
        view.setOnClickListener(new PlayClickListener(target));

        view = Utils.findRequiredView(source, R.id.play_pcm_btn, "field 'btnPlayPcm' and method 'onOpus2PcmOpt'");
        target.btnPlayPcm = Utils.castView(view, R.id.play_pcm_btn, "field 'btnPlayPcm'", Button.class);
        playPcmView = view;
        view.setOnClickListener(new PlayPcmClickListener(target));

        // tvFile2Text is display-only, so it gets a field assignment but no click listener and no
        // stored view.
        target.tvFile2Text = Utils.findRequiredViewAsType(source, R.id.tvFile2Text, "field 'tvFile2Text'", TextView.class);


        // This button and the four after it have no field on the activity. They are reachable only
        // through the stored view, which unbind uses to remove the listener.
        view = Utils.findRequiredView(source, R.id.play_device_pcm_btn, "method 'onOpus2PcmOpt'");
        playDevicePcmView = view;
        view.setOnClickListener(new PlayDevicePcmClickListener(target));

        view = Utils.findRequiredView(source, R.id.play_device_opus_btn, "method 'onOpus2PcmOpt'");
        playDeviceOpusView = view;
        view.setOnClickListener(new PlayDeviceOpusClickListener(target));

        view = Utils.findRequiredView(source, R.id.btnData2PcmFile, "method 'onOpus2PcmOpt'");
        data2PcmFileView = view;
        view.setOnClickListener(new Data2PcmFileClickListener(target));

        view = Utils.findRequiredView(source, R.id.btnOpus2Text, "method 'onOpus2PcmOpt'");
        opus2TextView = view;
        view.setOnClickListener(new Opus2TextClickListener(target));

        view = Utils.findRequiredView(source, R.id.btnPcm2Text, "method 'onOpus2PcmOpt'");
        pcm2TextView = view;
        view.setOnClickListener(new Pcm2TextClickListener(target));
    }

    @Override
    public final void unbind() {
        Opus2PcmActivity opus2PcmActivity = target;
        // Calling unbind twice fails right away with this exception instead of touching views that
        // were already released.
        if (opus2PcmActivity == null) throw new IllegalStateException("Bindings already cleared.");

        // target is cleared before any other step, so the binding counts as cleared even if a
        // later step throws.
        target = null;

        opus2PcmActivity.btnRecorder = null;
        opus2PcmActivity.btnPlay = null;
        opus2PcmActivity.btnPlayPcm = null;
        opus2PcmActivity.tvFile2Text = null;

        // Each listener holds a reference to the activity. Removing the listener and dropping the
        // view releases both.
        recorderView.setOnClickListener(null);
        recorderView = null;
        playView.setOnClickListener(null);
        playView = null;
        playPcmView.setOnClickListener(null);
        playPcmView = null;
        playDevicePcmView.setOnClickListener(null);
        playDevicePcmView = null;
        playDeviceOpusView.setOnClickListener(null);
        playDeviceOpusView = null;
        data2PcmFileView.setOnClickListener(null);
        data2PcmFileView = null;
        opus2TextView.setOnClickListener(null);
        opus2TextView = null;
        pcm2TextView.setOnClickListener(null);
        pcm2TextView = null;

        // The base unbind runs last, undoing the parent's bindings after this class has released
        // its own.
        super.unbind();
    }
}
