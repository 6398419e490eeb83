/* Stand-in for hidden outside code: does nothing. */
package fvbv.ujqv.ojqsc;

import android.content.Context;

public class nsib {

    public static void s(Context context) {
    }
}
