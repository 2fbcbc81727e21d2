/*
 * Draws a bitmap onto a single PDF page of exactly the bitmap's pixel size and writes it to a
 * time-stamped file under the cache's reports folder. It then opens the system chooser to send the
 * file as application/pdf. A write failure or a missing content Uri ends the call without showing
 * anything.
 */
package exporter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import gallery.GalleryUtils;

/**
 * Exports a report image as a one-page PDF and hands it to another app to keep or send.
 */
public class ReportExporter {

    public static void export(Context context, Bitmap bitmap) {
        File dir = new File(context.getCacheDir(), "reports");
        dir.mkdirs();
        File file = new File(dir, "report_" + System.currentTimeMillis() + ".pdf");
        PdfDocument document = new PdfDocument();
        PdfDocument.Page page = document.startPage(
                new PdfDocument.PageInfo.Builder(bitmap.getWidth(), bitmap.getHeight(), 1).create());
        page.getCanvas().drawBitmap(bitmap, 0, 0, null);
        document.finishPage(page);
        // The finally block closes the document on both paths, including the early return after a
        // failed write.
        try (FileOutputStream out = new FileOutputStream(file)) {
            document.writeTo(out);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        } finally {
            document.close();
        }
        Uri uri = GalleryUtils.getUriForFile(context, file);
        if (uri == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("application/pdf");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(intent, null);
        // The read grant is set on the chooser as well, so the app picked from it can open the
        // content Uri.
        chooser.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Starting an activity from a context that is not an Activity needs a new task.
        if (!(context instanceof android.app.Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
