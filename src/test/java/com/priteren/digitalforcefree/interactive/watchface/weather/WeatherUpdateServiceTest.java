/*
 * Tests WeatherUpdateService against a weather server at the address in
 * R.string.weather_server_url. startServer reuses a server that already accepts connections, or
 * else runs stubs/weather/WeatherServer.java in a separate JVM and waits for it. stopServer ends
 * only a process this class started. update() stores the place, starts the service and waits until
 * it stops itself; the test then reads the "weather" preferences.
 */
package com.priteren.digitalforcefree.interactive.watchface.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;

import com.priteren.digitalforcefree.interactive.watchface.Messages;
import com.priteren.digitalforcefree.interactive.watchface.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.net.URI;

/**
 * P6: WeatherUpdateService asks the project's weather server (stubs/weather, started here when
 * nothing answers at the configured address) for the stored place, stores the answer for the clock
 * and sends it to WeatherListener; an unknown place or no place leaves the stored weather as it was.
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherUpdateServiceTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private Process server;

    private static boolean answers(URI address) {
        // Opening and at once closing a TCP connection counts as an answer; any IOException, such
        // as a refused connection, counts as none.
        try (Socket socket = new Socket(address.getHost(), address.getPort())) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    @Before
    public void startServer() throws Exception {
        URI address = URI.create(app.getString(R.string.weather_server_url));
        if (answers(address)) {
            return;
        }
        String java = new File(System.getProperty("java.home"), "bin/java").getPath();
        // The port comes from the configured address. The server's output and errors go to
        // target/weather-server.log, and both paths are relative to the working directory.
        server = new ProcessBuilder(java, "stubs/weather/WeatherServer.java", String.valueOf(address.getPort()))
                .redirectErrorStream(true).redirectOutput(new File("target/weather-server.log")).start();
        // At most 300 tries 100 ms apart, about 30 seconds; if nothing answers by then, the loop
        // simply ends without an error.
        for (int wait = 0; wait < 300 && !answers(address); wait++) {
            Thread.sleep(100);
        }
    }

    @After
    public void stopServer() throws InterruptedException {
        if (server != null) {
            server.destroy();
            // Waiting for the exit frees the port before a later startServer probes it.
            server.waitFor();
        }
    }

    private void update(String place) throws Exception {
        if (place != null) {
            app.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putString("location", place).commit();
        }
        WeatherUpdateService service = Robolectric.buildService(WeatherUpdateService.class).create().get();
        service.onStartCommand(null, 0, 1);
        // with no place the service stops at once, before any request could start
        for (int wait = 0; place != null && wait < 500 && !shadowOf(service).isStoppedBySelf(); wait++) {
            Thread.sleep(10);
        }
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void storedPlaceIsAskedForStoredAndSent() throws Exception {
        SharedPreferences weather = app.getSharedPreferences("weather", Context.MODE_PRIVATE);
        // A marker value that the two failed updates below must leave in place.
        weather.edit().putString("Temp2", "5").commit();

        update(null);
        update("Atlantis");
        assertEquals("5", weather.getString("Temp2", null));
        // No message may be queued after the failed updates; poll(200) is expected to give null.
        assertNull(Messages.poll(200));

        update("Lisbon");
        assertEquals("18", weather.getString("Temp2", null));
        // Both values describe one temperature: 18 × 9/5 + 32 = 64.4, stored as "64".
        assertEquals("64", weather.getString("fTemp2", null));
        assertEquals("5.18 pm", weather.getString("SunSet2", null));
        assertEquals("/WeatherDataPath", Messages.deliverNext());
        assertEquals("Lisbon", weather.getString("CityName", null));
        assertEquals("18", weather.getString("day4hightemp", null));
    }
}
