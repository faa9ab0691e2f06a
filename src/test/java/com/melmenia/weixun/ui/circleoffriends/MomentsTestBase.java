package com.melmenia.weixun.ui.circleoffriends;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.bumptech.glide.request.Request;
import com.google.gson.JsonParser;
import com.hyphenate.chat.EMClient;
import com.melmenia.aextreme.afinal.pulltorefresh.PullToRefreshListView;
import com.melmenia.weixun.AppTestBase;
import com.melmenia.weixun.R;
import com.melmenia.weixun.common.ComantUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;

/** What the moments tests share: the device's images, pulling a list, seeding posts and contacts. */
public abstract class MomentsTestBase extends AppTestBase {

    /** The device's image store (MediaStore), holding the files the tests put there. */
    public static class Media extends ContentProvider {
        static final List<String> PATHS = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int i = PATHS.size() - 1; i >= 0; i--) {
                cursor.addRow(new Object[]{PATHS.get(i)});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            PATHS.add(values.getAsString(MediaStore.Images.Media.DATA));
            return uri;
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

    /** Puts count photos on the device, as a camera would, and lets the app read them. */
    protected static void addPhotos(int count) throws Exception {
        Media.PATHS.clear();
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir("DCIM");
        for (int i = 0; i < count; i++) {
            File file = new File(dir, "photo" + i + ".jpg");
            Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.rgb(40 * i, 90, 200));
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
            RuntimeEnvironment.getApplication().getContentResolver()
                    .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
    }

    /**
     * The picker that from has just opened: taps the first count images and 完成, waits for the
     * upload and hands the picker's answer back to from. Answers the uploaded paths.
     */
    protected static List<String> pickImages(Activity from, int count) throws Exception {
        final MultipleChoiceActivity picker = startNext(from);
        AdapterView<?> grid = picker.findViewById(R.id.multiplechoice_grid);
        for (int i = 0; i < count; i++) {
            tapItem(grid, i);
        }
        findText(picker.getWindow().getDecorView(), "完成").performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return picker.isFinishing();
            }
        });
        shadowOf(from).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(),
                shadowOf(picker).getResultIntent());
        return ((com.melmenia.weixun.ui.bean.UpDataBean) shadowOf(picker).getResultIntent()
                .getSerializableExtra("data")).getReturnData();
    }

    /** Taps the item at position of a list or grid, through its row view when it is laid out. */
    protected static void tapItem(AdapterView<?> list, int position) {
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    /** The child of list (a row) that shows text, or null. */
    protected static View rowOf(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (findText(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Drags the list down from its top (reload) or up at its bottom (next page), and lets go. */
    protected static void pull(PullToRefreshListView view, boolean down) {
        ListView list = view.getRefreshListView();
        list.setSelection(down ? 0 : list.getCount() - 1);
        // the scroll takes effect at the next frame
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        float step = down ? 1 : -1;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y + step * 40, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, y + step * 800, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, y + step * 800, 0));
    }

    /** Posts to the backend stand-in as the publish screen does (to seed a feed). */
    protected static String call(String path, String... pairs) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < pairs.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(pairs[i]).append('=').append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(ComantUtils.apiHttpUrl + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        c.getOutputStream().write(form.toString().getBytes("UTF-8"));
        InputStream in = c.getInputStream();
        String answer = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        in.close();
        return answer;
    }

    /** Uploads a photo to the backend stand-in as the picker does; answers its path there. */
    protected static String upload() throws Exception {
        String answer = multipart("chat/upload", "file0");
        return new JsonParser().parse(answer).getAsJsonObject().getAsJsonArray("returnData").get(0).getAsString();
    }

    /** Posts a photo as the file part named field, with the given text fields, as ApiHttp.postBitmap does. */
    protected static String multipart(String path, String field, String... pairs) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        HttpURLConnection c = (HttpURLConnection) new URL(ComantUtils.apiHttpUrl + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=XyZ");
        OutputStream out = c.getOutputStream();
        for (int i = 0; i < pairs.length; i += 2) {
            out.write(("--XyZ\r\nContent-Disposition: form-data; name=\"" + pairs[i] + "\"\r\n\r\n"
                    + pairs[i + 1] + "\r\n").getBytes("UTF-8"));
        }
        out.write(("--XyZ\r\nContent-Disposition: form-data; name=\"" + field + "\"; filename=\"a.jpg\"\r\n"
                + "Content-Type: image/jpeg\r\n\r\n").getBytes("UTF-8"));
        out.write(jpeg.toByteArray());
        out.write("\r\n--XyZ--\r\n".getBytes("UTF-8"));
        InputStream in = c.getInputStream();
        String answer = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        in.close();
        return answer;
    }

    /** True once Glide has put the image it was asked for into view (its request is complete). */
    protected static boolean loaded(ImageView view) {
        return view.getTag() instanceof Request && ((Request) view.getTag()).isComplete();
    }

    /** A text post of phone, published at the backend stand-in. */
    protected static void addPost(String phone, String text) throws Exception {
        call("chat/addCircle", "user_phone", phone, "msg_txt", text, "img_url", "[]");
    }

    /** The signed-in user and phone become contacts at the chat server. */
    protected static void addContact(String phone) throws Exception {
        EMClient.getInstance().contactManager().addContact(phone, "");
    }
}
