/*
 * Checks three input rules in isolation: when a cached upload token still counts, which phone
 * numbers login takes, and the new-password rule. The token check runs again under two default
 * time zones, so an Expiration read in local time instead of UTC would show.
 */
package com.ixmeza.train.user;

import android.widget.EditText;

import com.ixmeza.train.AppTest;
import com.ixmeza.train.R;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class UserRulesTest extends AppTest {

    private static String token(long fromNow) {
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.CHINA);
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        // At 12:00:00 UTC, fromNow 60000 gives T12:01:00Z and -60000 gives T11:59:00Z.
        String expiration = utc.format(new Date(System.currentTimeMillis() + fromNow));
        return "{\"AccessKeyId\":\"id\",\"Expiration\":\"" + expiration + "\"}";
    }

    @Test
    public void aCachedTokenIsValidOnlyUntilItExpires() {
        AliyunUploader uploader = new AliyunUploader(null);
        assertTrue(uploader.isTokenValid(token(60000)));
        assertFalse(uploader.isTokenValid(token(-60000)));
        assertFalse(uploader.isTokenValid(""));
        // An empty or unparsable token must count as invalid rather than throw.
        assertFalse(uploader.isTokenValid("{\"Expiration\":\"tomorrow\"}"));
        TimeZone zone = TimeZone.getDefault();
        try {
            for (String local : new String[]{"GMT-05:00", "GMT+08:00"}) {
                TimeZone.setDefault(TimeZone.getTimeZone(local));
                assertTrue(local, uploader.isTokenValid(token(60000)));
                assertFalse(local, uploader.isTokenValid(token(-60000)));
            }
        } finally {
            // The default zone is shared by the whole JVM, so it is restored for later tests.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void loginTakesOnlyMobileNumbersOfTheKnownPrefixes() {
        LoginActivity login = start(LoginActivity.class);
        EditText phone = login.findViewById(R.id.et_user_name);
        String[] good = {"13912345678", "14512345678", "15012345678", "17612345678", "18912345678", "17051234567"};
        // Prefixes decide. 170 is taken only as 1705, so 17011234567 fails while 17051234567
        // passes; ten or twelve digits, or a letter, also fail.
        String[] bad = {"14612345678", "15412345678", "17112345678", "1391234567", "139123456789", "17011234567", "1391234567a"};
        for (String number : good) {
            phone.setText(number);
            login.findViewById(R.id.btn_login).performClick();
            idle();
            assertNull(number, phone.getError());
        }
        for (String number : bad) {
            phone.setText(number);
            login.findViewById(R.id.btn_login).performClick();
            idle();
            assertEquals(number, login.getString(R.string.username_error), String.valueOf(phone.getError()));
        }
    }

    @Test
    public void aNewPasswordIsSixToTwentyWordCharactersTypedTwice() {
        UpdatePwdActivity update = start(UpdatePwdActivity.class);
        EditText password = update.findViewById(R.id.et_newPwd);
        EditText again = update.findViewById(R.id.et_rePwd);
        // These are too short (five), contain a space, contain non-ASCII characters, or run to 21
        // characters. The handler is called directly with a null view.
        for (String bad : new String[]{"abc12", "abc 123", "密码123456", "a23456789012345678901"}) {
            password.setText(bad);
            again.setText(bad);
            update.OnClick(null);
            assertEquals(bad, "密码为6-20位数字、字母或下划线", toast());
        }
        password.setText("a2345678901234567_90");
        // Twenty characters pass the rule, so a repeat that is one character shorter gets the
        // mismatch toast.
        again.setText("a2345678901234567_9");
        update.OnClick(null);
        assertEquals("两次密码不一致", toast());
    }
}
