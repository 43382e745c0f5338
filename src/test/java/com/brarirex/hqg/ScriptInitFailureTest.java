/*
 * Checks the SDK with its server unreachable: the server stops before the app starts, so script
 * init reports failure and a charge before init does nothing.
 */
package com.brarirex.hqg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.talvavia.dysdk.ShunbDySdk;

import org.junit.Test;

public class ScriptInitFailureTest extends AppTest {
    @Override
    protected void beforeStart() {
        // Runs before the app starts, so even the first init request finds no server.
        host.server.stop();
    }

    @Test
    public void scriptInitReportsFailureWhenTheSdkCannotInit() throws Exception {
        assertContains(run("sdk init 1"), "lua 1 {\"resultCode\":0}");
        assertTrue(top() instanceof AppActivity);
        ShunbDySdk.getInstance().showLoginDialog(top(), result -> { }, true);
        assertEquals(string("shunbdy_sdk_msg_fail_get_data"), toast());
    }

    @Test
    public void chargeBeforeInitDoesNothing() throws Exception {
        String out = run("sdk charge {\"orderID\":\"o1\"}");
        // Only the command echo and the current screen are printed; no order or pay screen
        // follows.
        assertEquals("charge\nscreen AppActivity\n", out);
        assertTrue(top() instanceof AppActivity);
    }
}
