/*
 * The start command's driver (Maven profile "start"): runs the app in Robolectric, its host here,
 * the way a person uses it. It starts the manifest's launcher activity, then carries out the steps
 * of the system property "steps", split on ';': tap:TEXT taps the row that shows TEXT, tap:TEXT/ID
 * the view with that id in that row, back and up leave the screen, menu:TITLE picks an action bar
 * item, search:TEXT types into the search box. An activity that a step starts is started from its
 * Intent; back returns to the one below. After the start and each step it prints the screen and the
 * ads and analytics stand-ins' log lines and writes target/screens/NN.png. The recipe images come
 * from stubs/images, served on 127.0.0.1.
 */
package com.fendavex.allrecipes;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.ActionMenuView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import dalvik.system.CloseGuard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * Runs as one JUnit test under Robolectric. Native graphics mode lets decor.draw render real
 * pixels for the PNGs, and the qualifiers give a 360dp by 1100dp screen, so long lists lay out
 * more rows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1100dp")
public class Start {
    /**
     * The activity back stack, with the top at the head: open pushes, and perform pops finished
     * activities. The show and perform methods act on the peeked top, and an empty stack means the
     * app has closed, after which run skips the remaining steps.
     */
    private final Deque<ActivityController<? extends Activity>> mStack = new ArrayDeque<>();
    private final File mScreens = new File("target/screens");
    /**
     * The next screenshot number, so the start gives 00.png and each step that runs gives the next
     * one.
     */
    private int mShot;
    /**
     * How many ShadowLog entries show has already scanned, so each printout lists only the lines
     * logged since the previous screen.
     */
    private int mLogged;

