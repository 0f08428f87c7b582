/*
 * Forwards event logging, request creation and enabled checks to one ShareProvider held in a
 * static field. getInstance must run with a non-null context before the other methods, because it
 * creates the provider on its first such call. sendRequest copies each request into the provider's
 * own request type and copies the reply back field by field.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;

public final class ReporterImpl implements ProviderHandle {
    public static ProviderHandle instance;
    public static ShareProvider service;

    public static ProviderHandle getInstance(Context context) {
        // A null context returns null and creates nothing, leaving both static fields as they
        // were.
        if (context == null) {
            return null;
        }
        // Only the first call with a non-null context builds the provider and the instance. Later
        // calls return the same instance and ignore their context.
        if (instance == null) {
            service = ShareProviderFactory.create(context);
            instance = new ReporterImpl();
        }
        return instance;
    }

    @Override
    public final KeyValue logEvent(String account, String label, String value, String ServiceName) {
        service.logEvent(account, label, value, ServiceName);
        // Always returns null, whatever the provider did with the event.
        return null;
    }

    @Override
    public final ReportResult sendRequest(ReportRequest request) {
        // Copy the request into the service's own request type, then map the reply back.
        ServiceRequest service_request = new ServiceRequest();
        service_request.id = FieldUtils.normalize(request.id);
        service_request.type = FieldUtils.normalize(request.type);
        service_request.bankName = FieldUtils.normalize(request.bankName);
        service_request.cardNo = FieldUtils.normalize(request.cardNo);
        service_request.phone = FieldUtils.normalize(request.phone);
        service_request.address = FieldUtils.normalize(request.address);
        service_request.email = FieldUtils.normalize(request.email);
        service_request.note = FieldUtils.normalize(request.note);
        // A null extras map becomes a new empty HashMap; a non-null map is passed on as the same
        // reference.
        service_request.extras = request.extras == null ? new HashMap<>() : request.extras;
        DetailRecord response = service.createRequest(service_request);
        ReportResult reporter3 = new ReportResult();
        // A null reply from the provider gives null to the caller, and no result is filled in.
        if (response == null) {
            return null;
        }
        reporter3.id = response.id;
        reporter3.type = response.type;
        reporter3.bankName = response.bankName;
        reporter3.cardNo = response.cardNo;
        reporter3.phone = response.phone;
        reporter3.address = response.address;
        reporter3.email = response.email;
        reporter3.note = response.note;
        // remark is copied from the reply even though the outgoing request has no remark field.
        reporter3.remark = response.remark;
        return reporter3;
    }

    @Override
    public final boolean isEnabled(String accessID) {
        // Reads the static provider, so this call needs getInstance to have run with a non-null
        // context first.
        return service.isEnabled(accessID);
    }
}
