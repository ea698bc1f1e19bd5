/*
 * Shared Robolectric helpers. They start an activity from an intent or from the "i" and "n" extras
 * the screens read, run pending main-looper work, and read the list's attached rows by text. They
 * also return the next started intent and the messages logged under a tag. Rows are looked for
 * only among attached children, so a row laid out off screen cannot be found.
 */
package com.fendavex.allrecipes;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** Test helpers: start a screen, read its rows, find the next started screen and the stand-ins' logs. */
final class Screens {

    private Screens() {
    }

    static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup() runs create, start and resume and makes the activity visible, so the list is
        // laid out; idle() then runs anything posted during startup.
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }

    static <T extends Activity> T start(Class<T> cls, int id, String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        // The same extra keys the adapters put when they start a screen.
        intent.putExtra("i", id);
        intent.putExtra("n", name);
        return start(cls, intent);
    }

    static void idle() {
        // Runs every task queued on the main looper at this point, such as the layout that follows
        // an adapter change.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static RecyclerView list(Activity activity) {
        return (RecyclerView) activity.findViewById(R.id.recyclerview);
    }

    /** The text of the view with textId in each bound row, in order. */
    static List<String> column(Activity activity, int textId) {
        List<String> texts = new ArrayList<>();
        RecyclerView list = list(activity);
        // Only attached children are read, so rows outside the laid-out area are not counted.
        for (int i = 0; i < list.getChildCount(); i++) {
            // Every attached row must contain a TextView with textId; otherwise this line throws.
            TextView text = (TextView) list.getChildAt(i).findViewById(textId);
            texts.add(text.getText().toString());
        }
        return texts;
    }

    /** The bound row that shows the given text. */
    static View row(Activity activity, String text) {
        RecyclerView list = list(activity);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (holds(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    private static boolean holds(View view, String text) {
        // The whole text must match exactly; a substring does not count.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (holds(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    static Intent nextStarted() {
        // Each call takes one intent off the queue and returns null when none remain.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static List<String> log(String tag) {
        List<String> messages = new ArrayList<>();
        // Only the message texts are kept, in the order they were logged.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }
}
