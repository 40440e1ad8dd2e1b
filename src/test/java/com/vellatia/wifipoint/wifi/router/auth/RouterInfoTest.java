/*
 * Tests RouterInfo. Each response header string must map to a brand and a numeric type, and only
 * types 1 to 3 get a BasicAuthenticator. An empty header yields nothing. Every field must survive
 * a Parcel round trip, and BasicAuthenticator must accept a 200 reply and refuse a 401 or an
 * unreachable gateway, using TestServer as the router.
 */
package com.vellatia.wifipoint.wifi.router.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Parcel;

import com.sun.net.httpserver.HttpServer;
import com.vellatia.wifipoint.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RouterInfoTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void detectsTheBrandAndOnlyBasicLoginRoutersGetAnAuthenticator() {
        // Each row holds a header, the expected brand and the expected type. A realm of TL-WR841N
        // must map to TP-LINK even though the brand name is absent, GoAhead-Webs maps to TENDA,
        // and nginx falls through to UNKNOW with type 0.
        String[][] cases = {
                {"Basic realm=\"MERCURY Wireless N Router\"", "MERCURY", "1"},
                {"Basic realm=\"FAST FW300R\"", "FAST", "3"},
                {"Basic realm=\"TL-WR841N\"", "TP-LINK", "2"},
                {"GoAhead-Webs", "TENDA", "5"},
                {"Basic realm=\"D-Link DIR-600\"", "D-LINK", "4"},
                {"nginx", "UNKNOW", "0"},
        };
        for (String[] c : cases) {
            RouterInfo info = new RouterInfo();
            RouterAuthenticator authenticator = info.detectRouterType(context, c[0]);
            assertEquals(c[1], info.getBrand());
            assertEquals(Integer.parseInt(c[2]), info.getType());
            // Types 0, 4 and 5 must give something other than a BasicAuthenticator.
            boolean basic = c[2].equals("1") || c[2].equals("2") || c[2].equals("3");
            assertEquals(basic, authenticator instanceof BasicAuthenticator);
        }
        // An empty header returns no authenticator, leaves the brand null and gives
        // createAuthenticator nothing to build.
        RouterInfo empty = new RouterInfo();
        assertNull(empty.detectRouterType(context, ""));
        assertNull(empty.getBrand());
        assertNull(empty.createAuthenticator(context));
    }

    @Test
    public void parcelKeepsEveryField() {
        RouterInfo info = new RouterInfo();
        info.detectRouterType(context, "Basic realm=\"TP-LINK\"");
        info.ip = "192.0.2.10";
        info.mac = "00:00:00:00:00:01";
        info.gateway = "192.0.2.1";
        info.dns = "192.0.2.53";
        Parcel parcel = Parcel.obtain();
        info.writeToParcel(parcel, 0);
        // Rewinding to position 0 is needed before reading, because writing leaves the position at
        // the end of the data.
        parcel.setDataPosition(0);
        RouterInfo copy = RouterInfo.CREATOR.createFromParcel(parcel);
        assertEquals("TP-LINK", copy.getBrand());
        assertEquals(RouterInfo.TYPE_TPLINK, copy.getType());
        // The four address fields are compared as one string, so any field dropped or swapped in
        // the parcel shows up in a single assertion.
        assertEquals("192.0.2.10 00:00:00:00:00:01 192.0.2.1 192.0.2.53",
                copy.ip + " " + copy.mac + " " + copy.gateway + " " + copy.dns);
        assertTrue(copy.createAuthenticator(context) instanceof BasicAuthenticator);
    }

    @Test
    public void basicAuthenticatorTellsAcceptedFromRefused() throws Exception {
        RouterInfo info = new RouterInfo();
        // Including the port points the authenticator at TestServer's fixed port instead of a real
        // router.
        info.gateway = "127.0.0.1:8080";
        int[] codes = {200, 401};
        for (int code : codes) {
            HttpServer server = TestServer.start(code, "");
            try {
                // A 200 reply must authenticate and a 401 must not.
                assertEquals(code == 200, new BasicAuthenticator(context, info).authenticate());
            } finally {
                server.stop(0);
            }
        }
        // With no server bound, authenticate must return false rather than throw.
        assertFalse(new BasicAuthenticator(context, info).authenticate());
    }
}
