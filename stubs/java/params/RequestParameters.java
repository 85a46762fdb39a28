// Plain stand-in for the consent SDK's request parameters and their builder.
package params;

public class RequestParameters {
    public boolean underAgeOfConsent;

    public RequestParameters() {
    }

    public RequestParameters(RequestParameters builder) {
        this.underAgeOfConsent = builder.underAgeOfConsent;
    }
}
