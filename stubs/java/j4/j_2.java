// Plain stand-in for an ad-SDK internal dialog helper: field k is the context it opens its help page from.
package j4;

public class j_2 {
    public Object k;
}
