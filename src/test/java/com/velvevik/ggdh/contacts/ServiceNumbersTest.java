/*
 * Checks how the config reply from the server turns into service numbers in the contacts book,
 * stored under a built-in name, and a notice kept in SpUtil. The first test resets ContactManager
 * and marks the app as already started with an old number written. It then runs SplashActivity
 * twice: the first run replaces the old number with the server's two, and the second, with the
 * list unchanged, writes nothing. The second test points the app at a local HttpServer whose reply
 * has no numbers, and checks that the notice is stored while the written numbers stay.
 */
package com.velvevik.ggdh.contacts;

import android.Manifest;
import android.content.Context;

import com.sun.net.httpserver.HttpServer;
import com.velvevik.ggdh.AppTestCase;
import com.velvevik.ggdh.net.ConfigManager;
import com.velvevik.ggdh.ui.activity.SplashActivity;
import com.velvevik.ggdh.utils.ContactManager;
import com.velvevik.ggdh.utils.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ServiceNumbersTest extends AppTestCase {

    @Test
    public void serviceNumbersWrittenUnderTheirNameReplacedWhenChangedAndNoticeStored() throws Exception {
        // Clearing the singleton makes the next getInstance bind to this test's context.
        java.lang.reflect.Field f = ContactManager.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null); // a new app start
        Context c = context();
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        FakeContacts book = FakeContacts.register().add("回拨客服", "4000000000").add("张三", "13800138000");
        SpUtil.putBoolean(c, "auth_flag", true); // a later start
        SpUtil.putString(c, "insert_phone_string", "4000000000"); // the numbers written last time

        Robolectric.buildActivity(SplashActivity.class).setup();
        // The notice is written by the background config request, so its arrival marks that the
        // reply was handled.
        waitUntil(() -> !SpUtil.getString(c, "notice").isEmpty());
        assertEquals("欢迎使用回拨电话，新用户注册即送通话分钟。", SpUtil.getString(c, "notice"));
        // The old number is removed and the server's two are added under the same name, while the
        // other contact keeps its number.
        assertEquals(Arrays.asList("4008001234", "02088886666"), book.numbersOf("回拨客服"));
        assertEquals(Collections.singletonList("13800138000"), book.numbersOf("张三"));
        // The numbers written are stored comma-joined, in the reply's order.
        assertEquals("4008001234,02088886666", SpUtil.getString(c, "insert_phone_string"));

        int writes = book.inserts + book.deletes; // unchanged numbers: nothing is written again
        // The notice is cleared, so the wait below waits for the second run's reply.
        SpUtil.putString(c, "notice", "");
        Robolectric.buildActivity(SplashActivity.class).setup();
        waitUntil(() -> !SpUtil.getString(c, "notice").isEmpty());
        assertEquals(writes, book.inserts + book.deletes);
        // There are still two raw contacts, so the built-in contact was not added twice.
        assertEquals(2, book.raws.size());
    }

    @Test
    public void aReplyWithoutNumbersStoresTheNoticeAndKeepsTheWrittenNumbers() throws Exception {
        // Port 0 lets the system pick a free port.
        HttpServer other = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        other.createContext("/", x -> {
            // The reply carries a name and a notice but no number list.
            byte[] body = "{\"code\":0,\"msg\":\"\",\"built_in_name\":\"回拨客服\",\"notice\":\"公告\"}".getBytes(StandardCharsets.UTF_8);
            x.sendResponseHeaders(200, body.length);
            x.getResponseBody().write(body);
            x.close();
        });
        other.start();
        Context c = context();
        // serveFrom returns the previous base URL, which the finally block restores so later tests
        // use the usual server.
        String served = serveFrom("http://127.0.0.1:" + other.getAddress().getPort() + "/");
        try {
            SpUtil.putString(c, "insert_phone_string", "4000000000");
            // The config request is called directly, without going through the splash screen.
            ConfigManager.getInstance(c).getInsertPhone();
            waitUntil(() -> "公告".equals(SpUtil.getString(c, "notice")));
            assertEquals("4000000000", SpUtil.getString(c, "insert_phone_string"));
        } finally {
            serveFrom(served);
            other.stop(0);
        }
    }
}
