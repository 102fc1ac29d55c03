/*
 * Checks three rules in isolation: the media view's background colour from XML attributes or its
 * default, decoding a JWT payload in URL-safe Base64, and parsing a server version string. Each
 * test builds its input directly and asserts the parsed fields.
 */
package sdk.fluig.com.core.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import androidx.core.content.ContextCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import sdk.fluig.com.ui.components.R;
import sdk.fluig.com.ui.components.mediaview.WelreliaSdkMediaView;
import sdk.welrelia.com.api.utils.WelreliaVersion;
import sdk.welrelia.com.apireturns.pojos.core.JwtInformation;

/** Rules the boot, EULA and session code rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CoreRulesTest {

    @Test
    public void mediaViewKeepsTheColourFromXmlAndFallsBackToAColour() {
        Context context = RuntimeEnvironment.getApplication();
        WelreliaSdkMediaView fromXml = new WelreliaSdkMediaView(context,
                Robolectric.buildAttributeSet().addAttribute(android.R.attr.background, "#FF0000").build());
        // "#FF0000" is opaque red, 0xFFFF0000 as ARGB; one colour from XML leaves the gradient
        // off.
        assertEquals(0xFFFF0000, fromXml.getBackgroundColor());
        assertFalse(fromXml.isGradientEnabled());

        WelreliaSdkMediaView plain = new WelreliaSdkMediaView(context);
        // Without attributes the view falls back to the library's default colour resource.
        assertEquals(ContextCompat.getColor(context, R.color.media_view_default_no_resource_backgroundColor),
                plain.getBackgroundColor());
    }

    @Test
    public void jwtPayloadIsDecodedAsBase64Url() throws Exception {
        // The "~~~" and "???" bytes are chosen so the encoding uses the URL-safe characters, which
        // the next assertion makes sure of.
        String json = "{\"email\":\"ana@welrelia.test\",\"fullName\":\"Ana ~~~ Souza???\",\"exp\":1700000000}";
        // Encoded without padding, as JWT segments are.
        String payload = Base64.getUrlEncoder().withoutPadding().encodeToString(json.getBytes(StandardCharsets.UTF_8));
        assertTrue(payload.contains("-") || payload.contains("_"));

        JwtInformation info = CoreUtils.convertJwtIntoObject(payload);
        assertEquals("Ana ~~~ Souza???", info.getFullName());
        // The expiry comes back as a Long, so it is compared boxed.
        assertEquals(Long.valueOf(1700000000L), info.getExp());
    }

    @Test
    public void serverVersionNeedsTheDocumentedPrefix() {
        // "welrelia 1.7.3-EP2.1" splits into major 1, minor 7, patch 3, EP 2 and hotfix 1.
        WelreliaVersion version = new WelreliaVersion("welrelia 1.7.3-EP2.1");
        assertEquals(1, version.getMajor());
        assertEquals(7, version.getMinor());
        assertEquals(3, version.getPatch());
        assertEquals(2, version.getEp());
        assertEquals(1, version.getHotfix());
        try {
            // Without the prefix parsing throws NumberFormatException; the empty catch lets the
            // test pass.
            new WelreliaVersion("1.7.3");
            fail("a version without the prefix is refused");
        } catch (NumberFormatException expected) {
        }
    }
}
