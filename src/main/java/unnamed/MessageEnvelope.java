/*
 * Pairs an envelope string with a body string and parses the body as JSON when asked.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONObject;

public final class MessageEnvelope {


	public String envelope;

	public String body;

	public MessageEnvelope(String envelope, String body) {
		this.envelope = envelope;
		this.body = body;
	}

	/**
	 * Returns null both for an empty or null body and for text that JSONObject rejects, so callers
	 * can't tell the two cases apart.
	 */
	public final JSONObject parseBody() {
		if (TextUtils.isEmpty(this.body)) {
			return null;
		} else {
			JSONObject object = null;
			try {
				object = new JSONObject(this.body);
			} catch (Exception e) {
			}
			return object;
		}
	}

	@Override
	public final String toString() {
		return "\nenvelop:" + envelope + "\nbody:" + body;
	}
}
