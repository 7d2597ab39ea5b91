/*
 * Checks AppUtils.handleErrCode on replies of the form {errCode, errDesc} and reads, through
 * Robolectric's shadow of the application, which broadcasts those replies sent.
 */
package com.lanneto.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    private static boolean handle(String errCode) throws Exception {
        // errCode goes in as a string, as the backend replies carry it; errDesc is a fixed
        // placeholder.
        return AppUtils.handleErrCode(new JSONObject().put("errCode", errCode).put("errDesc", "x"));
    }

    @Test
    public void handleErrCodeAcceptsOnlyZeroAndAsksForReloginOrNewToken() throws Exception {
        assertTrue(handle("0"));
        assertFalse(handle("1111"));
        assertFalse(handle("3333"));
        assertFalse(handle("7"));
        List<String> actions = new ArrayList<String>();
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            actions.add(intent.getAction());
        }
        // Only two broadcasts were recorded, in this order: 1111 asks for a new login and 3333
        // reports an expired token, while "0" and "7" send nothing.
        assertEquals("[com.lanneto.action.ACTION_SHOULD_RELOGIN, com.lanneto.action.ACTION_TOKEN_EXPIRED]",
                actions.toString());
    }
}
