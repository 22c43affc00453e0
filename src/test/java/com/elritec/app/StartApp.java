/*
 * Launches the splash activity under Robolectric with window focus and prints every visible,
 * non-empty text in its window. If the agreement popup is showing, it accepts it, waits for the
 * countdown label and prints the window again. It then builds whichever activity the splash
 * started from that intent and prints that screen too. The popup is reached only through the
 * static AgreementPopUp.instance, which is null when no popup was shown. The looper waiting and
 * the started-intent lookup come from TestSupport.
 */
package com.elritec.app;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elritec.app.activity.SplashActivity;
import com.elritec.app.popup.AgreementPopUp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Not a test: starts the app in Robolectric from its launcher activity against the API replacement
 * that is already running (see README), accepts the agreement, and prints the texts that each
 * screen shows, from the splash to the screen it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        // setup() brings the activity to resumed and visible without window focus, so focus is
        // delivered separately, as a device would after the first draw.
        controller.windowFocusChanged(true);
        SplashActivity splash = controller.get();
        print("SplashActivity", splash.getWindow().getDecorView());
        if (AgreementPopUp.instance != null) {
            print("agreement popup", AgreementPopUp.instance.getContentView());
            // Confirming is what lets the splash go on to its countdown; on a start that is not
            // the first, there is no popup and this step is skipped.
            AgreementPopUp.instance.getContentView().findViewById(R.id.popup_confirm).performClick();
        }
        // waitFor idles the main looper every 20 ms of real time for up to 3 s, until the label
        // carries the countdown prefix.
        TestSupport.waitFor("the countdown", 3000, () -> ((TextView) splash.findViewById(R.id.splash_countdown)).getText().toString().startsWith("跳过: "));
        print("SplashActivity", splash.getWindow().getDecorView());
        // Waits up to 10 s for the splash to start its next screen; the component class in that
        // intent decides which activity is built next.
        Intent next = TestSupport.nextStarted(splash);
        Activity screen = Robolectric.buildActivity(activityClass(next), next).setup().get();
        // The condition is already true, so this only idles the main looper once, which runs
        // whatever the new screen posted during setup.
        TestSupport.waitFor("the screen", 3000, () -> true);
        print(screen.getClass().getSimpleName(), screen.getWindow().getDecorView());
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            // getComponent() must be non-null here: an implicit intent would throw
            // NullPointerException rather than IllegalStateException.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void print(String title, View root) {
        System.out.println("== " + title);
        printTexts(root);
    }

    private static void printTexts(View view) {
        // An invisible or gone view is skipped along with all its children, so texts on hidden
        // views never print.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
