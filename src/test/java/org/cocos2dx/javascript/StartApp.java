/*
 * Passes as long as none of the lifecycle calls throws; it asserts nothing and, unlike setup(),
 * skips postCreate and visible.
 */
package org.cocos2dx.javascript;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start: Android's part only, it creates, starts and resumes AppActivity (README's start command). */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        Robolectric.buildActivity(AppActivity.class).create().start().resume();
    }
}
