/*
 * Checks how TacoDataRequest stores responses in TacoRequestDiskCache. A gzip-encoded 200 body is
 * written decompressed, along with its ETag, and is read back with the stored charset. A 304
 * answer leaves nothing stored for its key. setUp installs a MirrorInitializer and registers a
 * ConfigurationManager before any request is built.
 */
package com.solrodor.library.data.network.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.android.volley.NetworkResponse;
import com.solrodor.library.FeatureFlags;
import com.solrodor.library.MirrorInitializer;
import com.solrodor.library.ObjectGraph;
import com.solrodor.library.data.config.ConfigurationManager;
import com.solrodor.library.data.data.Taco;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

@RunWith(RobolectricTestRunner.class)
public class TacoDataRequestTest {

    /**
     * A one-line body, so a single readLine compares the whole stored text.
     */
    private static final String BODY = "{\"data\": {}}";

    private Application application;
    private final TacoRequestDiskCache storage = new TacoRequestDiskCache();

    @Before
    public void setUp() {
        application = RuntimeEnvironment.getApplication();
        MirrorInitializer.setInstance(new MirrorInitializer(application, new ObjectGraph(), false, new FeatureFlags()));
        new ObjectGraph().register(ConfigurationManager.class, new ConfigurationManager(application));
    }

    @Test
    public void gzipBodyIsStoredDecompressedAndNotModifiedStoresNothing() throws IOException {
        // One header map serves both responses: gzip encoding, a UTF-8 content type and a quoted
        // ETag.
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Encoding", "gzip");
        headers.put("Content-Type", "application/json; charset=UTF-8");
        headers.put("ETag", "\"1\"");

        // parseNetworkResponse is called directly with the gzip bytes of BODY, so no network or
        // request queue is involved.
        request("news").parseNetworkResponse(new NetworkResponse(HttpURLConnection.HTTP_OK, gzip(BODY), headers, false));

        BufferedReader reader = new BufferedReader(storage.readRequest(application, "news", storage.getCharset(application, "news")));
        assertEquals(BODY, reader.readLine());
        assertEquals("\"1\"", storage.getEtag(application, "news"));

        // A 304 with null data and the not-modified flag set. Nothing was ever stored for sport,
        // so isRequestStored reports false.
        request("sport").parseNetworkResponse(new NetworkResponse(HttpURLConnection.HTTP_NOT_MODIFIED, null, headers, true));
        assertFalse(storage.isRequestStored(application, "sport"));
    }

    private static TacoDataRequest request(String tacoKey) {
        return new TacoDataRequest(Taco.createEmptyTacoWithKey(tacoKey), null, null);
    }

    /**
     * try-with-resources closes the GZIPOutputStream before the bytes are taken, which writes the
     * gzip trailer and gives a complete stream.
     */
    private static byte[] gzip(String text) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (GZIPOutputStream out = new GZIPOutputStream(bytes)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
        return bytes.toByteArray();
    }
}
