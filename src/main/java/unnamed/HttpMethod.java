/*
 * Three HTTP methods, each paired with its name and a numeric code.
 */
package unnamed;

public enum HttpMethod {
	GET("GET",0),PUT("PUT",1),POST("POST",2);
	
	public String label;
	
	public int code;
	
	private HttpMethod(String label,int code){
		this.label = label;
		this.code = code;
	}
	
	public static HttpMethod fromIndex(int code){
		switch(code){
		case 0:
			return GET;
		case 1:
			return PUT;
		case 2:
			return POST;
		}
		// Any code other than 0, 1 or 2 yields null.
		return null;
	}
}
