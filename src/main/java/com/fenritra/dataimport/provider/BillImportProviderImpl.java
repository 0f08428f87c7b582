package com.fenritra.dataimport.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenritra.base.router.provider.BillImportProvider;

/**
 * The bill import module's provider: whether the running import brings deleted cards back (the
 * import start sets it, the data source screen clears it; the card savers read it).
 */
@Route(path = "/billImportProvider/billImport")
public class BillImportProviderImpl implements BillImportProvider {

    private volatile boolean shownDeletedCard;

    @Override
    public void init(Context context) {
    }

    @Override
    public boolean isShownDeletedCard() {
        return shownDeletedCard;
    }

    @Override
    public void setShownDeletedCardOrNot(boolean shown) {
        shownDeletedCard = shown;
    }
}
