/*
 * Shows tips for one scene on a TipsLayout. If no FodderInfoBox is cached, showTips registers a
 * callback with CallbackManager for 1000 ms; a delivery through that callback caches the box and
 * dispatches it. dispatchShow runs the load through TaskScheduler when called on the main thread,
 * and directly otherwise. loadAndShowTips decodes the chosen item's image and hands the result to
 * onTipsReady on the main thread, which shows it and records events. The fields fodderInfo,
 * callback, result and layoutRef hold the state these steps share.
 */
package unnamed;

import io.reactivex.disposables.Disposable;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.beltezo.core.web.fodder.model.FodderInfoBox;
import com.beltezo.sms.widget.cardlayout.TipsLayout;

import java.io.File;
import java.lang.ref.WeakReference;

public class TipsService {

    /**
     * Bound to the main looper, so the delayed unregistration in scheduleShow runs on the main
     * thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Weak, so a layout that has been collected leaves onTipsReady with nothing to do. It is
     * replaced by each setLayout call.
     */
    public WeakReference<TipsLayout> layoutRef;
    /**
     * Set in onSubscribe and passed to TaskScheduler.cancel before the next background load
     * starts.
     */
    public Disposable result;

    public FodderInfoBox fodderInfo;
    public CallbackManager.Callback callback;

    public String scene;

    public TipsService(String scene) {
        this.scene = scene;
    }

    private void removeCallback() {
        CallbackManager.getInstance().unregister(callback, scene);
    }

    /**
     * Caches the box first, so later showTips calls dispatch it directly instead of registering
     * again.
     */
    private void applyFodderInfo(FodderInfoBox fdi) {
        fodderInfo = fdi;
        dispatchShow(fdi);
    }

    /**
     * The callback is created at most once per instance and registered for this scene. After 1000
     * ms it is unregistered, whether or not it has fired.
     */
    public final void scheduleShow() {
        if (callback == null) {
            callback = new CallbackManager.Callback() {
                @Override
                public void apply(FodderInfoBox fodderInfo) {
                    applyFodderInfo(fodderInfo);
                }
            };
        }
        CallbackManager.getInstance().register(callback, scene);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                removeCallback();
            }
        }, 1000);
    }

    public final void loadAndShowTips(FodderInfoBox fdi) {
        final FodderItem fodderItem = fdi.getFodderInfoByIndex();

        FodderDecoder.process(fdi, new String[]{scene});

        // A missing item or image path ends here with only a log line.
        if (fodderItem != null && fodderItem.getImagePath() != null) {
            final File file = new File(fodderItem.getImagePath());
            final Bitmap bitmap = ImageDecoder.decode(fodderItem.getImagePath(), AppContextHolder.appContext);

            TipsLayout.TipsInfo tipsInfo = new TipsLayout.TipsInfo();
            tipsInfo.setData(fodderItem);
            // On a failed decode, the file is deleted if it exists and the tip is still shown,
            // without a bitmap or file.
            if (bitmap != null) {
                tipsInfo.setBitmap(bitmap);
                tipsInfo.setFile(file);
            } else {
                if (file.exists()) {
                    boolean deleted = file.delete();
                    if (!deleted) {
                        TLogWrapper.logTagged("TipsService","falied to delete the bitmapFile.");
                    }
                }
            }
            final TipsLayout.TipsInfo tipsInfoF = tipsInfo;

            // The layout is touched only on the main thread, whichever thread did the decoding.
            ThreadUtil.runOnMain(new Runnable() {
                @Override
                public void run() {
                    onTipsReady(tipsInfoF, fodderItem);
                }
            });
        } else {
            TLogWrapper.logTagged("TipsService","All tips shows over!");
        }
    }

    private void onTipsReady(TipsLayout.TipsInfo tipsInfo, FodderItem fodderItem) {
        if (layoutRef != null && layoutRef.get() != null) {
            layoutRef.get().showTips(tipsInfo);

            // Used only by the GRZXTT event below; exposure is tracked for every scene.
            String innerMedia = UrlUtils2.getQueryParameter(fodderItem.getUrl(),
                    "inner_media");
            if ("GRZXTT".equalsIgnoreCase(scene)) {
                CapacityEventBuilder.newEnabledEvent("GRZXTT", "1").setAid(String.valueOf(fodderItem.getId())).setInnerMedia(innerMedia).log();
            }
            ExposureTracker.track(fodderItem.getExposureData());
        }
    }

    public final void dispatchShow(final FodderInfoBox fdi) {
        // Looper.myLooper() is null on a thread without a looper, so such threads also take the
        // direct path.
        if (Looper.getMainLooper() != null && Looper.getMainLooper().equals(Looper.myLooper())) {
            TaskScheduler.cancel(result);
            TaskScheduler.runAsync(() -> showTipsInBackground(fdi)).subscribe(new BaseObserver<Object>() {
                @Override
                public void onSubscribe(Disposable d) {
                    result = d;
                }
            });
        } else {
            loadAndShowTips(fdi);
        }
    }

    /**
     * Runs inside the TaskScheduler task and returns a holder of null as that task's value.
     */
    private Object showTipsInBackground(FodderInfoBox fdi) throws Exception {
        loadAndShowTips(fdi);
        return ValueHolder3.of(null);
    }

    public void setLayout(TipsLayout layout) {
        layoutRef = new WeakReference<TipsLayout>(layout);
    }

    public void showTips() {
        if (fodderInfo == null) {
            scheduleShow();
        } else {
            dispatchShow(fodderInfo);
        }
    }

}
