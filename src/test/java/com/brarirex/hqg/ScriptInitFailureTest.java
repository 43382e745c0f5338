package com.brarirex.hqg;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ScriptInitFailureTest extends AppTest {
    @Override
    protected void beforeStart() {
        host.server.stop();
    }

    @Test
    public void scriptInitReportsFailureWhenTheSdkCannotInit() throws Exception {
        assertContains(run("sdk init 1"), "lua 1 {\"resultCode\":0}");
        assertTrue(top() instanceof AppActivity);
    }
}
