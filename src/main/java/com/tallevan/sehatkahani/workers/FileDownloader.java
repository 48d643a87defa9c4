package com.tallevan.sehatkahani.workers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a URL into a file for the image workers. The workers run on WorkManager's background
 * thread, so the call is synchronous.
 */
final class FileDownloader {

    private static final OkHttpClient client = new OkHttpClient();

    private FileDownloader() {
    }

    /**
     * Writes the response body to target, creating its folder. Any status other than 2xx throws,
     * and a partly written file is deleted.
     */
    static void download(String url, File target) throws IOException {
        File dir = target.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        Request request = new Request.Builder().url(url).build();
        try (Response response = client.newCall(request).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("Download failed with code " + response.code() + ": " + url);
            }
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buf = new byte[8192];
                int len;
                while ((len = in.read(buf)) != -1) {
                    out.write(buf, 0, len);
                }
            }
        } catch (IOException e) {
            target.delete();
            throw e;
        }
    }
}
