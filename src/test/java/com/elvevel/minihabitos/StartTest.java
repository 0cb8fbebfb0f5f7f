/*
 * Drives the app through StartApp.launch, which goes from the launcher's IntroActivity to
 * MainActivity with the choreographer paused, then checks the first screen and the bottom bar. One
 * test reads the home screen's point text; the other taps each bar item, checks the fragment in
 * the container, then runs the clock to see the first home screen's looping animation stop.
 */
package com.elvevel.minihabitos;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.elvevel.minihabitos.Activity.MainActivity;
import com.elvevel.minihabitos.Fragments.HabitoFragment;
import com.elvevel.minihabitos.Fragments.InicioFragment;
import com.elvevel.minihabitos.Fragments.LessonFragment;
import com.elvevel.minihabitos.Fragments.LojaFragment;
import com.elvevel.minihabitos.Fragments.SettingsFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = StartApp.QUALIFIERS)
public class StartTest {

    @Test
    public void startReachesTheHomeScreen() throws Exception {
        MainActivity main = StartApp.launch().get();
        assertEquals(InicioFragment.class, StartApp.shown(main).getClass());
        TextView points = StartApp.shown(main).getView().findViewById(R.id.inicio_txt102);
        // Holds only when the first start shows zero points; the words come from the pt-rBR
        // resources the shared qualifiers pick.
        assertEquals("0 Hbs!", points.getText().toString());
    }

    @Test
    public void eachBottomBarItemOpensItsScreen() throws Exception {
        MainActivity main = StartApp.launch().get();
        // Taken before any tap, so it stays the first home screen's image even after the last item
        // opens a home screen again.
        View looping = main.findViewById(R.id.inicio_img1);
        BottomNavigationView nav = main.findViewById(R.id.nav_view);
        int[] items = {R.id.navigation_loja, R.id.navigation_habit, R.id.navigation_premium,
                R.id.navigation_settings, R.id.navigation_home};
        Class<?>[] screens = {LojaFragment.class, HabitoFragment.class, LessonFragment.class,
                SettingsFragment.class, InicioFragment.class};
        for (int i = 0; i < items.length; i++) {
            nav.findViewById(items[i]).performClick();
            // launch pauses the choreographer, so the new fragment's transaction and layout need
            // these idled frames before the check.
            StartApp.settle();
            assertEquals(screens[i], StartApp.shown(main).getClass());
        }
        // The first home screen's looping animation ends with its cycle once the screen is left.
        Looper looper = Looper.getMainLooper();
        shadowOf(looper).idleFor(Duration.ofSeconds(8));
        for (int i = 0; i < 70; i++) {
            shadowOf(looper).idleFor(Duration.ofMillis(100));
            // Checked at each of 70 steps of 100 ms after the 8 s above: scale X must stay exactly
            // 0, so the animation never starts again.
            assertEquals(0f, looping.getScaleX(), 0f);
        }
    }
}
