/*
 * Loads the product keys from the key file once, then switches AppConfig.supportIpc to check that
 * each getter returns the set for the current value, with no reload.
 */
package com.priberio.main;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Start-up: the product keys come from the key file, China keys or international ones by region. */
@RunWith(RobolectricTestRunner.class)
public class AppConfigTest {

    @After
    public void restoreRegion() {
        // supportIpc is static and shared across tests, so it is set back to true after each one.
        AppConfig.supportIpc = true;
    }

    @Test
    public void keysFollowTheRegionChosenAtStart() {
        AppConfig.ProductType product = AppConfig.productType;
        // Keys are loaded a single time; the switches below change only which loaded set each
        // getter returns.
        product.loadKeys(RuntimeEnvironment.getApplication());

        AppConfig.supportIpc = true;
        assertEquals("local-product-key", product.getProductKey());
        assertEquals("local-product-secret", product.getSecret());
        assertEquals("local-qr-key", product.getQrKey());

        AppConfig.supportIpc = false;
        assertEquals("local-product-key-int", product.getProductKey());
        assertEquals("local-product-secret-int", product.getSecret());
        assertEquals("local-qr-key-int", product.getQrKey());
        // Checked only while supportIpc is false.
        assertEquals("local-model", product.getModelId());
    }
}
