/*
 * Builds a javascript: URL that defines a global NativeBridge object, runs excutePageJS with the
 * given arguments, runs the script JsInjectRules supplies for the uri, and then sets a marker
 * global named from the uri and jsPath. NativeBridge reaches native code by adding an iframe and
 * removing it at once. The iframe's src uses the js2native-call, js2native-callback or
 * js2native-occur-error scheme, with its arguments JSON-encoded and URI-escaped. Callback ids
 * count up from 1, and 0 means no callback. registerFunction exposes page functions under
 * NativeBridge.api; these report results through sendResult and failures as error code 2.
 */
package unnamed;

public class JsBridgeScript {
	/**
	 * 构建一个JS调用的注入脚本
	 */
	public static String buildBridgeScript(String args, String uri, String jsPath) {
		StringBuilder sb = new StringBuilder();
		// args is pasted in verbatim, so it must already be JavaScript argument text; for example,
		// "'list',2" gives excutePageJS('list',2);.
		String excuteJs = "excutePageJS(" + args + ");";

		String find_js = JsInjectRules.getScriptByDomain(uri);
		String setParserJS = buildParserName(uri, jsPath);
		// The marker is a plain assignment; for example, uri "page" and jsPath "list" give
		// page_list_parser=1;.
		String markParser = setParserJS + "=1;";

		String domain_js = find_js;
		domain_js += ";";

		// 创建一个js对象
		String jsBridge = "var NativeBridge={" + "callbacksCount:1,"
				+ "callbacks:{}," + "api:{},"
				+ "call:function(functionName,args,callback){"
				+ "var hasCallback=callback&&typeof callback===\"function\";"
				+ "var callbackId=hasCallback?NativeBridge.callbacksCount++:0;"
				+ "if(hasCallback)"
				+ "NativeBridge.callbacks[callbackId]={\"func\":callback,\"shouldRemoveOnComplete\":true};"
				+ "var iframe=document.createElement(\"IFRAME\");"
				+ "iframe.setAttribute(\"src\",\"js2native-call:\"+functionName+\":\"+callbackId+\":\"+encodeURIComponent(JSON.stringify(args)));"
				+ "document.documentElement.appendChild(iframe);"
				+ "iframe.parentNode.removeChild(iframe);"
				+ "iframe=null" + "},"

				+ "resultForCallback:function(callbackId,resultDict){"
				+ "try{" + "var callback=NativeBridge.callbacks[callbackId];"
				+ "if(!callback)"
				+ "return;"
				+ "callback.func.apply(null,[resultDict]);"
				+ "if(callback.shouldRemoveOnComplete){"
				+ "delete NativeBridge.callbacks[callbackId]" + "}" + "}"
				+ "catch(e){" + "alert(e)" + "}" + "},"

				+ "registerFunction:function(exportFunction){"
				+ "if(typeof exportFunction=='function'){"
				+ "var apiName=exportFunction.name;"
				+ "NativeBridge.api[apiName]=function(){"
				+ "var callback=arguments[0];"
				+ "var args=Array.prototype.slice.call(arguments,1);"
				+ "try{" + "var resultDict={};"
				+ "resultDict=exportFunction.apply(null,args);"
				+ "NativeBridge.sendResult(callback,resultDict)"
				+ "}" + "catch(e){"
				+ "NativeBridge.occurError(2,'执行当前方法时出错',apiName,args)"
				+ "}" + "}" + "}" + "}," +

				"sendResult:function(callbackId,resultDict){"
				+ "var iframe=document.createElement(\"IFRAME\");"
				+ "iframe.setAttribute(\"src\",\"js2native-callback:\"+callbackId+\":\"+encodeURIComponent(JSON.stringify(resultDict)));"
				+ "document.documentElement.appendChild(iframe);"
				+ "iframe.parentNode.removeChild(iframe);"
				+ "iframe=null" + "},"
				+ "occurError:function(code,message,functionName,args){"
				+ "var iframe=document.createElement(\"IFRAME\");"
				+ "iframe.setAttribute(\"src\",\"js2native-occur-error:\"+code+\":\"+encodeURIComponent(message)+\":\"+functionName+\":\"+encodeURIComponent(JSON.stringify(args)));"
				+ "document.documentElement.appendChild(iframe);"
				+ "iframe.parentNode.removeChild(iframe);"
				+ "iframe=null" + "}};";

		// Order matters: NativeBridge is defined before excutePageJS and the domain script run, so
		// both can use it, and the marker comes last, after the domain script.
		sb.append("javascript:");
		sb.append(jsBridge);
		sb.append(excuteJs);
		sb.append(domain_js);
		sb.append(markParser);

		return sb.toString();
	}

	/**
	 * 根据纬度，给解析注入代码分配别名
	 */
	public static String buildParserName(String firstPagePath, String currentName) {
		// Joins the two parts with underscores and adds a _parser suffix: ("page", "list") gives
		// page_list_parser.
		return firstPagePath + "_" + currentName + "_parser";
	}
}
