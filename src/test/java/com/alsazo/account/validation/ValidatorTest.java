/*
 * Exercises two account validators directly under Robolectric. The e-mail validator accepts a full
 * address, refuses one with nothing after the at sign, and its error resource resolves to the
 * English message. The not-empty validator refuses the empty string, accepts a single character
 * and reports the not-empty error resource. Each call passes an empty list as the second argument.
 */
package com.alsazo.account.validation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.solrodor.account.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ValidatorTest {

    @Test
    public void emailValidatorAcceptsOnlyAddresses() {
        EmailValidator validator = new EmailValidator();
        assertTrue(validator.validate("reader@example.com", Collections.emptyList()));
        assertFalse(validator.validate("reader@", Collections.emptyList()));
        // The application context from Robolectric turns the resource id into its text.
        assertEquals("Please enter a valid e-mail address",
                RuntimeEnvironment.getApplication().getString(validator.getErrorMessage()));
    }

    @Test
    public void notEmptyValidatorRefusesEmptyValues() {
        NotEmptyValidator validator = new NotEmptyValidator();
        assertFalse(validator.validate("", Collections.emptyList()));
        assertTrue(validator.validate("x", Collections.emptyList()));
        assertEquals(R.string.trinity_mirror_error_not_empty, validator.getErrorMessage());
    }
}
