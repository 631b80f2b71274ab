package com.solrodor.library.utils;

import android.text.TextUtils;

import java.net.URI;

/**
 * Used to parse Url and extract valuable data from it.
 */
public class UrlParser {

    private final String url;
    private final String lastSegment;
    private final String domain;

    /**
     * Creates new parser for the provided url.
     *
     * @param url to parse.
     */
    public UrlParser(String url) {
        this.url = url;
        lastSegment = extractLastSegment(url);
        domain = extractDomain(url);
    }

    public boolean hasNumericLastSegment() {
        // Requires one or more digits: "42" passes, "42a" and "" do not.
        return !TextUtils.isEmpty(lastSegment) && isNumeric(lastSegment);
    }

    public String getLastSegment() {
        return lastSegment;
    }

    private boolean isNumeric(String str) {
        return str.matches("\\d+");
    }

    public String getDomain() {
        return domain;
    }

    public static String extractLastSegment(String url) {
        String[] urlData = url.split("\\?");
        if (!TextUtils.isEmpty(urlData[0])) {
            String[] dashArray = urlData[0].split("-");
            if (!TextUtils.isEmpty(dashArray[dashArray.length - 1])) {
                return dashArray[dashArray.length - 1];
            }
        }
        return "";
    }

    private static String extractDomain(String url) {
        String domain;
        try {
            URI uri = new URI(url);
            domain = uri.getHost();
            // A URL without a scheme, such as "example.com/a", has no host; throwing sends it to
            // the catch, which returns "".
            if (domain == null) {
                throw new IllegalArgumentException("Missing protocol: " + url);
            }
            if (domain.startsWith("www.")) {
                domain = domain.substring(4);
            }
        } catch (Exception e) {
            timber.log.Timber.e(e, "Exception getting domain: %s", url);
            domain = "";
        }
        return domain;
    }
}
