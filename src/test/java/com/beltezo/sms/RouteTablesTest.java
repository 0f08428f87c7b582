package com.beltezo.sms;

import static org.junit.Assert.assertTrue;

import com.fenritra.app.RepayModuleProviderImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.ProviderLocator;

/** The start registers the route tables by name: the modules' providers resolve through ARouter. */
@RunWith(RobolectricTestRunner.class)
public class RouteTablesTest {

    @Test
    public void providersResolveThroughTheRegisteredTables() {
        // repayProvider's Root table waits for the repay screens: its group is added directly
        assertTrue(ProviderLocator.getRepayModuleProvider() instanceof RepayModuleProviderImpl);
    }
}
