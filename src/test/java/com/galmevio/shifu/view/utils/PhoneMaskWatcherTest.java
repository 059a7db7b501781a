package com.galmevio.shifu.view.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.EditText;

import com.galmevio.shifu.di.KodeinX;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The phone field of the log-in screen: the settings' mask and the "complete number" check.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PhoneMaskWatcherTest {

    @Before
    public void setUp() {
        // TextHelper reads Constants from the container.
        KodeinX.INSTANCE.init(RuntimeEnvironment.getApplication());
    }

    private static final String MASK = "+380 (##) ###-##-##";

    private PhoneMaskWatcher watcher() {
        return new PhoneMaskWatcher(new EditText(RuntimeEnvironment.getApplication()), MASK, "+380");
    }

    @Test
    public void digitsFillTheMaskAfterTheCountryCode() {
        assertEquals("+380 (50) 123-45-67", watcher().format("501234567"));
        assertEquals("+380 (50) 123-45-67", watcher().format("+380501234567"));
        assertEquals("+380 (50) 1", watcher().format("+380 (50) 1"));
        assertEquals("+380 (", watcher().format(""));
    }

    @Test
    public void typingInTheFieldKeepsTheMaskShape() {
        EditText editText = new EditText(RuntimeEnvironment.getApplication());
        PhoneMaskWatcher watcher = new PhoneMaskWatcher(editText, MASK, "+380");
        editText.addTextChangedListener(watcher);
        watcher.setNumber("+380");
        editText.append("671112233");
        assertEquals("+380 (67) 111-22-33", editText.getText().toString());
        assertEquals("380671112233", TextHelper.formatPhoneNumber(editText.getText().toString()));
    }

    @Test
    public void onlyACompleteNumberFitsTheMask() {
        TextHelper helper = TextHelper.getInstance();
        assertTrue(helper.isNumberValidForMask("+380 (50) 123-45-67", MASK, '#'));
        assertFalse(helper.isNumberValidForMask("+380 (50) 123-45-6", MASK, '#'));
        assertFalse(helper.isNumberValidForMask("+380 (5a) 123-45-67", MASK, '#'));
    }
}
