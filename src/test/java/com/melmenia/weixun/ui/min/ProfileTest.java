/*
 * Tests the profile screens: personal information, nickname, gender, signature, the avatar from
 * the gallery and from the camera, the weixun id, the QR card and the invitation code. Setup often
 * changes the user straight on the server through form() or upload(), and the app is then logged
 * in and its screens started. Editors opened for a result are started with the intent their caller
 * asked with, and answer() hands their result back. The avatar checks rely on picture(), a 2000 x
 * 1200 bitmap of one colour: previewWidth checks the shrunk width and fromGlide checks the colour
 * at the centre.
 */
package com.melmenia.weixun.ui.min;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.makeramen.roundedimageview.RoundedDrawable;
import com.melmenia.aextreme.afinal.utils.ACache;
import com.melmenia.weixun.AppTestBase;
import com.melmenia.weixun.R;
import com.melmenia.weixun.common.ComantUtils;
import com.melmenia.weixun.httprequst.ApiCallbackFiles;
import com.melmenia.weixun.httprequst.ApiHttp;
import com.melmenia.weixun.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Native graphics mode gives Bitmaps real pixels, which the QR decoding and the colour checks in
 * fromGlide read.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest extends AppTestBase {

    @Test
    public void personalInformationShowsTheUser() throws Exception {
        String phone = newPhone();
        registerUser(phone, "123456", null);
        form("User/updateUserInfo", "user_id=" + server().findUser(phone).id + "&user_nickname=阿明&user_gender=1");
        // The account is set on the server through another request, before the app logs in.
        form("user/account", "user_name=" + phone + "&account=am" + phone);
        MainActivity main = login(phone, "123456");
        main.findViewById(R.id.main_tab_min).performClick();
        // The header on the mine tab exists only after the tab is shown, so wait for it before
        // clicking.
        waitUntil(() -> main.findViewById(R.id.min_header) != null);
        main.findViewById(R.id.min_header).performClick();
        PersonalInformationActivity info = startNext(main);

        assertEquals("阿明", text(info, R.id.personal_nickName));
        assertEquals("男", text(info, R.id.personal_sexman));
        assertEquals(phone, text(info, R.id.main_account));
        assertEquals("am" + phone, text(info, R.id.personal_tv_weixun));
        // The signature field is shown even though no signature was ever set.
        assertTrue(info.findViewById(R.id.personal_conext).isShown());
    }

    @Test
    public void nicknameIsSavedAndShown() throws Exception {
        String phone = newPhone();
        registerAndLogin(phone);
        PersonalInformationActivity info = start(PersonalInformationActivity.class);
        info.findViewById(R.id.personal_name).performClick();
        // The click starts the editor for a result; that recorded request is the one answer()
        // later replies to.
        ShadowActivity.IntentForResult asked = shadowOf(info).getNextStartedActivityForResult();
        NickNameActivity nick = start(NickNameActivity.class, asked.intent);

        // An empty name must only show a toast and keep the editor open.
        nick.onRightClick();
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        assertFalse(nick.isFinishing());

        ((EditText) nick.findViewById(R.id.nickname_name)).setText("小红");
        nick.onRightClick();
        // Saving finishes the editor only after the server answers, hence the wait.
        waitUntil(nick::isFinishing);
        assertEquals("小红", server().findUser(phone).nickname);
        // The new nickname is expected both on the server and in the app's ACache.
        assertEquals("小红", ACache.get(nick).getAsString("user_nickname"));
        answer(info, asked, nick);
        assertEquals("小红", text(info, R.id.personal_nickName));
    }

    @Test
    public void genderIsSavedAndShown() throws Exception {
        String phone = newPhone();
        registerAndLogin(phone);
        PersonalInformationActivity info = start(PersonalInformationActivity.class);
        info.findViewById(R.id.personal_sex).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(info).getNextStartedActivityForResult();
        SexActivity sex = start(SexActivity.class, asked.intent);

        sex.findViewById(R.id.sex_female).performClick();
        waitUntil(sex::isFinishing);
        // Picking female stores 2, which the info screen shows as 女.
        assertEquals(2, server().findUser(phone).gender);
        answer(info, asked, sex);
        assertEquals("女", text(info, R.id.personal_sexman));
    }

    @Test
    public void signatureComesBackToPersonalInformation() throws Exception {
        registerAndLogin(newPhone());
        PersonalInformationActivity info = start(PersonalInformationActivity.class);
        info.findViewById(R.id.personal_personality).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(info).getNextStartedActivityForResult();
        PersonalityActivity sign = start(PersonalityActivity.class, asked.intent);

        sign.onRightClick();
        assertEquals("请输入个性签名", ShadowToast.getTextOfLatestToast());
        assertFalse(sign.isFinishing());

        ((EditText) sign.findViewById(R.id.personality_title)).setText("天天向上");
        sign.onRightClick();
        // Unlike the nickname editor, this one is finished right after the click, with no wait,
        // and the test only checks the text returned to the info screen.
        assertTrue(sign.isFinishing());
        answer(info, asked, sign);
        assertEquals("天天向上", text(info, R.id.personal_conext));
    }

    @Test
    public void avatarFromGalleryIsShrunkUploadedAndShown() throws Exception {
        String phone = newPhone();
        MainActivity main = registerAndLogin(phone);
        PersonalInformationActivity info = start(PersonalInformationActivity.class);
        info.findViewById(R.id.personal_header).performClick();
        HeadPortraitActivity head = startNext(info);

        head.findViewById(R.id.head_Photo).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(head).getNextStartedActivityForResult();
        // The gallery is asked for through ACTION_GET_CONTENT; the reply below carries the PNG's
        // file Uri as its data.
        assertEquals(Intent.ACTION_GET_CONTENT, asked.intent.getAction());
        File picture = png(new File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery.png"));
        shadowOf(head).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        ImageView preview = head.findViewById(R.id.headportrait_Header);
        waitUntil(() -> previewWidth(preview) == 1000);   // the layout's placeholder until then

        // Saving uploads the chosen picture, and the editor finishes only after the server
        // answers.
        head.onRightClick();
        waitUntil(head::isFinishing);
        assertEquals("恭喜您！更新头像成功！", ShadowToast.getTextOfLatestToast());
        String heading = server().findUser(phone).heading;
        // The server stores the avatar under an uploads/ path, and the app must cache that same
        // path.
        assertTrue(heading, heading.startsWith("uploads/"));
        assertEquals(heading, ACache.get(head).getAsString("user_heading"));

        // The new avatar must load on three screens: a new info screen, the mine tab and the
        // red-packet screen.
        PersonalInformationActivity again = start(PersonalInformationActivity.class);
        ImageView infoHeader = again.findViewById(R.id.min_header);
        waitUntil(() -> fromGlide(infoHeader));
        main.findViewById(R.id.main_tab_min).performClick();
        waitUntil(() -> main.findViewById(R.id.min_header) != null);
        ImageView tabHeader = main.findViewById(R.id.min_header);
        waitUntil(() -> fromGlide(tabHeader));
        ReceiveRedActivity packets = start(ReceiveRedActivity.class, new Intent().putExtra("title", "one"));
        waitUntil(() -> fromGlide(packets.findViewById(R.id.receivered_Header)));
    }

    @Test
    public void avatarFromCameraIsShrunk() throws Exception {
        registerAndLogin(newPhone());
        HeadPortraitActivity head = start(HeadPortraitActivity.class);
        head.findViewById(R.id.head_Photograph).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(head).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, asked.intent.getAction());
        // the camera app writes its picture where it was asked to
        Uri target = asked.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        OutputStream out = head.getContentResolver().openOutputStream(target);
        picture().compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // The data intent is null because the picture is read from the output Uri, not from the
        // result.
        shadowOf(head).receiveResult(asked.intent, Activity.RESULT_OK, null);
        ImageView preview = head.findViewById(R.id.headportrait_Header);
        waitUntil(() -> previewWidth(preview) == 1000);   // the layout's placeholder until then
    }

    @Test
    public void weixunIdIsSetOnceAndMustBeFree() throws Exception {
        String other = newPhone();
        registerUser(other, "123456", null);
        // Another user already holds this account, so choosing it must fail.
        form("user/account", "user_name=" + other + "&account=taken" + other);
        String phone = newPhone();
        registerAndLogin(phone);
        PersonalInformationActivity info = start(PersonalInformationActivity.class);
        info.findViewById(R.id.personal_weixunId).performClick();
        WeixunIdActivity edit = startNext(info);
        EditText account = edit.findViewById(R.id.weixun_account);

        edit.onRightClick();
        assertEquals("请输入微讯帐号！", ShadowToast.getTextOfLatestToast());

        account.setText("taken" + other);
        // The taken id gives a failure toast, keeps the editor open and leaves this user's account
        // empty.
        edit.onRightClick();
        waitForToast("修改失败！");
        assertFalse(edit.isFinishing());
        assertEquals("", server().findUser(phone).account);

        account.setText("wx" + phone);
        edit.onRightClick();
        waitUntil(edit::isFinishing);
        assertEquals("修改成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("wx" + phone, server().findUser(phone).account);
        PersonalInformationActivity again = start(PersonalInformationActivity.class);
        // A freshly started info screen must read the new id.
        assertEquals("wx" + phone, text(again, R.id.personal_tv_weixun));
    }

    @Test
    public void qrCardShowsAvatarNicknameAndPhone() throws Exception {
        String phone = newPhone();
        registerUser(phone, "123456", null);
        form("User/updateUserInfo", "user_id=" + server().findUser(phone).id + "&user_nickname=二维");
        MainActivity main = login(phone, "123456");
        // The avatar is uploaded through the app's own HTTP client, not through a screen.
        upload(main, server().findUser(phone).id);
        // This upload skips the screen that caches the path, so the test puts the path into the
        // cache itself.
        ACache.get(main).put("user_heading", server().findUser(phone).heading);
        QRCodeActivity card = start(QRCodeActivity.class);

        assertEquals("二维", text(card, R.id.qrcode_NickName));
        ImageView avatar = card.findViewById(R.id.qrcode_header);
        waitUntil(() -> fromGlide(avatar));
        // The QR bitmap is turned into ARGB pixels for ZXing, binarized, and decoded; the decoded
        // text must be the user's phone number.
        Bitmap qr = ((BitmapDrawable) ((ImageView) card.findViewById(R.id.iv_qrCode)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)));
        assertEquals(phone, new QRCodeReader().decode(binary).getText());
    }

    @Test
    public void shareShowsTheInvitationCode() throws Exception {
        String phone = newPhone();
        registerAndLogin(phone);
        ShareActivity share = start(ShareActivity.class);
        String code = text(share, R.id.sher_InvitationCode);
        // The code shown must be the inviter's own code on the server.
        assertEquals(server().findUser(phone).code, code);

        String invited = newPhone();
        registerUser(invited, "123456", code);
        // Registering with that code records the inviter's id as the new user's referrer.
        assertEquals(server().findUser(phone).id, server().findUser(invited).referrerId);
    }

    // ---- helpers ----

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Hands the editor's result back to the screen that asked for it, as the system does. */
    private static void answer(Activity caller, ShadowActivity.IntentForResult asked, Activity editor) {
        // The result code and intent are taken from the editor's shadow, as they stand when it
        // finished.
        shadowOf(caller).receiveResult(asked.intent, shadowOf(editor).getResultCode(),
                shadowOf(editor).getResultIntent());
    }

    /** A 2000 x 1200 picture: Luban's stand-in halves it to 1000 x 600. */
    private static Bitmap picture() {
        // The bitmap is filled with rgb(30, 120, 200), which fromGlide looks for later.
        Bitmap bitmap = Bitmap.createBitmap(2000, 1200, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(30, 120, 200));
        return bitmap;
    }

    private static File png(File file) throws Exception {
        FileOutputStream out = new FileOutputStream(file);
        picture().compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }

    private static int previewWidth(ImageView view) {
        Drawable d = view.getDrawable();
        // Anything other than a BitmapDrawable, such as the placeholder, counts as width 0.
        return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap().getWidth() : 0;
    }

    /** True when Glide has put the uploaded picture (blue, see picture()) into the view. */
    private static boolean fromGlide(ImageView view) {
        Drawable d = view.getDrawable();
        if (d instanceof TransitionDrawable) {
            // Glide's fade-in wraps the image in a TransitionDrawable, and its last layer is the
            // new picture.
            TransitionDrawable t = (TransitionDrawable) d;
            d = t.getDrawable(t.getNumberOfLayers() - 1);
        }
        // Only a RoundedDrawable's source bitmap is checked; any other drawable counts as not
        // loaded.
        Bitmap b = d instanceof RoundedDrawable ? ((RoundedDrawable) d).getSourceBitmap() : null;
        if (b == null) {
            return false;
        }
        int pixel = b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
        // Only the centre pixel's blue and red are compared, each allowed to differ by less than
        // 8. For example, (30, 120, 200) differs by 0 and matches; green is not checked.
        return Math.abs(Color.blue(pixel) - 200) < 8 && Math.abs(Color.red(pixel) - 30) < 8;
    }

    /** Uploads an avatar for the user through the app's multipart client. */
    private static void upload(Activity activity, int userId) throws Exception {
        // An array lets the callback store the reply; it stays null until either callback has run.
        final String[] answer = {null};
        ApiHttp http = new ApiHttp(activity);
        http.putFile("user_heading", png(new File(activity.getCacheDir(), "avatar.png")));
        http.putParameters("user_id", "" + userId);
        http.postBitmap("User/updateUserInfo", new ApiCallbackFiles() {
            @Override
            public void onApiSuccess(Object o) {
                answer[0] = o.toString();
            }

            @Override
            public void onApiError(String error) {
                answer[0] = error;
            }
        });
        // Waits for either callback, so an upload error is not treated as a failure here.
        waitUntil(() -> answer[0] != null);
    }

    /** Posts a form to the backend stand-in, as another device of a user would. */
    private static void form(String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(ComantUtils.apiHttpUrl + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        c.getOutputStream().write(body.getBytes("UTF-8"));
        String answer = new String(readAll(c), "UTF-8");
        // The response text becomes the failure message when the status is not 1.
        assertTrue(answer, answer.contains("\"status\":1"));
    }

    private static byte[] readAll(HttpURLConnection c) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        java.io.InputStream in = c.getInputStream();
        // The loop stops when read returns -1 at the end of the stream.
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
