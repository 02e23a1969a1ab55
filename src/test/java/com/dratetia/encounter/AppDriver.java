package com.dratetia.encounter;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import android.text.Spanned;
import android.text.style.ClickableSpan;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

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

import server.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app in Robolectric as a phone would: launches an activity, lets time pass (the app's own delays and
 * the backend replacement's answers), follows each activity that is started and each one that finishes, and acts
 * on views by their id name. Used by the start command (StartApp) and the job tests.
 */
public class AppDriver {

    public static BackendServer server;
    public List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    public File screens;
    public int shots;
    public boolean print;
    public Toast shownToast;
    /** Screens started for a result, with the intent that started them: their result goes back to the caller. */
    public java.util.Map<ActivityController<? extends Activity>, Intent> forResults = new java.util.HashMap<>();
    /** The screen of another app the user is on (started by the app, e.g. system settings), until back. */
    public Intent outside;

    /** Starts the backend replacement once per JVM and points the app's server setting at it. */
    public static BackendServer server() {
        if (server == null) {
            server = BackendServer.start(0);
            System.setProperty("encounter.server", server.baseUrl());
        }
        return server;
    }

    /** Permissions are granted as a user taps "allow"; the phone's media store (DeviceGallery) lists its pictures. */
    public AppDriver(File screens, boolean print) {
        server();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_LOCATION_EXTRA_COMMANDS", "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA",
                "android.permission.READ_PHONE_STATE");
        Robolectric.setupContentProvider(DeviceGallery.class, "media");
        this.screens = screens;
        this.print = print;
    }

    public Activity current() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    public Activity launch(Intent intent) {
        try {
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            if (intent.getComponent() == null && !stack.isEmpty() && (info == null
                    || !RuntimeEnvironment.getApplication().getPackageName().equals(info.activityInfo.packageName))) {
                // another app's screen (system settings, a browser, a map app): the app waits below it until back
                outside = intent;
                if (print) {
                    System.out.println("== outside " + intent.getAction() + " " + android.net.Uri.decode(intent.getDataString()));
                }
                stack.get(stack.size() - 1).pause().stop();
                return current();
            }
            ComponentName component = intent.getComponent() != null ? intent.getComponent()
                    : new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(component.getClassName());
            ShadowActivity.IntentForResult forResult = stack.isEmpty() ? null
                    : shadowOf(current()).peekNextStartedActivityForResult();
            if (!stack.isEmpty()) {
                stack.get(stack.size() - 1).pause().stop();
            }
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
            if (forResult != null && forResult.intent == intent) {
                shadowOf(current()).getNextStartedActivityForResult();
                if (forResult.requestCode >= 0) {
                    forResults.put(controller, intent);
                }
            }
            stack.add(controller);
            controller.setup();
            show();
            settle(300);
            return current();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public Activity launch(Class<? extends Activity> cls) {
        return launch(new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /** Lets ms of app time pass, with real time for network answers, then follows started and finished screens. */
    public void settle(long ms) {
        for (long t = 0; t <= ms; t += 50) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            receivePushes();
            follow();
        }
        // A slow machine: the app's requests still under way get up to 10 s of real time to answer.
        okhttp3.Dispatcher calls = app.net.api.ApiClient.API.httpClient.dispatcher();
        for (int i = 0; i < 500 && calls.runningCallsCount() + calls.queuedCallsCount() > 0; i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idle();
            follow();
        }
        shadowOf(Looper.getMainLooper()).idle();
        follow();
    }

    /** Lets app time pass (at most 5 s) until the condition holds, e.g. a server answer has been shown. */
    public void waitUntil(java.util.function.BooleanSupplier condition) {
        for (int i = 0; i < 50 && !condition.getAsBoolean(); i++) {
            settle(100);
        }
    }

    public void follow() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next != null) {
            launch(next);
            return;
        }
        while (!stack.isEmpty() && current().isFinishing()) {
            ActivityController<? extends Activity> done = stack.remove(stack.size() - 1);
            done.pause().stop().destroy();
            if (!stack.isEmpty()) {
                ActivityController<? extends Activity> caller = stack.get(stack.size() - 1).restart();
                Intent request = forResults.remove(done);
                if (request != null) {
                    shadowOf(caller.get()).receiveResult(request, shadowOf(done.get()).getResultCode(),
                            shadowOf(done.get()).getResultIntent());
                }
                caller.resume();
            }
            show();
        }
    }

    /** The screen a dialog was made on (its context, unwrapped), or null. */
    public static Activity ownerOf(Dialog dialog) {
        android.content.Context context = dialog.getContext();
        while (context instanceof android.content.ContextWrapper && !(context instanceof Activity)) {
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    /** The root views to search: the showing popup window and dialog first, then the current activity. */
    public List<View> roots() {
        List<View> roots = new ArrayList<>();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) {
            roots.add(popup.getContentView());
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()
                && (ownerOf(dialog) == null || ownerOf(dialog) == current())) {
            roots.add(dialog.getWindow().getDecorView());
        }
        if (current() != null) {
            roots.add(current().getWindow().getDecorView());
        }
        return roots;
    }

    /** A guide overlay (NewbieGuide) covering the screen: it takes the taps before the screen below. */
    public static View guideOverlay(View view) {
        if (view instanceof com.app.hubert.guide.core.GuideLayout) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View found = guideOverlay(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public View find(String idName) {
        int id = RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(idName, "id", "com.dratetia.encounter");
        List<View> roots = roots();
        View guide = current() == null ? null : guideOverlay(current().getWindow().getDecorView());
        if (guide != null) {
            roots.add(roots.size() - 1, guide);
        }
        for (View root : roots) {
            View view = root.findViewById(id);
            if (view != null && view.isShown()) {
                return view;
            }
        }
        throw new AssertionError("no visible view " + idName + " on " + current());
    }

    public void click(String idName) {
        View view = find(idName);
        if (reach(view, idName)) {
            view.performClick();
        }
        settle(500);
    }

    /**
     * Whether a finger's tap reaches the view: a showing dialog takes the taps of the screen below it (the step
     * fails), a disabled view takes none (printed, the run goes on).
     */
    public boolean reach(View view, String what) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && (ownerOf(dialog) == null || ownerOf(dialog) == current())
                && view.getRootView() != dialog.getWindow().getDecorView()) {
            throw new AssertionError(what + " is under the showing dialog on " + current() + ": a finger taps the dialog");
        }
        if (!view.isEnabled()) {
            System.out.println("  " + what + " is disabled: the tap does nothing");
        }
        return view.isEnabled();
    }

    public void type(String idName, String text) {
        ((EditText) find(idName)).setText(text);
        settle(100);
    }

    public void back() {
        if (outside != null) {
            outside = null;
            stack.get(stack.size() - 1).restart().resume();
            settle(500);
            return;
        }
        // a showing dialog of this screen gets the key first, as on a phone
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && (ownerOf(dialog) == null || ownerOf(dialog) == current())) {
            dialog.onBackPressed();
        } else {
            current().onBackPressed();
        }
        settle(500);
    }

    public void swipe(String idName) {
        ViewPager pager = (ViewPager) find(idName);
        pager.setCurrentItem(pager.getCurrentItem() + 1);
        settle(500);
    }

    /** A form POST to the backend replacement, as another phone would send it; the JSON answer. */
    public static JsonObject call(String path, String... fields) {
        try {
            StringBuilder body = new StringBuilder();
            for (int i = 0; i + 1 < fields.length; i += 2) {
                body.append(i == 0 ? "" : "&").append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL(server().baseUrl() + path).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes("UTF-8"));
            }
            try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
                return new JsonParser().parse(in.useDelimiter("\\A").next()).getAsJsonObject();
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A member who registered on another phone (code, login, the three profile steps): {userId, privateToken}. */
    public static String[] member(String phone, String name) {
        call("/rest/member/1.0/getValidateNum", "telephone", phone);
        JsonObject login = call("/rest/member/1.0/login", "telephone", phone, "valNumber", server().lastCode(phone));
        String token = login.get("privateToken").getAsString();
        String id = login.getAsJsonObject("user").get("userId").getAsString();
        call("/rest/member/1.0/addMemStep1", "privateToken", token, "operatorId", id, "sex", "1", "year", "90后", "city", "上海市");
        call("/rest/member/1.0/addMemStep2", "privateToken", token, "operatorId", id, "headUrl", "user_defaultbg_head.png");
        call("/rest/member/1.0/addMemStep3", "privateToken", token, "operatorId", id, "userName", name);
        return new String[]{id, token};
    }

    /** Logs a registered member in on this phone as a user does: terms dialog (first time), phone, code, login. */
    public void login(String phone) {
        if (!(current() instanceof com.dratetia.encounter.ui.activity.LoginOptionActivity)) {
            launch(com.dratetia.encounter.ui.activity.LoginOptionActivity.class);
        }
        if (shown("tv_complete")) {
            click("tv_complete");
        }
        type("et_phone", phone);
        click("tv_check_num");
        for (int i = 0; i < 50 && server().lastCode(phone) == null; i++) {
            settle(100);
        }
        type("et_check_num", server().lastCode(phone));
        click("iv_login");
        for (int i = 0; i < 50 && current() instanceof com.dratetia.encounter.ui.activity.LoginOptionActivity; i++) {
            settle(100);
        }
        settle(1000);
    }

    /** Logs the member out as a user does on the main screen: 我的 tab, 设置, 退出登录, 确定 (to the login options). */
    public void logout() {
        click("rl_life");
        click("tv_settings");
        click("bt_logout");
        clickText("确定");
    }

    /** Whether a view with this id name is visible now. */
    public boolean shown(String idName) {
        try {
            find(idName);
            return true;
        } catch (AssertionError e) {
            return false;
        }
    }

    /** Clicks the visible text: a row of a list (an action sheet's item) or a plain view. */
    public void clickText(String text) {
        for (View root : roots()) {
            View view = findText(root, text);
            if (view != null) {
                View row = view;
                while (row.getParent() instanceof View && !(row.getParent() instanceof AdapterView)
                        && !(row.getParent() instanceof android.support.v7.widget.RecyclerView)) {
                    row = (View) row.getParent();
                }
                if (!view.hasOnClickListeners() && row.getParent() instanceof android.support.v7.widget.RecyclerView) {
                    row.performClick();
                } else if (row.getParent() instanceof AdapterView) {
                    clickRow((AdapterView<?>) row.getParent(), row);
                } else {
                    // as under a finger: the nearest view that takes clicks (a dialog row holding the text)
                    while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
                        view = (View) view.getParent();
                    }
                    view.performClick();
                }
                settle(500);
                return;
            }
        }
        throw new AssertionError("no visible text " + text + " on " + current());
    }

    public View findText(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the visible text as a finger does: the nearest view under it that takes clicks (a list row, a card). */
    public void tapText(String text) {
        for (View root : roots()) {
            View view = findText(root, text);
            while (view != null && !view.hasOnClickListeners() && view.getParent() instanceof View
                    && !(view.getParent() instanceof AdapterView)) {
                view = (View) view.getParent();
            }
            if (view != null) {
                if (reach(view, text) && !view.hasOnClickListeners() && view.getParent() instanceof AdapterView) {
                    // a row of a ListView without a listener of its own: the list's item click
                    clickRow((AdapterView<?>) view.getParent(), view);
                } else if (view.isEnabled()) {
                    view.performClick();
                }
                settle(500);
                return;
            }
        }
        throw new AssertionError("no visible text " + text + " on " + current());
    }

    /** Clicks the view with this id in the same row (list item, card) as the visible text. */
    public void clickIn(String text, String idName) {
        findIn(text, idName).performClick();
        settle(500);
    }

    /** The visible view with this id in the same row (list item, card) as the visible text. */
    public View findIn(String text, String idName) {
        int id = RuntimeEnvironment.getApplication().getResources().getIdentifier(idName, "id", "com.dratetia.encounter");
        for (View root : roots()) {
            View view = findText(root, text);
            for (View row = view; row != null; row = row.getParent() instanceof View ? (View) row.getParent() : null) {
                View target = row.findViewById(id);
                if (target != null && target.isShown()) {
                    return target;
                }
                if (row.getParent() instanceof android.support.v7.widget.RecyclerView || row.getParent() instanceof AdapterView) {
                    break;
                }
            }
        }
        throw new AssertionError("no visible " + idName + " beside " + text + " on " + current());
    }

    /** Scrolls a list down by its own height, as a swipe up does. */
    public void scroll(String idName) {
        View view = find(idName);
        view.scrollBy(0, view.getHeight());
        settle(500);
    }

    /** Drags a slider view (press in the middle, move to one end, release). */
    public void slide(String idName, boolean right) {
        View view = find(idName);
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f, end = right ? view.getWidth() * 2f : -view.getWidth();
        long t = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, end, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, end, y, 0));
        settle(500);
    }

    /** Taps the n-th link (clickable span, from 0) of a text view, as a finger on its words. */
    public void clickLink(String idName, int n) {
        TextView view = (TextView) find(idName);
        CharSequence text = view.getText();
        ClickableSpan[] links = ((Spanned) text).getSpans(0, text.length(), ClickableSpan.class);
        links[n].onClick(view);
        settle(500);
    }

    /** The list's item click for one of its shown rows. */
    private static void clickRow(AdapterView<?> list, View row) {
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    /** Taps the n-th shown row (from 0) of the first visible list or grid (AdapterView or RecyclerView). */
    public void clickItem(int n) {
        for (View root : roots()) {
            View list = findList(root);
            if (list != null) {
                View row = ((ViewGroup) list).getChildAt(n);
                if (reach(row, "row " + n) && !row.performClick() && list instanceof AdapterView) {
                    clickRow((AdapterView<?>) list, row);
                }
                settle(500);
                return;
            }
        }
        throw new AssertionError("no visible list on " + current());
    }

    public View findList(View view) {
        if (!view.isShown()) {
            return null;
        }
        if ((view instanceof AdapterView || view instanceof android.support.v7.widget.RecyclerView)
                && ((ViewGroup) view).getChildCount() > 0) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A w x h photo (a colour gradient) in the phone's Pictures folder, as if taken earlier; its file. */
    public static File photo(String name, int w, int h) {
        File dir = android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                bitmap.setPixel(x, y, android.graphics.Color.rgb(255 * x / w, 255 * y / h, 160));
            }
        }
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return file;
    }

    /** Clicks the n-th (from 0) visible view with this id name, e.g. the select mark of the second photo of a grid. */
    public void clickNth(String idName, int n) {
        int id = RuntimeEnvironment.getApplication().getResources().getIdentifier(idName, "id", "com.dratetia.encounter");
        List<View> found = new ArrayList<>();
        for (View root : roots()) {
            collect(root, id, found);
        }
        if (found.size() <= n) {
            throw new AssertionError("no visible view " + idName + " #" + n + " on " + current());
        }
        if (reach(found.get(n), idName + " " + n)) {
            found.get(n).performClick();
        }
        settle(500);
    }

    /**
     * Lets n display frames draw the current screen: scrolling driven by drawing (a pager turning to the page of a
     * tapped tab) moves on as on a phone, where the host draws nothing by itself.
     */
    public void frames(int n) {
        for (int i = 0; i < n; i++) {
            for (View root : roots()) {
                if (root.getWidth() > 0 && root.getHeight() > 0) {
                    root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
                }
            }
            settle(0);
        }
    }

    /** Taps the first view with this id name that is on the screen (not on a page a pager keeps off screen). */
    public void tap(String idName) {
        tap(idName, 0);
    }

    /** Taps the n-th (from 0) view with this id name that is on the screen, e.g. the second photo of a grid. */
    public void tap(String idName, int n) {
        frames(40);
        int id = RuntimeEnvironment.getApplication().getResources().getIdentifier(idName, "id", "com.dratetia.encounter");
        List<View> found = new ArrayList<>();
        for (View root : roots()) {
            collect(root, id, found);
        }
        for (View view : found) {
            if (!view.getGlobalVisibleRect(new android.graphics.Rect())) {
                // a finger scrolls the list until the view shows (a pager's other pages stay off screen)
                view.requestRectangleOnScreen(new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight()), true);
                frames(2);
            }
            if (view.getGlobalVisibleRect(new android.graphics.Rect()) && n-- == 0) {
                // as under a finger, the nearest view that takes clicks (the row holding a text)
                while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
                    view = (View) view.getParent();
                }
                if (reach(view, idName)) {
                    view.performClick();
                }
                settle(500);
                return;
            }
        }
        throw new AssertionError("no view " + idName + " on the screen of " + current());
    }

    public void collect(View view, int id, List<View> found) {
        if (!view.isShown()) {
            return;
        }
        if (view.getId() == id) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }

    /** A photo taken at lat/lng (EXIF GPS and time) in the phone's camera folder (DCIM/Camera); its path. */
    public static String photoAt(String name, double lat, double lng) {
        File dir = new File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DCIM), "Camera");
        dir.mkdirs();
        File file = new File(dir, name);
        if (!photo(name, 640, 480).renameTo(file)) {
            throw new IllegalStateException("cannot store " + file);
        }
        try {
            android.media.ExifInterface exif = new android.media.ExifInterface(file.getPath());
            exif.setAttribute(android.media.ExifInterface.TAG_DATETIME, "2019:03:05 14:22:33");
            exif.setAttribute(android.media.ExifInterface.TAG_GPS_LATITUDE, dms(lat));
            exif.setAttribute(android.media.ExifInterface.TAG_GPS_LATITUDE_REF, lat < 0 ? "S" : "N");
            exif.setAttribute(android.media.ExifInterface.TAG_GPS_LONGITUDE, dms(lng));
            exif.setAttribute(android.media.ExifInterface.TAG_GPS_LONGITUDE_REF, lng < 0 ? "W" : "E");
            exif.saveAttributes();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return file.getPath();
    }

    /** 31.2304 gives "31/1,13/1,49440/1000" (EXIF degrees, minutes, seconds). */
    public static String dms(double value) {
        double v = Math.abs(value);
        int d = (int) v, m = (int) ((v - d) * 60);
        return d + "/1," + m + "/1," + Math.round(((v - d) * 60 - m) * 60000) + "/1000";
    }

    /** The push service hands this phone what the server pushed to the signed-in member (as time passes: settle). */
    public void receivePushes() {
        for (String push : server().takePushes(app.util2.PrefUtils.getString("userId", ""))) {
            com.xiaomi.mipush.sdk.MiPushClient.deliver(RuntimeEnvironment.getApplication(), push);
        }
    }

    /** Taps the n-th (from 0, oldest first) posted notification: prints its title and text, sends its intent. */
    public void notification(int n) {
        List<android.app.Notification> posted = shadowOf((android.app.NotificationManager) RuntimeEnvironment
                .getApplication().getSystemService(android.content.Context.NOTIFICATION_SERVICE)).getAllNotifications();
        posted.sort(java.util.Comparator.comparingLong(p -> p.when));
        if (posted.size() <= n) {
            throw new AssertionError("no notification #" + n + " (" + posted.size() + " posted)");
        }
        android.os.Bundle extras = posted.get(n).extras;
        System.out.println("  notification \"" + extras.getCharSequence(android.app.Notification.EXTRA_TITLE) + "\" \""
                + extras.getCharSequence(android.app.Notification.EXTRA_TEXT) + "\"");
        try {
            posted.get(n).contentIntent.send();
        } catch (android.app.PendingIntent.CanceledException e) {
            throw new IllegalStateException(e);
        }
        settle(500);
    }

    /** The text of the last toast shown (null when none). */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        TextView text = toast.getView() == null ? null : toast.getView().findViewById(R.id.tvToast);
        return text != null ? text.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** One step of a steps file: click ID, type ID TEXT, back, wait MS, swipe ID, show, code ID PHONE (the code the
     *  server sent to PHONE), link ID N (the n-th link of a text), text TEXT (a tap on the visible text),
     *  item N (the n-th row of the visible list or grid), photo NAME WxH (a picture in the phone's gallery),
     *  member PHONE NAME (a member registered on another phone), camera NAME LAT,LNG (a photo taken there),
     *  click ID N (the n-th visible view with the id), slide ID right|left, scroll ID, version CODE NAME NOTES (the
     *  server offers a newer version), notification N (tap the n-th posted notification). */
    public void step(String line) {
        String[] words = line.trim().split("\\s+", 3);
        switch (words[0]) {
            case "click": if (words.length > 2) clickNth(words[1], Integer.parseInt(words[2])); else click(words[1]); break;
            case "type": type(words[1], words.length > 2 ? words[2] : ""); break;
            case "back": back(); break;
            case "wait": settle(Long.parseLong(words[1])); break;
            case "swipe": swipe(words[1]); break;
            case "show": break;
            case "code": type(words[1], server().lastCode(words[2])); break;
            case "link": clickLink(words[1], Integer.parseInt(words[2])); break;
            case "text": tapText(line.trim().substring(5).trim()); break;
            case "item": clickItem(Integer.parseInt(words[1])); break;
            case "photo": photo(words[1], Integer.parseInt(words[2].split("x")[0]), Integer.parseInt(words[2].split("x")[1])); break;
            case "member": member(words[1], words.length > 2 ? words[2] : words[1]); break;
            case "camera": photoAt(words[1], Double.parseDouble(words[2].split(",")[0]), Double.parseDouble(words[2].split(",")[1])); break;
            case "slide": slide(words[1], "right".equals(words[2])); break;
            case "scroll": scroll(words[1]); break;
            case "version":
                String[] v = words[2].split("\\s+", 2);
                server().publishVersion(Integer.parseInt(words[1]), v[0], v.length > 1 ? v[1] : "", false, ("encounter " + v[0]).getBytes());
                break;
            case "notification": notification(Integer.parseInt(words[1])); break;
            default: throw new IllegalArgumentException("unknown step: " + line);
        }
        show();
    }

    /** Prints the visible views of the current screen and writes its PNG (when a screens folder is given). */
    public void show() {
        if (!print || current() == null) {
            return;
        }
        System.out.println("== screen " + current().getClass().getSimpleName());
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null && toast != shownToast) {
            shownToast = toast;
            System.out.println("  toast \"" + toast() + "\"");
        }
        for (View root : roots()) {
            dump(root, "  ");
        }
        if (screens != null) {
            screens.mkdirs();
            View root = roots().get(0);
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                    Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File file = new File(screens, String.format("%02d-%s.png", ++shots, current().getClass().getSimpleName()));
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            System.out.println("  -> " + file);
        }
    }

    public void dump(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = "";
        if (view.getId() > 0) {
            try {
                id = " #" + view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException e) {
                id = " #" + view.getId();
            }
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\""
                : view instanceof WebView ? " " + ((WebView) view).getUrl() : "";
        if (!id.isEmpty() || !text.isEmpty()) {
            System.out.println(indent + view.getClass().getSimpleName() + id + text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
