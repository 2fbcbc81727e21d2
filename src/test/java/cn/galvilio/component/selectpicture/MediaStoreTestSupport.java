// Test support: an in-memory stand-in for the platform's media provider, so that rows a test inserts through the ContentResolver are what the gallery's MediaStore queries read.
package cn.galvilio.component.selectpicture;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

/**
 * Static helpers only; each test calls install before addImage, because addImage inserts its rows
 * through the resolver into that provider.
 */
public class MediaStoreTestSupport {

    /** Images and videos in two tables with the MediaStore columns the gallery reads. */
    public static class Provider extends ContentProvider {
        /**
         * Held only in memory, so each provider created by install starts empty and its rows go
         * with it.
         */
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // create(null) opens an in-memory database with no file behind it.
            db = SQLiteDatabase.create(null);
            // Both tables share one schema, so the same column names serve image and video
            // queries.
            for (String table : new String[]{"images", "video"}) {
                db.execSQL("CREATE TABLE " + table + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, _data TEXT,"
                        + " bucket_id TEXT, bucket_display_name TEXT, mime_type TEXT, date_added INTEGER, date_modified INTEGER,"
                        + " latitude REAL, longitude REAL, orientation INTEGER, _size INTEGER, width INTEGER, height INTEGER, duration INTEGER)");
            }
            return true;
        }

        private static String table(Uri uri) {
            // A URI whose path contains /video/, as the video external content URI does, goes to
            // the video table; any other URI, images included, goes to images.
            return uri.getPath().contains("/video/") ? "video" : "images";
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Grouping and having are null, while selection, arguments and sort order pass through
            // unchanged, so the gallery's own queries run as written.
            return db.query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The new row id is appended to the caller's URI; db.insert returns -1 when the insert
            // fails, and that value then ends up in the URI.
            return ContentUris.withAppendedId(uri, db.insert(table(uri), null, values));
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return db.update(table(uri), values, selection, selectionArgs);
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return db.delete(table(uri), selection, selectionArgs);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    public static void install() {
        // Registers the provider under the MediaStore authority, so resolver calls for media URIs
        // reach it.
        Robolectric.setupContentProvider(Provider.class, MediaStore.AUTHORITY);
    }

    /** Writes a width x height picture of one colour (PNG for a .png name, else JPEG) into the bucket's folder and adds its row. */
    public static File addImage(Context context, String bucket, String name, int color, int width, int height, long dateAdded) throws IOException {
        // Files go under the cache directory's DCIM/<bucket> folder; mkdirs does nothing when the
        // folder already exists.
        File dir = new File(context.getCacheDir(), "DCIM/" + bucket);
        dir.mkdirs();
        File file = new File(dir, name);
        boolean png = name.endsWith(".png");
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        }
        ContentValues values = new ContentValues();
        // The title is the name up to its last dot, so beach.jpg gives beach; a name without a dot
        // gives lastIndexOf -1 and substring throws.
        values.put(MediaStore.Images.Media.TITLE, name.substring(0, name.lastIndexOf('.')));
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        // The bucket id is the hash of the lower-cased folder path as text, so images added to one
        // bucket share an id and different buckets differ unless their hashes collide.
        values.put(MediaStore.Images.Media.BUCKET_ID, String.valueOf(dir.getAbsolutePath().toLowerCase().hashCode()));
        values.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, bucket);
        values.put(MediaStore.Images.Media.MIME_TYPE, png ? "image/png" : "image/jpeg");
        values.put(MediaStore.Images.Media.DATE_ADDED, dateAdded);
        values.put(MediaStore.Images.Media.DATE_MODIFIED, dateAdded);
        // The size is read after the stream has closed, so it matches the bytes written.
        values.put(MediaStore.Images.Media.SIZE, file.length());
        values.put(MediaStore.Images.Media.WIDTH, width);
        values.put(MediaStore.Images.Media.HEIGHT, height);
        values.put(MediaStore.Images.Media.ORIENTATION, 0);
        // The row lands in the images table, since the images URI path has no /video/.
        context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return file;
    }

    /** Runs the main looper until the condition holds (work handed to other threads included), at most two seconds. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // Each round gives the looper 20 ms of simulated time and then sleeps 10 ms in real time,
        // so background threads can finish work the looper then picks up; the condition is checked
        // first, so a true condition returns at once.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        // The final idle runs tasks already due, also when the loop stopped on its limit; a
        // condition that is never true makes the call run all 100 rounds.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The activity's window drawn into target/photo/NAME.png. */
    public static void screenshot(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        // Uses the decor view's laid-out size, so the activity must be set up and measured first;
        // a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory of the test run.
        File png = new File("target/photo/" + name + ".png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
