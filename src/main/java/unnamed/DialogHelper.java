/*
 * Builds and shows several dialogs: a recommended-card list, a picture tip, a maintenance notice,
 * a hidden-info message, an open notice, an upgrade log and a loading message, plus a reflective
 * forced dismiss. Each show method inflates a layout and wires its buttons to the public static
 * handlers here. Those handlers dismiss the dialog and may run a caller callback or navigate. Each
 * show method then calls show(), and most return the dialog. The recommend dialog reports
 * Options.onShown() after showing and Options.onClosed() from its close handler.
 */
package unnamed;

import com.bumptech.glide.Glide;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jakewharton.rxbinding3.view.RxView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.beltezo.core.model.applycardjs.CardData;
import com.beltezo.sms.pro.huawei.R;
import com.beltezo.sms.ui.adapter.ApplyCardRecommendAdapter;
import com.beltezo.sms.ui.web.ApplyCardAndLoanWebBrowserActivity;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 弹窗辅助类，用于对话框的初始化及展示。
 */
public class DialogHelper extends BaseHelper {

    /**
     * 展示推荐卡列表对话框。
     *
     * @param context  启动的上下文
     * @param currentList  当前卡列表
     * @param onCardSelectListener  选择的回调
     * @return  展示的对话框
     */
    public static Dialog showRecommendCardDialog(Context context,
                                                 List<CardData> currentList,
                                                 ApplyCardRecommendAdapter.OnCardSelectListener onCardSelectListener) {
        final Dialog dialog = new Dialog(context, R.style.dialog_alert);
        View view = LayoutInflater.from(context).inflate(R.layout.apply_card_recommend_dialog, null);
        RecyclerView cardRv = (RecyclerView) view.findViewById(R.id.card_rv);
        ImageView closeBtn = (ImageView) view.findViewById(R.id.close_btn);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissRecommendDialog(dialog, v);
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        ApplyCardRecommendAdapter adapter = new ApplyCardRecommendAdapter(context, currentList, onCardSelectListener, dialog, 3);

        cardRv.setLayoutManager(layoutManager);
        cardRv.setAdapter(adapter);

        dialog.setContentView(view);
        dialog.show();
        // onShown() runs only after show(), and only dismissRecommendDialog calls the matching
        // onClosed(). Dismissing this dialog any other way, including through the adapter that
        // also receives it, skips onClosed().
        Options.getInstance().onShown();
        return dialog;
    }

    /**
     * 关闭推荐卡列表对话框。
     *
     * @param dialog  推荐卡列表对话框
     * @param view  关闭按钮
     */
    public static void dismissRecommendDialog(Dialog dialog, View view) {
        dialog.dismiss();
        Options.getInstance().onClosed();
    }

    /**
     * 展示办卡提示对话框。
     *
     * @param context  启动的上下文
     * @param picUrl  用于显示对话框的图片地址
     * @param url  图片点击后打开的链接地址
     * @param picClickListener  图片被点击时的回调，在打开链接地址之前调用
     * @param closeClickListener 关闭对话框按钮被点击时的回调。
     * @return  展示的对话框
     */
    public static Dialog showApplyCardTipsDialog(final Context context,
                                                 String picUrl,
                                                 final String url,
                                                 final View.OnClickListener picClickListener,
                                                 final View.OnClickListener closeClickListener) {
        final Dialog dialog = new Dialog(context, R.style.dialog_alert);
        final View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_apply_card_tips, null);

        final RoundedImageView tipsPicView = (RoundedImageView) dialogView.findViewById(R.id.tips_pic_iv);
        final ImageView closeBtn = (ImageView) dialogView.findViewById(R.id.close_btn);
        // Glide loads picUrl into the picture view asynchronously, so the dialog may appear before
        // the image does.
        Glide.with(context).load(picUrl).into(tipsPicView);

        // 500 毫秒内的重复点击只处理第一次
        RxView.clicks(tipsPicView)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(o -> onTipsPicClicked(picClickListener, tipsPicView, context, url, dialog, o));

