package com.dratefen.class12.physics.util;

import android.text.Html;
import android.text.Spanned;

import java.util.HashMap;

/**
 * Cache of parsed html text.
 */
public class HtmlCache {

    private final HashMap<String, Spanned> mCache = new HashMap<String, Spanned>();

    /**
     * Returns a Spanned for an html, caches to avoid future expensive calls to parse raw text.
     *
     * @param rawHtml - raw html text.
     * @return Spanned for given a rawHtml, null if rawHtml is null
     */
    public Spanned getHtml(String rawHtml) {
        // Null input returns null without reading or writing the cache.
        if (rawHtml == null) {
            return null;
        }
        
    	Spanned html = mCache.get(rawHtml);

        // Entries are never removed, so each distinct string is parsed once and kept for the
        // cache's lifetime.
        if (html == null) {
            html = Html.fromHtml(rawHtml);
            mCache.put(rawHtml, html);
        }
        return html;
    }
}
