package com.fenritra.dataimport.provider;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenritra.base.router.provider.BillImportProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import unnamed.ProviderLocator;

/** The bill import provider is found by its route and keeps whether an import brings deleted cards back. */
@RunWith(RobolectricTestRunner.class)
public class BillImportProviderTest {

    @Test
    public void providerFoundByRouteKeepsDeletedCardFlag() {
        BillImportProvider provider = ProviderLocator.getBillImportProvider();
        assertTrue(provider instanceof BillImportProviderImpl);
        provider.setShownDeletedCardOrNot(true);
        assertTrue(ProviderLocator.getBillImportProvider().isShownDeletedCard());
        provider.setShownDeletedCardOrNot(false);
        assertFalse(ProviderLocator.getBillImportProvider().isShownDeletedCard());
    }
}
