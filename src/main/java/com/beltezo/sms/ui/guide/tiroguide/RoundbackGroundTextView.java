/*
 * Text view that paints a filled circle behind its text, centred in the measured size, with its
 * radius taken from the RoundView styleable. A background can be a Drawable or bank icon info. For
 * bank icon info, a non-zero icon id becomes a resource background. Otherwise the circle is
 * coloured by the bank type and the text becomes the bank name's first character. The paint starts
 * transparent, so no circle shows until a colour is set.
 */
package com.beltezo.sms.ui.guide.tiroguide;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.beltezo.sms.R;
import com.beltezo.sms.widget.component.ComponentTextView;

import unnamed.BankCardDisplayHelper;
import unnamed.BankIconLookup;
import unnamed.BankNameHelper;
import unnamed.StringUtils;

public class RoundbackGroundTextView extends ComponentTextView{

    public int viewWidth;
    public int viewHeight;
    public Paint paint;
    public float radius;

    public RoundbackGroundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = getContext().obtainStyledAttributes(
                attrs,R.styleable.RoundView, 0, 0);

        // 圆形背景半径
        radius = a.getDimension(2, 0);

        a.recycle();
        // Called after the radius is read; it creates the paint and sets the text colour to white.
        init(context, attrs);
    }

    @Override
    public void applyStyle() {
    }

    /**
     * 设置背景：Drawable、资源，或按银行名取色的圆形背景
     */
    @Override
    public void setBackgroundObject(Object background) {
        super.setBackgroundObject(background);
        if (background instanceof Drawable) {
            setBackgroundDrawable((Drawable)background);
        } else if (background instanceof BankIconLookup.IconInfo) {
            BankIconLookup.IconInfo iconInfo = (BankIconLookup.IconInfo)background;
            int bgResource = iconInfo.iconId;
            // An icon id of 0 means there is no resource, so the coloured circle with an initial
            // is used instead.
            if(bgResource!=0){
                setBackgroundResource(bgResource);
            }else{
                String bankName = iconInfo.label;
                if (StringUtils.isNotEmpty(bankName)) {

                    setRoundBackGroundColor(BankCardDisplayHelper.getBankTabColor(getContext(), BankNameHelper.getBankTypeByName(bankName)));

                    // The emptiness check above keeps substring(0, 1) in range; for example, a
                    // name "ABC" shows "A".
                    setText(bankName.substring(0, 1));
                }
            }
        }
    }

    @Override
    public void init(Context context, AttributeSet attrs) {
        super.init(context, attrs);
        paint = new Paint();
        paint.setColor(Color.TRANSPARENT);
        paint.setAntiAlias(true);
        setTextColor(Color.WHITE);
    }

    @Override
    public void onDraw(Canvas canvas) {

        // Drawn before super.onDraw so the text lands on top; for a 40x40 view the centre is (20,
        // 20), using sizes saved in onMeasure.
        canvas.drawCircle(viewWidth/2.0f, viewHeight/2.0f, radius, paint);
        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
    }

    public void setRoundBackGroundColor(int color) {

        // Guards a call made before init has created the paint; invalidate still requests a redraw
        // with the new colour.
        if (paint != null) {
            paint.setColor(color);
        }
        invalidate();
    }

}
