/*
 * Robolectric tests for MyWebView and its JavaScript bridge, registered under the name msy. Each
 * test opens the page with a URL built from the backend base saved in setUp and the title 百姓关注.
 * Bridge methods are called by reflection on a separate thread, as a WebView calls them, and their
 * answers are read from a FutureTask. The photo test writes a picture to the cache directory,
 * keeps it in the static field picture, and registers Pictures as the media store so the album
 * screen lists that one file.
 */
package com.taldevia.city;

import static com.taldevia.Backend.open;
import static com.taldevia.Backend.started;
import static com.taldevia.Backend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.WebView;
import android.widget.GridView;

import com.taldevia.Backend;
import com.taldevia.R;
import com.taldevia.ui.activity.MyWebView;
import com.taldevia.ui.activity.photo.AlbumNewActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WebViewTest {
    /**
     * Static because Robolectric creates the Pictures provider, which reads the path from here.
     * The photo test sets it before the provider is registered.
     */
    private static File picture;

    /** The device's media store: one picture in the folder "Camera". */
    public static class Pictures extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            // Ignores selection, arguments and order, and always answers one row. Values are only
            // placed in requested columns that match the DATA or BUCKET_DISPLAY_NAME names.
            MatrixCursor cursor = new MatrixCursor(columns);
            cursor.newRow().add(MediaStore.Images.Media.DATA, picture.getPath())
                    .add(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, "Camera");
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The write operations change nothing: insert returns null, and delete and update
            // report zero rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Base URL of the started backend, set by City.reset before each test.
     */
    private String base;

    @Before
    public void setUp() {
        base = City.reset();
    }

    private MyWebView page(Intent extras) {
        // The URL and TITLE extras are added to the caller's Intent, so callers can put other
        // extras such as hint on it first.
        return open(MyWebView.class, extras.putExtra("URL", base + "/news/people/1").putExtra("TITLE", "百姓关注"));
    }

    /** Calls a method of the page's JS bridge msy on another thread, as the WebView does. */
    private static FutureTask<Object> js(MyWebView screen, String name) throws Exception {
        // Fetches the object registered as msy and looks up a public method of that name taking no
        // arguments.
        Object msy = shadowOf((WebView) screen.findViewById(R.id.webview)).getJavascriptInterface("msy");
        Method method = msy.getClass().getMethod(name);
        method.setAccessible(true);
        // A new thread is used so a method that waits does not hold up the test. takePhoto, for
        // example, does not finish until the album's result is delivered.
        FutureTask<Object> call = new FutureTask<Object>(() -> method.invoke(msy));
        new Thread(call).start();
        return call;
    }

    @Test
    public void myWebViewShowsTheTitleAndThePageAndAsksBeforeLeaving() {
        MyWebView screen = page(new Intent().putExtra("hint", "您的问卷还没有提交，确定退出么？"));
        assertEquals("百姓关注", text(screen, R.id.title));
        assertEquals(base + "/news/people/1", shadowOf((WebView) screen.findViewById(R.id.webview)).getLastLoadedUrl());
        // Because a hint extra was given, a back press does not finish the screen. It shows the
        // hint in a dialog, and only the confirm button finishes the screen.
        screen.onBackPressed();
        assertFalse(screen.isFinishing());
        Dialog hint = ShadowDialog.getLatestDialog();
        assertEquals("您的问卷还没有提交，确定退出么？", ((android.widget.TextView) hint.findViewById(R.id.message)).getText().toString());
        hint.findViewById(R.id.confirmButton).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void takePhotoReturnsThePictureChosenInTheAlbumAsBase64() throws Exception {
        // The file is written before the provider is set up, because Pictures.query hands out this
        // path.
        picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 4 by 4 PNG is enough for the album to list and return.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Robolectric.setupContentProvider(Pictures.class, MediaStore.AUTHORITY);
        MyWebView screen = page(new Intent());
        FutureTask<Object> photo = js(screen, "takePhoto");
        Intent albumIntent = started(screen);
        assertEquals(AlbumNewActivity.class.getName(), albumIntent.getComponent().getClassName());

        Activity album = open(AlbumNewActivity.class, albumIntent);
        GridView grid = album.findViewById(R.id.myGrid);
        assertEquals(1, grid.getAdapter().getCount());
        // Builds the first cell's view straight from the adapter and clicks its toggle button.
        // That selection alone sets the album's result to RESULT_OK with a url extra.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.toggle_button).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(album).getResultCode());
        Intent result = shadowOf(album).getResultIntent();
        assertFalse(result.getStringExtra("url").isEmpty());

        // Delivers the album's result to the web screen. Only then does the pending takePhoto call
        // end, and it returns the same url string.
        shadowOf(screen).receiveResult(albumIntent, Activity.RESULT_OK, result);
        Backend.await(photo::isDone);
        assertEquals(result.getStringExtra("url"), photo.get());
    }

    @Test
    public void getGpsAnswersTheDevicesNewPositionAndBackToAndroidCloses() throws Exception {
        MyWebView screen = page(new Intent());
        FutureTask<Object> gps = js(screen, "getGPS");
        Backend.await(gps::isDone);
        // Default position, answered as a JSON string with lon and lat given as strings.
        assertEquals("{\"lon\":\"123.431472\",\"lat\":\"41.805699\"}", gps.get());
        // Moves the latitude through a system property that the position lookup reads. The finally
        // block clears it so later code gets the default again.
        System.setProperty("location.latitude", "41.9");
        try {
            FutureTask<Object> moved = js(screen, "getGPS");
            Backend.await(moved::isDone);
            assertEquals("{\"lon\":\"123.431472\",\"lat\":\"41.9\"}", moved.get());
        } finally {
            System.clearProperty("location.latitude");
        }
        Object msy = shadowOf((WebView) screen.findViewById(R.id.webview)).getJavascriptInterface("msy");
        Method back = msy.getClass().getMethod("backToAndroid");
        back.setAccessible(true);
        // Called on the test thread, since backToAndroid does not wait. It finishes the screen.
        back.invoke(msy);
        assertTrue(screen.isFinishing());
    }
}
