package com.velvevik.ggdh.account;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.velvevik.ggdh.AppTestCase;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Base of this package's tests: typing, tapping a view by id, and the screen an activity started. */
abstract class AccountCase extends AppTestCase {

    static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    static void tap(Activity a, int id) {
        tap(a.findViewById(id));
    }

    static void assertStarted(Activity a, Class<?> screen) {
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(screen.getName(), next == null ? null : next.getComponent().getClassName());
    }
}
