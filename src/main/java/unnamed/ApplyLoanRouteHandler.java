package unnamed;

import android.content.Context;
import android.net.Uri;

import com.alibaba.android.arouter.facade.Postcard;

/**
 * The loan entry route (/app/applyloan: the path replace service's /myLoan, AppRouter.openApplyLoan), which no
 * route table holds: opened as UrlRouteManager opens fenritra://app/applyloan?url=, in the loan browser.
 */
public class ApplyLoanRouteHandler extends PostcardNavigator {

    public ApplyLoanRouteHandler(Postcard postcard) {
        super(postcard);
    }

    @Override
    public void navigate(Context context) {
        Uri link = Uri.parse("fenritra://app/applyloan").buildUpon().encodedQuery(postcard.getUri().getEncodedQuery()).build();
        context.startActivity(UrlRouteManager.buildAppIntent(context, link, 0));
    }
}
