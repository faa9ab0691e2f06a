/*
 * Helpers the moments tests share. Media answers MediaStore queries with the photos that addPhotos
 * writes, so the app's picker shows them, and pickImages taps through that picker and returns the
 * URLs it uploaded. pull turns a drag gesture into a reload or a next-page request on a
 * PullToRefreshListView. call, multipart and send post straight to the backend at
 * ComantUtils.apiHttpUrl, and upload, addPost and addContact build on them or on the chat SDK to
 * seed data before a screen opens.
 */
package com.melmenia.weixun.ui.circleoffriends;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.bumptech.glide.request.Request;
import com.google.gson.Gson;
import com.hyphenate.chat.EMClient;
import com.melmenia.aextreme.afinal.pulltorefresh.PullToRefreshListView;
import com.melmenia.weixun.AppTestBase;
import com.melmenia.weixun.R;
import com.melmenia.weixun.common.ComantUtils;
import com.melmenia.weixun.ui.bean.UpDataBean;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/** What the moments tests share: the device's images, pulling a list, seeding posts and contacts. */
public abstract class MomentsTestBase extends AppTestBase {

    /** The device's image store (MediaStore): the photos the tests take, newest first. */
    public static class Media extends android.content.ContentProvider {
        /**
         * Static and so shared by every test; addPhotos clears it before refilling.
         */
        static final List<String> PATHS = new ArrayList<>();

