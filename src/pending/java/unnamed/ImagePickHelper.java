/*
 * Helpers for choosing and cropping images from a FeedbackRoute, which may wrap a fragment or only
 * an activity. pickCropAction starts the crop intent with request code 1001 when some activity
 * handles it, and otherwise falls back to the bundled Crop library through startCrop. Other
 * helpers convert picked images into PhotoItems or FileProvider URIs and show a blocking progress
 * dialog. Whenever a fragment is present, activities are started through it, so the result is
 * delivered to that fragment.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.darsh.multipleimageselect.models.Image;
import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片处理类：从相册选择图片&图片裁剪
 */
public class ImagePickHelper {
    /**
     * Logs appear under CropIntentHelper's class name, not this class's.
     */
    public static final String TAG = CropIntentHelper.class.getName();
    /**
     * 通用crop方法
     * @param activity Activity
     * @param srcUri 源图片Uri
     * @param cropUri 裁剪Uri
     */
    public static void pickCropAction(FeedbackRoute activity, Uri srcUri, Uri cropUri, CropOption cropOption) {
        Intent intent = CropIntentHelper.buildCropIntent(srcUri, cropUri, cropOption);
        // MATCH_ALL asks the platform not to filter the results, so any installed crop handler
        // counts.
        List<ResolveInfo> activityList = activity.getActivity().getPackageManager().queryIntentActivities(intent,
                PackageManager.MATCH_ALL);
        if (activityList.isEmpty()) {
            // 没有可处理系统裁剪的应用时使用内置裁剪
            ImagePickHelper.startCrop(activity, srcUri, cropUri, cropOption);
        } else {
            ImagePickHelper.startActivityForResult2(activity,
                    new ResultIntent(CropIntentHelper.buildCropIntent(srcUri, cropUri, cropOption), 1001));
        }
    }

    public static void startCrop(FeedbackRoute activity, Uri srcUri, Uri cropUri, CropOption cropOption) {
        // Option precedence: an aspect ratio when aspect x times y is positive (16 and 9 give
        // 144), else a maximum size when width times height is positive (800 by 600), else a
        // square crop.
        if (cropOption.getAspectX() * cropOption.getAspectY() > 0) {
            // Starting through the fragment routes the result to that fragment's onActivityResult.
            if (activity.getFragment() != null) {
                Crop.of(srcUri, cropUri).withAspect(cropOption.getAspectX(), cropOption.getAspectY()).start(activity.getActivity(), activity.getFragment());
            } else {
                Crop.of(srcUri, cropUri).withAspect(cropOption.getAspectX(), cropOption.getAspectY()).start(activity.getActivity());
            }
        } else if (cropOption.getMaxWidth() * cropOption.getMaxHeight() > 0) {
            if (activity.getFragment() != null) {
                Crop.of(srcUri, cropUri).withMaxSize(cropOption.getMaxWidth(), cropOption.getMaxHeight()).start(activity.getActivity(), activity.getFragment());
            } else {
                Crop.of(srcUri, cropUri).withMaxSize(cropOption.getMaxWidth(), cropOption.getMaxHeight()).start(activity.getActivity());
            }
        } else {//默认是裁切为正方形
            if (activity.getFragment() != null) {
                Crop.of(srcUri, cropUri).asSquare().start(activity.getActivity(), activity.getFragment());
            } else {
                Crop.of(srcUri, cropUri).asSquare().start(activity.getActivity());
            }
        }
    }

    /**
     * Builds one item per image path, in list order.
     */
    public static ArrayList<PhotoItem> toPhotoItemsFromImages(ArrayList<Image> imageList, PhotoItem.HashGenerator hashGenerate) {
        ArrayList<PhotoItem> photoItems = new ArrayList<>();
        for (Image image : imageList) {
            photoItems.add(PhotoItem.fromPath(image.path, hashGenerate));

        }
        return photoItems;
    }

    public static ArrayList<PhotoItem> toPhotoItemsFromUris(ArrayList<Uri> uriList, PhotoItem.HashGenerator hashGenerate) {
        ArrayList<PhotoItem> photoItems = new ArrayList<>();
        for (Uri uri : uriList) {
            photoItems.add(PhotoItem.fromUri(uri, hashGenerate));
        }
        return photoItems;
    }

    public static ArrayList<Uri> getUrisFromImages(Context context, ArrayList<Image> imageList) throws FileProviderAuthorityException {
        ArrayList<Uri> uriList = new ArrayList<>();
        for (Image image : imageList) {
            // Each path becomes a content URI under the app's provider authority; FileProvider
            // throws IllegalArgumentException for a file outside its configured paths.
            uriList.add(FileProvider.getUriForFile(context, FileProviderUtils.getFileProviderAuthority(context), new File(image.path)));
        }
        return uriList;
    }

    /**
     * Logs the OS release and SDK level on every call, then matches the manufacturer string
     * case-insensitively; an empty manufacturer gives false.
     */
    public static boolean isLenovoDevice() {
        String release = Build.VERSION.RELEASE;
        int sdk = Build.VERSION.SDK_INT;
        Log.i(TAG, "release:" + release + "sdk:" + sdk);
        String manufacture = Build.MANUFACTURER;
        return !TextUtils.isEmpty(manufacture) && manufacture.toLowerCase().contains("lenovo");
    }

    public static ProgressDialog showProgressDialog(Activity activity, String... messsage) {
        ProgressDialog dialog = null;
        // Returns null when the activity is missing or finishing, so callers must check before
        // dismissing.
        if (null != activity && !activity.isFinishing()) {
            String default_message = activity.getResources().getString(StringIds.tip_tips);
            String titleMessage = default_message;
            // Only the first message is used; without one, the title is the default tips string.
            if (messsage != null && messsage.length > 0) {
                titleMessage = messsage[0];
            }
            dialog = new ProgressDialog(activity);
            dialog.setTitle(titleMessage);
            // The dialog cannot be cancelled, so the caller must dismiss it.
            dialog.setCancelable(false);
            dialog.show();
        }
        return dialog;
    }

    public static void startActivityForResult2(FeedbackRoute activityProxy, ResultIntent activityResultIntent) {
        if (activityProxy.getFragment() != null) {
            activityProxy.getFragment().startActivityForResult(activityResultIntent.getIntent(), activityResultIntent.getRequestCode());
        } else {
            activityProxy.getActivity().startActivityForResult(activityResultIntent.getIntent(), activityResultIntent.getRequestCode());
        }
    }
}
