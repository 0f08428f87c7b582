/*
 * Performs one RPC call synchronously. It builds an HttpRequest to the proxy's URL carrying the
 * already encoded body and a form-urlencoded content type. It adds id, operationType and gzip
 * parameters, a fresh uuid header and any headers from the proxy config. It then blocks on the
 * transport's future and returns the payload data. Every failure is turned into an RpcException
 * with a numeric code.
 */
package unnamed;

import java.lang.reflect.Method;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

/**
 * rpc请求
 */
public final class RpcRequest extends BaseRequest{
    public ProxyTarget serviceRequest;

    public RpcRequest(ProxyTarget proxyTarget, Method method, int id, String operationType, byte[] arg, boolean useGzip) {
        // The content type is fixed here, so every request from this class is sent as
        // form-urlencoded.
        super(method, id, operationType, arg, "application/x-www-form-urlencoded", useGzip);
        serviceRequest = proxyTarget;
    }

    @Override
    public final Object execute() {
        String target = this.serviceRequest.getUrl();
        HttpRequest request = new HttpRequest(target);
        request.body = this.requestData;
        request.contentType = this.contentType;
        request.useGzip = this.useGzip;
        request.putParam("id", String.valueOf(id));
        request.putParam("operationType", operationType);
        // The gzip parameter comes from the proxy, while request.useGzip comes from this request's
        // own flag, so the two are set independently.
        request.putParam("gzip", String.valueOf(serviceRequest.isGzip()));
        // A new random UUID is made per execute call, so two calls never share this header value.
        request.addHeader(new BasicHeader("uuid", UUID.randomUUID().toString()));

        List<Header> headerList = serviceRequest.getConfig().headers;
        // A null or empty header list adds nothing beyond the uuid header.
        if (headerList != null && !headerList.isEmpty()) {
            for (Header header : headerList) {
                request.addHeader(header);
            }
        }
        try {
            Thread.currentThread().getId();
            request.toString();
            // get blocks the calling thread until the transport's future completes.
            BinaryPayload response = (BinaryPayload) serviceRequest.getTransport().execute(request).get();
            if (response == null) {
                // A null payload becomes code 9.
                throw new RpcException(9, "response is null");
            }
            return response.getData();
        }catch (InterruptedException e) {
            // Interruption while waiting becomes code 13, the same code as cancellation.
            throw new RpcException(13, "", e);
        } catch (ExecutionException e) {
            // Only an HttpTransportException cause has its code remapped. Codes 1 to 7 go up by
            // one, 8 becomes 15, 9 becomes 16, and any other code passes through unchanged. For
            // example, transport code 4 is thrown as 5, carrying the transport's reason.
            Throwable cause = e.getCause();
            if (cause != null) {
                if (cause instanceof HttpTransportException) {
                    HttpTransportException t = (HttpTransportException) cause;
                    int type = t.getCode();
                    switch (type) {
                        case 1:
                            type = 2;
                            break;
                        case 2:
                            type = 3;
                            break;
                        case 3:
                            type = 4;
                            break;
                        case 4:
                            type = 5;
                            break;
                        case 5:
                            type = 6;
                            break;
                        case 6:
                            type = 7;
                            break;
                        case 7:
                            type = 8;
                            break;
                        case 8:
                            type = 15;
                            break;
                        case 9:
                            type = 16;
                    }
                    String reason = t.getReason();
                    throw new RpcException(type, reason);
                }
            }
            // A null cause or any other cause type becomes code 9, wrapping the
            // ExecutionException.
            throw new RpcException(9, "", e);
        } catch (CancellationException e) {
            throw new RpcException(13, "", e);
        }
    }
}
