// Plain stand-in for the consent SDK's provider of the one shared consent information.
package consent;

public class ConsentProvider {
    public final ConsentInformation consentInformation = new ConsentInformation();

    public ConsentInformation getConsentInformation() {
        return consentInformation;
    }
}
