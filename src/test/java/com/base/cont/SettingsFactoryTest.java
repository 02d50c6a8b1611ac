package com.base.cont;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Constructor;

/** GameSettings keeps what it was given in its preference store, so a new instance reads it back. */
@RunWith(RobolectricTestRunner.class)
public class SettingsFactoryTest {
    @Test
    public void valueSurvivesNewInstance() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SettingsFactory.getSettings(context).setBotStartGap(7);
        Constructor<SettingsFactory.GameSettings> make =
                SettingsFactory.GameSettings.class.getDeclaredConstructor(SettingsFactory.class, Context.class);
        make.setAccessible(true);
        Constructor<SettingsFactory> outer = SettingsFactory.class.getDeclaredConstructor();
        outer.setAccessible(true);
        assertEquals(7, make.newInstance(outer.newInstance(), context).getBotStartGap());
    }
}
