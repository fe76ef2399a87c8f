/*
 * Runs PhotoProcessTask on its own thread against a Robolectric-built album activity set to a
 * 240x280 rectangular watch, with one generated 400x100 photo selected. It then reads the padded
 * bitmap the transfer manager's singleton holds for that photo and checks the top middle pixel is
 * opaque black.
 */
package app.photoalbum;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;

import com.evmero.zaltevia.activity.connected.setting.photo_album.PhotoAlbumSettingActivity;
import com.evmero.zaltevia.activity.connected.setting.photo_album.PhotoAlbumTransferManager;
import com.evmero.zaltevia.modle.EWatchUIType;
import com.evmero.zaltevia.modle.PhotoAlbumConfigBean;
import com.evmero.zaltevia.modle.TransferPhotoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Random;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoProcessTaskTest {
    /** The album's padded photo, over the watch's size for a photo, is shrunk whole: its black bars stay, the photo is not cropped. */
    @Test
    public void paddedPhotoShrinksWhole() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PhotoAlbumSettingActivity album = Robolectric.buildActivity(PhotoAlbumSettingActivity.class).get();
        album.watchUIType = EWatchUIType.RECT_240_280;
        album.photoAlbumPath = app.getCacheDir() + "/";
        album.photoAlbumConfig = new PhotoAlbumConfigBean(0x100000, 4096, 0);
        BufferedImage wide = new BufferedImage(400, 100, BufferedImage.TYPE_INT_RGB); // a wide photo, bright all over
        Random random = new Random(1);
        // The seed of 1 gives the same photo on every run. ORing in 0x800000 sets the red
        // channel's top bit, so every photo pixel has red at least 0x80 and none is black; a black
        // pixel can only be padding.
        for (int x = 0; x < 400; x++) for (int y = 0; y < 100; y++) wide.setRGB(x, y, 0x800000 | random.nextInt(0x800000));
        File photo = new File(app.getCacheDir(), "wide.png");
        ImageIO.write(wide, "png", photo);
        album.selectedItems.add(new TransferPhotoBean(photo.getPath(), photo.length(), 0, 4096));
        // join() waits for the task to end, so the transfer list is filled before it is read.
        Thread worker = new Thread(new PhotoProcessTask(album, 0));
        worker.start();
        worker.join();
        // Index 0 is the entry for the single photo added to selectedItems.
        Bitmap pad = PhotoAlbumTransferManager.PhotoAlbumTransferManagerHolder.INSTANCE.transferList.get(0).padBitmap;
        // At 4:1 the photo is far wider than the 240x280 screen, so fitting its width leaves bars
        // above and below it. The point at half the width on row 0 lies in the top bar, and
        // 0xFF000000 is opaque black in ARGB.
        assertEquals(0xFF000000, pad.getPixel(pad.getWidth() / 2, 0)); // the bar above the photo
    }
}
