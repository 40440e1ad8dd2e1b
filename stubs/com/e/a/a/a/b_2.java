// Stand-in for an outside RecyclerView item animator (obfuscated name): the support library's default one.
package com.e.a.a.a;

import android.support.v7.widget.DefaultItemAnimator;

public class b_2 extends DefaultItemAnimator {
}
