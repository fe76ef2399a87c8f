package app.file;

import java.io.File;
import java.io.IOException;

import decoder.CancelClickListener;
import decoder.NotificationPermissionListener;

import resource.CalendarDateListener2;

import fileresource.DelayedDialTask;

/**
 * Decoder that accepts any {@link File} model and wraps the same file as a {@link CalendarDateListener2}.
 */
public final class FileDecoder implements NotificationPermissionListener {
    /**
     * The cast throws ClassCastException for any model that is not a File; every File is accepted.
     */
    @Override
    public final boolean handles(Object model, CancelClickListener options) throws IOException {
        File file = (File) model;
        return true;
    }

    @Override
    public final CalendarDateListener2 decode(Object model, int width, int height, CancelClickListener options) throws IOException {
        // The file is wrapped unread; width, height and options are ignored.
        File file = (File) model;
        return new DelayedDialTask(file);
    }
}
