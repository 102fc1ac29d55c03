package sdk.fluig.com.core.configuration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.welrelia.lms.LmsApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import sdk.fluig.com.core.R;
import sdk.fluig.com.core.parser.objects.ApplicationType;
import sdk.fluig.com.core.utils.CoreConstants;
import sdk.welrelia.com.core.authentication.Authenticable;
import sdk.welrelia.com.core.authentication.AuthenticationType;

/** Job "Boot": Robolectric creates LmsApplication, whose onCreate boots the SDK from the asset. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BootTest {

    @Test
    public void applicationBootsTheSdkFromTheConfigurationAsset() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof LmsApplication);

        // Database opened, signable made through the device key store, configuration installed.
        assertTrue(DataConfiguration.isConfigurationDatabaseInitialized());
        assertNotNull(DataConfiguration.getSessions());
        assertNotNull(AppSignable.getInstance());
        ApiConfigurable config = SDKGlobalConfiguration.getApiConfigurable();
        assertNotNull(config);

        // Flags and identity address from the asset.
        assertEquals(app.getString(R.string.welrelia_sdk_identity_homolog_url), CoreConstants.URL_IDENTITY);
        assertEquals(ApplicationType.LEARNING, CoreConstants.APPLICATION);
        assertTrue(CoreConstants.ACCOUNTS_ENABLE);

        // The first authentication mode: protocol kept, credentials encrypted by the key store.
        Authenticable auth = config.getAuthenticable();
        assertEquals(AuthenticationType.OAuth1, auth.getProtocol());
        assertNotEquals("lms-mobile", auth.getConsumerKey());
        assertEquals("lms-mobile", auth.getSignable().decryptString(auth.getConsumerKey()));
        assertEquals("lms-mobile-secret", auth.getSignable().decryptString(auth.getConsumerSecret()));
    }
}
