/*
 * Drives the app from its launcher entry under Robolectric and dumps each screen's visible view
 * tree to standard output. launch resolves the launcher activity from the package manager and
 * starts it, then prints its tree. It then advances the main looper by three seconds of virtual
 * time, takes the activity the splash started, lets it settle and prints that one too. print walks
 * each tree depth first.
 */
package com.nordelin.liangqiujiang;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): does the host's part under Robolectric. Starts the backend replacement,
 * launches the manifest's launcher activity, waits out the splash and prints what the screen shows.
 */
public class LaunchApp extends AppTestBase {

    @Test
    public void launch() throws Exception {
        // getLaunchIntentForPackage resolves the MAIN/LAUNCHER activity from the manifest, so the
        // run follows whatever the manifest declares rather than a fixed class.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = start(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher);
        System.out.println("== " + splash.getClass().getSimpleName());
        print(splash.getWindow().getDecorView(), "");
        // idleFor moves the paused main looper's clock forward by 3 s and runs every message due
        // in that time, so the splash's delayed work can start the next activity before next looks
        // for it.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Activity main = next(splash);
        settle(4000);
        System.out.println("== " + main.getClass().getSimpleName());
        print(main.getWindow().getDecorView(), "");
    }

    private static void print(View v, String indent) {
        // A view that is not VISIBLE is skipped together with its whole subtree, so the dump lists
        // only what could be on screen.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            // getResourceEntryName throws Resources.NotFoundException, a RuntimeException, for ids
            // it cannot resolve; such a view is printed without its #name.
            try {
                line.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (RuntimeException ignored) {
                // 框架内部的 id 没有名字
            }
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            line.append(" \"").append(((TextView) v).getText()).append('"');
        }
        if (v.isSelected()) {
            line.append(" [selected]");
        }
        System.out.println(line);
        // Each level adds two spaces, e.g. a TextView inside a LinearLayout inside the decor view
        // is printed with four.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                print(((ViewGroup) v).getChildAt(i), indent + "  ");
            }
        }
    }
}
