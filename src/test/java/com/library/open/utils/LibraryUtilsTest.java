/*
 * Checks the number formatting helpers against fixed examples and runs DownloadAppendix against a
 * local HTTP server. The download reports back through a listener, so the test polls for the
 * result while idling the main looper. It then compares the saved file's bytes with what was
 * served.
 */
package com.library.open.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class LibraryUtilsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void formatsPricesAndMasksNumbers() {
        assertEquals("12.50", FormatUtils.priceFormat(12.5));
        // An empty string formats as 0.00 rather than failing.
        assertEquals("0.00", FormatUtils.priceFormat(""));
        assertEquals("12.5", FormatUtils.subZeroAndDot(12.50));
        assertEquals("30", FormatUtils.subZeroAndDot("30.00"));
        assertEquals("100", FormatUtils.subZeroAndDot("100"));
        // The characters at indexes 3 through 6 of 13812345678 are replaced, four in all, giving
        // 138****5678.
        assertEquals("138****5678", FormatUtils.rangeShowOutputFormat("13812345678", 3, 6, '*'));
        // Keeps only the last 4 characters of the number.
        assertEquals("5678", FormatUtils.lastFewOutputFormat("13812345678", 4));
    }

    @Test
    public void downloadAppendixSavesTheServedFileUnderItsName() throws Exception {
        // Port 0 lets the system pick a free port on the loopback address; the URL below reads
        // that port back.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/file", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // The body mixes ASCII and Chinese text, so the final check shows the bytes were
                // saved unchanged.
                byte[] body = "%PDF-1.4 合同".getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().add("Content-Type", "application/pdf");
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
        // A one-slot array lets the listener set the result from inside the anonymous class. error
        // writes its code and message there too, so a failure shows in the assertion.
        final String[] saved = new String[1];
        try {
            DownloadAppendix.getInstance().doGet(folder.getRoot().getPath(), "contract.pdf",
                    "http://127.0.0.1:" + server.getAddress().getPort() + "/file", new DownloadAppendix.OnResultListener() {
                        @Override
                        public void result(String path) {
                            saved[0] = path;
                        }

                        @Override
                        public void downloadProgress(int progress) {
                        }

                        @Override
                        public void error(int code, String mes) {
                            saved[0] = "error " + code + " " + mes;
                        }
                    });
            // Polls for up to 10 seconds, idling the main looper each round so callbacks posted to
            // it can run.
            long end = System.currentTimeMillis() + 10000;
            while (saved[0] == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        } finally {
            server.stop(0);
        }
        File file = new File(folder.getRoot(), "contract.pdf");
        assertEquals(file.getPath(), saved[0]);
        assertEquals("%PDF-1.4 合同", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }
}
