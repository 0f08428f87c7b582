/*
 * Process-wide forwarder for a card list screen. Callers reach the lazily created singleton, and
 * every CardListView call is passed to whichever view was last registered through setDelegate. The
 * view is held only weakly, so once it is collected each call falls back to a default. Queries
 * return null, indexOfCard returns 0, actions do nothing, and the two navigation calls build a
 * fresh HomeActivity intent instead.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.ViewGroup;

import com.beltezo.core.vo.CardAccountDisplayVo;
import com.beltezo.sms.ui.main.adapter.MainPageCardAdapter;
import com.beltezo.sms.ui.main.HomeActivity;

import java.lang.ref.WeakReference;
import java.util.List;

public class BillPageDelegate implements CardListView {

    /**
     * Created on the first getInstance call; volatile so other threads see the published object.
     */
    public static volatile BillPageDelegate instance;
    /**
     * Weak so the singleton does not keep a finished screen alive; null until setDelegate is first
     * called.
     */
    public WeakReference<CardListView> delegate;

    /**
     * Synchronized so two threads racing on first use cannot each create an instance.
     */
    public static synchronized BillPageDelegate getInstance() {
        if (instance == null) {
            instance = new BillPageDelegate();
        }
        return instance;
    }

    @Override
    public List<CardAccountDisplayVo> getCards() {
        return getDelegate() != null ? getDelegate().getCards() : null;
    }

    @Override
    public ViewGroup getContainerView() {
        return getDelegate() != null ? getDelegate().getContainerView() : null;
    }

    @Override
    public void restoreTopOffset() {
        if (getDelegate() != null) {
            getDelegate().restoreTopOffset();
        }
    }

    @Override
    public void setEditMode(boolean isEditMode) {
        if (getDelegate() != null) {
            getDelegate().setEditMode(isEditMode);
        }
    }

    @Override
    public void scrollToPosition(int position) {
        if (getDelegate() != null) {
            getDelegate().scrollToPosition(position);
        }
    }

    @Override
    public Intent createIntent(Context context) {
        // Unlike the other forwarders, this one falls back to a usable intent rather than null.
        if (getDelegate() != null) {
            return getDelegate().createIntent(context);
        } else {
            return createNewBillIntent(context);
        }
    }

    @Override
    public Handler getHandler() {
        return getDelegate() != null ? getDelegate().getHandler() : null;
    }

    @Override
    public int indexOfCard(CardAccountDisplayVo card) {
        if (getDelegate() != null) {
            return getDelegate().indexOfCard(card);
        }
        // With no view, 0 is returned, which callers cannot tell apart from a card at the first
        // position.
        return 0;
    }

    @Override
    public void deleteCard(long id) {
        if (getDelegate() != null) {
            getDelegate().deleteCard(id);
        }
    }

    @Override
    public void selectPosition(int position) {
        if (getDelegate() != null) {
            getDelegate().selectPosition(position);
        }
    }

    @Override
    public void refresh() {
        if (getDelegate() != null) {
            getDelegate().refresh();
        }
    }

    @Override
    public void notifyDataChanged() {
        if (getDelegate() != null) {
            getDelegate().notifyDataChanged();
        }
    }

    /**
     * Returns null both before any registration and after the registered view has been collected.
     */
    public final CardListView getDelegate() {
        return delegate != null ? delegate.get() : null;
    }

    /**
     * CLEAR_TOP means that if the home screen is already in the task, the activities above it are
     * closed and it is brought back rather than stacked again.
     */
    public final Intent createNewBillIntent(Context context) {
        Intent intent = HomeActivity.Launcher.newIntent(context);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    public final void openNewBillPage(Context context) {
        context.startActivity(createNewBillIntent(context));
    }


    /**
     * Replaces any earlier view; passing null stops forwarding, since the reference then yields
     * null.
     */
    public void setDelegate(CardListView delegate) {
        this.delegate = new WeakReference<CardListView>(delegate);
    }

    @Override
    public void finish() {
        if (getDelegate() != null) {
            getDelegate().finish();
        }
    }

    @Override
    public Activity getActivity() {
        return getDelegate() != null ? getDelegate().getActivity() : null;
    }

    @Override
    public void insertCards(List<CardAccountDisplayVo> cards, int position) {
        if (getDelegate() != null) {
            getDelegate().insertCards(cards, position);
        }
    }

    @Override
    public void manualAddCard(long cardId) {
        if (getDelegate() != null) {
            getDelegate().manualAddCard(cardId);
        }
    }

    @Override
    public void navigateToMainPage(Context context) {
        if (getDelegate() != null) {
            getDelegate().navigateToMainPage(context);
        } else {
            // Without a live view the home screen is opened directly, so navigation still reaches
            // it when no list view is registered.
            openNewBillPage(context);
        }
    }

    @Override
    public MainPageCardAdapter getCardAdapter() {
        return getDelegate() != null ? getDelegate().getCardAdapter() : null;
    }

    @Override
    public void openCardDetail(long cardId) {
        if (getDelegate() != null) {
            getDelegate().openCardDetail(cardId);
        }
    }

    @Override
    public void clearSelection() {
        if (getDelegate() != null) {
            getDelegate().clearSelection();
        }
    }

    @Override
    public void setRefreshing(boolean isRefreshing) {
        if (getDelegate() != null) {
            getDelegate().setRefreshing(isRefreshing);
        }
    }

    @Override
    public void updateItem(Object viewHolder, boolean isSelected) {
        if (getDelegate() != null) {
            getDelegate().updateItem(viewHolder, isSelected);
        }
    }

}
