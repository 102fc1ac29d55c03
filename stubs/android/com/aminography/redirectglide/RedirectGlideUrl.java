// Stand-in for the redirect-glide library's RedirectGlideUrl, which no registry serves: a GlideUrl
// that follows HTTP redirects itself (sending its headers each time), up to a given count, before
// Glide fetches the image.
package com.aminography.redirectglide;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.Headers;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

public class RedirectGlideUrl extends GlideUrl {

    private final int maxRedirections;
    private URL resolved;

    public RedirectGlideUrl(String url, Headers headers, int maxRedirections) {
        super(url, headers);
        this.maxRedirections = maxRedirections;
    }

    @Override
    public URL toURL() throws MalformedURLException {
        if (resolved == null) {
            URL url = super.toURL();
            try {
                for (int i = 0; i < maxRedirections; i++) {
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    connection.setInstanceFollowRedirects(false);
                    connection.setRequestMethod("HEAD");
                    for (Map.Entry<String, String> header : getHeaders().entrySet()) {
                        connection.setRequestProperty(header.getKey(), header.getValue());
                    }
                    int code = connection.getResponseCode();
                    String location = connection.getHeaderField("Location");
                    connection.disconnect();
                    if (code < 300 || code >= 400 || location == null) break;
                    url = new URL(url, location);
                }
            } catch (IOException e) {
                // Glide's own fetch reports the failure.
            }
            resolved = url;
        }
        return resolved;
    }
}
