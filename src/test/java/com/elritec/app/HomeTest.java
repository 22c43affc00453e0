package com.elritec.app;

import static com.elritec.app.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elritec.app.fragment.HomePageFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void setUp() {
        TestSupport.setUp();
    }

    static String texts(View view) {
        StringBuilder b = new StringBuilder();
        if (view.getVisibility() != View.VISIBLE) return "";
        if (view instanceof TextView) b.append(((TextView) view).getText()).append('|');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) b.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return b.toString();
    }

    @Test
    public void explore() {
        TestSupport.registerAndLogin("13905000001", "secret5", null);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment[] f = new Fragment[1];
        waitFor("home", 5000, () -> !activity.getSupportFragmentManager().getFragments().isEmpty() && (f[0] = activity.getSupportFragmentManager().getFragments().get(0)).getView() != null);
        Fragment home = f[0];
        RecyclerView list = home.getView().findViewById(R.id.recyclerview);
        waitFor("rows", 5000, () -> list.getChildCount() > 0);
        System.out.println("XX " + list.getChildCount() + " " + texts(home.getView()));
    }
}
