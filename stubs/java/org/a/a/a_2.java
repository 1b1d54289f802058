/*
 * Stand-in for Anko's toast helper (org.jetbrains.anko), which no registry serves here.
 * Only the member the app calls: a(context, text) shows the text as a short Toast.
 */
package org.a.a;

import android.content.Context;
import android.widget.Toast;

public final class a_2 {
    public static void a(Context context, CharSequence text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
