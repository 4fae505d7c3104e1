/*
 * Checks that HtmlCache returns null for null input, turns markup into a Spanned whose text has
 * entities decoded and a bold span over just "Ohm" (0 to 3), and caches by string value.
 */
package com.dratefen.class12.physics.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.StyleSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HtmlCacheTest {

    @Test
    public void parsesOnceAndKeepsNullOut() {
        HtmlCache cache = new HtmlCache();
        assertNull(cache.getHtml(null));

        Spanned html = cache.getHtml("<b>Ohm</b> &amp; Volt");
        assertEquals("Ohm & Volt", html.toString());
        StyleSpan[] bold = html.getSpans(0, html.length(), StyleSpan.class);
        assertEquals(1, bold.length);
        assertEquals(Typeface.BOLD, bold[0].getStyle());
        assertEquals(0, html.getSpanStart(bold[0]));
        assertEquals(3, html.getSpanEnd(bold[0]));

        // new String makes a distinct but equal key, so getting the same instance back shows that
        // lookup goes by equality, not identity.
        assertSame(html, cache.getHtml(new String("<b>Ohm</b> &amp; Volt")));
    }
}
