package app.adapter;

import a.k.a.j_2;
import a.k.a.q;

import androidx.fragment.app.Fragment;

import h.k.b.d_2;

import java.util.ArrayList;

public final class TabPagerAdapter extends q {
    public final ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    public int c() {
        return this.fragments.size();
    }

    public TabPagerAdapter(j_2 fm) {
        super(fm, 1);
        d_2.e(fm, "");
    }
}