        /**
         * The uri, selection and order are ignored, and every query lists all paths; each row
         * holds one value, so the projection must name exactly one column or MatrixCursor.addRow
         * throws.
         */
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String path : PATHS) {
                cursor.addRow(new Object[]{path});
            }
            return cursor;
        }

        /**
         * Writes do nothing: the provider only answers queries.
         */
        public boolean onCreate() { return true; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public String getType(Uri uri) { return null; }
        public int delete(Uri uri, String selection, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /**
     * Each call compresses a new blank 40×30 bitmap to JPEG at quality 90 and returns fresh bytes.
     */
    private static byte[] jpeg() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /** Takes count photos, as a camera would, and lets the app read the image store. */
    protected static void addPhotos(int count) throws Exception {
        // Clearing first keeps an earlier call's photos out of the list.
        Media.PATHS.clear();
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        // The grant lets the app read the image store without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        for (int i = 0; i < count; i++) {
            // Files are named 0.jpg, 1.jpg and so on in the external DCIM folder, so a later call
            // overwrites files of the same name.
            File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir("DCIM"), i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(jpeg());
            }
            // Inserting at the front puts the newest photo first: with a count of 3, PATHS becomes
            // [2.jpg, 1.jpg, 0.jpg].
            Media.PATHS.add(0, file.getPath());
        }
    }

    /** In the picker from has just opened, taps count images and 完成; hands its answer to from. */
    protected static List<String> pickImages(Activity from, int count) throws Exception {
        MultipleChoiceActivity picker = startNext(from);
        for (int i = 0; i < count; i++) {
            // Grid position i is the i-th path in PATHS, so count taps pick the newest photos.
            tapItem(picker.findViewById(R.id.multiplechoice_grid), i);
        }
        // The done button is found by its label 完成, not by an id.
        findText(picker.getWindow().getDecorView(), "完成").performClick();
        waitUntil(picker::isFinishing);
        // The picker's result is delivered to from by hand, since the test drives both screens
        // itself.
        shadowOf(from).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(),
                shadowOf(picker).getResultIntent());
        // The URLs come from the UpDataBean under "data", in the order the picker returned them.
        return ((UpDataBean) shadowOf(picker).getResultIntent().getSerializableExtra("data")).getReturnData();
    }

    protected static void tapItem(AdapterView<?> list, int position) {
        // performItemClick needs the row's view; the child index is the position minus the first
        // visible position, so with 3 first visible, position 5 is child 2.
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
    }

    /** The row of list that shows text, or null. */
    protected static View rowOf(ViewGroup list, String text) {
        // Only laid-out children are searched, so rows scrolled out of view are missed.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (findText(row, text) != null) {
                return row;
            }
        }
        return null;
    }

    /** True once Glide has put the image it was asked for into view. */
    protected static boolean loaded(ImageView view) {
        // Glide keeps its Request as the view's tag, and the request is complete once the image
        // has been put into the view.
        return view.getTag() instanceof Request && ((Request) view.getTag()).isComplete();
    }

    /** Drags the list down from its top (reload) or up at its bottom (next page), and lets go. */
    protected static void pull(PullToRefreshListView view, boolean down) {
        ListView list = view.getRefreshListView();
        // The list first jumps to its top or its bottom, so the drag reaches the header or the
        // footer.
        list.setSelection(down ? 0 : list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));   // the next frame scrolls
        // These are offsets from y = 300 for down, two moves and up: a pull down goes 300, 340,
        // 1100, 1100, and a pull up goes 300, 260, -500, -500.
        int[] moves = {0, 40, 800, 800};
        for (int i = 0; i < moves.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 3 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(0, i * 10, action, 100, 300 + (down ? 1 : -1) * moves[i], 0));
        }
    }

    /** Posts a form (name, value, ...) to the backend stand-in. */
    protected static String call(String path, String... pairs) throws Exception {
        StringBuilder form = new StringBuilder();
        // Pairs alternate name and value; only values are URL-encoded, and an odd count throws on
        // pairs[i + 1]. For example, ("a", "1", "b", "x y") gives a=1&b=x+y.
        for (int i = 0; i < pairs.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(pairs[i]).append('=').append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
        }
        return send(path, "application/x-www-form-urlencoded", form.toString().getBytes("UTF-8"));
    }

    /** Posts a photo as the file part named field, and text fields, as ApiHttp.postBitmap does. */
    protected static String multipart(String path, String field, String... pairs) throws Exception {
        // Text parts come first and the file part last, all separated by the fixed boundary XyZ,
        // which must not appear in any value.
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (int i = 0; i < pairs.length; i += 2) {
            body.write(("--XyZ\r\nContent-Disposition: form-data; name=\"" + pairs[i] + "\"\r\n\r\n" + pairs[i + 1]
                    + "\r\n").getBytes("UTF-8"));
        }
        body.write(("--XyZ\r\nContent-Disposition: form-data; name=\"" + field + "\"; filename=\"a.jpg\"\r\n"
                + "Content-Type: image/jpeg\r\n\r\n").getBytes("UTF-8"));
        body.write(jpeg());
        // The closing delimiter "--XyZ--" ends the body.
        body.write("\r\n--XyZ--\r\n".getBytes("UTF-8"));
        return send(path, "multipart/form-data; boundary=XyZ", body.toByteArray());
    }

    /**
     * Sends body as a POST with the given content type and answers the whole response as one
     * string, since "\A" matches only at the input's start; an HTTP error status throws from
     * getInputStream.
     */
    private static String send(String path, String type, byte[] body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(ComantUtils.apiHttpUrl + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", type);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body);
        }
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
            return in.useDelimiter("\\A").next();
        }
    }

    protected static String upload() throws Exception {
        // Uploads one JPEG as the part "file0" and answers the first URL in the reply's
        // returnData.
        return new Gson().fromJson(multipart("chat/upload", "file0"), UpDataBean.class).getReturnData().get(0);
    }

    protected static void addPost(String phone, String text, String... images) throws Exception {
        // The images go as a JSON array, so a post with no images sends "[]".
        call("chat/addCircle", "user_phone", phone, "msg_txt", text, "img_url", new Gson().toJson(images));
    }

    protected static void addContact(String phone) throws Exception {
        // The contact is added through the chat SDK with an empty reason.
        EMClient.getInstance().contactManager().addContact(phone, "");
    }
}
