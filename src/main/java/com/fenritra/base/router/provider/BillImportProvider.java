package com.fenritra.base.router.provider;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * The bill import module's state that other modules read: whether deleted cards are shown again
 * after an import.
 */
public interface BillImportProvider extends IProvider {

    boolean isShownDeletedCard();

    void setShownDeletedCardOrNot(boolean shown);
}
