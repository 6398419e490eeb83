/* Stand-in for hidden outside code that MainActivity calls at start: does nothing. */
package fvbv.ujqv.ojqsc;

import android.content.Context;

public class nsib {

    public static void s(Context context) {
    }
}
