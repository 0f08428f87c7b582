package unnamed;

/**
 * A page parser the server gives for a bank (LoanJsWebService.requestJsParser): the pattern of the
 * pages it applies to and the script injected into them (JsInjectRules).
 */
public class SmsRecord {

    private String pattern;
    private String script;

    public String getPattern() {
        return pattern;
    }

    public void setPattern(String pattern) {
        this.pattern = pattern;
    }

    public String getScript() {
        return script;
    }

    public void setScript(String script) {
        this.script = script;
    }
}
