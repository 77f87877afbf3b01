/*
 * Runs the stub app server as a child Java process shared by the tests in one JVM and collects
 * every line it prints. start launches it when none is running, waits up to a minute for its
 * listening line, and on every call points the app and statistics server properties at it. The
 * other helpers work from that output and port: waitFor drives the main looper, smsCode scans the
 * printed lines, http sends raw requests, and register chains them. stop kills the process and
 * clears the output but keeps the port for the next start.
 */
package in.dormeno;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import in.dormeno.core.api.callback.AppConfigCallback;
import in.dormeno.model.ServerConfig;
import in.dormeno.model.bean.Config;
import in.dormeno.network.api.RequestManager;

import com.android.volley.toolbox.Volley;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Runs stubs/AppServer.java once per JVM, points the app's server settings at it, and keeps what
 * it prints.
 */
public final class TestServer {
    /**
     * A copy-on-write list lets the reader thread append while test threads iterate over the
     * lines.
     */
    public static final List<String> output = new CopyOnWriteArrayList<>();
    private static Process process;
    private static int port;

    public static synchronized String start() throws Exception {
        if (process == null) {
            // The system picks a free port through a socket that is closed before the child binds
            // it. The port is kept across stop, so addresses already handed to the app stay valid.
            if (port == 0) {
                try (ServerSocket socket = new ServerSocket(0)) {
                    port = socket.getLocalPort();
                }
            }
            String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
            // The server source runs as a single-file program, with its error stream merged so
            // failures show up in output.
            Process started = new ProcessBuilder(java, "stubs/AppServer.java", String.valueOf(port))
                    .redirectErrorStream(true).start();
            process = started;
            // Kills the child if the JVM exits without stop.
            Runtime.getRuntime().addShutdownHook(new Thread(started::destroy));
            Thread reader = new Thread(() -> {
                try (BufferedReader in = new BufferedReader(new InputStreamReader(started.getInputStream()))) {
                    for (String line; (line = in.readLine()) != null; ) {
                        output.add(line);
                    }
                } catch (Exception ignored) {
                }
            });
            // A daemon reader cannot keep the JVM alive, and its loop ends when the process's
            // stream closes.
            reader.setDaemon(true);
            reader.start();
            long end = System.currentTimeMillis() + 60_000;
            // A timeout raises nothing; start returns anyway and later requests fail instead.
            while (output.stream().noneMatch(l -> l.equals("AppServer listening on " + port)) && System.currentTimeMillis() < end) {
                Thread.sleep(50);
            }
        }
        String address = "http://127.0.0.1:" + port;
        System.setProperty("dormeno.app.server", address);
        // The statistics address alone ends with a slash.
        System.setProperty("dormeno.stat.server", address + "/");
        return address;
    }

    /** Takes the stand-in down; start() brings it back on the same port, with its data lost. */
    public static synchronized void stop() throws InterruptedException {
        process.destroy();
        // Waiting for the process to exit frees the port before a following start.
        process.waitFor();
        process = null;
        // Clearing the output keeps earlier codes and upload lines from satisfying later checks.
        output.clear();
    }

    /** Runs the main looper until the condition holds, as the app's network answers arrive. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15_000;
        // Fails after 15 seconds. Each pass runs queued main-looper tasks, where the app's network
        // callbacks are delivered, then sleeps briefly so network threads can progress.
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Loads the app config into ServerConfig, as the splash screen does. */
    public static void loadConfig() throws Exception {
        start();
        // Cleared first, so the wait below ends only on a freshly fetched config.
        ServerConfig.getInstance().setConfig(null);
        RequestManager.getInstance().fetchAppConfig(Volley.newRequestQueue(DormeNoApp.getInstance()), new AppConfigCallback() {
            @Override
            public void onSuccess(Config config) {
                ServerConfig.getInstance().setConfig(config);
            }
        });
        waitFor(() -> ServerConfig.getInstance().getConfig() != null);
    }

    /** The last SMS code the stand-in printed for that number and purpose. */
    public static String smsCode(String mobile, String type) throws InterruptedException {
        // The whole line must match. For example, "SMS code for 13900000001 (register): 123456"
        // yields "123456".
        Pattern pattern = Pattern.compile("SMS code for " + mobile + " \\(" + type + "\\): (\\d{6})");
        String[] code = new String[1];
        waitFor(() -> {
            // Every line is rescanned and later matches overwrite earlier ones, so the most recent
            // code wins.
            for (String line : output) {
                Matcher matcher = pattern.matcher(line);
                if (matcher.matches()) {
                    code[0] = matcher.group(1);
                }
            }
            return code[0] != null;
        });
        return code[0];
    }

    /** Sends a form or JSON body to the stand-in, or a GET without one; returns its answer. */
    public static String http(String path, String body) throws Exception {
        // Calling start makes sure the server runs and supplies its base address.
        HttpURLConnection connection = (HttpURLConnection) new URL(start() + path).openConnection();
        // Writing a body switches the connection from GET to POST.
        if (body != null) {
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
            // Only the answer's first line is returned.
            return in.readLine();
        }
    }

    /** Registers a number with the stand-in through its SMS code. */
    public static void register(String mobile, String password) throws Exception {
        // Requests a code, waits for the server to print it, then registers with it.
        http("/code", "mobile=" + mobile + "&type=register");
        http("/register", "mobile=" + mobile + "&code=" + smsCode(mobile, "register") + "&password=" + password);
    }

    private TestServer() {
    }
}