        // The close button uses the same 500 ms throttle, so a quick double tap runs
        // closeClickListener and dismiss only once.
        RxView.clicks(closeBtn)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(o -> onTipsCloseClicked(closeClickListener, closeBtn, dialog, o));
        dialog.setContentView(dialogView);
        dialog.show();
        return dialog;
    }

    /**
     * The caller's callback runs first, then url opens in a new task, then the dialog is
     * dismissed. The callback receives the picture view, because clicks are taken from
     * the picture view.
     */
    public static void onTipsPicClicked(View.OnClickListener picClickListener, View tipsPicView, Context context, String url, Dialog dialog, Object o) throws Exception {
        // picClickListener is called without a null check, so callers must pass one; the same
        // holds for closeClickListener in the close handler.
        picClickListener.onClick(tipsPicView);
        ApplyCardAndLoanWebBrowserActivity.openInNewTask(context, url);
        dialog.dismiss();
    }

    public static void onTipsCloseClicked(View.OnClickListener closeClickListener, ImageView closeBtn, Dialog dialog, Object o) throws Exception {
        closeClickListener.onClick(closeBtn);
        dialog.dismiss();
    }

    /**
     * 显示服务维护对话框。
     */
    public static void showMaintenanceDialog(Activity context,
                                             String message,
                                             final String rightBtnText,
                                             DialogInterface.OnClickListener okListener,
                                             DialogInterface.OnClickListener rightBtnListener) {
        // Builds the dialog through AlertDialog2's builder with a fixed title and a fixed
        // positive-button label. The negative button uses the caller's text, and both listeners
        // are passed through unchanged. Nothing is returned, so the caller keeps no handle to
        // close it later.
        AlertDialog2.DialogBuilder builder = new AlertDialog2.DialogBuilder(context);
        builder.setTitle("服务维护中");
        builder.setDialogStyle();
        builder.setMessage(message);
        builder.setPositiveButton("稍后刷新", okListener);
        builder.setNegativeButton(rightBtnText, rightBtnListener);
        builder.create().show();
    }

    /**
     * 显示隐藏信息对话框。
     *
     * @param context 启动上下文，用于初始化对话框
     * @param msg     隐藏信息
     * @return an instance of {@link Dialog}
     */
    public static Dialog showHiddenInfoDialog(Context context, String msg) {
        // Shows msg as plain text. The confirm button only dismisses, and the dialog is returned
        // so callers can also close it themselves.
        final Dialog dialog = new Dialog(context, R.style.dialog_alert);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_hidden_info, null);


        TextView infoZoneTv = (TextView) view.findViewById(R.id.info_zone_tv);
        final Button confirmBtn = (Button) view.findViewById(R.id.confirm_btn);

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissOnConfirm(dialog, v);
            }
        };
        confirmBtn.setOnClickListener(listener);

        infoZoneTv.setText(msg);
        dialog.setContentView(view);
        dialog.show();
        return dialog;
    }

    /**
     * 点击确认按钮时关闭对话框。
     *
     * @param dialog 要关闭的对话框
     * @param view   {@link View}
     */
    public static void dismissOnConfirm(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Outside taps cannot close this dialog. The confirm button dismisses it and then starts
     * NavigationHelper with ctx, while the close image only dismisses; nothing is returned.
     */
    public static void showOpenNoticeDialog(Context ctx) {
        final Dialog dialog = new Dialog(ctx, R.style.dialog_alert);
        dialog.setCanceledOnTouchOutside(false);
        View view = LayoutInflater.from(ctx).inflate(R.layout.dialog_open_notice, null);
        Window window = dialog.getWindow();
        window.setGravity(17);
        View startFreeBtn = (Button) view.findViewById(R.id.confirm_btn);
        View closeBtn = (ImageView) view.findViewById(R.id.close_img);
        startFreeBtn.setOnClickListener(v -> dismissAndNavigate(dialog, ctx, v));
        closeBtn.setOnClickListener(v -> dismissDialog(dialog, v));
        dialog.setContentView(view);
        dialog.show();
    }

    public static void dismissDialog(Dialog dialog, View v) {
        dialog.dismiss();
    }

    public static void dismissAndNavigate(Dialog dialog, Context context, View v) {
        dialog.dismiss();
        NavigationHelper.start(context);
    }

    /**
     * Wraps the content view in a non-cancelable AlertDialog2, so back and outside taps do not
     * close it. The buttons call only the caller's listeners, with no built-in dismiss, so closing
     * the dialog is up to the caller through the returned instance.
     */
    public static AlertDialog2 showUpgradeLogDialog(final Context context,
                                                    String title, final String contentMsg, String apkFileSize,
                                                    CompoundButton.OnCheckedChangeListener isNotRemindChangeListener,
                                                    final View.OnClickListener cancelListener,
                                                    final View.OnClickListener confirmListener) {

        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_upgrade_log, null);
        TextView messageTv = (TextView) contentView.findViewById(R.id.message_tv);
        LinearLayout notRemindLl = (LinearLayout) contentView.findViewById(R.id.not_remind_ly);
        CheckBox isNotRemindCb = (CheckBox) contentView.findViewById(R.id.not_remind_cb);
        TextView apkFileSizeTv = (TextView) contentView.findViewById(R.id.apk_file_size_tv);
        Button cancelBtn = (Button) contentView.findViewById(R.id.cancel_btn);
        Button upgradeBtn = (Button) contentView.findViewById(R.id.upgrade_btn);
        // In forced-upgrade mode the not-remind row and its divider are hidden, so the user cannot
        // opt out, though the checkbox listener is still attached below.
        if (AppConfigManager.getInstance().isForceUpgrade()) {
            ViewUtils.hide(notRemindLl);
            View divider_img = contentView.findViewById(R.id.divider_img);
            ViewUtils.hide(divider_img);
        }
        isNotRemindCb.setOnCheckedChangeListener(isNotRemindChangeListener);
        cancelBtn.setOnClickListener(cancelListener);
        upgradeBtn.setOnClickListener(confirmListener);

        // contentMsg is parsed as HTML, so tags in it become formatting rather than visible text.
        messageTv.setText(Html.fromHtml(contentMsg));
        apkFileSizeTv.setText(apkFileSize);

        // The checkbox starts inverted from the stored preference: reminders enabled shows
        // unchecked, and reminders disabled shows checked.
        boolean upgradeRemindEnabled = UserPreferences.isUpgradeRemindEnabled();
        isNotRemindCb.setChecked(!upgradeRemindEnabled);
        // Tapping the row goes through toggleNotRemind, which saves the preference; its setChecked
        // call also fires isNotRemindChangeListener. A tap on the checkbox itself fires only that
        // listener and saves nothing here.
        notRemindLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleNotRemind(isNotRemindCb, v);
            }
        });
        AlertDialog2 dialog = new AlertDialog2.DialogBuilder(context).setTitle(title).setView(contentView, false)
                .setDialogStyle()
                .setCancelable(false)
                .create();
        dialog.show();

        return dialog;
    }

    /**
     * Flips the box, then stores the opposite of its new state: checked, meaning do not remind,
     * saves remind enabled as false.
     */
    public static void toggleNotRemind(CheckBox isNotRemindCb, View v) {
        isNotRemindCb.setChecked(!isNotRemindCb.isChecked());
        UserPreferences.setUpgradeRemindEnabled(!isNotRemindCb.isChecked());
    }

    /**
     * cancelable and onCancelListener are applied before show(). The listener runs when the dialog
     * is cancelled, not on a plain dismiss().
     */
    public static LoadingDialog showMessageDialog(final Context context, String title, String message,
                                                  boolean cancelable,
                                                  DialogInterface.OnCancelListener onCancelListener) {
        LoadingDialog dialog = new LoadingDialog(context);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(onCancelListener);
        dialog.show();
        return dialog;
    }

    public static void forceDismissDialog(DialogInterface dialog, boolean isClick) {
        try {
            // The field is looked up only on the direct superclass of the runtime class. If it is
            // not declared there, or any reflective step fails, the exception is logged and
            // dismiss() is not called at all.
            Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
            field.setAccessible(true);
            // 修改父类的 mShowing 字段，决定随后的 dismiss() 是否真正关闭对话框
            field.set(dialog, isClick);
            dialog.dismiss();
        } catch (Exception e) {
            TLogWrapper.logTagged("DialogHelper","invokeDialogCanDismiss failed");
        }
    }

}
