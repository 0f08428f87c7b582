package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.ViewGroup;

import com.beltezo.core.vo.CardAccountDisplayVo;
import com.beltezo.sms.ui.main.adapter.MainPageCardAdapter;

import java.util.List;

/**
 * The home page's card list as the rest of the app drives it: NewBillFragment implements it and
 * BillPageDelegate forwards to the one shown.
 */
public interface CardListView {

    List<CardAccountDisplayVo> getCards();

    ViewGroup getContainerView();

    void setEditMode(boolean isEditMode);

    void scrollToPosition(int position);

    Intent createIntent(Context context);

    Handler getHandler();

    /** The import progress shown on the card's pay-state button (0 when none is shown). */
    int indexOfCard(CardAccountDisplayVo card);

    void deleteCard(long id);

    void selectPosition(int position);

    void refresh();

    void notifyDataChanged();

    void finish();

    Activity getActivity();

    void insertCards(List<CardAccountDisplayVo> cards, int position);

    void manualAddCard(long cardId);

    void navigateToMainPage(Context context);

    MainPageCardAdapter getCardAdapter();

    /** Scrolls the list to the card. */
    void openCardDetail(long cardId);

    /** Opens the bill import (the add-bill entries), unless an import runs. */
    void clearSelection();

    /** Shows or hides the amounts (the eye switch). */
    void setRefreshing(boolean showMoney);

    /** Removes the card with this id (a Long card account id or a net loan's string id). */
    void updateItem(Object id, boolean isRefresh);

    /** Puts the card list back at its top offset. */
    void restoreTopOffset();
}
