/*
 * Renders one bitmap onto a single PDF page saved under a timestamped name, then offers that file
 * to other apps through a send chooser; createPdfFromBitmap produces the file that sharePdfFile
 * takes.
 */
package com.evmero.zaltevia.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.evmero.zaltevia.ZalteViaApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

// A report screenshot as a one-page PDF, shared through the app's FileProvider.
public class PdfUtils {
    /** Writes the bitmap as a single page into the app's file folder. */
    public static File createPdfFromBitmap(Bitmap bitmap) throws IOException {
        PdfDocument doc = new PdfDocument();
        // The page is sized to the bitmap, one PDF point per pixel, so the bitmap is drawn
        // unscaled at the origin.
        PdfDocument.Page page = doc.startPage(new PdfDocument.PageInfo.Builder(bitmap.getWidth(), bitmap.getHeight(), 1).create());
        page.getCanvas().drawBitmap(bitmap, 0, 0, null);
        doc.finishPage(page);
        // Names carry the time to the second, so two reports in the same second write to the same
        // file.
        File file = new File(new FileUtilQ(ZalteViaApplication.mContext).get_pack_files_hbands(), "report_" + DateUtil.getSystemTimeSimple() + ".pdf");
        if (file.getParentFile() != null) file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            doc.writeTo(out);
        } finally {
            // The finally block closes the document even when writing fails.
            doc.close();
        }
        return file;
    }

    public static void sharePdfFile(Activity activity, File file) {
        Uri uri = FileProvider.getUriForFile(activity, ZalteViaApplication.appProvider, file);
        Intent intent = new Intent(Intent.ACTION_SEND).setType("application/pdf").putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, null));
    }
}
