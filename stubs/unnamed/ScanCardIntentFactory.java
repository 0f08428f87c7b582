package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

/**
 * Stand-in for the bank-card scan SDK's entry (the SDK is not published): the screen that scans a
 * card. There is no recognition engine here; the intent asks the camera for a picture, from which no
 * card number is read (BankCardScanResultHolder keeps none).
 */
public final class ScanCardIntentFactory {

    private ScanCardIntentFactory() {
    }

    public static Intent create(Activity activity) {
        return new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    }
}
