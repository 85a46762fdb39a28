// Plain stand-in for the ad SDK's internal service registry; only its utilities (c) are used.
package f4;

import j4.l0_2;

public class k_2 {
    public static final k_2 A = new k_2();
    public final l0_2 c = new l0_2();
}
