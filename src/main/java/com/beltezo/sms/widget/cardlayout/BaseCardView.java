/*
 * Abstract base for account card views. It keeps the state a card carries as public fields: a
 * type, a free-form state value, a tag, an import-task callback, the displayed account value
 * object and a header account. Each subclass must supply its pay button through getCardPayButton.
 */
package com.beltezo.sms.widget.cardlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.beltezo.core.vo.CardAccountDisplayVo;

import unnamed.BankAccount;
import unnamed.ImportTask;

public abstract class BaseCardView extends FrameLayout {
    public int type;
    public int state = 0;//状态值，根据实际情况定义状态
    public String cardTag;
    public ImportTask callback;
    public CardAccountDisplayVo displayVo;
    public BankAccount headerView;

    public BaseCardView(@NonNull Context context) {
        super(context);
    }

    public BaseCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void setDisplayVo(CardAccountDisplayVo displayVo) {
    }

    public abstract StateButton getCardPayButton();
}
