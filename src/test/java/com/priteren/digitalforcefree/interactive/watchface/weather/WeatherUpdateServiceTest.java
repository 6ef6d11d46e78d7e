package com.priteren.digitalforcefree.interactive.watchface.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;

import com.priteren.digitalforcefree.interactive.watchface.Messages;
import com.priteren.digitalforcefree.interactive.watchface.R;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * P6: WeatherUpdateService asks the server at the configured address for the stored place,
 * stores the answer for the clock and sends it to WeatherListener; an unknown place or no place
 * leaves the stored weather as it was.
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherUpdateServiceTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final AtomicInteger requests = new AtomicInteger();
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        URI address = URI.create(app.getString(R.string.weather_server_url));
        JSONObject lisbon = new JSONObject();
        for (String key : new String[]{"temp", "fTemp", "maxtemp", "fMaxTemp", "lowtemp", "fLowTemp", "mainIcon",
                "AtmosText", "SunRise", "SunSet", "Humidity", "cityname", "windspeed"}) {
            lisbon.put(key, key + "-value");
        }
        for (int day = 1; day <= 4; day++) {
            for (String key : new String[]{"code", "day", "hightemp", "lowtemp"}) {
                lisbon.put("day" + day + key, key + day);
            }
        }
        lisbon.put("temp", "18").put("cityname", "Lisbon");
        server = HttpServer.create(new InetSocketAddress(address.getHost(), address.getPort()), 0);
        server.createContext(address.getPath(), exchange -> {
            requests.incrementAndGet();
            boolean known = "q=Lisbon".equals(exchange.getRequestURI().getQuery());
            byte[] body = (known ? lisbon.toString() : "{}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(known ? 200 : 404, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private void update(String place) throws Exception {
        if (place != null) {
            app.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putString("location", place).commit();
        }
        WeatherUpdateService service = Robolectric.buildService(WeatherUpdateService.class).create().get();
        service.onStartCommand(null, 0, 1);
        for (int wait = 0; wait < 500 && !shadowOf(service).isStoppedBySelf(); wait++) {
            Thread.sleep(10);
        }
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void storedPlaceIsAskedForStoredAndSent() throws Exception {
        SharedPreferences weather = app.getSharedPreferences("weather", Context.MODE_PRIVATE);
        weather.edit().putString("Temp2", "5").commit();

        update(null);
        assertEquals(0, requests.get());
        update("Atlantis");
        assertEquals(1, requests.get());
        assertEquals("5", weather.getString("Temp2", null));
        assertNull(Messages.poll(200));

        update("Lisbon");
        assertEquals("18", weather.getString("Temp2", null));
        assertEquals("SunSet-value", weather.getString("SunSet2", null));
        assertEquals("/WeatherDataPath", Messages.deliverNext());
        assertEquals("Lisbon", weather.getString("CityName", null));
        assertEquals("hightemp4", weather.getString("day4hightemp", null));
    }
}
