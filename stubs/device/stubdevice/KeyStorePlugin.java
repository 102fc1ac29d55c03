/*
 * Stand-in wiring for the device key store: Robolectric calls this plugin (listed in
 * src/test/resources/META-INF/services) before it creates the Application of each test, so the
 * "AndroidKeyStore" provider is registered when WelreliaSdkApplication boots.
 */
package stubdevice;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

public final class KeyStorePlugin implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        AndroidKeyStoreProvider.install();
    }
}
