package com.beltezo.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.fenritra.app.RepayModuleProviderImpl;
import com.fenritra.app.bankcard.BankCardListActivity;
import com.beltezo.sms.ui.main.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.ProviderLocator;

/** The start registers the route tables by name: the modules' providers resolve through ARouter. */
@RunWith(RobolectricTestRunner.class)
public class RouteTablesTest {

    @Test
    public void providersResolveThroughTheRegisteredTables() {
        // repayProvider's group comes from the repay module's Root table
        assertTrue(ProviderLocator.getRepayModuleProvider() instanceof RepayModuleProviderImpl);
    }

    @Test
    public void repayScreensResolveThroughTheRepayRootTable() {
        // The bank-card list is reached by its route
        Postcard postcard = ARouter.getInstance().build("/repay/myDepositCard");
        LogisticsCenter.completion(postcard);
        assertEquals(BankCardListActivity.class, postcard.getDestination());
    }

    @Test
    public void homeResolvesThroughTheAppGroup() {
        // The app group has no Root table; the start registers it by name
        Postcard postcard = ARouter.getInstance().build("/app/main");
        LogisticsCenter.completion(postcard);
        assertEquals(HomeActivity.class, postcard.getDestination());
    }
}
