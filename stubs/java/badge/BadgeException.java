// Stand-in for ShortcutBadger's exception: a working stand-in, a plain Java Exception.
package badge;

public class BadgeException extends Exception {

    public BadgeException(String message) {
        super(message);
    }
}
