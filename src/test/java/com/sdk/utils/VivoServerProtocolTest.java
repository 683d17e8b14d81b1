/*
 * Drives the agreement dialog under Robolectric and checks its text, buttons, back handling,
 * scroll height and button drawables. Each test fills the shared Parms names, builds a live
 * activity, shows a fresh dialog and finds views by walking the window's view tree depth first. A
 * listener appends one marker per callback to a string buffer, so tests can assert exactly which
 * callback ran and how often.
 */
package com.sdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class VivoServerProtocolTest {
    private Activity activity;
    /**
     * JUnit creates a new test instance for each test method, so this buffer starts empty in every
     * test.
     */
    private final StringBuilder calls = new StringBuilder();
    private final VivoServerProtocol.OnServerAgreeListener listener =
            new VivoServerProtocol.OnServerAgreeListener() {
                @Override
                public void onAgree() {
                    calls.append("agree;");
                }

                @Override
                public void onRefuse() {
                    calls.append("refuse;");
                }
            };

    @Before
    public void setUp() {
        // These are set before any dialog is built, because the policy test expects both names in
        // the shown text.
        Parms.CompanyName = "Acme Games";
        Parms.GameName = "Star Farm";
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private VivoServerProtocol show(VivoServerProtocol.OnServerAgreeListener l) {
        VivoServerProtocol dialog = new VivoServerProtocol(activity, l);
        dialog.show();
        return dialog;
    }

    /** The first view of the given type under root whose text starts with prefix, if any. */
    private static <T extends View> T find(View root, Class<T> type, String prefix) {
        // A non-null prefix assumes the type is TextView or a subclass, since the match casts to
        // TextView; the ScrollView lookup passes null.
        if (type.isInstance(root) && (prefix == null
                || ((TextView) root).getText().toString().startsWith(prefix)))
            return type.cast(root);
        // The search is depth first in child order, so the first match in layout order wins;
        // because matching is by prefix, 同意 does not match 不同意, which starts with a different
        // character.
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type, prefix);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    private static View find(VivoServerProtocol dialog, String text) {
        return find(dialog.getWindow().getDecorView(), TextView.class, text);
    }

    @Test
    public void showsPolicyWithParmsAndStaysOnBack() {
        VivoServerProtocol dialog = show(listener);
        assertTrue(find(dialog, "用户协议") != null);
        String policy = ((TextView) find(dialog, "\n游戏隐私政策")).getText().toString();
        // Splitting with limit -1 keeps trailing empty pieces, so the piece count minus one counts
        // every occurrence, even one at the very end; exactly two are expected.
        assertEquals(2, policy.split("Acme Games", -1).length - 1);
        assertTrue(policy.endsWith("\nStar Farm"));
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
    }

    @Test
    public void agreeDismissesThenCallsOnAgree() {
        VivoServerProtocol dialog = show(listener);
        find(dialog, "同意").performClick();
        assertFalse(dialog.isShowing());
        assertEquals("agree;", calls.toString());
    }

    @Test
    public void refuseDismissesThenCallsOnRefuse() {
        VivoServerProtocol dialog = show(listener);
        find(dialog, "不同意").performClick();
        assertFalse(dialog.isShowing());
        assertEquals("refuse;", calls.toString());
    }

    @Test
    public void buttonsOnlyDismissWithNullListener() {
        // With a null listener, clicking must not throw, and each button must still dismiss its
        // own dialog.
        VivoServerProtocol agreeDialog = show(null);
        find(agreeDialog, "同意").performClick();
        assertFalse(agreeDialog.isShowing());
        VivoServerProtocol refuseDialog = show(null);
        find(refuseDialog, "不同意").performClick();
        assertFalse(refuseDialog.isShowing());
    }

    private int scrollHeight() {
        ScrollView scroll = find(show(listener).getWindow().getDecorView(), ScrollView.class, null);
        return scroll.getLayoutParams().height;
    }

    @Test
    @Config(qualifiers = "w640dp-h360dp-land-mdpi")
    public void scrollTakesHalfTheScreenInLandscape() {
        // A height of 360 dp at mdpi is 360 pixels, and half of that is 180.
        assertEquals(180, scrollHeight());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-port-xhdpi")
    public void scrollIs294DipInPortrait() {
        // At xhdpi the density is 2, so 294 dip gives 588 pixels.
        assertEquals(588, scrollHeight());
    }

    @Test
    public void stateListDrawableUsesFirstColourWhilePressed() {
        StateListDrawable drawable = VivoServerProtocol.getStateListDrawable(0xFFFF0000, 0xFFFFFFFF);
        // The pressed state selects the first colour; an empty state set falls back to the second.
        drawable.setState(new int[]{android.R.attr.state_pressed});
        assertEquals(0xFFFF0000, ((GradientDrawable) drawable.getCurrent()).getColor().getDefaultColor());
        drawable.setState(new int[0]);
        assertEquals(0xFFFFFFFF, ((GradientDrawable) drawable.getCurrent()).getColor().getDefaultColor());
    }
}