    @Test
    public void run() throws Exception {
        // The app's helpers leave cursors open; the leak reports would bury the screens.
        CloseGuard.setEnabled(false);
        // Port 0 lets the system pick a free port, which is read back after start for the image
        // URLs.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The request path is resolved under stubs/images, so a request for /thumb/NAME reads
            // stubs/images/thumb/NAME.
            File file = new File("stubs/images", exchange.getRequestURI().getPath());
            if (file.isFile()) {
                byte[] body = Files.readAllBytes(file.toPath());
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
            } else {
                // A length of -1 sends the 404 with no body.
                exchange.sendResponseHeaders(404, -1);
            }
            exchange.close();
        });
        server.start();
        // Both image sizes point at the same folder, so thumbnails and large images come from the
        // same files.
        AppSetting.URL_IMAGES_150 = "http://127.0.0.1:" + server.getAddress().getPort() + "/thumb/";
        AppSetting.URL_IMAGES_600 = AppSetting.URL_IMAGES_150;
        mScreens.mkdirs();
        // Clears images from an earlier run so the folder holds only this run's numbered screens.
        for (File old : mScreens.listFiles()) {
            old.delete();
        }
        try {
            Context app = RuntimeEnvironment.getApplication();
            // Launches the activity that the manifest marks as the launcher, as a tap on the home
            // screen would.
            open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
            System.out.println("== start");
            show();
            // An unset property gives "", which splits into one empty step that is skipped, as are
            // blanks from doubled or trailing semicolons. Once the stack is empty, later steps are
            // skipped without output.
            for (String step : System.getProperty("steps", "").split(";")) {
                if (step.trim().isEmpty() || mStack.isEmpty()) {
                    continue;
                }
                System.out.println("== " + step.trim());
                try {
                    perform(step.trim());
                } catch (IllegalArgumentException e) {
                    System.out.println("!! " + e.getMessage());
                }
                Intent next;
                // Robolectric queues each startActivity call instead of running it. Draining the
                // queue opens the activities in order, so a chain of starts leaves the last one on
                // top.
                while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                    open(next);
                }
                show();
            }
        } finally {
            server.stop(0);
        }
    }

    /**
     * The covered activity is paused and stopped but stays on the stack, so a later back can
     * restart and resume it.
     */
    private void open(Intent intent) throws ClassNotFoundException {
        if (!mStack.isEmpty()) {
            mStack.peek().pause().stop();
        }
        // Needs an explicit component in the intent, since the class is loaded by that name.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup drives create, start, post-create, resume and visible, so the new screen is laid
        // out before the next step looks at it.
        mStack.push(Robolectric.buildActivity(type, intent).setup());
    }

    private void perform(String step) {
        Activity activity = mStack.peek().get();
        // For a step without a colon, indexOf gives -1 and arg is the whole step; only the
        // prefixed forms use it.
        String arg = step.substring(step.indexOf(':') + 1);
        if (step.equals("back")) {
            activity.onBackPressed();
        } else if (step.equals("up")) {
            shadowOf(activity).clickMenuItem(android.R.id.home);
        } else if (step.startsWith("tap:")) {
            // Only the first slash splits. For example, tap:Cake/favorite looks for the row
            // showing Cake, then for the view with id favorite inside it.
            String id = arg.contains("/") ? arg.substring(arg.indexOf('/') + 1) : null;
            View row = row(activity, id == null ? arg : arg.substring(0, arg.indexOf('/')));
            if (id != null) {
                // The id name is looked up in the app's package; an unknown name gives 0, so
                // findViewById finds nothing and the check below reports it.
                row = row.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
                if (row == null) {
                    throw new IllegalArgumentException("no view " + id + " in that row");
                }
            }
            row.performClick();
        } else if (step.startsWith("menu:")) {
            // The action bar's items come from the first ActionMenuView found in the decor view.
            ActionMenuView bar = find(activity.getWindow().getDecorView(), ActionMenuView.class);
            MenuBuilder menu = (MenuBuilder) (bar == null ? null : bar.getMenu());
            MenuItem picked = null;
            // The loop does not stop on a match, so if two items share a title, the last one is
            // picked.
            for (int i = 0; menu != null && i < menu.size(); i++) {
                if (arg.equals(String.valueOf(menu.getItem(i).getTitle()))) {
                    picked = menu.getItem(i);
                }
            }
            if (picked == null) {
                throw new IllegalArgumentException("no menu item " + arg + " on this screen");
            }
            menu.performItemAction(picked, 0);
        } else if (step.startsWith("search:")) {
            SearchView search = find(activity.getWindow().getDecorView(), SearchView.class);
            if (search == null) {
                throw new IllegalArgumentException("no search box on this screen");
            }
            // Expanding first shows the query field. Passing false only sets the text, so
            // listeners see a text change but no submit.
            search.setIconified(false);
            search.setQuery(arg, false);
        } else {
            throw new IllegalArgumentException("unknown step: " + step);
        }
        // Settling before the isFinishing check lets finish calls posted to the looper run first.
        settle();
        if (activity.isFinishing()) {
            // A finished activity is torn down and removed, and the one below is restarted and
            // resumed as it comes back to the front.
            mStack.pop().pause().stop().destroy();
            if (!mStack.isEmpty()) {
                mStack.peek().restart().resume();
            }
        }
    }

    /**
     * Only rows the RecyclerView has laid out are searched, and one of a row's texts must equal
     * TEXT exactly. The first such row wins.
     */
    private static View row(Activity activity, String text) {
        RecyclerView list = find(activity.findViewById(android.R.id.content), RecyclerView.class);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new IllegalArgumentException("no row shows " + text);
    }

    /** Lets the looper and the clock run, so that Glide's loads come in and fade in. */
    private static void settle() {
        // Twenty rounds of 50 ms advance the looper clock by one second in all. The real sleeps
        // give background threads wall time to finish before their results are posted back.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // Restores the interrupt flag rather than dropping it.
                Thread.currentThread().interrupt();
            }
        }
    }

    private void show() throws Exception {
        settle();
        // Only the Ads and FirebaseAnalytics tags are echoed; other lines are counted but not
        // printed.
        for (ShadowLog.LogItem item : ShadowLog.getLogs().subList(mLogged, ShadowLog.getLogs().size())) {
            if (item.tag.equals("Ads") || item.tag.equals("FirebaseAnalytics")) {
                System.out.println("   [" + item.tag + "] " + item.msg);
            }
        }
        mLogged = ShadowLog.getLogs().size();
        if (mStack.isEmpty()) {
            System.out.println("   (the app has closed)");
            return;
        }
        // The cast and getSupportActionBar expect every screen to be an AppCompatActivity with an
        // action bar.
        AppCompatActivity activity = (AppCompatActivity) mStack.peek().get();
        System.out.println(activity.getClass().getSimpleName() + " \"" + activity.getSupportActionBar().getTitle() + "\"");
        print(activity.findViewById(android.R.id.content));

        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        // The first draw starts Glide's fade-ins; the second, once they are over, is the one kept.
        decor.draw(new Canvas(bitmap));
        settle();
        decor.draw(new Canvas(bitmap));
        // The post-increment makes the first file 00.png.
        File png = new File(mScreens, String.format("%02d.png", mShot++));
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   screen: " + png.getPath());
    }

    private static void print(View view) {
        // Hidden or gone views and everything under them are left out.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A list prints one line per laid-out visible row, with its texts joined by " | ", instead
        // of walking further into the row.
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                if (list.getChildAt(i).getVisibility() == View.VISIBLE) {
                    System.out.println("   - " + String.join(" | ", texts(list.getChildAt(i))));
                }
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        } else if (view instanceof TextView) {
            // Text views print their own line; other leaf views, such as images, print nothing.
            System.out.println("   " + ((TextView) view).getText());
        }
    }

    /** The visible texts in a row, the icon font's glyphs written as <f005>. */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        // Empty text views add nothing, so a row's joined line has no empty fields.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            StringBuilder text = new StringBuilder();
            for (char c : ((TextView) view).getText().toString().toCharArray()) {
                // Characters from U+F000 to U+F8FF lie in the Private Use Area and have no
                // readable form, so each one is written as lowercase hex in angle brackets.
                text.append(c >= '\uf000' && c <= '\uf8ff' ? String.format("<%x>", (int) c) : String.valueOf(c));
            }
            texts.add(text.toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /**
     * Searches depth first, with children in order and the view itself included, returning the
     * first match or null if there is none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
