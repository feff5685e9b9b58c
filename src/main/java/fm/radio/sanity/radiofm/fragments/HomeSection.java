/*
 * Holds one home-screen row's title, tag, loader callback, loaded rows, empty flag and saved
 * scroll state, which SectionAdapter reads and updates while binding.
 */
package fm.radio.sanity.radiofm.fragments;

import java.util.List;

import x0.B_2;

public final class HomeSection {
    public boolean empty;
    public final C6.a_2 loader;
    public B_2 scrollState;
    public final String tag;
    public final String title;
    public List rows = r6.q_2.A_3;
    public int rowIndex;

    public HomeSection(String str, String str2, C6.a_2 valueSource) {
        D6.h_2.e(str2, "tag");
        this.title = str;
        this.tag = str2;
        this.loader = valueSource;
    }
}
